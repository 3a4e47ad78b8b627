/*
 * Opens the in-app web view for the learning-report component. An empty URL is rejected with a
 * toast; otherwise the URL, JS code, base URL and cookie pieces go into an Intent for
 * WebViewActivity, which is then started.
 */
package com.GarriRa.TongKai.report;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.GarriRa.TongKai.rn_bridge.start_web_view.WebViewActivity;
import com.garrira.learnreport.IReportBridge;

/**
 * 学习报告组件
 */
public class ReportBridgeContext implements IReportBridge {
    @Override
    public void jumpWebViewActivity(Context pActivity, String pUrl, String pJsCode,
                                    String pCookie, String pBaseUrl) {
        if (TextUtils.isEmpty(pUrl)) {
            Toast.makeText(pActivity, "传递的url不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        long lStartTime = System.currentTimeMillis();

        boolean lUrlNotContainsQueryParam = !pUrl.contains("?");
        Intent lIntent = new Intent(pActivity, WebViewActivity.class);
        lIntent.putExtra("Url", pUrl);
        lIntent.putExtra("jsCode", pJsCode);
        lIntent.putExtra("baseUrl", pBaseUrl);
        if (!TextUtils.isEmpty(pCookie) && pCookie.length() > 0) {
            // A cookie such as "a=1;b=2" is split into ["a=1","b=2"]. When the cookie is null or
            // empty, the extra is left out of the Intent entirely.
            String[] lStrings = pCookie.split(";");
            lIntent.putExtra("cookie", lStrings);
        }
        // NEW_TASK is required because pActivity is only typed as a Context, and starting an
        // activity from a non-Activity context needs this flag.
        lIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        pActivity.startActivity(lIntent);
    }
}
