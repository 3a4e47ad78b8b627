/*
 * Exposes permission and notification handling to React Native JS under the module name
 * "PermissionsRequestTool". Requests go through RxPermissions on the UI thread of the current
 * FragmentActivity and resolve the Promise with a string code, "0" meaning granted. When
 * permissions or notifications are off, the user is sent to the settings screens.
 * getPermissionsListState returns a JSON array of per-group codes. initAllLibarySDK persists the
 * agreement flag and then runs LibrarySDKInitUtil.initAllSDK. openDelayInitSDK and
 * removeDelayInitSDK share the timer and flag fields, and each call cancels whatever timer was
 * pending before.
 */
package com.GarriRa.TongKai.rn_bridge.permissions;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.LogUtils;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.google.gson.Gson;
import com.ixrovia.common.permission.PermissionUtil;
import com.ixrovia.common.utils.CommonSPUtils;
import com.ixrovia.common.utils.rx.RxSubscriber;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PermissionsReques extends ReactContextBaseJavaModule {
    /**
     * This is kept so that every method can reach the current Activity through
     * getCurrentActivity().
     */
    ReactApplicationContext mContext;
    /**
     * This is set true by openDelayInitSDK and reset by removeDelayInitSDK.
     */
    boolean isDelayInitSDK =false;
    /**
     * This holds the most recently scheduled timer, so a new schedule or a removal can cancel it.
     */
    Timer timer;
    public PermissionsReques(ReactApplicationContext reactContext) {
        super(reactContext);
        mContext = reactContext;
    }


    @Override
    public String getName() {
        // JS reaches this module as NativeModules.PermissionsRequestTool.
        return "PermissionsRequestTool";
    }


    @ReactMethod
    public void requestPermissionsList(final Promise promise) {
        // If there is no current Activity, or it is not a FragmentActivity, the method returns
        // without resolving the promise.
        if (mContext.getCurrentActivity() instanceof FragmentActivity) {
            // React methods run off the main thread, so the permission dialog request is posted to
            // the Activity's UI thread.
            mContext.getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FragmentActivity fragmentActivity = (FragmentActivity) mContext.getCurrentActivity();
                    // RxPermissions.request emits one Boolean that is true only if every listed
                    // permission is granted. For example, camera granted with fine location denied
                    // gives false, so the code resolves "1" and opens the app permission screen.
                    new RxPermissions(fragmentActivity).request
                            (Manifest.permission.CAMERA,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                                    , Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.ACCESS_COARSE_LOCATION,
                                    Manifest.permission.ACCESS_FINE_LOCATION,
                                    Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
                            ).subscribe(new RxSubscriber<Boolean>() {
                        @Override
                        public void _onNext(Boolean aBoolean) {
                            if (aBoolean) {
                                promise.resolve("0");
                            } else {
                                promise.resolve("1");
                                PermissionUtil.gotoPermission(mContext.getCurrentActivity());
                            }
                            // The notification check runs after either outcome, so the
                            // notification settings screen can open right after the permission
                            // dialog.
                            getNotifPermissions();
                        }

                        @Override
                        public void _onError(String s, boolean b) {

                        }
                    });
                }
            });
        }
    }


    @ReactMethod
    public void getPermissionsListState(final Promise promise) {
                if (mContext.getCurrentActivity() instanceof FragmentActivity) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Codes are appended in a fixed order: camera, read storage, write storage,
                    // location group, notifications. Each code is 0 for granted, 1 for denied, or
                    // 2 for anything else, such as PermissionChecker.PERMISSION_DENIED_APP_OP.
                    List<Integer> res = new ArrayList<>();
                    int camera = PermissionChecker.checkSelfPermission(mContext.getCurrentActivity(), Manifest.permission.CAMERA);
                    // PackageManager.PERMISSION_GRANTED has the same value as
                    // PermissionChecker.PERMISSION_GRANTED, so the comparison matches the
                    // PermissionChecker result.
                    if (camera == PackageManager.PERMISSION_GRANTED) {
                        //当权限存在时的操作
                        res.add(0);
                    } else if (camera == PermissionChecker.PERMISSION_DENIED) {
                        //当权限不存在时的操作
                        res.add(1);
                    } else {
                        //遇到问题时的操作
                        res.add(2);
                    }
                    int photoR = PermissionChecker.checkSelfPermission(mContext.getCurrentActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
                    if (photoR == PackageManager.PERMISSION_GRANTED) {
                        //当权限存在时的操作
                        res.add(0);
                    } else if (photoR == PermissionChecker.PERMISSION_DENIED) {
                        //当权限不存在时的操作
                        res.add(1);
                    } else {
                        //遇到问题时的操作
                        res.add(2);
                    }

                    int photoW = PermissionChecker.checkSelfPermission(mContext.getCurrentActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (photoW == PackageManager.PERMISSION_GRANTED) {
                        //当权限存在时的操作
                        res.add(0);
                    } else if (photoW == PermissionChecker.PERMISSION_DENIED) {
                        //当权限不存在时的操作
                        res.add(1);
                    } else {
                        //遇到问题时的操作
                        res.add(2);
                    }

                    int location = PermissionChecker.checkSelfPermission(mContext.getCurrentActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);
                    int locationF = PermissionChecker.checkSelfPermission(mContext.getCurrentActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
                    int locationFS = PermissionChecker.checkSelfPermission(mContext.getCurrentActivity(), Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);

                    // The three location permissions count as one entry. It is 0 only if all three
                    // are granted, 2 if any one is DENIED_APP_OP, and 1 otherwise. For example,
                    // coarse granted, fine denied and extra granted gives 1.
                    if (location == PackageManager.PERMISSION_GRANTED && locationF == PackageManager.PERMISSION_GRANTED && locationFS == PackageManager.PERMISSION_GRANTED) {
                        //当权限存在时的操作
                        res.add(0);
                    } else if (location != PermissionChecker.PERMISSION_DENIED_APP_OP && locationF != PermissionChecker.PERMISSION_DENIED_APP_OP && locationFS != PermissionChecker.PERMISSION_DENIED_APP_OP) {
                        //当权限不存在时的操作
                        res.add(1);
                    } else {
                        //遇到问题时的操作
                        res.add(2);
                    }


                    // Notifications can only report 0 or 2, never 1.
                    boolean isOpened = NotificationManagerCompat.from(mContext.getCurrentActivity()).areNotificationsEnabled();
                    if(isOpened){
                        res.add(0);
                    }else{
                        res.add(2);
                    }

                    // Gson serializes the list to a string such as "[0,1,1,0,2]", which JS must
                    // parse.
                    String resStr = new Gson().toJson(res);
                    promise.resolve(resStr);


                }

            }
        }


        /**
         * Opens the notification settings when notifications are disabled, picking the screen by
         * API level. API 26 and up uses the official action with the package extra. API 21 to 25
         * uses the same action string with "app_package" and "app_uid" extras. API 19 uses the app
         * details screen, and older levels call PermissionUtil.gotoPermission.
         */
        private void getNotifPermissions(){
            // The enabled check uses the application context, while the package name and the
            // launch come from the current Activity.
            boolean isOpened = NotificationManagerCompat.from(mContext.getApplicationContext()).areNotificationsEnabled();

            if(!isOpened){
                Intent intent = new Intent();
                //直接跳转到应用通知设置的代码
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, mContext.getCurrentActivity().getPackageName());
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                    intent.putExtra("app_package", mContext.getCurrentActivity().getPackageName());
                    intent.putExtra("app_uid", mContext.getCurrentActivity().getApplicationInfo().uid);
                } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setData(Uri.parse("package:" + mContext.getCurrentActivity().getPackageName()));
                }  else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1){
                    PermissionUtil.gotoPermission(mContext.getCurrentActivity());
                }
                mContext.getCurrentActivity().startActivity(intent);
            }
        }

    @ReactMethod
    public void jumpToAppSetting(){
        // The permission screen opens from whatever Activity is current when JS calls this.
        PermissionUtil.gotoPermission(mContext.getCurrentActivity());
    }

    @ReactMethod
    public void getLocationPermission(final Promise promise) {


            // This checks against the React context, so no FragmentActivity is needed, and the
            // promise is always resolved. It applies the same 0/1/2 location rule as
            // getPermissionsListState.
            int location = PermissionChecker.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION);
            int locationF = PermissionChecker.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION);
            int locationFS = PermissionChecker.checkSelfPermission(mContext, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);
            if (location == PackageManager.PERMISSION_GRANTED && locationF == PackageManager.PERMISSION_GRANTED && locationFS == PackageManager.PERMISSION_GRANTED) {
                //当权限存在时的操作
                promise.resolve("0");
            } else if (location != PermissionChecker.PERMISSION_DENIED_APP_OP && locationF != PermissionChecker.PERMISSION_DENIED_APP_OP && locationFS != PermissionChecker.PERMISSION_DENIED_APP_OP) {
                //当权限不存在时的操作
                promise.resolve("1");
            } else {
                //遇到问题时的操作
                promise.resolve("2");
            }
        }


    @ReactMethod
    public void requestLocationPermission(final Promise promise) {
        if (mContext.getCurrentActivity() instanceof FragmentActivity) {
            mContext.getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FragmentActivity fragmentActivity = (FragmentActivity) mContext.getCurrentActivity();
                    // Unlike requestPermissionsList, a refusal here resolves "2", not "1", and no
                    // settings screen is opened.
                    new RxPermissions(fragmentActivity).request
                            (Manifest.permission.ACCESS_COARSE_LOCATION,
                                    Manifest.permission.ACCESS_FINE_LOCATION,
                                    android.Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
                            ).subscribe(new RxSubscriber<Boolean>() {
                        @Override
                        public void _onNext(Boolean aBoolean) {
                            if (aBoolean) {
                                promise.resolve("0");
                            }else{
                                promise.resolve("2");
                            }
                        }

                        @Override
                        public void _onError(String s, boolean b) {

                        }
                    });
                }
            });
        }
    }

    @ReactMethod
    public void requestFileWritePermission(final Promise promise) {
        if (mContext.getCurrentActivity() instanceof FragmentActivity) {
            mContext.getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FragmentActivity fragmentActivity = (FragmentActivity) mContext.getCurrentActivity();
                    // Only write storage is requested, so the Boolean reflects that single
                    // permission.
                    new RxPermissions(fragmentActivity).request
                            (Manifest.permission.WRITE_EXTERNAL_STORAGE
                            ).subscribe(new RxSubscriber<Boolean>() {
                        @Override
                        public void _onNext(Boolean aBoolean) {
                            if (aBoolean) {
                                promise.resolve("0");
                            }else{
                                promise.resolve("2");
                            }
                        }

                        @Override
                        public void _onError(String s, boolean b) {

                        }
                    });
                }
            });
        }
    }

    @ReactMethod
       public  void initAllLibarySDK(){
            LogUtils.e("sb","用户同意协议");
            // The agreement flag is saved before initialization starts. The SDKs then get the
            // React application context, so initCCLive switches to its application context.
            CommonSPUtils.getInstance().saveIsAgreeInitSDK(true);
            LibrarySDKInitUtil.initAllSDK(mContext);
    }

    @ReactMethod
    public void openDelayInitSDK(){
        // The flag is raised first, and any earlier pending timer is cancelled, so at most one
        // delayed task is pending at a time.
        isDelayInitSDK= true;
        if(timer!=null){
            timer.cancel();
        }
        final Timer delayTimer = new Timer();
        timer = delayTimer;

        // The task fires once, after 3000 ms.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                    // The task cancels the timer it was scheduled on, captured in delayTimer, even
                    // if the field now points to a newer timer.
                    delayTimer.cancel();

                    if(isDelayInitSDK){
                    }else {

                    }

            }

        },3000);
        Log.d("测试初始化","开启延迟初始化sdk");

    }
    @ReactMethod
    public void removeDelayInitSDK(){
        // The field is not nulled, but calling Timer.cancel again on an already-cancelled timer
        // has no effect.
        isDelayInitSDK=false;
        if(timer!=null){
            timer.cancel();
        }
    }

}
