/*
 * Checks KYYQMCustomerServer against the customer-service SDK's MessageDao and chat screen. The
 * first test empties the DAO's message list, then stores one read and one unread message. It
 * expects the unread count in a map as the string "1". The second test resumes an activity so the
 * jump can start ChatActivity from it, then reads the goods card's title and a back label from the
 * extras.
 */
package com.GarriRa.TongKai.rn_bridge.customerService;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.GarriRa.TongKai.MainApplication;
import com.GarriRa.TongKai.testing.ReactHost;
import com.GarriRa.TongKai.testing.RecordingPromise;
import com.GarriRa.TongKai.testing.ShadowArguments;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.m7.imkfsdk.chat.ChatActivity;
import com.moor.imkf.db.dao.MessageDao;
import com.moor.imkf.model.entity.FromToMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowArguments.class, instrumentedPackages = "com.facebook.react.bridge")
public class KYYQMCustomerServerTest {

    @Test
    public void theUnreadCustomerServiceMessagesAreCounted() throws Exception {
        // The DAO's list is shared state, so it is cleared first; leftover messages would change
        // the count.
        MessageDao.getInstance().getMessages().clear();
        FromToMessage read = new FromToMessage();
        // unread2 "0" marks this message read and "1" the next one unread, so only the second is
        // counted.
        read.unread2 = "0";
        FromToMessage unread = new FromToMessage();
        unread.unread2 = "1";
        MessageDao.getInstance().updateMsgToDao(read);
        MessageDao.getInstance().updateMsgToDao(unread);
        ReactApplicationContext context = new ReactApplicationContext((MainApplication) RuntimeEnvironment.getApplication());
        RecordingPromise promise = new RecordingPromise();

        ReactHost.<KYYQMCustomerServer>module(context, "KYYQMCustomerServer").getQMCustomerServerUnreadNum(promise);

        // The count comes back as the string "1" under num, not as a number.
        assertEquals("1", ((ReadableMap) promise.resolved).getString("num"));
    }

    @Test
    public void theJumpOpensTheChatWithTheGoodsCard() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReactApplicationContext context = new ReactApplicationContext((MainApplication) RuntimeEnvironment.getApplication());
        // The jump starts the chat from the current activity, which the context only has after
        // onHostResume.
        context.onHostResume(activity);

        // goodsNameStr comes back as the cardTitle extra, while leftText is 返回 though the map has
        // no such key.
        ReactHost.<KYYQMCustomerServer>module(context, "KYYQMCustomerServer").CustomerServerJump(JavaOnlyMap.of(
                "goodsSourceUrl", "https://example.com/goods/7", "goodsNameStr", "会计课程", "imgURLStr", "https://example.com/7.png"));

        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("会计课程", chat.getStringExtra("cardTitle"));
        assertEquals("返回", chat.getStringExtra("leftText"));
    }
}
