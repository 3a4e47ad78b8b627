/*
 * Shows a live session's PDF courseware, or an empty-state view when none can be loaded. If the
 * given local path is missing, the file record for the numeric session id is fetched. Its URL is
 * then downloaded into the app cache under the MD5 of the URL, and the file goes to refresh, which
 * renders it in the PDFView. The network calls use the context as a LifecycleProvider, and view
 * changes are skipped once the hosting Activity is finishing. Taps on the document report the file
 * and the current 1-based page to the EventListener.
 */
package com.bokecc.livemodule.replay.ware;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bokecc.livemodule.R;
import com.bokecc.livemodule.download.HttpUtils;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnTapListener;
import com.ixrovia.common.CommonApplication;
import com.ixrovia.common.api.EduApi;
import com.ixrovia.common.bean.LiveFile;
import com.ixrovia.common.http.BaseResponse;
import com.ixrovia.common.http.RetrofitClient;
import com.ixrovia.common.utils.rx.RxSchedulersUtils;
import com.ixrovia.common.utils.rx.RxSubscriber;
import com.trello.rxlifecycle3.LifecycleProvider;

import java.io.File;

import okhttp3.ResponseBody;

public class ReplayWareComponent extends RelativeLayout {

    Context mContext;
    PDFView pdfView;
    View pdfContainer;
    View llEmpty;
    String pdfLocalPath;
    /**
     * 1-based page last reported by the viewer; it stays 0 until the first page-change callback.
     */
    private int page;
    private EventListener listener;
    String liveId;

    /**
     * Constructor for a file already on disk; if the path is empty or does not exist, it falls
     * back to fetching by session id like the other constructor.
     */
    public ReplayWareComponent(Context context, String liveId, String pdfLocalPath) {
        super(context);
        this.mContext = context;
        this.liveId = liveId;
        this.pdfLocalPath = pdfLocalPath;
        LayoutInflater.from(mContext).inflate(R.layout.portrait_ware_layout, this, true);
        initViews();
    }

    public ReplayWareComponent(Context context, String liveId) {
        super(context);
        this.mContext = context;
        this.liveId = liveId;
        LayoutInflater.from(mContext).inflate(R.layout.portrait_ware_layout, this, true);
        initViews();
    }

    public void initViews() {
        pdfView = findViewById(R.id.pdfView);
        pdfContainer = findViewById(R.id.pdfContainer);
        llEmpty = findViewById(R.id.llEmpty);

        // Starts in the document state; every failure branch below switches to the empty view
        // through show(false).
        pdfContainer.setVisibility(VISIBLE);
        llEmpty.setVisibility(GONE);

        if (TextUtils.isEmpty(pdfLocalPath) || !new File(pdfLocalPath).exists()) {
            int id;
            try {
                // The session id must be numeric for the API call; a non-numeric or null id shows
                // the empty view without any request.
                id = Integer.parseInt(liveId);
            } catch (Exception e) {
                show(false);
                return;
            }
            EduApi eduApi = RetrofitClient.getInstance().create(EduApi.class);
            eduApi.getLiveFile(id)
                    .compose(RxSchedulersUtils.applySchedulers((LifecycleProvider) mContext))
                    .subscribe(new RxSubscriber<BaseResponse<LiveFile>>() {
                        @Override
                        public void _onNext(BaseResponse<LiveFile> liveFileBaseResponse) {
                            // Only a 200 code with a non-empty URL leads to a download; any other
                            // response, or an error, shows the empty view.
                            if (liveFileBaseResponse.getCode() == 200
                                    && liveFileBaseResponse.getResult() != null
                                    && !TextUtils.isEmpty(liveFileBaseResponse.getResult().getUrl())) {
                                Log.e("test", "pdf dizhi:" + liveFileBaseResponse.getResult().getUrl());
                                downloadPDF(liveFileBaseResponse.getResult().getUrl());
                            } else {
                                show(false);
                            }
                        }
                        @Override
                        public void _onError(String message, boolean onFinish) {
                            show(false);
                        }
                    });
        } else {
            // Loading is posted so it runs on the UI thread after construction has finished.
            this.post(new Runnable() {
                @Override
                public void run() {
                    refresh(new File(pdfLocalPath));
                }
            });
        }
    }

    private void downloadPDF(String url) {
        EduApi eduApi = RetrofitClient.getInstance().create(EduApi.class);
        // Naming the cache file after the URL's MD5 lets a later open of the same URL reuse the
        // earlier download and skip the network.
        String md5 = HttpUtils.md5(url);
        final String pdfPath = CommonApplication.getAppContext().getCacheDir().getAbsolutePath() + "/" + md5 + ".pdf";
        File file = new File(pdfPath);
        if (file.exists()) {
            refresh(file);
        } else {
            eduApi.downloadPdf(url).compose(RxSchedulersUtils.applySchedulers((LifecycleProvider) mContext))
                    .subscribe(new RxSubscriber<ResponseBody>() {
                        @Override
                        public void _onNext(ResponseBody response) {
                            // The response stream is written through HttpUtils under the same MD5
                            // file name, and it is rendered only if that file exists afterwards.
                            File file = HttpUtils.writeFile(response.byteStream(), md5 + ".pdf");
                            if (file.exists()) {
                                refresh(file);
                            } else {
                                show(false);
                            }
                        }
                        @Override
                        public void _onError(String message, boolean onFinish) {
                            show(false);
                        }
                    });
        }
    }

    private void refreshFail(String tip) {
        if (TextUtils.isEmpty(tip)) return;
        if (isFinishing() != null) {
            Toast.makeText(mContext, tip, Toast.LENGTH_LONG).show();
        }
    }

    private void show(boolean isShow) {
        if (isFinishing() != null) {
            pdfContainer.setVisibility(isShow ? VISIBLE : GONE);
            llEmpty.setVisibility(isShow ? GONE : VISIBLE);
        }
    }

    /**
     * Returns the hosting Activity while it is still running, or null when the context is not an
     * Activity or it is finishing. Callers test for null to decide whether to touch the UI.
     */
    private Activity isFinishing() {
        if (mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            return (Activity) mContext;
        }
        return null;
    }

    private void refresh(File file) {
        show(true);
        if (isFinishing() == null) return;
        show(true);
        pdfView.fromFile(file)
                .spacing(10)
                .onLoad(new OnLoadCompleteListener() {
                    @Override
                    public void loadComplete(int nbPages) {

                    }
                })
                .onPageChange(new OnPageChangeListener() {
                    @Override
                    public void onPageChanged(int page, int pageCount) {
                        // The viewer reports 0-based pages, so index 2 is stored as page 3.
                        ReplayWareComponent.this.page = page + 1;
                    }
                })
                .onError(new OnErrorListener() {
                    @Override
                    public void onError(Throwable t) {
                        Log.e("test",  "  " + t.getMessage());
                        // Only a file inside the app cache directory is deleted, so an unreadable
                        // download is fetched again next time while a caller-supplied local file
                        // is left alone.
                        if (CommonApplication.getAppContext().getCacheDir().equals(file.getAbsoluteFile().getParentFile())) {
                            file.delete();
                        }
                        show(false);
                    }
                })
                .onTap(new OnTapListener() {
                    @Override
                    public boolean onTap(MotionEvent e) {
                        if (listener != null) {
                            listener.sendEvent(file, page);
                        }
                        return true;
                    }
                })
                .load();
    }

    public interface EventListener {
        void sendEvent(File file, int page);
    }

    public void setListener(EventListener listener) {
        this.listener = listener;
    }
}
