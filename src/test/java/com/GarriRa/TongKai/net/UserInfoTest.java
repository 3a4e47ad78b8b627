/*
 * Checks that a profile-only update keeps the login data of the full user stored before it, and
 * that both survive a restart. A full user is stored with reSetUserInfo, then a profile is stored
 * with the second argument false. The UserInfo singleton is then cleared by reflection. The user
 * got afterwards must hold the profile's nickname and sex next to the first user's userSig and
 * teacher and auto-login flags.
 */
package com.GarriRa.TongKai.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.ixrovia.common.UserInfo;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {

    /** Forgets the loaded user, as a new start of the app does. */
    private static void restart() throws Exception {
        // Nulling the static singleton makes the next getInstance build a new one, so the values
        // asserted afterwards must come from what reSetUserInfo stored.
        Field instance = UserInfo.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void aProfileSyncKeepsTheImLoginAndBothSurviveARestart() throws Exception {
        // IMManager.resetLogin: the whole user, IM signature and auto login included.
        UserInfo teacher = new Gson().fromJson("{\"uid\":42,\"nickname\":\"王老师\",\"userSig\":\"sig\"}", UserInfo.class);
        teacher.setTeacher(true);
        teacher.setAutoLogin(true);
        UserInfo.getInstance().reSetUserInfo(teacher);

        // AppSet.setUserInfo / IMManager.synProfile: the profile only.
        UserInfo profile = new Gson().fromJson("{\"uid\":42,\"nickname\":\"王老师2\",\"sex\":1}", UserInfo.class);
        // The profile has no userSig and no flags; with false they are expected to be kept from
        // the first user.
        UserInfo.getInstance().reSetUserInfo(profile, false);

        restart();
        UserInfo user = UserInfo.getInstance();
        assertEquals(Integer.valueOf(42), user.getUid());
        // The second nickname replaces the first, so the profile update did apply.
        assertEquals("王老师2", user.getNickname());
        assertEquals(1, user.getSex());
        assertEquals("sig", user.getUserSig());
        assertTrue(user.isTeacher());
        assertTrue(user.isAutoLogin());
    }
}
