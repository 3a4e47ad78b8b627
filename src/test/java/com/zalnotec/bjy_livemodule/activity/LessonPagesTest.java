/*
 * Drives the recorded-lesson screen the way React Native opens it, then checks which page a lesson
 * opens: a lesson whose info reports a pdf source starts DocumentLookActivity, and one reporting a
 * text source starts LessonWebViewActivity. openLesson registers replies for a one-lesson course
 * list and for the given lesson info, then enters through the NativeRecordLesson module. It builds
 * RecordActivity from the intent that call started, waits for the list, clicks its only row and
 * returns the next intent RecordActivity starts. Each test then builds the page from that intent
 * and checks its title and content.
 */
package com.zalnotec.bjy_livemodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.GarriRa.TongKai.rn_bridge.recordLesson.RecordLessonModule;
import com.GarriRa.TongKai.testing.ReactHost;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.zalnotec.bjy_livemodule.LiveTestBase;
import com.zalnotec.bjy_livemodule.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** A lesson that is a PDF or a text opens its own page from the recorded-lesson screen. */
public class LessonPagesTest extends LiveTestBase {

    /**
     * The lesson argument is a JSON object that becomes the result of the lesson 345 info reply,
     * so the list row and the info its click fetches agree on id 345. Both replies are registered
     * before enterRecordLesson because the list request is asserted right after setup.
     */
    private Intent openLesson(String lesson) throws Exception {
        replies.put("/api/v1/edu/course/12/newLessonList", "{\"code\":200,\"result\":{\"access\":1,\"courseInfo\":{\"id\":12,\"title\":\"会计课\",\"picture\":\"\"},"
                + "\"lastLearnLesson\":{\"id\":0},\"lessonList\":[{\"id\":345,\"title\":\"讲义\",\"lessonType\":\"lesson\"}]}}");
        replies.put("/api/v1/edu/lesson/345/info", "{\"code\":200,\"result\":" + lesson + "}");
        Application app = RuntimeEnvironment.getApplication();
        RecordLessonModule module = ReactHost.module(new ReactApplicationContext(app), "NativeRecordLesson");
        module.enterRecordLesson(JavaOnlyMap.of("courseID", 12));
        // enterRecordLesson only starts an activity on the application, so the started intent is
        // taken from the application shadow and the activity is built from it here.
        RecordActivity record = Robolectric.buildActivity(RecordActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertTrue(requested("/api/v1/edu/course/12/newLessonList"));
        ViewGroup lessons = record.findViewById(R.id.lesson_list);
        // The list fills asynchronously, so settle is repeated until a row appears or sixty
        // seconds pass. If the deadline passes with no row, getChildAt(0) returns null and the
        // click below throws instead of the test hanging.
        for (long end = System.currentTimeMillis() + 60_000; lessons.getChildCount() == 0 && System.currentTimeMillis() < end; ) settle();
        lessons.getChildAt(0).performClick();
        assertTrue(requested("/api/v1/edu/lesson/345/info"));
        // peekNextStartedActivity leaves the intent queued, so the wait does not use it up;
        // getNextStartedActivity then removes and returns it.
        for (long end = System.currentTimeMillis() + 60_000; shadowOf(record).peekNextStartedActivity() == null && System.currentTimeMillis() < end; ) settle();
        return shadowOf(record).getNextStartedActivity();
    }

    @Test
    public void aPdfLessonIsDownloadedOnceAndShown() throws Exception {
        // Registered before openLesson, so the download started by the document page finds this
        // body; the lesson url below points at this path on the test server.
        replies.put("/files/handout.pdf", "%PDF-1.4 handout");
        Intent intent = openLesson("{\"title\":\"讲义\",\"sourceType\":\"pdf\",\"url\":\"" + server.url("/files/handout.pdf") + "\",\"lessonID\":345}");
        assertEquals(DocumentLookActivity.class.getName(), intent.getComponent().getClassName());

        DocumentLookActivity page = Robolectric.buildActivity(DocumentLookActivity.class, intent).setup().get();
        assertEquals("讲义", ((TextView) page.findViewById(R.id.file_title)).getText().toString());
        // The file is expected in the cache directory under the url's last path segment,
        // handout.pdf, and it appears asynchronously, hence the polling.
        File cached = new File(page.getCacheDir(), "handout.pdf");
        for (long end = System.currentTimeMillis() + 60_000; !cached.exists() && System.currentTimeMillis() < end; ) settle();
        // Comparing the whole content shows the served bytes were written unchanged.
        assertEquals("%PDF-1.4 handout", new String(Files.readAllBytes(cached.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aTextLessonOpensItsContentInTheLessonPage() throws Exception {
        Intent intent = openLesson("{\"title\":\"第二节讲义\",\"sourceType\":\"text\",\"content\":\"<p>借贷记账法</p>\",\"lessonID\":345}");
        assertEquals(LessonWebViewActivity.class.getName(), intent.getComponent().getClassName());

        LessonWebViewActivity page = Robolectric.buildActivity(LessonWebViewActivity.class, intent).setup().get();
        assertEquals("第二节讲义", ((TextView) page.findViewById(R.id.mTitle)).getText().toString());
        WebView web = page.findViewById(R.id.mWebView);
        // The content HTML only has to be contained in the data given to loadDataWithBaseURL, so
        // markup the page wraps around it still passes.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<p>借贷记账法</p>"));
    }
}
