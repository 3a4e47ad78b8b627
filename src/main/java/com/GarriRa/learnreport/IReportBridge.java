package com.garrira.learnreport;

import android.content.Context;

/**
 * What the report needs from the host app: opening a web page.
 */
public interface IReportBridge {

    void jumpWebViewActivity(Context pActivity, String pUrl, String pJsCode, String pCookie, String pBaseUrl);
}
