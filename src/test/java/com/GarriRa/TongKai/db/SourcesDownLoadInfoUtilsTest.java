/*
 * Tests SourcesDownLoadInfoUtils, which stores study-material files and folders. Files are looked
 * up by source id, type and update time, and are tied to a download task whose id here is ten
 * times the source id. In these tests a file counts as downloaded once its total is nonzero.
 * addSourceFileDir refreshes a folder row instead of duplicating it, and a folder with a pending
 * file is expected to survive deletion.
 */
package com.GarriRa.TongKai.db;

import com.ixrovia.common.greenDao.entity.SourcesDownLoadInfo;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class SourcesDownLoadInfoUtilsTest extends DaoTestBase {

    /**
     * A type-1 file row whose file id equals its source id and whose task id is sourceId times 10,
     * e.g. 50 for source 5.
     */
    private static SourcesDownLoadInfo file(int sourceId, int parentId, String name, long total, int index) {
        SourcesDownLoadInfo info = new SourcesDownLoadInfo();
        info.setSourceId(sourceId);
        info.setFieldId(sourceId);
        info.setParentId(parentId);
        info.setDirName("下载资料");
        info.setType(1);
        info.setSourceName(name);
        info.setSourceDownLoadUrl("http://127.0.0.1/" + name);
        info.setDownLoadTotal(total);
        info.setSourceSaveType(1);
        info.setUpdateTime("2021-01-01");
        info.setFileDownLoadId(sourceId * 10);
        info.setIndex(index);
        return info;
    }

    /**
     * A folder row: type 2, save type 2, parent -102 and an empty URL, with the folder's own name
     * in dirName.
     */
    private static SourcesDownLoadInfo dir(int id, String updateTime, String name) {
        SourcesDownLoadInfo info = file(id, -102, "", 0, 0);
        info.setType(2);
        info.setDirName(name);
        info.setSourceSaveType(2);
        info.setSourceDownLoadUrl("");
        info.setUpdateTime(updateTime);
        return info;
    }

    private static List<String> names(List<SourcesDownLoadInfo> list) {
        List<String> out = new ArrayList<>();
        for (SourcesDownLoadInfo info : list) {
            out.add(info.getSourceName());
        }
        return out;
    }

    @Test
    public void storesAFileAndMarksItDownloadedByTaskId() {
        SourcesDownLoadInfoUtils utils = SourcesDownLoadInfoUtils.getInstance();
        utils.addTask(file(5, -101, "a.pdf", 0, 0));
        assertEquals(1, utils.getAllNeedDownLoadSourceCount());

        // Task 50 belongs to source 5, so its total becomes 2048 and it stops counting as pending.
        // The unknown task 99 returns null.
        utils.updateTaskModelTotal(50, 2048);
        assertEquals(2048, utils.getSourceInfo(5, 1, "2021-01-01").getDownLoadTotal());
        assertEquals(0, utils.getAllNeedDownLoadSourceCount());
        assertEquals(1, utils.getSourceListSize());
        assertNull(utils.updateTaskModelTotal(99, 1));

        utils.removeTask(5, 1, "2021-01-01");
        assertNull(utils.getSourceInfo(5, 1, "2021-01-01"));
    }

    @Test
    public void finishedListsSortSearchAndSumOnlyDownloadedFilesOfTheFolder() {
        SourcesDownLoadInfoUtils utils = SourcesDownLoadInfoUtils.getInstance();
        utils.addTask(file(1, -101, "b.pdf", 30, 2));
        utils.addTask(file(2, -101, "a.doc", 20, 1));
        utils.addTask(file(3, -101, "ab.pdf", 0, 0));
        utils.addTask(file(4, 7, "c.pdf", 100, 0));

        // Only files with a nonzero total are finished: a.doc (index 1) then b.pdf (index 2).
        // ab.pdf, with total 0, shows only in getSourceList, first at index 0.
        assertEquals(names(utils.getSourceFinishList(-101)), java.util.Arrays.asList("a.doc", "b.pdf"));
        assertEquals(names(utils.getSourceList(-101)), java.util.Arrays.asList("ab.pdf", "a.doc", "b.pdf"));
        assertEquals(names(utils.getSourceFinishListWithSortAndSeachFileName(-101, true, "")), java.util.Arrays.asList("a.doc", "b.pdf"));
        // false reverses the order. The search text "a" keeps a.doc and drops b.pdf; ab.pdf also
        // contains "a" but is not finished.
        assertEquals(names(utils.getSourceFinishListWithSortAndSeachFileName(-101, false, "")), java.util.Arrays.asList("b.pdf", "a.doc"));
        assertEquals(names(utils.getSourceFinishListWithSortAndSeachFileName(-101, false, "a")), java.util.Arrays.asList("a.doc"));
        assertEquals(2, utils.getSourceFinishCount(-101));
        // Folder -101's finished size is 30 + 20 = 50. The overall sum also counts ab.pdf's 0 and
        // folder 7's 100, for 150.
        assertEquals(50, utils.getSourceFinishDownloadTotalSize(-101));
        assertEquals(150, utils.queryAllTotalSize());
    }

    @Test
    public void folderIsRefreshedNotDuplicatedAndDeletedOnlyWhenNothingIsPending() {
        SourcesDownLoadInfoUtils utils = SourcesDownLoadInfoUtils.getInstance();
        utils.addSourceFileDir(dir(7, "t1", "一班"));
        // The same id and update time keep the row and its first name. The newer time t2 then
        // replaces the name, still as one row.
        utils.addSourceFileDir(dir(7, "t1", "改名但时间相同"));
        utils.addSourceFileDir(dir(7, "t2", "二班"));
        List<SourcesDownLoadInfo> dirs = utils.getSourceDirInfoList(-102);
        assertEquals(1, dirs.size());
        assertEquals("二班", dirs.get(0).getDirName());

        // A save-type-2 file in folder 7 with total 0 is expected to block deleting that folder.
        SourcesDownLoadInfo pending = file(8, 7, "x.pdf", 0, 0);
        pending.setSourceSaveType(2);
        utils.addTask(pending);
        utils.deleteSourceFileDir(dirs.get(0));
        assertEquals(1, utils.getSourceDirInfoCount(-102));

        // Task 80 is file 8's task; once it has a total, the folder can be deleted.
        utils.updateTaskModelTotal(80, 10);
        utils.deleteSourceFileDir(dirs.get(0));
        assertEquals(0, utils.getSourceDirInfoCount(-102));
    }
}
