/*
 * Uses TestAct's buttons to add, update, delete and list download rows in the test database set up
 * by DaoTestBase. It then reads the listing back from the content text view.
 */
package com.GarriRa.TongKai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.GarriRa.TongKai.db.DaoTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TestActTest extends DaoTestBase {

    @Test
    public void itsButtonsAddUpdateDeleteAndListDownloadRows() {
        TestAct activity = Robolectric.buildActivity(TestAct.class).setup().get();
        // The buttons are found as siblings of tvContent by position: 0 adds, 1 updates, 2
        // deletes, 3 lists. Reordering the layout breaks these indices.
        ViewGroup buttons = (ViewGroup) activity.findViewById(R.id.tvContent).getParent();
        TextView content = activity.findViewById(R.id.tvContent);

        buttons.getChildAt(0).performClick();
        buttons.getChildAt(0).performClick();
        buttons.getChildAt(1).performClick();
        buttons.getChildAt(3).performClick();
        String listed = content.getText().toString();
        // The listing starts with the row count and a newline. Two adds give 2.
        assertTrue(listed, listed.startsWith("2\n"));
        assertTrue(listed, listed.contains("\"title\":\"添加第3001个\""));
        // The update shows up in the listed JSON as this title and tsNumber.
        assertTrue(listed, listed.contains("\"tsNumber\":100"));

        buttons.getChildAt(2).performClick();
        buttons.getChildAt(3).performClick();
        // One delete leaves one row, read from the first line of the new listing.
        assertEquals(1, Integer.parseInt(content.getText().toString().split("\n")[0]));
    }
}
