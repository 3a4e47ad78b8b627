/*
 * Sends an HTML page through the TextViewActivityForXiaoMi React module, then builds the activity
 * that call started and checks its title and text, the image scaled to the text width once fetched
 * from ImServerTest's server, the tap that opens PhotoViewActivity, and back finishing it. The
 * image is a PNG encoded here and queued on that server.
 */
package com.GarriRa.TongKai.rn_bridge.start_web_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.GarriRa.TongKai.MainApplication;
import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.im.ImServerTest;
import com.GarriRa.TongKai.testing.DownloadHost;
import com.GarriRa.TongKai.testing.ReactHost;
import com.facebook.react.bridge.ReactApplicationContext;
import com.tencent.qcloud.tim.uikit.component.photoview.PhotoViewActivity;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextViewActivityForXiaoMiTest extends ImServerTest {

    @Test
    public void showsThePageThatJavaScriptSendsWithItsImagesATapOpensAndBackCloses() throws Exception {
        Buffer png = new Buffer();
        Bitmap.createBitmap(580, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png.outputStream());
        // MockWebServer hands queued responses out in order, so this one answers the image fetch.
        server.enqueue(new MockResponse().setHeader("Content-Type", "image/png").setBody(png));
        String image = server.url("/a.png").toString();
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        ReactApplicationContext context = new ReactApplicationContext(app);

        // Arguments are the HTML body, the title and a base URL; the module starts the activity
        // rather than showing it.
        ReactHost.<WebViewModuleForXiaoMi>module(context, "TextViewActivityForXiaoMi")
                .setUrl("<p>第一条</p><p>隐私<b>政策</b></p><img src=\"" + image + "\">", "隐私政策", "https://h5.example/");

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(TextViewActivityForXiaoMi.class.getName(), started.getComponent().getClassName());
        TextViewActivityForXiaoMi activity = Robolectric.buildActivity(TextViewActivityForXiaoMi.class, started).setup().get();
        TextView content = activity.findViewById(R.id.tv_web_content);
        assertEquals("隐私政策", ((TextView) activity.findViewById(R.id.tv_web_title)).getText().toString());
        // Paragraphs become lines separated by a blank line, the bold run stays in its line, and
        // the image is the U+FFFC object-replacement character.
        assertEquals("第一条\n\n隐私政策\n\n\uFFFC", content.getText().toString().trim());

        Spanned page = (Spanned) content.getText();
        Rect shown = page.getSpans(0, page.length(), ImageSpan.class)[0].getDrawable().getBounds();
        // The drawable's bounds stay empty until the image has been fetched and sized.
        waitFor(() -> shown.width() > 0);
        int textWidth = app.getResources().getDisplayMetrics().widthPixels - 2 * app.getResources().getDimensionPixelSize(R.dimen.item_15);
        // Width is the screen width less item_15 on each side; height keeps the 580:100 ratio,
        // e.g. a 290-pixel text width gives bounds 0,0,290,50.
        assertEquals(new Rect(0, 0, textWidth, 100 * textWidth / 580), shown);

        // The image's ClickableSpan opens PhotoViewActivity with the image URL.
        page.getSpans(0, page.length(), ClickableSpan.class)[0].onClick(content);
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoViewActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(image, viewer.getStringExtra("imageUrl"));

        DownloadHost.openClickThrottle();
        activity.findViewById(R.id.iv_back).performClick();
        // Idling the main looper runs what the back click posted before isFinishing is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
