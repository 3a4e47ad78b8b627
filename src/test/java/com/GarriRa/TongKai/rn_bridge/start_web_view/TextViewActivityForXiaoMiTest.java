package com.GarriRa.TongKai.rn_bridge.start_web_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.GarriRa.TongKai.MainApplication;
import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.testing.DownloadHost;
import com.GarriRa.TongKai.testing.ReactHost;
import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextViewActivityForXiaoMiTest {

    @Test
    public void showsTheTitleAndTextThatJavaScriptSendsAndBackCloses() throws Exception {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        ReactApplicationContext context = new ReactApplicationContext(app);

        ReactHost.<WebViewModuleForXiaoMi>module(context, "TextViewActivityForXiaoMi")
                .setUrl("<p>第一条</p><p>隐私<b>政策</b></p>", "隐私政策", "https://h5.example/");

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(TextViewActivityForXiaoMi.class.getName(), started.getComponent().getClassName());
        TextViewActivityForXiaoMi activity = Robolectric.buildActivity(TextViewActivityForXiaoMi.class, started).setup().get();
        assertEquals("隐私政策", ((TextView) activity.findViewById(R.id.tv_web_title)).getText().toString());
        assertEquals("第一条\n\n隐私政策", ((TextView) activity.findViewById(R.id.tv_web_content)).getText().toString().trim());

        DownloadHost.openClickThrottle();
        activity.findViewById(R.id.iv_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
