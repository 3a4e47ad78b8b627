/*
 * Tests LiveDaoUtils, which stores live-lesson rows per course and merges them with the tasks held
 * by TasksManager and PlaybackDownloader into folders. Helpers seed rows through addRecord and put
 * tasks straight into those managers' lists, which DaoTestBase clears before each test. A course
 * folder is expected to hold only rows whose task is present with the status the tests use. An
 * extra folder collects tasks no row claims, and course id "0" lists those unclaimed tasks.
 */
package com.GarriRa.TongKai.db;

import com.GarriRa.TongKai.entity.LiveFolder;
import com.bokecc.livemodule.download.TasksManager;
import com.ixrovia.common.download.cc.TasksManagerModel;
import com.ixrovia.common.entity.LiveCourseInfo;
import com.ixrovia.common.greenDao.entity.LiveFolderInfo;
import com.talkfun.sdk.offline.PlaybackDownloader;
import com.talkfun.sdk.offline.mode.DownloadInfoMode;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class LiveDaoUtilsTest extends DaoTestBase {

    /**
     * A platform-1 row keyed by ccId, with media id ccId plus 1000, e.g. 1001 for ccId 1.
     */
    private static LiveCourseInfo ccLesson(int courseId, int ccId, int lessonIndex) {
        LiveCourseInfo info = new LiveCourseInfo();
        info.setCourseId(courseId);
        info.setCourseName("直播课" + courseId);
        info.setCcId(ccId);
        info.setLivePlatform(1);
        info.setLessonIndex(lessonIndex);
        info.setMediaId(String.valueOf(ccId + 1000));
        return info;
    }

    /**
     * The task id matches the ccId of the row it belongs to.
     */
    private static TasksManagerModel ccTask(int id, int status, long total) {
        TasksManagerModel model = new TasksManagerModel();
        model.setId(id);
        model.setTaskStatus(status);
        model.setTotal(total);
        TasksManager.getImpl().getTask().add(model);
        return model;
    }

    private static List<Integer> ccIds(List<LiveFolderInfo> list) {
        List<Integer> out = new ArrayList<>();
        for (LiveFolderInfo info : list) {
            out.add(info.getCcId());
        }
        return out;
    }

    @Test
    public void recordIsAddedOncePerPlatformKeyAndListedByLessonIndex() {
        LiveDaoUtils utils = LiveDaoUtils.getInstance();
        utils.addRecord(ccLesson(9, 1, 1));
        // The repeated ccId 1 record is expected to be ignored. The platform-2 row for room 55 is
        // not added again when only its course id changes to 10.
        utils.addRecord(ccLesson(9, 1, 1));
        utils.addRecord(ccLesson(9, 2, 3));
        LiveCourseInfo bjy = ccLesson(9, 0, 2);
        bjy.setLivePlatform(2);
        bjy.setRoomId("55");
        utils.addRecord(bjy);
        bjy.setCourseId(10);
        utils.addRecord(bjy);

        List<LiveFolderInfo> rows = utils.getDownloadListByCourseId(9);
        // Rows come back by lesson index from high to low: ccId 2 (index 3), the room row with
        // ccId 0 (index 2), then ccId 1 (index 1).
        assertEquals(Arrays.asList(2, 0, 1), ccIds(rows));
        assertEquals("直播课9", rows.get(0).getCourseName());
        assertTrue(utils.getDownloadListByCourseId(10).isEmpty());

        utils.deleteByCCId(2);
        utils.deleteByRoomId("55");
        assertEquals(Arrays.asList(1), ccIds(utils.getDownloadListAll()));
    }

    @Test
    public void foldersHoldFinishedDownloadsAndOthersCollectsTheRest() {
        LiveDaoUtils utils = LiveDaoUtils.getInstance();
        utils.addRecord(ccLesson(9, 1, 1));
        utils.addRecord(ccLesson(9, 2, 2));
        utils.addRecord(ccLesson(8, 3, 1));
        // Tasks 1 and 2 match course 9's rows and task 4 matches none. Task 2 has status 18 rather
        // than 20, so only task 1 is expected in course 9's folder.
        TasksManagerModel finished = ccTask(1, 20, 100);
        ccTask(2, 18, 50);
        TasksManagerModel loose = ccTask(4, 20, 70);

        List<LiveFolder> folders = utils.getLiveFolderList();
        // Course 8's row has no task, so it makes no folder; the second folder holds task 4.
        assertEquals(2, folders.size());
        LiveFolder course = folders.get(0);
        assertEquals(9, course.getCourseId());
        assertEquals(1, course.getLiveChildList().size());
        assertSame(finished, course.getLiveChildList().get(0).CCInfo);
        LiveFolder others = folders.get(1);
        assertEquals("其他", others.getCourseName());
        assertSame(loose, others.getLiveChildList().get(0).CCInfo);
        // The size sums every task's total, whatever its status: 100 + 50 + 70 = 220.
        assertEquals(220, utils.getCCDataSize());

        assertEquals(Arrays.asList(1), ccIds(utils.getLiveFolderInfoListByCourseId("9")));
        // Course "0" lists the CC downloads that have no folder row.
        assertSame(loose, utils.getLiveFolderInfoListByCourseId("0").get(0).CCInfo);
    }

    /**
     * Adds a state-5 talk-fun download, which rows find through their media id.
     */
    private static DownloadInfoMode finishedTalkFun(String id) {
        DownloadInfoMode mode = new DownloadInfoMode();
        mode.id = id;
        mode.state = 5;
        PlaybackDownloader.getInstance().getDownloadList().add(mode);
        return mode;
    }

    @Test
    public void foldersOpenWithTheTalkFunDownloadsTheyCount() {
        LiveDaoUtils utils = LiveDaoUtils.getInstance();
        // A platform-0 row is tied to download m7 by its media id, while m8 has no row.
        LiveCourseInfo lesson = ccLesson(9, 0, 1);
        lesson.setLivePlatform(0);
        lesson.setMediaId("m7");
        utils.addRecord(lesson);
        DownloadInfoMode finished = finishedTalkFun("m7");
        DownloadInfoMode loose = finishedTalkFun("m8");

        List<LiveFolder> folders = utils.getLiveFolderList();
        assertSame(finished, folders.get(0).getLiveChildList().get(0).talkFunInfo);
        assertSame(loose, folders.get(1).getLiveChildList().get(0).talkFunInfo);
        List<LiveFolderInfo> opened = utils.getLiveFolderInfoListByCourseId("9");
        assertEquals(1, opened.size());
        assertSame(finished, opened.get(0).talkFunInfo);
        // the others folder, course "0", holds the download that no row holds
        List<LiveFolderInfo> others = utils.getLiveFolderInfoListByCourseId("0");
        assertEquals(1, others.size());
        assertSame(loose, others.get(0).talkFunInfo);
    }

    @Test
    public void courseZeroListsOnlyTheCcDownloadsThatNoFolderHolds() {
        LiveDaoUtils utils = LiveDaoUtils.getInstance();
        utils.addRecord(ccLesson(9, 1, 1));
        ccTask(1, 20, 100);
        TasksManagerModel loose = ccTask(4, 20, 70);

        List<LiveFolderInfo> others = utils.getLiveFolderInfoListByCourseId("0");
        assertEquals(1, others.size());
        assertSame(loose, others.get(0).CCInfo);
    }

    @Test
    public void deletingAListRemovesRowsAndTheirCcTasks() {
        LiveDaoUtils utils = LiveDaoUtils.getInstance();
        utils.addRecord(ccLesson(9, 1, 1));
        ccTask(1, 20, 100);
        ccTask(4, 20, 70);

        List<LiveFolderInfo> all = new ArrayList<>();
        for (LiveFolder folder : utils.getLiveFolderList()) {
            all.addAll(folder.getLiveChildList());
        }
        // Passing every child of every folder, task 4 included, is expected to remove the stored
        // rows and both tasks.
        utils.deleteList(all);
        assertTrue(utils.getDownloadListAll().isEmpty());
        assertTrue(TasksManager.getImpl().getTask().isEmpty());
        assertTrue(utils.getLiveFolderList().isEmpty());
    }
}
