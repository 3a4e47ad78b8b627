/*
 * Opens SourceFileLookWebViewActivity with two lookType values and checks what its WebView loads.
 */
package com.GarriRa.TongKai.rn_bridge.sourcesDownload;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.rn_bridge.sourcesDownload.activity.SourceFileLookWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SourceFileLookTest {

    @Test
    public void anOfficeFileOpensInTheOnlineViewerAndAWebPageAsItIs() {
        // lookType 1 sends the file URL, percent-encoded, as the src parameter of an online office
        // viewer page.
        SourceFileLookWebViewActivity office = Robolectric.buildActivity(SourceFileLookWebViewActivity.class,
                new Intent().putExtra("lookType", 1).putExtra("fileUrl", "http://127.0.0.1/a.docx")).setup().get();
        WebView officeView = office.findViewById(R.id.webview);
        // The WebView is made visible for the office view.
        assertEquals(View.VISIBLE, officeView.getVisibility());
        assertEquals("https://view.officeapps.live.com/op/view.aspx?src=http%3A%2F%2F127.0.0.1%2Fa.docx",
                shadowOf(officeView).getLastLoadedUrl());

        // lookType 6 loads the given URL unchanged and hides the forward icon.
        SourceFileLookWebViewActivity page = Robolectric.buildActivity(SourceFileLookWebViewActivity.class,
                new Intent().putExtra("lookType", 6).putExtra("fileUrl", "http://127.0.0.1/page.html")).setup().get();
        assertEquals("http://127.0.0.1/page.html", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals(View.GONE, page.findViewById(R.id.iv_forward_imageView).getVisibility());
    }
}
