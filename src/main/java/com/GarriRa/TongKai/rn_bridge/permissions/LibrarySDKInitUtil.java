/*
 * Initializes the app's third-party SDKs after the user accepts the agreement, driven by
 * initAllSDK. It runs the UMConfigure pre-init and then the full init, then one-key login, the IM
 * kit, the live and player SDKs, the CC live module with the file downloader, and the download
 * manager. Last, it stores a device UUID in BaseConfig. The IM kick-offline listener sends the
 * user back to MainActivity, emits "toLogin" to the React Native side and clears the cached
 * conversation result.
 */
package com.GarriRa.TongKai.rn_bridge.permissions;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.GarriRa.TongKai.MainActivity;
import com.GarriRa.TongKai.MainApplication;
import com.GarriRa.TongKai.config.ConfigHelper;
import com.GarriRa.TongKai.im.IMManager;
import com.GarriRa.TongKai.net.NetMonitor;
import com.GarriRa.TongKai.rn_bridge.umen.RNUMConfigure;
import com.GarriRa.TongKai.rn_bridge.umen.UMHelper;
import com.GarriRa.TongKai.util.AppUtil;
import com.GarriRa.TongKai.util.OneKeyLoginManagerUtils;
import com.baijiayun.BJYPlayerSDK;
import com.baijiayun.livecore.LiveSDK;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bokecc.livemodule.LiveSDKHelper;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.zalnotec.bjy_livemodule.download.BjyDownloadManager;
import com.ixrovia.common.BaseConfig;
import com.ixrovia.common.UrlConfig;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadLog;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.TUIKitImpl;
import com.tencent.qcloud.tim.uikit.utils.LogUtil;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;

public class LibrarySDKInitUtil {
    private static boolean isInit =false;

    public static void initAllSDK(Context context){
        // A null context skips every step, including setting BaseConfig.uuid, and nothing is
        // logged.
        if(context!=null){
            LogUtils.e("sb","同意协议后，初始化第三方sdk-------------------------");
            // preInitUM runs before initUM so that UMConfigure.preInit is done before the full
            // RNUMConfigure.init.
            preInitUM(context);
            initUM(context);
            initShanyanSDK(context);
            initIMSDK(context);
            initBJYSDK();
            initCCLive(context);
            BjyDownloadManager.Companion.get().createManager(context);
            // The UUID is assigned only after all SDK setup calls have returned.
            BaseConfig.uuid=AppUtil.getUUID(context);
        }
    }


    public static  void initCCLive(Context context) {
        // LiveSDKHelper.initSDK needs an Application, so a non-Application context such as the
        // React application context is swapped for its application context.
        if (context instanceof Application) {
            LiveSDKHelper.initSDK((Application) context);
        } else {
            LiveSDKHelper.initSDK((Application) context.getApplicationContext());
        }

        //设置下载的日志打印的状态
        FileDownloadLog.NEED_LOG = true;
        //初始化下载框架
        FileDownloader.setup(context);

    }

    public static void initUM(Context context) {
        // The channel value is read from the manifest meta-data key "Umeng" of the given context.
        RNUMConfigure.init(context, "YOUR_UMENG_APPKEY", AppUtil.getAppMetaData(context, "Umeng"), UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_MESSAGE_SECRET");

        // This uses the global MainApplication instance rather than the passed context.
        UMHelper.getInstance().init(MainApplication.instance());

    }




    public static void preInitUM(Context context) {
        UMConfigure.setLogEnabled(true);

        UMConfigure.preInit(context, "YOUR_UMENG_APPKEY"
                , AppUtil.getAppMetaData(context, "Umeng"));

   }







    /**
     * This only switches off two data-collection options, and initAllSDK does not call it.
     */
    public static void preInitShanyanSDK() {
        OneKeyLoginManager.getInstance().getMaEnable(false); //是否打开百度性能参数采集
        OneKeyLoginManager.getInstance().getIEnable(false); //是否打开TalkingData用户画像参数采集
    }

    public static void initShanyanSDK(Context context) {
        OneKeyLoginManagerUtils.init(context);
        OneKeyLoginManagerUtils.getPhoneInfo(context);
        // The network-state query runs only when a network is currently available.
        if (NetMonitor.isNetworkAvailable(context)) {
            NetMonitor.getNetWorkState(context);//用于判断当前网络状态。
        }
    }


    public static void initBJYSDK(){
        // Both SDKs are bound to MainApplication.instance(), not a caller context, and develop
        // mode follows whether the app is a debug build.
        LiveSDK.init(MainApplication.instance());
        new BJYPlayerSDK.Builder(MainApplication.instance())
                .setDevelopMode(AppUtils.isAppDebug()).setEncrypt(true).build();
    }




    /**
     * 初始化腾讯IM
     *
     */
    public static void initIMSDK(Context context) {
        ConfigHelper helper = new ConfigHelper();

        // A fresh ConfigHelper supplies the configs on each call.
        TUIKit.init(context, UrlConfig.getIMSDKAPPid(), helper.getConfigs(), new TUIKitImpl.OnKickedOfflineListener() {   /*第一参数是需要初始化的context。第二个参数是腾讯IM后台的appId*/
            @Override
            public void onKickedOffline() {
                LogUtil.e("在其它设备登录，请重新登录");
                ToastUtils.showShort("您已在其它设备登录，请重新登录");
                Intent intent =new Intent(context,MainActivity.class) ;
                // NEW_TASK is required because the context may not be an Activity, and CLEAR_TOP
                // reuses an existing MainActivity by clearing the activities above it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);

                // The JS side receives a "toLogin" device event with no payload.
                MainApplication.instance().getReactNativeHost().getReactInstanceManager().getCurrentReactContext().
                        getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("toLogin",null);
                IMManager.clearConversationResult();
            }
        });

    }

}
