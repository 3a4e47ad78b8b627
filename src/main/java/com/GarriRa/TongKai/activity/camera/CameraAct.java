/*
 * Hosts a barcode scanner fragment and passes each scan result back to whoever listens, by posting
 * an EventBackMessage tagged "onCameraAnalyzeSuccess" on the default EventBus and then closing
 * itself. When the scanned text contains a web URL, one segment of that URL is first sent to the
 * redirect lookup API. A successful response whose origin path contains the course-media redirect
 * path replaces the raw scan text. Every other outcome (non-ok response, request failure, any
 * other path) posts the raw text instead. A failed decode closes the screen without posting
 * anything.
 */
package com.GarriRa.TongKai.activity.camera;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.entity.RedirectUrlResponse;
import com.GarriRa.TongKai.manager.MyActivityManager;
import com.GarriRa.TongKai.net.EduApiLoader;
import com.GarriRa.TongKai.net.base.BaseResponse;
import com.GarriRa.TongKai.util.IntentUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.ixrovia.common.api.DefaultObserver;
import com.ixrovia.common.entity.EventBackMessage;
import com.ixrovia.common.utils.Patterns;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class CameraAct extends AppCompatActivity implements View.OnClickListener {

    private ImageView goBack;
    private LinearLayout showRecord;
    private TextView help;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_camera);
        // Paints the status bar black with light icons, and fits the layout to the system windows
        // so the content is not drawn under the status bar.
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.black).statusBarDarkFont(false).init();

        goBack = findViewById(R.id.back);
        showRecord = findViewById(R.id.show_record);
        help = findViewById(R.id.tv_help);

        goBack.setOnClickListener(this);
        showRecord.setOnClickListener(this);
        help.setOnClickListener(this);

        CaptureFragment captureFragment = new CaptureFragment();
        // Gives the capture fragment the custom my_camera layout; this has to happen before the
        // fragment is committed below.
        CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera);
        captureFragment.setAnalyzeCallback(new CodeUtils.AnalyzeCallback() {
            @Override
            public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                Pattern WEB_URL = Patterns.WEB_URL;
                Matcher matcher = WEB_URL.matcher(result);
                // If the scanned text contains no web URL, the raw text is posted and the screen
                // closes.
                if (matcher.find()) {
                    // The last path segment of the scanned URL is used as the redirect id
                    String[] split = matcher.group().split("/");
                    if (split.length > 0) {
                        getRedirectUrl(split[split.length - 1], result);
                    } else {
                        EventBus.getDefault().post(new EventBackMessage("onCameraAnalyzeSuccess", result));
                        finish();
                    }

                } else {
                    EventBus.getDefault().post(new EventBackMessage("onCameraAnalyzeSuccess", result));
                    finish();
                }
            }

            @Override
            public void onAnalyzeFailed() {
                // A failed decode posts nothing, so listeners receive no event for it.
                finish();
            }
        });

        // The fragment only starts scanning once it is placed into the container; the callback
        // above is already set by then.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_zxing_container, captureFragment)
                .commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.show_record:
            // Both the record view and the help text open the same page, described by the JSON
            // route string passed to IntentUtils.goRN.
            case R.id.tv_help:
                IntentUtils.goRN(this, "{\"action\":\"openPage\",\"params\":{\"routeName\":\"TiKuQuestionBank\",\"routeParams\":{}}}");
                break;
            default:
                break;
        }
    }

    /**
     * Looks up the redirect for the scanned id and posts exactly one message before finishing. The
     * message carries either the resolved origin path or the original scan text. A new
     * EduApiLoader is built for each lookup.
     */
    public void getRedirectUrl(String id, String result){
        EduApiLoader mEduApiLoader = new EduApiLoader();
        mEduApiLoader.getRedirectUrl(id).subscribe(new DefaultObserver<BaseResponse<RedirectUrlResponse>>(MyActivityManager.getInstance().getCurrentActivity(),false) {
            @Override
            public void onSuccess(BaseResponse<RedirectUrlResponse> baseResponse) {
                if (baseResponse.isOk()){
                    // A missing result is treated like a path that does not match, so the raw scan
                    // text is posted.
                    String url = baseResponse.getResult() != null ? baseResponse.getResult().getOriginPath() : null;
                    if (url != null && url.contains("page/redirect/toCourseMedia/bookId")){
                        EventBus.getDefault().post(new EventBackMessage("onCameraAnalyzeSuccess", url));
                    }else {
                        EventBus.getDefault().post(new EventBackMessage("onCameraAnalyzeSuccess", result));
                    }
                    finish();
                }else {
                    EventBus.getDefault().post(new EventBackMessage("onCameraAnalyzeSuccess", result));
                    finish();
                }
            }

            @Override
            public void onFail(Throwable t) {
                EventBus.getDefault().post(new EventBackMessage("onCameraAnalyzeSuccess", result));
                finish();
            }
        });
    }
}
