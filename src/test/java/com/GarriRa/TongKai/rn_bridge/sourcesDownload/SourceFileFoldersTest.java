/*
 * Drives the data-files tab of my downloads in Robolectric, using records stored through
 * SourceTaskManager and SourcesDownLoadInfoUtils. finishedFile stores a finished download.
 * openTopEntry opens the hub, selects the data-files tab, taps one of its two top entries and
 * returns the Intent that tap started, from which each test builds the next activity.
 * DownloadHost.start runs at the top of every test, before any record is added.
 */
package com.GarriRa.TongKai.rn_bridge.sourcesDownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import com.GarriRa.TongKai.rn_bridge.sourcesDownload.adapter.SourceFileDownloadListAdapter;
import com.GarriRa.TongKai.sourceFileDownload.SourceTaskManager;
import com.GarriRa.TongKai.testing.DownloadHost;
import com.ixrovia.common.greenDao.entity.SourcesDownLoadInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/**
 * All state the tests share lives in the database from DaoTestBase and in files on disk; the class
 * has no fields.
 */
public class SourceFileFoldersTest extends DaoTestBase {

    /** A finished download of 16 bytes under the given folder, as the download manager records it. */
    private static SourcesDownLoadInfo finishedFile(int parentId, int saveType, String dirName) {
        // Type 1 marks a file record; the folder in the group test is type 2. sourceId 7, the save
        // type and the update time are the keys later given to getSourceInfo, and the 16-byte
        // total matches the bytes the group test writes.
        SourcesDownLoadInfo file = new SourcesDownLoadInfo();
        file.setType(1);
        file.setParentId(parentId);
        file.setSourceId(7);
        file.setFieldId(7);
        file.setSourceName("讲义");
        file.setSourceType("zip");
        file.setSourceSaveType(saveType);
        file.setUpdateTime("2024-01-02");
        file.setDirName(dirName);
        file.setSourceDownLoadUrl("http://127.0.0.1/files/notes.zip");
        file.setDownLoadTotal(16L);
        // addTask must report success, so a record that cannot be stored stops the test here
        // rather than at a later count.
        assertTrue(SourceTaskManager.getImpl().addTask(file));
        return file;
    }

