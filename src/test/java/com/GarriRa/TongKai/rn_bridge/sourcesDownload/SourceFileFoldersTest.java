package com.GarriRa.TongKai.rn_bridge.sourcesDownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.db.DaoTestBase;
import com.GarriRa.TongKai.download.DownLoadAllActivity;
import com.GarriRa.TongKai.db.SourcesDownLoadInfoUtils;
import com.GarriRa.TongKai.rn_bridge.sourcesDownload.activity.GroupSourceFileDirListActivity;
import com.GarriRa.TongKai.rn_bridge.sourcesDownload.activity.SourceFileDirListFragment;
import com.GarriRa.TongKai.rn_bridge.sourcesDownload.activity.SourceFileListActivity;
import com.GarriRa.TongKai.sourceFileDownload.SourceTaskManager;
import com.GarriRa.TongKai.testing.DownloadHost;
import com.ixrovia.common.greenDao.entity.SourcesDownLoadInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

public class SourceFileFoldersTest extends DaoTestBase {

    @Test
    public void aGroupFolderOpensItsFileListWhereDeletingRemovesTheRecordAndTheFile() throws Exception {
        DownloadHost.start((Application) RuntimeEnvironment.getApplication());
        SourcesDownLoadInfo folder = new SourcesDownLoadInfo();
        folder.setType(2);
        folder.setParentId(-102);
        folder.setFieldId(31);
        folder.setSourceId(31);
        folder.setDirName("一班");
        folder.setSourceSaveType(2);
        SourcesDownLoadInfoUtils.getInstance().addTask(folder);
        SourcesDownLoadInfo file = new SourcesDownLoadInfo();
        file.setType(1);
        file.setParentId(31);
        file.setSourceId(7);
        file.setFieldId(7);
        file.setSourceName("讲义");
        file.setSourceType("zip");
        file.setSourceSaveType(2);
        file.setUpdateTime("2024-01-02");
        file.setDirName("群文件/一班");
        file.setSourceDownLoadUrl("http://127.0.0.1/files/notes.zip");
        file.setDownLoadTotal(16L);
        assertTrue(SourceTaskManager.getImpl().addTask(file));
        File onDisk = new File(file.getSourceDownLoadPath());
        onDisk.getParentFile().mkdirs();
        Files.write(onDisk.toPath(), new byte[16]);

        SourcesDownLoadInfo groups = new SourcesDownLoadInfo();
        groups.setType(2);
        groups.setParentId(-100);
        groups.setFieldId(-102);
        groups.setSourceId(-102);
        groups.setDirName("群文件");
        SourcesDownLoadInfoUtils.getInstance().addTask(groups);
        DownLoadAllActivity hub = Robolectric.buildActivity(DownLoadAllActivity.class).setup().get();
        hub.findViewById(R.id.rbSource).performClick();
        DownloadHost.settle();
        SourceFileDirListFragment dataFiles = null;
        for (androidx.fragment.app.Fragment fragment : hub.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SourceFileDirListFragment) {
                dataFiles = (SourceFileDirListFragment) fragment;
            }
        }
        RecyclerView groupDirs = dataFiles.getView().findViewById(R.id.recyclerView);
        assertTrue(DownloadHost.await(() -> groupDirs.getAdapter().getItemCount() == 1));
        groupDirs.measure(0, 0);
        groupDirs.layout(0, 0, 480, 800);
        groupDirs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.linear).performClick();
        Intent group = shadowOf(hub).getNextStartedActivity();
        assertEquals(GroupSourceFileDirListActivity.class.getName(), group.getComponent().getClassName());

        GroupSourceFileDirListActivity folders = Robolectric.buildActivity(GroupSourceFileDirListActivity.class, group).setup().get();
        RecyclerView folderList = folders.findViewById(R.id.recyclerView);
        assertTrue(DownloadHost.await(() -> folderList.getAdapter().getItemCount() == 1));
        folderList.measure(0, 0);
        folderList.layout(0, 0, 480, 800);
        folderList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.linear).performClick();
        Intent open = shadowOf(folders).getNextStartedActivity();
        assertEquals(SourceFileListActivity.class.getName(), open.getComponent().getClassName());

        SourceFileListActivity files = Robolectric.buildActivity(SourceFileListActivity.class, open).setup().get();
        RecyclerView fileList = files.findViewById(R.id.recyclerView);
        assertTrue(DownloadHost.await(() -> fileList.getAdapter().getItemCount() == 1));
        assertEquals("一班", ((TextView) files.findViewById(R.id.tv_dirname)).getText().toString());
        files.findViewById(R.id.tv_edit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        files.findViewById(R.id.buttonSelectAll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        files.findViewById(R.id.buttonDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSure).performClick();

        assertTrue(DownloadHost.await(() -> fileList.getAdapter().getItemCount() == 0));
        assertFalse(onDisk.exists());
        assertNull(SourcesDownLoadInfoUtils.getInstance().getSourceInfo(7, 2, "2024-01-02"));
        DownloadHost.settle();
    }
}
