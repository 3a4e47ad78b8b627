/*
 * Displays the invitation guide. On create it requests inviteIntroduction, turns the result into
 * an HTML page through HtmlUtils.getHtmlData and loads that page into the WebView. A non-200 code
 * or a request error shows a toast. A failure while building or loading the HTML is only printed,
 * and the page stays blank.
 */
package com.soldabex.feature_point.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ixrovia.common.base.BaseAutoActivity;
import com.ixrovia.common.http.BaseResponse;
import com.ixrovia.common.http.RetrofitClient;
import com.ixrovia.common.utils.rx.RxSchedulersUtils;
import com.ixrovia.common.utils.rx.RxSubscriber;
import com.soldabex.feature_point.R;
import com.soldabex.feature_point.api.IntegralApi;
import com.soldabex.feature_point.html.HtmlUtils;

/**
 * 邀请攻略页面
 */
public class IntroductionActivity extends BaseAutoActivity {

    TextView tvTitle;
    TextView tvClose;
    LinearLayout llGoBack;
    WebView mWebView;


    private IntegralApi itgApi = RetrofitClient.getInstance().create(IntegralApi.class);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduction);

        tvTitle = findViewById(R.id.tvTitle);
        tvClose = findViewById(R.id.tvClose);
        mWebView = findViewById(R.id.wv_view);

        tvClose.setVisibility(View.INVISIBLE); //隐藏右侧按钮
        llGoBack = findViewById(R.id.llGoBack);
        llGoBack.setOnClickListener(new View.OnClickListener() { //返回上一页
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle.setText("邀请攻略");

        // The request starts as soon as the activity is created. The WebView stays empty until a
        // successful response arrives.
        itgApi.inviteIntroduction()
                .compose(RxSchedulersUtils.applySchedulers(this))
                .subscribe(new RxSubscriber<BaseResponse>() {
                    @Override
                    public void _onNext(BaseResponse baseResponse) {
                        if (baseResponse.getCode() == 200) {
                            Gson gson = new Gson();
                            // getHtmlData receives the result's own toString text, not a Gson
                            // serialisation of it.
                            String s = baseResponse.getResult().toString();
                            try {
                                String addHtmls = new HtmlUtils().getHtmlData(IntroductionActivity.this, s);
                                // With a null base URL and history URL, the markup loads as a
                                // standalone document decoded as UTF-8.
                                mWebView.loadDataWithBaseURL(null, addHtmls, "text/html", "utf-8", null);
                            } catch (Exception e) {
                                // Only logged: the user sees no toast and the WebView stays blank.
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(IntroductionActivity.this, baseResponse.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void _onError(String message, boolean isCancel) {
                        Toast.makeText(IntroductionActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
