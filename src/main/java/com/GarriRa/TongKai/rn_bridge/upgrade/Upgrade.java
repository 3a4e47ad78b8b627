/*
 * Gives React Native, under the module name Upgrade, control over the current Activity's window
 * brightness and the device's media volume, both as fractions from 0 to 1. Volume reads and writes
 * go through the AudioManager captured in the constructor, and getNormalizationVolume divides a
 * stream's level by its maximum. The first SettingVolume call registers a receiver for
 * volume-change broadcasts. From then on the receiver emits EventVolume to JavaScript with the
 * level of every stream, until onCatalystInstanceDestroy unregisters it. The receiver's own flag
 * keeps registration and unregistration from happening twice.
 */
package com.GarriRa.TongKai.rn_bridge.upgrade;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.provider.Settings;
import android.util.Log;
import android.view.WindowManager;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public class Upgrade extends ReactContextBaseJavaModule {

  /**
   * These keys select a stream in getVolType and also name the fields of each EventVolume payload.
   */
  private static final String VOL_VOICE_CALL = "call";
  private static final String VOL_SYSTEM = "system";
  private static final String VOL_RING = "ring";
  private static final String VOL_MUSIC = "music";
  private static final String VOL_ALARM = "alarm";
  private static final String VOL_NOTIFICATION = "notification";
  private ReactApplicationContext mContext;
  private AudioManager am;
  private VolumeBroadcastReceiver volumeBR;
  private String TAG = Upgrade.class.getSimpleName();

  public Upgrade(ReactApplicationContext reactContext) {
    super(reactContext);
    this.mContext = reactContext;
    // The AudioManager is taken from the application context and shared by every volume read and
    // write in this module.
    this.am = (AudioManager) reactContext.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    this.volumeBR = new VolumeBroadcastReceiver();
  }

  /**
   * 设置屏幕亮度
   * @param brightness
   */
  @ReactMethod
  public void SettingBrightness(float brightness) {
    setScreenBrightness(brightness);
  }

  /**
   * With no current Activity the call does nothing. The value goes into the window's attributes,
   * which are applied on the UI thread, and it only changes this window's brightness, not the
   * system setting.
   */
  private void setScreenBrightness(final float screenBrightness) {
    Activity curActivity = getCurrentActivity();
    if (curActivity == null) return;
    //更新状态
    final WindowManager.LayoutParams lp = curActivity.getWindow().getAttributes();
    lp.screenBrightness = screenBrightness;
    curActivity.runOnUiThread(new Runnable() {
      public void run() {
        curActivity.getWindow().setAttributes(lp);
      }
    });


  }

  /**
   * 获取屏幕亮度
   * @param promise
   */
  @ReactMethod
  public void GettingBrightness(Promise promise) {
    getScreenBrightness(promise);
  }

  /**
   * 获取音量大小score 0-1
   * @param promise
   */
  @ReactMethod
  public void GettingVolume(Promise promise) {
    // Resolves a string, not a number: a level of 7 out of 15 gives "0.46666667".
    promise.resolve(String.valueOf(getNormalizationVolume(VOL_MUSIC)));
  }

  /**
   * 设置音量大小score 0-1
   * @param score
   */
  @ReactMethod
  public void SettingVolume(float score) {
    Log.e("SettingVolume:", String.valueOf(score));
    try {
      int volType = getVolType(VOL_MUSIC);
      int maxVol = am.getStreamMaxVolume(volType);
      // The cast truncates toward zero, so a score of 0.5 with a maximum of 15 gives 7.
      int scoreVol = (int) (maxVol * score);
      // Flag 0 changes the level without showing the system volume UI.
      am.setStreamVolume(AudioManager.STREAM_MUSIC, scoreVol, 0);
    } catch (Exception exception) {
      exception.printStackTrace();
    }
    // Registering here is what starts the EventVolume events, and later calls see the flag and
    // skip registration.
    registerVolumeReceiver();
  }

  public void getScreenBrightness(Promise promise) {
    Activity context = getCurrentActivity();
    // With no current Activity, the promise is rejected.
    if (context == null) {
      promise.reject("-1", "get app's brightness fail");
      return;
    }
    try {
      float nowBrightnessValue = context.getWindow().getAttributes().screenBrightness;
      // A negative window value means the window follows the system setting. In that case the
      // system brightness (0 to 255) is read and scaled, so 128 gives about 0.502. A missing
      // system setting throws and ends in the rejection below.
      if (nowBrightnessValue < 0.0f) {
        int result = android.provider.Settings.System.getInt(mContext.getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS);
        promise.resolve(result * 1.0f / 255);
      } else {
        promise.resolve(nowBrightnessValue);
      }
    } catch (Exception e) {
      promise.reject("-1", "get app's brightness fail", e);
    }
  }

  /**
   * 获取音量类型，未知类型按媒体音量处理
   *
   * @return
   */
  private int getVolType(String volType) {
    // Unrecognised names fall back to the music stream.
    int volTypeValue = AudioManager.STREAM_MUSIC;
    switch (volType) {
      case VOL_VOICE_CALL:
        volTypeValue = AudioManager.STREAM_VOICE_CALL;   //音量操作类型
        break;
      case VOL_SYSTEM:
        volTypeValue = AudioManager.STREAM_SYSTEM;
        break;
      case VOL_RING:
        volTypeValue = AudioManager.STREAM_RING;
        break;
      case VOL_MUSIC:
        volTypeValue = AudioManager.STREAM_MUSIC;
        break;
      case VOL_ALARM:
        volTypeValue = AudioManager.STREAM_ALARM;
        break;
      case VOL_NOTIFICATION:
        volTypeValue = AudioManager.STREAM_NOTIFICATION;
        break;
    }
    return volTypeValue;
  }

  /**
   * 获取归一化音量 0-1
   *
   * @return
   */
  private float getNormalizationVolume(String volType) {
    int volTypeValue = getVolType(volType);
    // The float multiply avoids integer division, which would give 0 for any level below the
    // maximum.
    return am.getStreamVolume(volTypeValue) * 1.0f / am.getStreamMaxVolume(volTypeValue);
  }

  /**
   * 注册声音大小变化广播
   */
  private void registerVolumeReceiver() {
    // The flag prevents the same receiver from being registered twice when SettingVolume is called
    // repeatedly.
    if (!volumeBR.isRegistered()) {
      // 注册广播接收器 parm1 需要接收的广播  parm2接收器
      IntentFilter intentFilter = new IntentFilter("android.media.VOLUME_CHANGED_ACTION");
      mContext.registerReceiver(volumeBR, intentFilter);
      volumeBR.setRegistered(true);
    }
  }

  /**
   * 取消注册声音大小变化广播
   */
  private void unregisterVolumeReceiver() {
    // Unregistering a receiver that was never registered throws, so the flag is checked first.
    if (volumeBR.isRegistered()) {
      mContext.unregisterReceiver(volumeBR);
      volumeBR.setRegistered(false);
    }
  }

  @Override
  public boolean canOverrideExistingModule() {
    return true;
  }

  @Override
  public String getName() {
    return "Upgrade";
  }

  @Override
  public void onCatalystInstanceDestroy() {
    super.onCatalystInstanceDestroy();
    // Stops the volume broadcasts once the React instance is torn down.
    unregisterVolumeReceiver();
  }

  /**
   * 监听声音大小变化广播
   */
  private class VolumeBroadcastReceiver extends BroadcastReceiver {

    private boolean isRegistered = false;

    public void setRegistered(boolean registered) {
      isRegistered = registered;
    }

    public boolean isRegistered() {
      return isRegistered;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
      // Builds a map with one normalised level per stream key, plus value, which repeats the music
      // level.
      if (intent.getAction().equals("android.media.VOLUME_CHANGED_ACTION")) {
        WritableMap params = Arguments.createMap();
        params.putDouble("value", getNormalizationVolume(VOL_MUSIC));
        params.putDouble(VOL_VOICE_CALL, getNormalizationVolume(VOL_VOICE_CALL));
        params.putDouble(VOL_SYSTEM, getNormalizationVolume(VOL_SYSTEM));
        params.putDouble(VOL_RING, getNormalizationVolume(VOL_RING));
        params.putDouble(VOL_MUSIC, getNormalizationVolume(VOL_MUSIC));
        params.putDouble(VOL_ALARM, getNormalizationVolume(VOL_ALARM));
        params.putDouble(VOL_NOTIFICATION, getNormalizationVolume(VOL_NOTIFICATION));
        try {
          // A RuntimeException while emitting drops this event without further handling.
          mContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                  .emit("EventVolume", params);
        } catch (RuntimeException e) {

        }
      }
    }
  }

}
