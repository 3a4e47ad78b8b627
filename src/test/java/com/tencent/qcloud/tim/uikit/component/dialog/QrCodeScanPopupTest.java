/*
 * Checks what happens when the picture viewer's long press finds a QR code: a web link opens the
 * app's web screen, and other text opens the result screen. popupOver draws a real code into the
 * viewer's picture and returns the popup. Each test clicks the popup's recognise row and inspects
 * the next started intent.
 */
package com.tencent.qcloud.tim.uikit.component.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.GarriRa.TongKai.rn_bridge.start_web_view.WebVideoActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.tencent.qcloud.tim.uikit.QrCodeResultActivity;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.component.photoview.PhotoViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The picture viewer's long press on a picture holding a QR code, and the popup's recognise row.
 */
@RunWith(RobolectricTestRunner.class)
public class QrCodeScanPopupTest {

    /** The popup a long press on a picture of this code opens in the picture viewer. */
    private static View popupOver(String code) throws Exception {
        PhotoViewActivity viewer = Robolectric.buildActivity(PhotoViewActivity.class).setup().get();
        // The viewer's picture is the first child of its content view.
        ImageView picture = (ImageView) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
        // ZXing encodes the text into a 200 by 200 module matrix, which the loop copies pixel by
        // pixel as black on white.
        BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        picture.setImageBitmap(bitmap);
        picture.performLongClick();
        // Idling the main looper lets the long press handler run and show its popup before the
        // popup is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void aRecognisedWebLinkOpensTheWebPageThroughTheApp() throws Exception {
        // A recognised web link goes to WebVideoActivity with the link in the "Url" extra.
        popupOver("https://h5.example.com/open/9").findViewById(R.id.identifyQrCode).performClick();

        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebVideoActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://h5.example.com/open/9", web.getStringExtra("Url"));
    }

    @Test
    public void aRecognisedTextIsShownOnTheResultScreen() throws Exception {
        // With activity checking on, the start fails unless the target activity is declared in the
        // manifest.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        popupOver("study group 2026").findViewById(R.id.identifyQrCode).performClick();

        Intent result = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The result screen is built from the captured intent to check that it shows the decoded
        // text.
        QrCodeResultActivity screen = Robolectric.buildActivity(QrCodeResultActivity.class, result).setup().get();
        assertEquals("study group 2026", ((TextView) screen.findViewById(R.id.tvresult)).getText().toString());
    }
}
