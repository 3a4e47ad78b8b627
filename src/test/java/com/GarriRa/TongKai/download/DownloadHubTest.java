/*
 * Robolectric tests drive the download hub the way the React Native side reaches it. Each test
 * starts DownloadHost, gets a bridge module from ReactHost and calls one of its methods. It then
 * reads the intent recorded as the next started activity and builds that activity from it, so
 * every screen opens with the same extras the app would pass. The first test seeds one course with
 * a finished and an unfinished lesson, follows hub, course lessons and player, then checks the
 * intents for the pdf picker and for a source file download. Both tests end with
 * DownloadHost.settle().
 */
package com.GarriRa.TongKai.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.GarriRa.TongKai.MainApplication;
import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.db.CourseInfoUtils;
import com.GarriRa.TongKai.db.DaoTestBase;
import com.GarriRa.TongKai.db.DownLoadInfoDaoUtils;
import com.GarriRa.TongKai.download.video.BroadcastVideoFinishActivity;
import com.GarriRa.TongKai.download.video.VideoDownloadAllFragment;
import com.GarriRa.TongKai.push.app.AppSetModule;
import com.GarriRa.TongKai.rn_bridge.live.LiveShow;
import com.GarriRa.TongKai.rn_bridge.sourcesDownload.SourcesDownloadModule;
import com.GarriRa.TongKai.rn_bridge.sourcesDownload.activity.SourcesDownloadActivity;
import com.GarriRa.TongKai.testing.DownloadHost;
import com.GarriRa.TongKai.testing.ReactHost;
import com.GarriRa.TongKai.testing.ShadowSoLoader;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.ixrovia.common.greenDao.entity.CourseInfo;
import com.ixrovia.common.greenDao.entity.DownLoadInfo;
import com.ixrovia.common.utils.CommonSPUtils;
import com.zalnotec.bjy_livemodule.activity.RecordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * instrumentedPackages lets Robolectric apply ShadowSoLoader to the com.facebook.soloader classes
 * that React code calls.
 */
@Config(shadows = ShadowSoLoader.class, instrumentedPackages = "com.facebook.soloader")
public class DownloadHubTest extends DaoTestBase {

    private static DownLoadInfo lesson(String lessonId, boolean finished) {
        DownLoadInfo info = new DownLoadInfo("http://127.0.0.1/" + lessonId + ".m3u8", "m" + lessonId, "第" + lessonId + "节", lessonId, "12", 0);
        info.isDownloadFinish = finished;
        return info;
    }

    @Test
    public void liveShowOpensTheHubWhichShowsFinishedCoursesAndCountsWhatIsUnfinished() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DownloadHost.start(app);
        CommonSPUtils.getInstance().saveToken("t");
        CourseInfo course = new CourseInfo();
        course.setId("12");
        course.setTitle("会计");
        course.setPicture("p");
        new CourseInfoUtils().insertOrReplace(course);
        // Waits until the course row can be queried before the lessons that belong to it are
        // inserted.
        await(() -> new CourseInfoUtils().queryAll().size() == 1);
        DownLoadInfoDaoUtils.getInstance().insertShop(lesson("1", true));
        DownLoadInfoDaoUtils.getInstance().insertShop(lesson("2", false));
        ReactApplicationContext context = new ReactApplicationContext(app);
        LiveShow liveShow = ReactHost.module(context, "LiveShow");

