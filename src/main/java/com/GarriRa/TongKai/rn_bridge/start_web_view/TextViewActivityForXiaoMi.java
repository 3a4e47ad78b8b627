/*
 * Shows a title and an HTML body from the starting intent in plain TextViews instead of a web
 * view. The title falls back to the app name. The body goes through Html.fromHtml with an image
 * getter for img tags and a tag handler for tags Html does not know itself.
 */
package com.GarriRa.TongKai.rn_bridge.start_web_view;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.util.MTagHandler;
import com.GarriRa.TongKai.util.URLImageParser;

/**
 * desc   : 以文本（不用 WebView）显示 RN 传来的网页内容：标题和 HTML 正文，图片可点开大图
 */
public class TextViewActivityForXiaoMi extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_web_title)
    TextView mTvWebTitle;
    @BindView(R.id.tv_web_content)
    TextView mTvWebContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_view_for_xiaomi);
        ButterKnife.bind(this);
        String title = getIntent().getStringExtra("title");
        // The "Url" extra carries the HTML markup itself, not an address; an empty or missing one
        // leaves the body blank.
        String content = getIntent().getStringExtra("Url");
        mTvWebTitle.setText(TextUtils.isEmpty(title) ? getString(R.string.app_name) : title);
        if (!TextUtils.isEmpty(content)) {
            mTvWebContent.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY,
                    new URLImageParser(mTvWebContent, this), new MTagHandler(this)));
            // Without LinkMovementMethod, links in the rendered text would not respond to taps.
            mTvWebContent.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    @OnClick(R.id.iv_back)
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }
}