    /** The data-files tab of my downloads lists its two top entries; the one at index is opened. */
    private static Intent openTopEntry(int index, String title, String count) throws Exception {
        DownLoadAllActivity hub = Robolectric.buildActivity(DownLoadAllActivity.class).setup().get();
        hub.findViewById(R.id.rbSource).performClick();
        DownloadHost.settle();
        SourceFileDirListFragment dataFiles = null;
        // Keeps the last SourceFileDirListFragment found; if the tab added none, dataFiles stays
        // null and the next line throws.
        for (androidx.fragment.app.Fragment fragment : hub.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SourceFileDirListFragment) {
                dataFiles = (SourceFileDirListFragment) fragment;
            }
        }
        RecyclerView topDirs = dataFiles.getView().findViewById(R.id.recyclerView);
        // Both callers expect two entries whatever they stored: index 0 is the download-centre
        // entry and index 1 the group-files entry.
        assertTrue(DownloadHost.await(() -> topDirs.getAdapter().getItemCount() == 2));
        // A RecyclerView creates view holders during layout, so without measure and layout at 480
        // by 800, findViewHolderForAdapterPosition returns null.
        topDirs.measure(0, 0);
        topDirs.layout(0, 0, 480, 800);
        android.view.View entry = topDirs.findViewHolderForAdapterPosition(index).itemView;
        assertEquals(title, ((TextView) entry.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(count, ((TextView) entry.findViewById(R.id.tvContent)).getText().toString());
        entry.findViewById(R.id.linear).performClick();
        // Robolectric records started activities instead of launching them, so the tap's Intent is
        // read back for the caller to build.
        return shadowOf(hub).getNextStartedActivity();
    }

    @Test
    public void aDownloadedDataFileShowsUnderTheDownloadCentreEntry() throws Exception {
        DownloadHost.start(RuntimeEnvironment.getApplication());
        // Parent -101 with save type 1 puts the file under the download-centre entry; the group
        // test uses parent 31 and save type 2.
        finishedFile(-101, 1, "下载资料");

        Intent open = openTopEntry(0, "下载资料", "1个资料 • ");
        assertEquals(SourceFileListActivity.class.getName(), open.getComponent().getClassName());
        SourceFileListActivity files = Robolectric.buildActivity(SourceFileListActivity.class, open).setup().get();
        RecyclerView fileList = files.findViewById(R.id.recyclerView);
        assertTrue(DownloadHost.await(() -> fileList.getAdapter().getItemCount() == 1));
        assertEquals("下载资料", ((TextView) files.findViewById(R.id.tv_dirname)).getText().toString());
        DownloadHost.settle();
    }

    @Test
    public void selectAllInEditModeReopenedAfterALayoutSwitchSelectsEveryFile() throws Exception {
        DownloadHost.start(RuntimeEnvironment.getApplication());
        finishedFile(-101, 1, "下载资料");
        SourceFileListActivity files = Robolectric.buildActivity(SourceFileListActivity.class, openTopEntry(0, "下载资料", "1个资料 • ")).setup().get();
        RecyclerView fileList = files.findViewById(R.id.recyclerView);
        assertTrue(DownloadHost.await(() -> fileList.getAdapter().getItemCount() == 1));
        // Enters edit mode, selects all, then taps the sort/layout button, settling after each
        // tap.
        for (int id : new int[]{R.id.tv_edit, R.id.buttonSelectAll, R.id.iv_dir_sort}) {
            files.findViewById(id).performClick();
            DownloadHost.settle();
        }
        assertTrue(DownloadHost.await(() -> fileList.getAdapter().getItemCount() == 1));
        // Edit mode is reopened after the layout switch; select-all must still reach the one file,
        // so the button shows its deselect label and the delete list holds exactly one entry.
        files.findViewById(R.id.tv_edit).performClick();
        DownloadHost.settle();
        files.findViewById(R.id.buttonSelectAll).performClick();
        assertEquals("全不选", ((TextView) files.findViewById(R.id.buttonSelectAll)).getText().toString());
        assertEquals(1, ((SourceFileDownloadListAdapter) fileList.getAdapter()).getDeleteList().size());
    }

    @Test
    public void aGroupFolderOpensItsFileListWhereDeletingRemovesTheRecordAndTheFile() throws Exception {
        DownloadHost.start(RuntimeEnvironment.getApplication());
        // Folder record under the group-files parent -102; its fieldId and sourceId 31 are what
        // the file's parentId 31 points to.
        SourcesDownLoadInfo folder = new SourcesDownLoadInfo();
        folder.setType(2);
        folder.setParentId(-102);
        folder.setFieldId(31);
        folder.setSourceId(31);
        folder.setDirName("一班");
        folder.setSourceSaveType(2);
        SourcesDownLoadInfoUtils.getInstance().addTask(folder);
        SourcesDownLoadInfo file = finishedFile(31, 2, "群文件/一班");
        // Writes 16 bytes at the recorded path, creating its directories first, so deletion has a
        // real file to remove.
        File onDisk = new File(file.getSourceDownLoadPath());
        onDisk.getParentFile().mkdirs();
        Files.write(onDisk.toPath(), new byte[16]);

        // Index 1, the group-files entry, opens the group folder list rather than a file list.
        Intent group = openTopEntry(1, "群文件", "1个内部群 • ");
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
        // Idling the main looper runs what the edit tap posted before select-all is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        files.findViewById(R.id.buttonSelectAll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        files.findViewById(R.id.buttonDelete).performClick();
        // Delete asks for confirmation in a dialog; tvSure confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSure).performClick();

        assertTrue(DownloadHost.await(() -> fileList.getAdapter().getItemCount() == 0));
        assertFalse(onDisk.exists());
        // With sourceId 7, save type 2 and the file's update time, the lookup finds nothing once
        // the record is removed.
        assertNull(SourcesDownLoadInfoUtils.getInstance().getSourceInfo(7, 2, "2024-01-02"));
        DownloadHost.settle();
    }
}
