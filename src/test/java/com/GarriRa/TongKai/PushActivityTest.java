/*
 * Checks that PushActivity routes a tapped vendor notification by the action in its custom field.
 * The click helper builds the activity, passes it the notification body and returns the intent it
 * started, after checking that it finished itself. The custom helper wraps an action JSON into a
 * notification body. A chat push is also kept in MainApplication's static action and chat name for
 * use after the IM login.
 */
package com.GarriRa.TongKai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.garrira.learnreport.LearnReportDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushActivityTest {

    /** A vendor channel hands the tapped notification's body to the click activity. */
    private static Intent click(String body) {
        // Unresolvable intents now throw, so every routed link must resolve in the manifest.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        PushActivity activity = Robolectric.buildActivity(PushActivity.class).setup().get();
        // The body travels in the extra named "body".
        activity.onMessage(new Intent().putExtra("body", body));
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String custom(String action, String title) {
        // Quotes in the action are escaped so it fits inside the custom string. For example,
        // {"action":"x"} becomes {\"action\":\"x\"}.
        return "{\"msg_id\":\"m1\",\"display_type\":\"notification\",\"body\":{\"custom\":\"" + action.replace("\"", "\\\"") + "\",\"title\":\"" + title + "\"}}";
    }

    @Test
    public void aVendorPushClickIsRoutedByItsAction() {
        Intent remind = click(custom("{\"action\":\"dailyRemind\"}", "每日提醒"));
        // dailyRemind is turned into an openPage link to the SelectCategory route, with empty
        // route params.
        assertEquals("garrira://{\"action\":\"openPage\",\"params\":{\"routeName\":\"SelectCategory\",\"routeParams\":{}}}",
                remind.getData().toString());

        Intent report = click(custom("{\"action\":\"studyReport\",\"params\":{\"dateType\":2}}", "学习报告"));
        // A study report opens the native report activity instead of a link.
        assertEquals(LearnReportDetailActivity.class.getName(), report.getComponent().getClassName());

        Intent page = click(custom("{\"action\":\"openPage\",\"params\":{\"routeName\":\"Home\"}}", "首页"));
        // An openPage action passes through unchanged as a garrira link.
        assertEquals("garrira://{\"action\":\"openPage\",\"params\":{\"routeName\":\"Home\"}}", page.getData().toString());

        Intent noCustom = click("{\"msg_id\":\"m2\",\"display_type\":\"notification\",\"body\":{\"title\":\"通知\"}}");
        // With no custom field, the fallback is the login link.
        assertEquals("garrira://{\"action\":\"login\",\"params\":{\"resourceValue\":\"login\"}}", noCustom.getData().toString());
    }

    @Test
    public void aChatPushBeforeImLoginIsKeptForAfterLogin() {
        // Cleared first so that a value left by another test cannot pass the assertion.
        MainApplication.clearCustomActionStr();
        String chat = "{\"action\":\"imC2CMsg\",\"params\":{\"resourceValue\":\"1024\"}}";
        Intent next = click(custom(chat, "王老师"));
        assertEquals(chat, MainApplication.getCustomActionStr());
        assertEquals("王老师", MainApplication.getChatName());
        // The chat action is still opened as a link after being stored.
        assertEquals("garrira://" + chat, next.getData().toString());
        MainApplication.clearCustomActionStr();
        assertNull(MainApplication.getCustomActionStr());
    }
}
