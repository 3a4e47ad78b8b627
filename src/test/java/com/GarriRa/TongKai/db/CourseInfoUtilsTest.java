/*
 * Checks that CourseInfoUtils keeps one row per course id, replacing it on a second insert, and
 * that getVideoFolder turns each stored course into a folder.
 */
package com.GarriRa.TongKai.db;

import com.GarriRa.TongKai.entity.LiveFolder;
import com.ixrovia.common.greenDao.entity.CourseInfo;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CourseInfoUtilsTest extends DaoTestBase {

    private static CourseInfo course(String id, String title) {
        CourseInfo info = new CourseInfo();
        info.setId(id);
        info.setTitle(title);
        info.setPicture("p" + id);
        info.setIsMustLearn(1);
        return info;
    }

    @Test
    public void courseIsStoredReplacedAndListedAsARecordedFolder() throws Exception {
        final CourseInfoUtils utils = new CourseInfoUtils();
        utils.insertOrReplace(course("12", "会计"));
        // The inserts finish asynchronously, so each step polls queryAll until the change shows.
        await(() -> utils.queryAll().size() == 1);
        utils.insertOrReplace(course("12", "会计实务"));
        await(() -> "会计实务".equals(utils.queryAll().get(0).getTitle()));
        assertEquals(1, utils.queryAll().size());

        List<LiveFolder> folders = utils.getVideoFolder();
        assertEquals(1, folders.size());
        // The string id "12" comes back as the integer course id 12, with folder type 1 and
        // picture "p12" as the course image.
        assertEquals(12, folders.get(0).getCourseId());
        assertEquals(1, folders.get(0).getType());
        assertEquals("p12", folders.get(0).getCourseImg());

        utils.removeById("12");
        assertTrue(utils.getVideoFolder().isEmpty());
    }
}
