/*
 * Tests WareDaoUtils, the singleton that stores courseware rows, by inserting rows built with
 * ware() and checking what its queries return. Each test adds rows for one or a few courses,
 * changes status, total or read page through the utility, and reads lists back as lesson ids
 * through lessons(), so the order is compared too. Types are passed as WareEnum ordinals, and
 * getWareFinishList is called with either those ints or a PdfEnum value.
 */
package com.GarriRa.TongKai.db;

import com.GarriRa.TongKai.config.PdfEnum;
import com.GarriRa.TongKai.config.WareEnum;
import com.GarriRa.TongKai.entity.WareFolderInfo;
import com.ixrovia.common.greenDao.entity.CourseWareModel;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class WareDaoUtilsTest extends DaoTestBase {

    /**
     * Rows store their type as the int ordinal of a WareEnum constant, so these ints are passed
     * wherever a method asks for a type.
     */
    private static final int WARE = WareEnum.recordedBroadcastWare.ordinal();
    private static final int HANDOUT = WareEnum.recordedBroadcastHandout.ordinal();
    private static final int LIVE_HANDOUT = WareEnum.LiveHandout.ordinal();

    /**
     * Builds an unsaved row whose file name, URL and path all come from lessonId, so lesson 101
     * gets /files/101.pdf and two rows with the same lessonId share one local path; download
     * status stays at the model's default.
     */
    private static CourseWareModel ware(int id, int courseId, int lessonId, int type, long total, int seq) {
        CourseWareModel model = new CourseWareModel();
        model.setId(id);
        model.setCourseId(courseId);
        model.setCourseName("课程" + courseId);
        model.setLessonId(lessonId);
        model.setLessonType("lesson");
        model.setFileName(lessonId + ".pdf");
        model.setUrl("http://127.0.0.1/" + lessonId + ".pdf");
        model.setPath("/files/" + lessonId + ".pdf");
        model.setType(type);
        model.setTotal(total);
        model.setSeq(seq);
        return model;
    }

    /**
     * Keeps list order, so an assertEquals on the result checks both which lessons came back and
     * their order.
     */
    private static List<Integer> lessons(List<CourseWareModel> list) {
        List<Integer> out = new ArrayList<>();
        for (CourseWareModel model : list) {
            out.add(model.getLessonId());
        }
        return out;
    }

    @Test
    public void downloadIsStoredProgressedAndListedAsFinished() {
        WareDaoUtils utils = WareDaoUtils.getInstance();
        utils.addTask(ware(11, 1, 101, WARE, 0, 0));
        // A row whose total is still 0 is not listed as finished.
        assertTrue(utils.getWareFinishList(1, WARE).isEmpty());

        // After status 4 and a total of 4096 bytes, lesson 101 shows up in the finish list, in the
        // per-lesson lookup and in the sum over all rows.
        utils.updateTaskModelDownloadStatus(11, 4);
        CourseWareModel model = utils.updateTaskModelTotal(11, 4096);
        assertEquals(4096, model.getTotal());
        assertEquals(Arrays.asList(101), lessons(utils.getWareFinishList(1, PdfEnum.Ware)));
        assertEquals(4096, utils.getWareFinishInfo(101, WARE).getTotal());
        assertEquals(4096, utils.queryAllTotalSize());

        // Removal is by row id, 11 here, which leaves no rows.
        utils.removeTask(11);
        assertTrue(utils.getAllTasks().isEmpty());
    }

    @Test
    public void finishedListsFollowSeqAndTheTypeRules() {
        WareDaoUtils utils = WareDaoUtils.getInstance();
        utils.addTask(ware(1, 1, 103, HANDOUT, 10, 3));
        utils.addTask(ware(2, 1, 101, LIVE_HANDOUT, 10, 1));
        utils.addTask(ware(3, 1, 102, HANDOUT, 0, 2));
        utils.addTask(ware(4, 1, 104, WARE, 10, 0));
        CourseWareModel chapter = ware(5, 1, 100, HANDOUT, 0, 0);
        chapter.setLessonType("chapter");
        chapter.setUrl(null);
        chapter.setDownloadStatus(4);
        utils.addTask(chapter);
        // Lesson 103 now has status 6, while lessons 101, 102 and 104 keep the default status.
        utils.updateTaskModelDownloadStatus(1, 6);

        // Handouts of both kinds with bytes, by seq; a chapter never takes a size.
        assertEquals(Arrays.asList(101, 103), lessons(utils.getWareFinishList(1, PdfEnum.Handout)));
        // The exact-type download list expects the chapter (seq 0) and then lesson 103 (seq 3),
        // but not live handout 101 or lesson 102, which has total 0 and no status set.
        utils.updateTaskModelTotal(5, 99);
        assertEquals(Arrays.asList(100, 103), lessons(utils.getWareDownloadFinishList(1, HANDOUT)));
        // Courseware lesson 104 is listed with total 10 even though its status was never set.
        assertEquals(Arrays.asList(104), lessons(utils.getWareDownloadFinishList(1, WARE)));
        // Handout lessons of the exact type, without the chapter, come back as 103 and then 102
        // (ids 1 and 3, seqs 3 and 2), so this list is not in ascending seq order.
        assertEquals(Arrays.asList(103, 102), lessons(utils.getWareAllListByCourse(1, HANDOUT)));
        assertEquals(3, utils.getWareFinishCount(1));
    }

    @Test
    public void catalogHasOneFolderPerCourseWithDownloadedFiles() {
        WareDaoUtils utils = WareDaoUtils.getInstance();
        utils.addTask(ware(1, 1, 101, HANDOUT, 10, 0));
        utils.addTask(ware(2, 1, 102, LIVE_HANDOUT, 10, 1));
        utils.addTask(ware(3, 2, 201, LIVE_HANDOUT, 10, 0));
        utils.addTask(ware(4, 3, 301, HANDOUT, 0, 0));
        utils.addTask(ware(5, 4, 401, WARE, 10, 0));

        List<Integer> courses = new ArrayList<>();
        // Course 1 gives one folder for its two files, live-handout course 2 joins the handout
        // catalog, and course 3 is left out because its only row has total 0.
        for (WareFolderInfo folder : utils.getWareCatalog(HANDOUT)) {
            courses.add(folder.getCourseId());
        }
        assertEquals(Arrays.asList(1, 2), courses);
        // Course 4's courseware row forms the only WARE folder, and asking for LIVE_HANDOUT
        // directly returns no folders.
        assertEquals(1, utils.getWareCatalog(WARE).size());
        assertTrue(utils.getWareCatalog(LIVE_HANDOUT).isEmpty());
    }

    @Test
    public void readPageOnlyMovesForwardForEveryRowOfThePath() {
        WareDaoUtils utils = WareDaoUtils.getInstance();
        utils.addTask(ware(1, 1, 101, HANDOUT, 10, 0));
        // Both rows share /files/101.pdf even though they belong to courses 1 and 2.
        utils.addTask(ware(2, 2, 101, LIVE_HANDOUT, 10, 0));

        // Setting page 3 after page 5 does not lower the stored index.
        utils.udapteReadPageIndex("/files/101.pdf", 5);
        utils.udapteReadPageIndex("/files/101.pdf", 3);
        utils.updateTotalPage("/files/101.pdf", 20);
        assertEquals(5, utils.getReadPageByPath("/files/101.pdf"));
        for (CourseWareModel model : utils.getListByLocalPath("/files/101.pdf")) {
            assertEquals(5, model.getReadPageIndex());
            assertEquals(20, model.getTotalPage());
        }
        // A path with no rows reads as page 0.
        assertEquals(0, utils.getReadPageByPath("/files/none.pdf"));
    }

    @Test
    public void chapterIsInsertedOnceAndOldRowsAreRemovedByModelId() {
        WareDaoUtils utils = WareDaoUtils.getInstance();
        CourseWareModel chapter = ware(0, 1, 100, HANDOUT, 0, 0);
        chapter.setLessonType("chapter");
        assertTrue(utils.insertChapter(chapter));
        CourseWareModel again = ware(0, 1, 100, HANDOUT, 0, 0);
        again.setLessonName("新章节名");
        // Inserting the same chapter of course 1 again with a new name still returns true, and
        // only one row is left.
        assertTrue(utils.insertChapter(again));
        assertEquals(1, utils.getAllListByCourse(1).size());

        utils.addTask(ware(7, 1, 101, HANDOUT, 10, 1));
        // The row is looked up by lesson id alone, and its modelId is the key removeOldData
        // deletes by, so only chapter 100 is left.
        CourseWareModel old = utils.getWareFinishInfo(101);
        utils.removeOldData(old.getModelId());
        assertEquals(Arrays.asList(100), lessons(utils.getAllListByCourse(1)));
    }
}
