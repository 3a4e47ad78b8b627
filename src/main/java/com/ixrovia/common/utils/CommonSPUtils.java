/*
 * Stores small app settings and session values in one private SharedPreferences file named "kyy",
 * reached through a lazily created single instance. getInstance opens that file from
 * CommonApplication's context on its first call, so that context must be ready before any caller
 * uses this class. Every instance method then reads or edits the shared static preferences field.
 * Each value has its own key constant and a save/get pair (sometimes also a remove), and getters
 * return a fixed default when the key was never written. Writes are queued with apply(), except
 * saveErr, which writes synchronously with commit().
 */
package com.ixrovia.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixrovia.common.CommonApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CommonSPUtils {

    /**
     * Null until the first getInstance call, then reused for the life of the process.
     */
    private static CommonSPUtils spUtils;
    /**
     * Static so that the single instance and all its methods share one handle; it is assigned only
     * inside the same null check that creates spUtils.
     */
    private static SharedPreferences sharedPreferences;
    /**
     * The string values, not the field names, are the stored keys; changing one makes values
     * already saved under the old string unreachable through these methods.
     */
    private final String Uid = "X-Uid";
    private final String Token = "X-Token";
    private final String Error = "error";
    private final String DarkModeType = "DarkModeType";//深色模式
    private final String IsAgreeInitSDK = "X-IsAgreeInitSDK";//用户是否同意初始化SDK
    private final String lastAction= "Last_Action";
    private final String LastActionSaveInfo = "LastActionSaveInfo";
    private final String migrateOldData = "migrateOldData";
    private final String liveGuideIsKnow = "liveGuideIsKnow";
    private final String Speed = "speed";
    private final String Text = "text";
    private final String Env = "env";
    private final String openReportParams = "openReportParams";

    private CommonSPUtils() {
    }

    public static CommonSPUtils getInstance() {
        if (spUtils == null) {
            spUtils = new CommonSPUtils();
            // MODE_PRIVATE keeps the file readable only by this app, and the name "kyy" must stay
            // the same or previously saved values are no longer found.
            sharedPreferences = CommonApplication.getAppContext().getSharedPreferences(
                    "kyy", Context.MODE_PRIVATE);
        }
        return spUtils;
    }

    /**
     * 直播指引是否展示
     * @return
     */
    public boolean getLiveGuideIsKnow() {
        // Defaults to false when the flag was never saved.
        return sharedPreferences.getBoolean(liveGuideIsKnow, false);
    }

    /**
     * 保存直播指引是否展示
     *
     * @param liveGuideIsKnow 直播指引是否展示
     */
    public void saveLiveGuideIsKnow(boolean liveGuideIsKnow) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(this.liveGuideIsKnow, liveGuideIsKnow);
        editor.apply();
    }
    /**
     * 保存是否迁移旧数据
     *
     * @param migrateOldData 是否迁移旧数据
     */
    public  void  saveMigrateOldData(boolean  migrateOldData){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(this.migrateOldData, migrateOldData);
        editor.apply();
    }

    /**
     * 获取是否迁移旧数据
     * @return
     */
    public boolean getMigrateOldData() {
        return sharedPreferences.getBoolean(migrateOldData, false);
    }

    public void  saveLastAction(boolean isConnect){
        // Stores a boolean under the "Last_Action" key; getLastAction reads it back with a false
        // default.
        sharedPreferences.edit().putBoolean(String.valueOf(this.lastAction), isConnect).apply();
    }

    public boolean getLastAction(){
        return sharedPreferences.getBoolean(this.lastAction, false);
    }

    public void clearLastAction(){
        // After removal getLastAction falls back to false, the same as never having saved.
        sharedPreferences.edit().remove(String.valueOf(this.lastAction)).apply();
    }

    /**
     * 保存用户是否同意初始化SDK
     * @param isAgree 用户是否同意初始化SDK
     */
    public void saveIsAgreeInitSDK(boolean isAgree) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(IsAgreeInitSDK, isAgree);
        editor.apply();
    }

    public boolean getIsAgreeInitSDK() {
        return sharedPreferences.getBoolean(IsAgreeInitSDK, false);
    }

    /**
     * Clears the consent flag so getIsAgreeInitSDK reports false again, as if the user had never
     * answered.
     */
    public void removeIsAgreeInitSDK() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(IsAgreeInitSDK);
        editor.apply();
    }

    public void saveUid(String uid) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(this.Uid, uid);
        editor.apply();
    }

    public String getUid() {
        // Returns an empty string, not null, when no uid is saved, so callers test for emptiness.
        return sharedPreferences.getString(Uid, "");
    }

    public void  removeUid(){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(Uid);
        editor.apply();
    }

    /**
     * 保存获取token
     *
     * @param token
     */
    public void saveToken(String token) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(this.Token, token);
        editor.apply();
    }


    /**
     * 获取token
     *
     * @return
     */
    public String getToken() {
        // As with getUid, a missing token comes back as an empty string.
        return sharedPreferences.getString(Token, "");
    }


    /**
     * 清除token
     */
    public void removeToken(){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(Token);
        editor.apply();
    }


    /**
     * Keeps only the latest error: the message, the current time and the app version name are
     * packed into one JSON object that replaces whatever was stored before. A null or empty
     * message is ignored and leaves the old record in place.
     */
    public void saveErr(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Map<String, String> map = new HashMap<>();
        // The pattern gives local time down to seconds, using the default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = formatter.format(new Date());
        map.put("msg", msg);
        map.put("time", time);
        map.put("version", Utils.getVerName(CommonApplication.getAppContext()));
        editor.putString(Error, new Gson().toJson(map));
        // commit() blocks until the write finishes, so the record is stored before this method
        // returns.
        editor.commit();
    }

    public String getError() {
        return sharedPreferences.getString(Error, "");
    }

    public void removeError(){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(Error);
        editor.apply();
    }
    /**
     * 保存深色模式
     * @param type
     */
    public void saveDarkModeType(int type) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(DarkModeType, type);
        editor.apply();
    }
    public int getDarKModeType() {
        // Falls back to 1 when no mode was saved.
        return sharedPreferences.getInt(DarkModeType, 1);
    }

    /**
     * 保存上次播放速度
     *
     * @param speed 播放速度
     */
    public void saveSpeed(float speed) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putFloat(Speed, speed);
        editor.apply();
    }

    /**
     * 获取上次播放速度
     *
     * @return 播放速度
     */
    public Float getSpeed() {
        // Defaults to 1.0f, normal speed, and the primitive is boxed into a Float.
        return sharedPreferences.getFloat(Speed, 1.0f);
    }

    /**
     * 保存课程解析的字符串
     *
     * @param text 课程解析的字符串
     */
    public void saveLessonInfo(String text) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Text, text);
        editor.apply();
    }
    /**
     * 获取课程解析的字符串
     *
     * @return 课程解析的字符串
     */
    public String getLessonInfo() {
        return sharedPreferences.getString(Text, "");
    }
    /**
     * 设置当前使用的环境
     * @param env
     */
    public void saveEnv(int env) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(Env, env);
        editor.apply();
    }

    /**
     * 获取当前使用的环境
     * @return nEnv
     */
    public int getEnv() {
        // Falls back to 1 when no environment was saved.
        return sharedPreferences.getInt(Env, 1);
    }


    /**
     * 保存 界面打开 report 的参数对象
     */
    public void saveOpenReportParams(String params) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(openReportParams, params);
        editor.apply();
    }

    /**
     * 获取界面打开 report 的参数对象
     */
    public String getOpenReportParams() {
        // Unlike the other string getters, a missing value returns null instead of an empty
        // string, so callers must null-check.
        return  sharedPreferences.getString(openReportParams, null);
    }

}
