/*
 * Shows the points rules page: onCreate sets the title, then fetches the rule text with
 * getIntegralRule and renders it in a WebView. On code 200 the string form of the result goes
 * through HtmlUtils.getHtmlData2 together with this activity, and the returned markup is loaded
 * into the page. Any other code, or a failed request, shows a toast instead, and the back row
 * finishes the activity.
 */
package com.soldabex.feature_point.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrovia.common.base.BaseAutoActivity;
import com.ixrovia.common.http.BaseResponse;
import com.ixrovia.common.http.RetrofitClient;
import com.ixrovia.common.utils.rx.RxSchedulersUtils;
import com.ixrovia.common.utils.rx.RxSubscriber;
import com.soldabex.feature_point.R;
import com.soldabex.feature_point.api.IntegralApi;
import com.soldabex.feature_point.html.HtmlUtils;

public class PointRuleActivity extends BaseAutoActivity {

    TextView tvTitle;
    TextView tvClose;
    LinearLayout llGoBack;
    /**
     * Receives the processed HTML; it stays blank if the request fails or processing throws.
     */
    WebView mWebView;

    // 接口请求
    private IntegralApi itgApi = RetrofitClient.getInstance().create(IntegralApi.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_rule);

        tvTitle = findViewById(R.id.tvTitle);
        tvClose = findViewById(R.id.tvClose);
        mWebView = findViewById(R.id.wv_view);
        tvClose.setVisibility(View.INVISIBLE);

        llGoBack = findViewById(R.id.llGoBack);
        llGoBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvTitle.setText("积分规则");
        itgApi.getIntegralRule()
                .compose(RxSchedulersUtils.applySchedulers(PointRuleActivity.this))
                .subscribe(new RxSubscriber<BaseResponse>() {
                    @Override
                    public void _onNext(BaseResponse t) {
                        String html = "";
                        if (t.getCode() == 200) {
                            // The raw result's toString is the HTML input, so the result value
                            // itself has to be the markup.
                            html = t.getResult().toString();
                            try {
                                HtmlUtils html_obj = new HtmlUtils();
                                String data_html = html_obj.getHtmlData2(PointRuleActivity.this, html);
                                // A null base URL and null history URL load the markup as a
                                // standalone document, decoded as UTF-8.
                                mWebView.loadDataWithBaseURL(null, data_html, "text/html", "utf-8", null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(PointRuleActivity.this, t.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    @Override
                    public void _onError(String msg, boolean noConnected) {
                        Toast.makeText(PointRuleActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
