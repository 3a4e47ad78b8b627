package com.ixrovia.common.utils.webview;

import android.webkit.JavascriptInterface;

import com.ixrovia.common.utils.EventBusUtils;
import com.ixrovia.common.utils.EventCode;
import com.ixrovia.common.utils.EventMessage;

/**
 * JS interface "android" of the notice detail page: a picture the page taps is handed to the app
 * as EVENT_NOTICE_LOOK_IMG with its URL, which opens it full screen.
 */
public class JsInteraction {

    @JavascriptInterface
    public void lookImage(String url) {
        EventBusUtils.post(new EventMessage<>(EventCode.EVENT_NOTICE_LOOK_IMG, url));
    }
}
