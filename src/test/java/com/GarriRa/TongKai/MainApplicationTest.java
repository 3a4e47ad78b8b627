package com.GarriRa.TongKai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.robolectric.RuntimeEnvironment;

import com.ixrovia.common.CommonApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    @Test
    public void startsAndKeepsACustomActionUntilCleared() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        assertSame(app, MainApplication.instance());
        assertSame(app, CommonApplication.getAppContext());

        MainApplication.setCustomActionStr("{\"action\":\"imC2CMsg\"}", "王老师");
        assertEquals("{\"action\":\"imC2CMsg\"}", MainApplication.getCustomActionStr());
        assertEquals("王老师", MainApplication.getChatName());

        MainApplication.clearCustomActionStr();
        assertNull(MainApplication.getCustomActionStr());
        assertNull(MainApplication.getChatName());
    }
}
