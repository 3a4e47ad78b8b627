/*
 * Opens FilePreviewActivity through open, which puts a URL, local path, file name and size into
 * the intent and, when asked, writes a small file at that path so it counts as downloaded. The
 * tests check four things: which screen the action button starts for a PDF and for a document, the
 * share chooser, the not-yet-downloaded state, and the cover icon chosen by extension.
 */
package com.GarriRa.TongKai.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.download.pdf.PdfLookActivity;
import com.GarriRa.TongKai.im.chat.FilePreviewActivity;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A chat file: opened (a PDF in PdfLookActivity, a document in DocumentPreviewActivity) and shared. */
@RunWith(RobolectricTestRunner.class)
public class FilePreviewTest {

    /**
     * The local path is the app's files directory plus the given name. The downloaded flag decides
     * only whether a file exists there.
     */
    private FilePreviewActivity open(String name, boolean downloaded) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        if (downloaded) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Only the file's presence matters here; these tests never read its three bytes
                // back.
                out.write(new byte[]{1, 2, 3});
            }
        }
        Intent intent = new Intent().putExtra("url", "http://127.0.0.1:1/" + name)
                .putExtra("localPath", file.getPath()).putExtra("fileName", name).putExtra("fileSize", "3B");
        return Robolectric.buildActivity(FilePreviewActivity.class, intent).setup().get();
    }

    @Test
    public void downloadedPdfOpensInPdfLookAndIsShared() throws Exception {
        FilePreviewActivity activity = open("讲义.pdf", true);
        TextView action = activity.findViewById(R.id.tvDownLoad);
        assertEquals("打开", action.getText().toString());
        action.performClick();
        Intent pdf = shadowOf(activity).getNextStartedActivity();
        assertEquals(PdfLookActivity.class.getName(), pdf.getComponent().getClassName());
        // The PDF viewer receives the local path under the extra "Path".
        assertEquals(new File(activity.getFilesDir(), "讲义.pdf").getPath(), pdf.getStringExtra("Path"));

        TitleBarLayout titleBar = activity.findViewById(R.id.mTitleBarLayout);
        assertEquals(View.VISIBLE, titleBar.getRightIcon().getVisibility());
        titleBar.getRightIcon().performClick();
        // Sharing goes through a chooser, and the actual send intent is nested in its
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file is shared as a content URI under the app's FileProvider authority rather than
        // as a raw path.
        assertEquals("com.GarriRa.TongKai.uikit.fileprovider", stream.getAuthority());
    }

    @Test
    public void documentOpensInDocumentPreview() throws Exception {
        FilePreviewActivity activity = open("作业.docx", true);
        activity.findViewById(R.id.tvDownLoad).performClick();
        Intent doc = shadowOf(activity).getNextStartedActivity();
        assertEquals(DocumentPreviewActivity.class.getName(), doc.getComponent().getClassName());
        assertNotNull(doc.getStringExtra("fileName"));
    }

    @Test
    public void fileNotDownloadedOffersDownloadAndCannotBeShared() throws Exception {
        FilePreviewActivity activity = open("资料.zip", false);
        assertEquals("下载(3B)", ((TextView) activity.findViewById(R.id.tvDownLoad)).getText().toString());
        TitleBarLayout titleBar = activity.findViewById(R.id.mTitleBarLayout);
        assertEquals(View.GONE, titleBar.getRightIcon().getVisibility());
        // The share icon is hidden, yet it is clicked directly, and its listener still answers
        // with a toast.
        titleBar.getRightIcon().performClick();
        // The toast is posted to the main looper, so idling the looper lets it show before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请先下载文件后再分享", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fileCoverFollowsTheFileType() throws Exception {
        // "a.PDF" checks that extensions are matched without regard to case. "c.rar" shares the
        // zip icon, and "e.mp3" falls to the generic icon.
        String[][] cases = {{"a.PDF", "ic_pdf"}, {"b.xlsx", "ic_excel"}, {"c.rar", "ic_zip"}, {"d.pptx", "ic_ppt"}, {"e.mp3", "ic_other"}};
        for (String[] c : cases) {
            ImageView cover = open(c[0], false).findViewById(R.id.ivFileCover);
            // The file name is the assertion's failure message. The drawable's source resource id
            // is turned into its entry name for the comparison.
            assertEquals(c[0], c[1], cover.getResources().getResourceEntryName(shadowOf(cover.getDrawable()).getCreatedFromResId()));
        }
    }
}
