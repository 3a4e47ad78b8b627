/*
 * Robolectric tests for PassphraseDialog. Each test builds the dialog on a set-up Activity through
 * show, which wires both listeners to append to one shared events log. The test then drives the
 * shown dialog by clicking its views and checks the dialog's state, the log and the cover image.
 * Because the log keeps call order, it shows whether the dialog was already dismissed when the
 * open callback ran.
 */
package com.ixrovia.common.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrovia.common.R;
import com.makeramen.roundedimageview.RoundedDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PassphraseDialogTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Per-test log of listener calls in the order they happen. Each entry ends with ';', so an
     * expected string can compare a whole sequence.
     */
    private final StringBuilder events = new StringBuilder();

    private Dialog show(String originPath) {
        PassphraseDialog dialog = new PassphraseDialog(activity, "", originPath, "立即打开");
        // The open callback records whether the latest dialog is still showing when it runs; the
        // first test relies on this to prove the dismissal came first.
        dialog.setButtonOnClickListener(() -> events.append("open, showing ").append(ShadowDialog.getLatestDialog().isShowing()).append(';'));
        dialog.setOnDismissListener(() -> events.append("dismiss;"));
        dialog.show();
        return ShadowDialog.getLatestDialog();
    }

    private void click(Dialog shown, int id) {
        shown.findViewById(id).performClick();
        // Idles the main looper so any work the click posted, such as dismiss callbacks, runs
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int coverResId(Dialog shown) {
        ImageView cover = shown.findViewById(R.id.iv_cover);
        RoundedDrawable drawable = (RoundedDrawable) cover.getDrawable();
        // The ImageView holds a RoundedDrawable, so the test unwraps it to its source bitmap and
        // asks that bitmap's shadow which resource it was decoded from.
        return shadowOf(drawable.getSourceBitmap()).getCreatedFromResId();
    }

    @Test
    public void showsThePassphraseAndOpenHidesItBeforeOpening() {
        Dialog shown = show("https://h5.example/i/modules/bonusPoint");
        assertTrue(shown.isShowing());
        assertFalse(shadowOf(shown).isCancelable());
        TextView open = shown.findViewById(R.id.tv_open);
        assertEquals("立即打开", open.getText().toString());

        click(shown, R.id.tv_open);
        assertFalse(shown.isShowing());
        // Order matters: the open callback already sees showing false, and only then does the
        // dismiss listener fire.
        assertEquals("open, showing false;dismiss;", events.toString());
    }

    @Test
    public void closeHidesItWithoutOpening() {
        Dialog shown = show("https://h5.example/i/modules/bonusPoint");
        click(shown, R.id.iv_close);
        assertFalse(shown.isShowing());
        assertEquals("dismiss;", events.toString());
    }

    @Test
    public void withoutAnImageTheCoverFollowsThePath() {
        // No image is given, so the cover comes from the path. A query string after bonusPoint
        // still gives the index icon, a path under bonusPoint/store gives the store icon, and the
        // course path falls back to the default picture.
        assertEquals(R.mipmap.icon_bonuspoint_index, coverResId(show("https://h5.example/i/modules/bonusPoint?id=1")));
        assertEquals(R.mipmap.icon_bonuspoint_store, coverResId(show("https://h5.example/i/modules/bonusPoint/store/2")));
        assertEquals(R.mipmap.icon_defaule_pic, coverResId(show("https://h5.example/i/modules/course")));
    }
}
