/*
 * Checks LaunchActivity's consent flow. A first run shows the consent dialog and starts nothing
 * until the user answers. Agreeing starts MainActivity and finishes the launcher, and a second
 * launcher in the same test skips the dialog. Refusing finishes the launcher without starting
 * anything.
 */
package com.GarriRa.TongKai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.GarriRa.TongKai.MainActivity;
import com.GarriRa.TongKai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    @Test
    public void firstRunAsksForConsentAndTheNextRunGoesStraightOn() {
        LaunchActivity first = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("亲爱的示例堂用户", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        // Nothing starts while the dialog waits for an answer.
        assertNull(shadowOf(first).getNextStartedActivity());

        dialog.findViewById(R.id.yes).performClick();
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(first.isFinishing());

        // Resetting makes a null latest dialog below prove that no dialog was shown on the second
        // run.
        ShadowDialog.reset();
        // Consent stored by the click holds for this second launcher, which goes straight to
        // MainActivity.
        LaunchActivity again = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void refusingConsentQuits() {
        ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("不同意并退出APP", ((TextView) dialog.findViewById(R.id.no)).getText().toString());
        dialog.findViewById(R.id.no).performClick();
        assertTrue(controller.get().isFinishing());
        // Refusing finishes the launcher and starts nothing.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
