package com.GarriRa.TongKai.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.db.DaoTestBase;
import com.GarriRa.TongKai.db.DownLoadInfoDaoUtils;
import com.GarriRa.TongKai.db.LiveDaoUtils;
import com.GarriRa.TongKai.download.video.BroadcastVideoFinishActivity;
import com.GarriRa.TongKai.download.video.LiveDownloadFinishActivity;
import com.GarriRa.TongKai.testing.DownloadHost;
import com.baijiayun.download.DownloadManager;
import com.baijiayun.download.DownloadTask;
import com.baijiayun.download.constant.TaskStatus;
import com.google.gson.Gson;
import com.ixrovia.common.UserInfo;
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

public class FinishedListsTest extends DaoTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        DownloadManager.getInstance(app).getAllTasks().clear();
    }

    private static RecyclerView laidOut(android.app.Activity activity) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertTrue(DownloadHost.await(() -> list.getAdapter().getItemCount() == 1));
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list;
    }

    /** Edit, select all, delete, and confirm in the dialog. */
    private static void deleteAll(android.app.Activity activity) {
        activity.findViewById(R.id.tvClose).performClick();
        DownloadHost.settle();
        activity.findViewById(R.id.buttonSelectAll).performClick();
        DownloadHost.settle();
        activity.findViewById(R.id.buttonDelete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tvSure).performClick();
    }

    @Test
    public void deletingARecordedLessonRemovesItsRowAndItsFiles() throws Exception {
        DownloadHost.start(app);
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
        ReflectionHelpers.setField(task, "taskStatus", TaskStatus.Finish);
        LiveFolderInfo folder = new LiveFolderInfo(null, 12, "会计", "p", "王老师", 0, 0, 1, "30", 0, "900", 2, "", "");
        com.ixrovia.common.greenDao.base.DaoManager.getInstance().getDaoSession().getLiveFolderInfoDao().insert(folder);
        Intent intent = new Intent(app, LiveDownloadFinishActivity.class).putExtra("courseId", "12").putExtra("title", "会计");
        LiveDownloadFinishActivity activity = Robolectric.buildActivity(LiveDownloadFinishActivity.class, intent).setup().get();
        RecyclerView list = laidOut(activity);

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.linear).performClick();
        Intent player = shadowOf(app).getNextStartedActivity();
        assertEquals(ReplayActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("tk", ((com.baijiayun.download.DownloadModel) player.getSerializableExtra("DownloadModel")).videoToken);
        DownloadHost.settle();

        deleteAll(activity);

        assertTrue(DownloadHost.await(() -> list.getAdapter().getItemCount() == 0));
        assertEquals(0, LiveDaoUtils.getInstance().getDownloadListByCourseId(12).size());
        assertNull(BjyDownloadManager.Companion.get().getTask("900"));
        DownloadHost.settle();
    }
}
