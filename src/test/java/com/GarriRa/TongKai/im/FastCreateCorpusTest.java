/*
 * Drives FastCreateCorpusActivity under Robolectric against the inherited mock server, whose
 * queued replies are handed out in request order. The first test queues an empty category reply,
 * then checks that the picture dialog's two buttons start the camera screen and then the gallery
 * screen, and builds the gallery screen from the captured intent. The second test queues a
 * category tree and an add reply, picks a category through the options picker, and checks three
 * things: commit sends nothing while the question is empty, a filled-in form posts the phrase, and
 * the activity then finishes.
 */
package com.GarriRa.TongKai.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.GarriRa.TongKai.R;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.PictureSelectorCameraEmptyActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.tencent.qcloud.tim.uikit.modules.chat.fastchat.FastCreateCorpusActivity;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** A text phrase created in a chosen category. */
@RunWith(RobolectricTestRunner.class)
public class FastCreateCorpusTest extends ImServerTest {


    @Test
    public void anImagePhraseTakesItsPictureFromTheCameraOrTheGallery() throws Exception {
        // Setup sends a request before anything else happens, so a reply must be queued first; the
        // empty result leaves no categories to pick.
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"result\":[]}"));
        // With activity checking on, startActivity fails for an intent that no declared activity
        // resolves, so the camera and gallery launches are checked against the manifest.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        PictureSelectionConfig.imageEngine = null; // a fresh start: no album opened yet in this run
        FastCreateCorpusActivity activity = Robolectric.buildActivity(FastCreateCorpusActivity.class,
                new Intent().putExtra("msgType", 32)).setup().get();
        // The dialog is opened directly. getNextStartedActivity removes the intent it returns, so
        // the later read sees only the gallery launch and not the camera one again.
        activity.openSelectPicActionDialog();
        ShadowDialog.getLatestDialog().findViewById(R.id.take_photo).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(PictureSelectorCameraEmptyActivity.class.getName(), camera.getComponent().getClassName());

        Thread.sleep(1000); // PictureSelector takes no second pick within 800 ms of the wall clock
        activity.openSelectPicActionDialog();
        ShadowDialog.getLatestDialog().findViewById(R.id.searchAlbum).performClick();
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(PictureSelectorActivity.class.getName(), gallery.getComponent().getClassName());
        // Both storage permissions are granted before the gallery screen is built, so its setup
        // runs with them held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Nothing is asserted here. The test fails only if building the gallery screen from the
        // captured intent throws.
        Robolectric.buildActivity(PictureSelectorActivity.class, gallery).setup();
    }

    @Test
    public void textPhraseIsCreatedInTheChosenCategory() throws Exception {
        // The category tree is taken by the list request and the plain success by the add request;
        // the tree is parent 1 with a single child, 11.
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"result\":[{\"id\":1,\"name\":\"课程\",\"children\":"
                + "[{\"id\":11,\"name\":\"报名\",\"pid\":1,\"corpus_id\":0}]}]}"));
        server.enqueue(new MockResponse().setBody("{\"code\":200}"));
        // msgType 0 together with the extra text gives the type label and the prefilled answer
        // asserted just below.
        FastCreateCorpusActivity activity = Robolectric.buildActivity(FastCreateCorpusActivity.class,
                new Intent().putExtra("msgType", 0).putExtra("extra", "在App里报名")).setup().get();
        // takeRequest blocks for up to 60 seconds, and the first request recorded must be the
        // category list.
        assertEquals("/api/v1/web/corpus/catList", server.takeRequest(60, TimeUnit.SECONDS).getPath());
        assertEquals("文字", ((TextView) activity.findViewById(R.id.corpus_type_name)).getText().toString());
        assertEquals("在App里报名", ((EditText) activity.findViewById(R.id.answer)).getText().toString());

        TextView category = activity.findViewById(R.id.corpus_category_name);
        // The click builds its picker from the view model's options, so the categories must have
        // loaded before it.
        waitFor(() -> !activity.getVm().getOptionsItems().isEmpty()); // the categories have arrived
        activity.findViewById(R.id.corpus_category).performClick();
        // pvOptions is a private field, so reflection fetches the picker that the click created.
        OptionsPickerView<?> picker = ReflectionHelpers.getField(activity, "pvOptions");
        picker.returnData(); // the wheels' first choices, as the picker's confirm button gives them
        // The label joins the parent name and the child name with two spaces.
        assertEquals("课程  报名", category.getText().toString());

        activity.findViewById(R.id.commit).performClick();
        // The first commit had an empty question field, so only the category request was recorded
        // and the count is still 1.
        assertEquals(1, server.getRequestCount()); // no question yet
        ((EditText) activity.findViewById(R.id.issueName)).setText("怎么报名？");
        activity.findViewById(R.id.commit).performClick();
        RecordedRequest add = server.takeRequest(60, TimeUnit.SECONDS);
        assertEquals("/api/v1/web/corpus/add", add.getPath());
        // The add body is JSON, and parsing it lets each field be checked regardless of key order.
        JsonObject body = JsonParser.parseString(add.getBody().readUtf8()).getAsJsonObject();
        assertEquals("怎么报名？", body.get("title").getAsString());
        assertEquals("在App里报名", body.get("content").getAsString());
        // msgType 0 is sent as type 1. cat_id carries the child picked (11), not its parent (1).
        assertEquals(1, body.get("type").getAsInt());
        assertEquals(11, body.get("cat_id").getAsInt());
        // scene_id is expected to be 1, though the test sets no scene anywhere.
        assertEquals(1, body.get("scene_id").getAsInt());
        // The activity finishes only after the add reply arrives, which happens off the test
        // thread.
        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
    }
}
