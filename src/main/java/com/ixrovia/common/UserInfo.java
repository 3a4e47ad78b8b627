/*
 * Holds the signed-in user as a lazily loaded singleton, backed by one JSON string in the
 * "userInfo" SharedPreferences file. getInstance reads the saved JSON once per process.
 * reSetUserInfo copies another user's fields into the receiver and writes the whole object back,
 * so the setters change only memory until the next reSetUserInfo call. Loading needs
 * CommonApplication.onCreate to have run, because prefs uses its context.
 */
package com.ixrovia.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.List;

/**
 * The signed-in user. One instance is kept for the app and saved as JSON, so the IM auto login
 * (MainActivity) still knows the user after a restart. The same class is the server's user bean
 * (IMApi getUserInfo, member lists).
 */
public class UserInfo {

    /**
     * Used both as the preferences file name and as the key of the JSON string inside that file.
     */
    private static final String SP_NAME = "userInfo";
    private static UserInfo instance;

    private Integer uid;
    private String nickname;
    private String avatar;
    private int sex;
    private String mobile;
    private String encryptedUserID;
    private String userSig;
    private boolean isTeacher;
    private boolean isHeadMaster;
    private boolean autoLogin;
    private String teacherNickName;
    private String memberAccount;
    private String name;
    private List<String> classroomNameList;

    /**
     * synchronized, so two threads calling on first use cannot build two instances. When no JSON
     * is saved, a blank user with a null uid is returned.
     */
    public static synchronized UserInfo getInstance() {
        if (instance == null) {
            String json = prefs().getString(SP_NAME, null);
            // Gson skips static fields, so only the user's own fields are saved and loaded.
            instance = json == null ? new UserInfo() : new Gson().fromJson(json, UserInfo.class);
        }
        return instance;
    }

    private static SharedPreferences prefs() {
        return CommonApplication.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Full replace: the profile and the IM login state are both taken.
     */
    public void reSetUserInfo(UserInfo userInfo) {
        reSetUserInfo(userInfo, true);
    }

    /**
     * Takes the given user's values and saves them. With all false only the profile is taken: the
     * IM login state (signature, roles, auto login) of the current user stays.
     */
    public void reSetUserInfo(UserInfo userInfo, boolean all) {
        // The fields are copied one by one into the receiver, so a caller already holding
        // getInstance() sees the new values.
        uid = userInfo.uid;
        nickname = userInfo.nickname;
        avatar = userInfo.avatar;
        sex = userInfo.sex;
        mobile = userInfo.mobile;
        encryptedUserID = userInfo.encryptedUserID;
        memberAccount = userInfo.memberAccount;
        name = userInfo.name;
        classroomNameList = userInfo.classroomNameList;
        if (all) {
            userSig = userInfo.userSig;
            isTeacher = userInfo.isTeacher;
            isHeadMaster = userInfo.isHeadMaster;
            autoLogin = userInfo.autoLogin;
            teacherNickName = userInfo.teacherNickName;
        }
        // apply writes in the background, while the in-memory object is current at once; the
        // values set through the setters are saved here too.
        prefs().edit().putString(SP_NAME, new Gson().toJson(this)).apply();
    }

    /**
     * uid is an Integer and stays null until a user with a uid is set; unboxing it to int while it
     * is null throws.
     */
    public Integer getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getSex() {
        return sex;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEncryptedUserID() {
        return encryptedUserID;
    }

    public String getUserSig() {
        return userSig;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }

    public boolean isTeacher() {
        return isTeacher;
    }

    public void setTeacher(boolean teacher) {
        isTeacher = teacher;
    }

    public boolean isHeadMaster() {
        return isHeadMaster;
    }

    public void setHeadMaster(boolean headMaster) {
        isHeadMaster = headMaster;
    }

    public boolean isAutoLogin() {
        return autoLogin;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public void setTeacherNickName(String teacherNickName) {
        this.teacherNickName = teacherNickName;
    }

    public String getMemberAccount() {
        return memberAccount;
    }

    public String getName() {
        return name;
    }

    public List<String> getClassroomNameList() {
        return classroomNameList;
    }
}
