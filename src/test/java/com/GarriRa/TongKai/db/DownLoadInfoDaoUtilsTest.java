/*
 * Covers DownLoadInfoDaoUtils for lesson downloads. The tests add a lesson once and run per-course
 * queries for finished and unfinished lessons. They count segments toward finishing a lesson, and
 * reset or delete a lesson together with its segment files.
 */
package com.GarriRa.TongKai.db;

import com.ixrovia.common.greenDao.entity.DownLoadInfo;

import org.junit.Test;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class DownLoadInfoDaoUtilsTest extends DaoTestBase {

    /**
     * URL, media id and title all derive from lessonId; sort order, finished flag and downloaded
     * length are set directly.
     */
    private static DownLoadInfo lesson(String lessonId, String courseId, int sortIndex, boolean finished, long length) {
        DownLoadInfo info = new DownLoadInfo("http://127.0.0.1/" + lessonId + ".m3u8", "m" + lessonId, "第" + lessonId + "节", lessonId, courseId, 0);
        info.sortIndex = sortIndex;
        info.isDownloadFinish = finished;
        info.curDownloadLength = length;
        return info;
    }

    @Test
    public void addsALessonOnceAndListsFinishedLessonsOfACourseBySortIndex() {
        DownLoadInfoDaoUtils utils = DownLoadInfoDaoUtils.getInstance();
        // The first call stores lesson 3 and returns null. The second finds it and returns the
        // stored row, whose sort index stays 2 rather than the new 9.
        assertNull(utils.hasThisInfoOrAddInfo(lesson("3", "100", 2, true, 30)));
        DownLoadInfo stored = utils.hasThisInfoOrAddInfo(lesson("3", "100", 9, false, 0));
        assertEquals(2, stored.sortIndex);

        utils.insertShop(lesson("1", "100", 0, true, 10));
        utils.insertShop(lesson("2", "100", 1, false, 5));
        utils.insertShop(lesson("4", "200", 3, true, 7));

        List<DownLoadInfo> finished = utils.queryAllByCourseId("100");
        // Course 100's finished lessons are 1 (sort 0) and 3 (sort 2), so ascending sort index
        // gives 1 then 3. Lesson 2 is the one unfinished row.
        assertEquals(Arrays.asList("1", "3"), Arrays.asList(finished.get(0).lessonId, finished.get(1).lessonId));
        assertEquals(1, utils.queryDownLoadNotFinishByCourseId("100").size());
        // The finished count spans courses: lessons 1 and 3 of course 100 plus lesson 4 of course
        // 200 make 3.
        assertEquals(3, utils.queryAllFinishCount());
        assertEquals(3, utils.queryCountByCourseId("100"));
        // The size sum counts every row, finished or not.
        assertEquals(52, utils.queryAllTotalSize());
    }

    @Test
    public void segmentsAreCountedOnceAndOnlyAFullSetFinishesTheLesson() throws Exception {
        final DownLoadInfoDaoUtils utils = DownLoadInfoDaoUtils.getInstance();
        utils.insertShop(lesson("7", "100", 0, false, 0));
        // The final argument, 2, matches the number of segment indexes the test later reports
        // before success finishes lesson 7.
        utils.saveFinishUrlInfo("7", "index.m3u8", "/nowhere/m3u8/7", "/nowhere/ts/7", 2);

        // Segment 0 is reported twice, and the stored list is expected to hold it once.
        utils.updateDownloading("7", 100, 0);
        utils.updateDownloading("7", 100, 0);
        await(() -> utils.getCurTsList("7").size() == 1);
        // One of two segments: success leaves the lesson unfinished.
        utils.success("7");
        // No change is expected here, so there is nothing to poll for; a fixed wait comes before
        // checking that the lesson is still unfinished.
        Thread.sleep(300);
        assertFalse(utils.queryInfo("7").isDownloadFinish);
        utils.updateDownloading("7", 100, 1);
        await(() -> utils.getCurTsList("7").size() == 2);

        // With indexes 0 and 1 both stored, success now finishes the lesson.
        utils.success("7");
        await(() -> utils.queryDownLoadFinish().size() == 1);
        assertEquals(Arrays.asList(0, 1), utils.getCurTsList("7"));
    }

    @Test
    public void resetClearsProgressAndFilesAndDeleteRemovesTheRow() throws Exception {
        DownLoadInfoDaoUtils utils = DownLoadInfoDaoUtils.getInstance();
        // A unique temporary directory holding one segment file, which resetInfo is expected to
        // delete.
        File dir = new File(System.getProperty("java.io.tmpdir"), "dao-test-ts-" + System.nanoTime());
        assertTrue(new File(dir, "0.ts").getParentFile().mkdirs() && new File(dir, "0.ts").createNewFile());
        DownLoadInfo info = lesson("8", "100", 0, false, 40);
        info.videoTsLocalDirUrl = dir.getPath();
        info.tsIndexList2StrCache = "[0]";
        utils.insertShop(info);

        // Expected to zero the length and clear the segment list, keeping the row that
        // deleteDownLoadInfo later removes by id.
        utils.resetInfo(info);
        DownLoadInfo stored = utils.queryInfo("8");
        assertEquals(0, utils.queryAllTotalSize());
        assertTrue(utils.getCurTsList("8").isEmpty());
        assertFalse(dir.exists());

        utils.deleteDownLoadInfo(stored.getId());
        assertNull(utils.queryInfo("8"));
        assertTrue(utils.getCurTsList("8").isEmpty());
    }
}
