/*
 * Writes a small PDF into the caller's files directory and opens it through the app's PDF intent
 * in PdfLookActivity, with PDF rendering supplied by ShadowPdfiumCore. Loading is asynchronous, so
 * the open helper keeps idling the main looper until the PDFView reports pages. The first test
 * stores a ware row with saved page 3, then checks the page label, the total page count written
 * back to the DAO, and that the saved page moves forward with the reader but not back. The second
 * test uses pages wider than they are tall and checks that the activity asks for landscape and
 * hides the viewer.
 */
package com.GarriRa.TongKai.download.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.db.DaoTestBase;
import com.GarriRa.TongKai.db.WareDaoUtils;
import com.GarriRa.TongKai.testing.ShadowPdfiumCore;
import com.GarriRa.TongKai.util.IntentUtils;
import com.github.barteksc.pdfviewer.PDFView;
import com.ixrovia.common.greenDao.entity.CourseWareModel;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** A downloaded handout opens in PdfLookActivity at its saved page, which then follows the reader. */
@Config(shadows = ShadowPdfiumCore.class)
public class PdfLookTest extends DaoTestBase {

    /** A PDF of the given number of pages, each width by height points. */
    private static File pdf(Activity activity, int pages, int width, int height) throws Exception {
        // Object 1 is the Pages node, whose /Count is the page count; the page objects are
        // numbered from 2, so 12 pages give objects 2 through 13, each with the same MediaBox.
        StringBuilder text = new StringBuilder("%PDF-1.4\n1 0 obj << /Type /Pages /Count " + pages + " >> endobj\n");
        for (int i = 0; i < pages; i++) {
            text.append(i + 2).append(" 0 obj << /Type /Page /Parent 1 0 R /MediaBox [0 0 ")
                    .append(width).append(' ').append(height).append("] >> endobj\n");
        }
        // The width is part of the name, so the portrait (595) and landscape (842) files get
        // different names in the same directory.
        File file = new File(activity.getFilesDir(), "讲义" + width + ".pdf");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The text is plain ASCII, so ISO-8859-1 writes exactly one byte per character.
            out.write(text.append("%%EOF\n").toString().getBytes(StandardCharsets.ISO_8859_1));
        }
        return file;
    }

    private static PdfLookActivity open(Activity caller, File file) throws Exception {
        // The intent is taken from what the helper starts on the caller rather than built here, so
        // PdfLookActivity gets the same extras the app sends.
        IntentUtils.getPdfFileIntent(caller, file.getPath());
        Intent intent = shadowOf(caller).getNextStartedActivity();
        PdfLookActivity activity = Robolectric.buildActivity(PdfLookActivity.class, intent).setup().get();
        PDFView pdfView = activity.findViewById(R.id.pdfView);
        // The poll sleeps 10 ms and then idles the main looper so that the load callback posted
        // there can run. The 60 s deadline bounds the wait; on timeout the method still returns,
        // and the page-count assertions then fail instead of hanging.
        long end = System.currentTimeMillis() + 60_000;
        while (pdfView.getPageCount() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void opensAtTheSavedPageAndSavesThePageReached() throws Exception {
        // A bare Activity is the caller; its shadow records the intent the helper starts.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // 595 by 842 points is taller than wide, so the viewer stays in portrait.
        File file = pdf(caller, 12, 595, 842);
        CourseWareModel ware = new CourseWareModel();
        ware.setId(1);
        ware.setPath(file.getPath());
        // The row is stored first so that the saved page set on the next line attaches to a stored
        // row with this path.
        WareDaoUtils.getInstance().addTask(ware);
        WareDaoUtils.getInstance().udapteReadPageIndex(file.getPath(), 3);

        PdfLookActivity activity = open(caller, file);
        PDFView pdfView = activity.findViewById(R.id.pdfView);
        TextView tvPage = activity.findViewById(R.id.tvPage);
        assertEquals(12, pdfView.getPageCount());
        assertEquals("3/12", tvPage.getText().toString());
        // After loading, the 12 pages the viewer counted are written back to the stored row as its
        // total.
        assertEquals(12, WareDaoUtils.getInstance().getListByLocalPath(file.getPath()).get(0).getTotalPage());
        assertEquals(3, WareDaoUtils.getInstance().getReadPageByPath(file.getPath()));

        // jumpTo takes a zero-based index. Index 7 shows as 8/12 and is saved as 8, so the label
        // and the stored page are both one-based.
        pdfView.jumpTo(7);
        assertEquals("8/12", tvPage.getText().toString());
        assertEquals(8, WareDaoUtils.getInstance().getReadPageByPath(file.getPath()));
        // going back does not lower the reading progress
        pdfView.jumpTo(1);
        assertEquals(8, WareDaoUtils.getInstance().getReadPageByPath(file.getPath()));

        // The back icon finishes the activity.
        activity.findViewById(R.id.backIv).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void landscapePagesTurnThePortraitViewer() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Two pages of 842 by 595 points are wider than tall.
        PdfLookActivity activity = open(caller, pdf(caller, 2, 842, 595));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        // The test expects the viewer to be INVISIBLE while the landscape request is pending.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.pdfView).getVisibility());
    }
}
