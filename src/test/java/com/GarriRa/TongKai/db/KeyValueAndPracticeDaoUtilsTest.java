/*
 * Checks that KeyValueDaoUtils keeps one value per key and reads an unknown key as an empty
 * string. Also checks that TiKuPracticeInfoUtils keeps one record per user and practice pair.
 */
package com.GarriRa.TongKai.db;

import com.ixrovia.common.greenDao.entity.TiKuPracticeInfo;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class KeyValueAndPracticeDaoUtilsTest extends DaoTestBase {

    @Test
    public void keyValueIsSavedReadAndOverwritten() {
        KeyValueDaoUtils utils = KeyValueDaoUtils.getInstance();
        assertEquals("", utils.getValueByKey("lesson_12"));

        utils.saveValueByKey("lesson_12", "{\"a\":1}");
        // The second save of lesson_12 is expected to overwrite the first rather than add a row.
        utils.saveValueByKey("lesson_12", "{\"a\":2}");
        utils.saveValueByKey("lesson_13", "x");

        // A second row for the key would make the unique() lookup throw.
        assertEquals("{\"a\":2}", utils.getValueByKey("lesson_12"));
        assertEquals("x", utils.getValueByKey("lesson_13"));
    }

    @Test
    public void practiceIsKeptOncePerUserAndPracticeAndDeleted() {
        TiKuPracticeInfoUtils utils = TiKuPracticeInfoUtils.getInstance();
        utils.updatePracticeInfo("u1", "p1", "first");
        // The second save for u1 and p1 replaces the first, while u2's record for the same
        // practice stays separate.
        utils.updatePracticeInfo("u1", "p1", "second");
        utils.updatePracticeInfo("u2", "p1", "other user");

        TiKuPracticeInfo info = utils.getPracticeInfo("u1", "p1");
        assertEquals("second", info.getData());
        assertEquals("other user", utils.getPracticeInfo("u2", "p1").getData());

        utils.deletePracticeInfo("u1", "p1");
        // Deleting a record that was never saved is expected to do nothing and not throw.
        utils.deletePracticeInfo("u1", "absent");
        assertNull(utils.getPracticeInfo("u1", "p1"));
        assertEquals("other user", utils.getPracticeInfo("u2", "p1").getData());
    }
}