        liveShow.openDownloadAll();
        // getNextStartedActivity removes the intent it returns, so each later call sees only
        // activities started after this one.
        Intent hub = shadowOf(app).getNextStartedActivity();
        assertEquals(DownLoadAllActivity.class.getName(), hub.getComponent().getClassName());
        DownLoadAllActivity activity = Robolectric.buildActivity(DownLoadAllActivity.class, hub).setup().get();
        TextView unfinished = activity.findViewById(R.id.downloadNumTextView);
        // The count is "1" because only lesson "2" has isDownloadFinish false. The finished lesson
        // "1" is not counted.
        assertTrue(DownloadHost.await(() -> "1".contentEquals(unfinished.getText())));
        assertEquals(View.VISIBLE, unfinished.getVisibility());
        RecyclerView courses = activity.findViewById(R.id.recyclerView);
        // Exactly one course row appears, because both lessons carry course id "12".
        assertTrue(DownloadHost.await(() -> courses.getAdapter() != null && courses.getAdapter().getItemCount() == 1));
        // Measuring and laying out the list inside a 480 by 800 box makes it bind its view
        // holders. Without this, findViewHolderForAdapterPosition returns null.
        courses.measure(0, 0);
        courses.layout(0, 0, 480, 800);
        View row = courses.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("会计", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
        row.findViewById(R.id.linear).performClick();
        Intent finished = shadowOf(activity).getNextStartedActivity();
        assertEquals(BroadcastVideoFinishActivity.class.getName(), finished.getComponent().getClassName());

        BroadcastVideoFinishActivity lessons = Robolectric.buildActivity(BroadcastVideoFinishActivity.class, finished).setup().get();
        RecyclerView lessonList = lessons.findViewById(R.id.recyclerView);
        // Only finished lesson "1" is listed here. Unfinished lesson "2" is left out.
        assertTrue(DownloadHost.await(() -> lessonList.getAdapter().getItemCount() == 1));
        lessonList.measure(0, 0);
        lessonList.layout(0, 0, 480, 800);
        lessonList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.linear).performClick();
        Intent player = shadowOf(lessons).getNextStartedActivity();
        assertEquals(RecordActivity.class.getName(), player.getComponent().getClassName());
        // The int extra 1 is the clicked lesson's string id "1".
        assertEquals(1, player.getIntExtra("lessonID", 0));
        assertEquals(1, player.getIntExtra("fromType", 0));

        JavaOnlyMap pdf = new JavaOnlyMap();
        pdf.putString("courseId", "12");
        pdf.putString("type", "pdf");
        // With type "pdf", the string courseId "12" reaches the picker as the int extra 12, and
        // the Page extra is 4.
        liveShow.openLiveVideoOrPdfDownload(pdf);
        Intent picker = shadowOf(app).getNextStartedActivity();
        assertEquals(CourseDownloadDialogActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(12, picker.getIntExtra("CourseId", 0));
        assertEquals(4, picker.getIntExtra("Page", 0));

        JavaOnlyMap file = new JavaOnlyMap();
        file.putString("id", "9");
        file.putString("checkCode", "c1");
        SourcesDownloadModule sources = ReactHost.module(context, "SourcesDownloadModule");
        // Both map values reach SourcesDownloadActivity unchanged, as string extras.
        sources.openSourceFileDownload(file);
        Intent download = shadowOf(app).getNextStartedActivity();
        assertEquals(SourcesDownloadActivity.class.getName(), download.getComponent().getClassName());
        assertEquals("9", download.getStringExtra("fileID"));
        assertEquals("c1", download.getStringExtra("checkCode"));
        DownloadHost.settle();
    }

    @Test
    public void theHubAskedForItsWarePageWithNoWareOpensOnTheVideoList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DownloadHost.start(app);
        // No ware rows are stored in this test, so the hub falls back to the video list even
        // though argument 1 is passed.
        AppSetModule appSet = ReactHost.module(new ReactApplicationContext(app), "AppSet");

        appSet.goDownLoadAllActivity(1);
        Intent hub = shadowOf(app).getNextStartedActivity();
        DownLoadAllActivity activity = Robolectric.buildActivity(DownLoadAllActivity.class, hub).setup().get();
        // The fragment is looked up by the frameLayout container. The test also requires it to be
        // visible, not merely added.
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        assertTrue(shown instanceof VideoDownloadAllFragment);
        assertTrue(shown.isVisible());
        DownloadHost.settle();
    }
}
