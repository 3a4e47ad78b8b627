/*
 * Tests for the lists of finished downloads, each run against the database set up by DaoTestBase.
 * The tests cover a recorded lesson with files on disk, a Baijiayun replay task and a handout that
 * the server later replaces. Each one lays out its list with laidOut, clicks the first row or the
 * edit controls, then deletes everything with deleteAll. Each checks that the rows, the stored
 * records and the files are gone. tearDown clears the Baijiayun DownloadManager's task list, so a
 * task started in one test is not listed in the next.
 */
package com.GarriRa.TongKai.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.db.DaoTestBase;
import com.GarriRa.TongKai.db.DownLoadInfoDaoUtils;
import com.GarriRa.TongKai.config.WareEnum;
import com.GarriRa.TongKai.courseware.WareDownloadManager;
import com.GarriRa.TongKai.courseware.WareTaskManger;
import com.GarriRa.TongKai.db.LiveDaoUtils;
import com.GarriRa.TongKai.db.WareDaoUtils;
import com.GarriRa.TongKai.download.ware.WareDownloadAllFragment;
import com.GarriRa.TongKai.download.ware.WareDownloadFinishActivity;
import com.GarriRa.TongKai.entity.HandoutInfo;
import com.GarriRa.TongKai.net.EduApiLoaderTest;
import com.GarriRa.TongKai.net.bean.CourseSampleInfo;
import com.GarriRa.TongKai.download.video.BroadcastVideoFinishActivity;
import com.GarriRa.TongKai.download.video.LiveDownloadFinishActivity;
import com.GarriRa.TongKai.testing.DownloadHost;
import com.baijiayun.download.DownloadManager;
import com.baijiayun.download.DownloadTask;
import com.baijiayun.download.constant.TaskStatus;
import com.google.gson.Gson;
import com.ixrovia.common.UserInfo;
import com.ixrovia.common.greenDao.entity.CourseWareModel;
import com.ixrovia.common.greenDao.entity.DownLoadInfo;
import com.ixrovia.common.greenDao.entity.LiveFolderInfo;
import com.zalnotec.bjy_livemodule.activity.ReplayActivity;
import com.zalnotec.bjy_livemodule.download.BjyDownloadManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class FinishedListsTest extends DaoTestBase {

    /**
     * JUnit creates a new instance for each test, so this field is read again for every test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        DownloadManager.getInstance(app).getAllTasks().clear();
    }

    /**
     * Searches the whole window, because the list may sit inside the activity's content or a
     * fragment.
     */
    private static RecyclerView laidOut(android.app.Activity activity) throws InterruptedException {
        return laidOut(activity.getWindow().getDecorView());
    }

    /**
     * Precondition: the list must reach exactly one item, or the assertion fails. The layout pass
     * afterwards lets the caller fetch the view holder at position 0.
     */
    private static RecyclerView laidOut(View root) throws InterruptedException {
        RecyclerView list = root.findViewById(R.id.recyclerView);
        assertTrue(DownloadHost.await(() -> list.getAdapter().getItemCount() == 1));
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list;
    }

    /** Edit, select all, delete, and confirm in the dialog. */
    private static void deleteAll(android.app.Activity activity) {
        activity.findViewById(R.id.tvClose).performClick();
        // Settling between clicks lets the screen finish updating after each button before the
        // next one is used.
        DownloadHost.settle();
        activity.findViewById(R.id.buttonSelectAll).performClick();
        DownloadHost.settle();
        activity.findViewById(R.id.buttonDelete).performClick();
        // Clicking delete opens a confirmation dialog, which is the latest dialog shown. The
        // deletion only runs after tvSure is clicked.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tvSure).performClick();
    }

    @Test
    public void deletingARecordedLessonRemovesItsRowAndItsFiles() throws Exception {
        DownloadHost.start(app);
        // The files are placed under m3u8/12/5, course 12 and lesson 5, and the row points both
        // local dir fields at them. This lets the deletion be checked on disk and not only in the
        // database.
        File dir = new File(app.getExternalFilesDir(null), "m3u8/12/5");
        File ts = new File(dir, "ts/seg1");
        ts.getParentFile().mkdirs();
        Files.write(ts.toPath(), "ts one".getBytes("UTF-8"));
        DownLoadInfo info = new DownLoadInfo("http://127.0.0.1/5.m3u8", "50", "总论", "5", "12", 0);
        info.isDownloadFinish = true;
        info.m3u8LocalDirUrl = dir.getPath();
        info.videoTsLocalDirUrl = ts.getParent();
        DownLoadInfoDaoUtils.getInstance().insertShop(info);
        Intent intent = new Intent(app, BroadcastVideoFinishActivity.class).putExtra("courseId", "12").putExtra("title", "会计");
        BroadcastVideoFinishActivity activity = Robolectric.buildActivity(BroadcastVideoFinishActivity.class, intent).setup().get();
        RecyclerView list = laidOut(activity);

        deleteAll(activity);

        assertTrue(DownloadHost.await(() -> list.getAdapter().getItemCount() == 0));
        // Lesson "5" must be gone from the database as well as from the list.
        assertNull(DownLoadInfoDaoUtils.getInstance().queryInfo("5"));
        assertFalse(ts.exists());
        DownloadHost.settle();
    }

    @Test
    public void aFinishedReplayOpensItsLocalPlayerAndIsDeletedWithItsDownload() throws Exception {
        DownloadHost.start(app);
        UserInfo.getInstance().reSetUserInfo(new Gson().fromJson("{\"uid\":7}", UserInfo.class));
        BjyDownloadManager.Companion.get().startPlaybackDownloadTask("回放一", "900", 0L, "tk", "");
        DownloadTask task = BjyDownloadManager.Companion.get().getTask("900");
        // Forcing the status to Finish through reflection lets the list treat task "900" as done
        // without any real download.
        ReflectionHelpers.setField(task, "taskStatus", TaskStatus.Finish);
        // This folder row belongs to course 12 and carries "900", the id of the task started
        // above, which links the row to that task.
        LiveFolderInfo folder = new LiveFolderInfo(null, 12, "会计", "p", "王老师", 0, 0, 1, "30", 0, "900", 2, "", "");
        com.ixrovia.common.greenDao.base.DaoManager.getInstance().getDaoSession().getLiveFolderInfoDao().insert(folder);
        Intent intent = new Intent(app, LiveDownloadFinishActivity.class).putExtra("courseId", "12").putExtra("title", "会计");
        LiveDownloadFinishActivity activity = Robolectric.buildActivity(LiveDownloadFinishActivity.class, intent).setup().get();
        RecyclerView list = laidOut(activity);

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.linear).performClick();
        Intent player = shadowOf(app).getNextStartedActivity();
        assertEquals(ReplayActivity.class.getName(), player.getComponent().getClassName());
        // The player receives the task's DownloadModel, whose videoToken is the "tk" passed when
        // the task was started.
        assertEquals("tk", ((com.baijiayun.download.DownloadModel) player.getSerializableExtra("DownloadModel")).videoToken);
        DownloadHost.settle();

        deleteAll(activity);

        assertTrue(DownloadHost.await(() -> list.getAdapter().getItemCount() == 0));
        assertEquals(0, LiveDaoUtils.getInstance().getDownloadListByCourseId(12).size());
        // Deleting the row must also remove the Baijiayun task, so looking up "900" returns null.
        assertNull(BjyDownloadManager.Companion.get().getTask("900"));
        DownloadHost.settle();
    }

    @Test
    public void aFinishedHandoutThatTheTeacherReplacedIsMarkedAndUpdatedToTheNewFile() throws Exception {
        DownloadHost.start(app);
        MockWebServer server = new MockWebServer();
        // The chapter list for course 12 reports handout 8 of lesson 5 with fileID 71 at /new.pdf.
        // Any other path returns "old" for /old.pdf and "new" otherwise, so the file contents show
        // which version was downloaded.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.equals("/api/v1/edu/course/12/courseNoteListWithChapter")) {
                    return new MockResponse().setBody("{\"code\":200,\"result\":[{\"id\":8,\"title\":\"总论\",\"lessonType\":\"lesson\","
                            + "\"lessonID\":5,\"fileID\":71,\"fileName\":\"总论(新).pdf\",\"fileExt\":\"pdf\",\"url\":\"" + server.url("/new.pdf") + "\"}]}");
                }
                return new MockResponse().setBody(path.equals("/old.pdf") ? "old" : "new");
            }
        });
        // Port 0 picks a free port. The API host is then pointed at this server, so the screens
        // query it.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        EduApiLoaderTest.setApiHost(server.url("/").toString());
        // A handout downloaded as the course's handout tab does it.
        HandoutInfo first = new Gson().fromJson("{\"id\":8,\"title\":\"总论\",\"lessonType\":\"lesson\",\"lessonID\":5,\"fileID\":70,"
                + "\"fileName\":\"总论.pdf\",\"fileExt\":\"pdf\",\"url\":\"" + server.url("/old.pdf") + "\"}", HandoutInfo.class);
        // Builds the stored ware row for course 12 from the old handout, with fileID 70 and the
        // /old.pdf url.
        CourseWareModel old = WareDaoUtils.getInstance().transformDataToCourseWareModel(first,
                new CourseSampleInfo(12, "会计", ""), WareEnum.recordedBroadcastHandout.ordinal());
        assertTrue(WareTaskManger.getImpl().addTask(old));
        WareDownloadManager.getImpl().startDownload(old.getUrl(), old.getPath()).start();
        // In this test, status 4 is reached once /old.pdf has finished downloading.
        assertTrue(DownloadHost.await(() -> WareDaoUtils.getInstance().getWareFinishInfo(5).getDownloadStatus() == 4));

        // An unfinished lesson is added so that the hub's count can show which kinds of rows it
        // counts.
        DownLoadInfoDaoUtils.getInstance().insertShop(new DownLoadInfo("http://127.0.0.1/1.m3u8", "m1", "第1节", "1", "12", 0));
        DownLoadAllActivity hub = Robolectric.buildActivity(DownLoadAllActivity.class).setup().get();
        // The unfinished lesson is counted, the finished handout is not.
        TextView unfinished = hub.findViewById(R.id.downloadNumTextView);
        assertTrue(DownloadHost.await(() -> "1".contentEquals(unfinished.getText())));
        hub.findViewById(R.id.rbHandout).performClick();
        DownloadHost.settle();
        WareDownloadAllFragment handouts = null;
        // The fragment manager can hold several fragments, so the loop keeps the visible
        // WareDownloadAllFragment.
        for (androidx.fragment.app.Fragment fragment : hub.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof WareDownloadAllFragment && fragment.isVisible()) {
                handouts = (WareDownloadAllFragment) fragment;
            }
        }
        laidOut(handouts.getView()).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.linear).performClick();
        Intent course = shadowOf(hub).getNextStartedActivity();
        assertEquals(WareDownloadFinishActivity.class.getName(), course.getComponent().getClassName());
        WareDownloadFinishActivity finished = Robolectric.buildActivity(WareDownloadFinishActivity.class, course).setup().get();
        View updateAll = finished.findViewById(R.id.update_all);
        // The course screen compares the fetched fileID 71 with the stored 70. The test expects
        // the update button to show and the stored status to change to 6.
        assertTrue(DownloadHost.await(() -> updateAll.getVisibility() == View.VISIBLE));
        assertEquals(6, WareDaoUtils.getInstance().getWareFinishInfo(5).getDownloadStatus());

        updateAll.performClick();

        // After the update, the same lesson row holds fileID 71 with status 4 again. It is still
        // the only row for course 12, its file reads "new", and the old file is removed.
        assertTrue(DownloadHost.await(() -> WareDaoUtils.getInstance().getWareFinishInfo(5).getFileId() == 71
                && WareDaoUtils.getInstance().getWareFinishInfo(5).getDownloadStatus() == 4));
        assertEquals(1, WareDaoUtils.getInstance().getAllListByCourse(12).size());
        assertEquals("new", new String(Files.readAllBytes(new File(WareDaoUtils.getInstance().getWareFinishInfo(5).getPath()).toPath()), "UTF-8"));
        assertFalse(new File(old.getPath()).exists());

        // Deleting it, from the course's list opened again, removes its row and its file.
        File updated = new File(WareDaoUtils.getInstance().getWareFinishInfo(5).getPath());
        // Reopened with the same intent, the list shows two adapter items for this single ware
        // row, and deleteAll then selects them all.
        WareDownloadFinishActivity again = Robolectric.buildActivity(WareDownloadFinishActivity.class, course).setup().get();
        RecyclerView rows = again.findViewById(R.id.recyclerView);
        assertTrue(DownloadHost.await(() -> rows.getAdapter().getItemCount() == 2));
        deleteAll(again);
        assertTrue(DownloadHost.await(() -> rows.getAdapter().getItemCount() == 0));
        assertTrue(WareDaoUtils.getInstance().getAllListByCourse(12).isEmpty());
        assertFalse(updated.exists());
        // The mock server is stopped only after the last request and check in this test.
        server.shutdown();
        DownloadHost.settle();
    }
}
