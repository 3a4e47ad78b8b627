package com.GarriRa.TongKai.rn_bridge.customerService;

import static org.junit.Assert.assertEquals;

import com.GarriRa.TongKai.MainApplication;
import com.GarriRa.TongKai.testing.ReactHost;
import com.GarriRa.TongKai.testing.RecordingPromise;
import com.GarriRa.TongKai.testing.ShadowArguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.moor.imkf.db.dao.MessageDao;
import com.moor.imkf.model.entity.FromToMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowArguments.class, instrumentedPackages = "com.facebook.react.bridge")
public class KYYQMCustomerServerTest {

    @Test
    public void theUnreadCustomerServiceMessagesAreCounted() throws Exception {
        FromToMessage read = new FromToMessage();
        read.unread2 = "0";
        FromToMessage unread = new FromToMessage();
        unread.unread2 = "1";
        MessageDao.getInstance().updateMsgToDao(read);
        MessageDao.getInstance().updateMsgToDao(unread);
        ReactApplicationContext context = new ReactApplicationContext((MainApplication) RuntimeEnvironment.getApplication());
        RecordingPromise promise = new RecordingPromise();

        ReactHost.<KYYQMCustomerServer>module(context, "KYYQMCustomerServer").getQMCustomerServerUnreadNum(promise);

        assertEquals("1", ((ReadableMap) promise.resolved).getString("num"));
    }
}
