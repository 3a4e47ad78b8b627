/*
 * Binds GroupSourceFileDownloadActivity's views: a preview area with a WebView, file info rows,
 * and the undownloaded and downloaded state panels. Four views get click handlers: the
 * undownloaded panel calls actionFunByClick, back calls backByClick, the open-file row calls
 * openLookLocationFile and the share row calls forward. unbind clears every field and listener and
 * can run only once.
 */
package com.GarriRa.TongKai.rn_bridge.sourcesDownload.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.GarriRa.TongKai.R;

public class GroupSourceFileDownloadActivity_ViewBinding implements Unbinder {
    private GroupSourceFileDownloadActivity target;

    /**
     * Kept so unbind can remove their listeners; rl_open_file, rl_share and llGoBack are not
     * stored on the activity.
     */
    private View unDownloadBound;
    private View backBound;
    private View openFileBound;
    private View shareBound;

    @UiThread
    public GroupSourceFileDownloadActivity_ViewBinding(GroupSourceFileDownloadActivity target) {
        // Uses the window's decor view as the search root, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GroupSourceFileDownloadActivity_ViewBinding(final GroupSourceFileDownloadActivity target,
            View source) {
        this.target = target;

        View view;
        target.tv_preview = Utils.findRequiredViewAsType(source, R.id.tv_preview, "field 'tv_preview'", TextView.class);
        target.iv_forward_imageView = Utils.findRequiredViewAsType(source, R.id.iv_forward_imageView, "field 'iv_forward_imageView'", ImageView.class);
        // Field names and ids differ in places: webView is R.id.webview, fileLogo is iv_file_logo
        // and fileName is tv_file_name, so search by id when changing the layout.
        target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
        target.ll_file_info = Utils.findRequiredViewAsType(source, R.id.ll_file_info, "field 'll_file_info'", LinearLayout.class);
        target.fileLogo = Utils.findRequiredViewAsType(source, R.id.iv_file_logo, "field 'fileLogo'", ImageView.class);
        target.fileName = Utils.findRequiredViewAsType(source, R.id.tv_file_name, "field 'fileName'", TextView.class);
        target.tv_file_group = Utils.findRequiredViewAsType(source, R.id.tv_file_group, "field 'tv_file_group'", TextView.class);
        target.tv_file_desc = Utils.findRequiredViewAsType(source, R.id.tv_file_desc, "field 'tv_file_desc'", TextView.class);

        // mLlStateUnDownload is both a field and a click target; castView checks that it is a
        // LinearLayout and throws if the layout uses another type.
        view = Utils.findRequiredView(source, R.id.ll_state_unDownload, "field 'mLlStateUnDownload' and method 'actionFunByClick'");
        target.mLlStateUnDownload = Utils.castView(view, R.id.ll_state_unDownload, "field 'mLlStateUnDownload'", LinearLayout.class);
        unDownloadBound = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The handler ignores the clicked view, so actionFunByClick takes no argument.
                target.actionFunByClick();
            }
        });

        // The views bound from here to the next listener are display-only and get no listener.
        target.mRlUnDownloadAction = Utils.findRequiredViewAsType(source, R.id.rl_unDownload_action, "field 'mRlUnDownloadAction'", RelativeLayout.class);
        target.mTvAction = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'mTvAction'", TextView.class);
        target.mIvAction = Utils.findRequiredViewAsType(source, R.id.iv_action, "field 'mIvAction'", ImageView.class);
        target.mTvActionState = Utils.findRequiredViewAsType(source, R.id.tv_action_state, "field 'mTvActionState'", TextView.class);
        target.mLlStateDownload = Utils.findRequiredViewAsType(source, R.id.ll_state_download, "field 'mLlStateDownload'", LinearLayout.class);
        target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);

        // The id llGoBack is also used by the directory list screen, but here it calls backByClick
        // rather than a shared onClick.
        view = Utils.findRequiredView(source, R.id.llGoBack, "method 'backByClick'");
        backBound = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backByClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_open_file, "method 'openLookLocationFile'");
        openFileBound = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openLookLocationFile();
            }
        });

        // The share row's method is forward, not share; the field for its icon is
        // iv_forward_imageView.
        view = Utils.findRequiredView(source, R.id.rl_share, "method 'forward'");
        shareBound = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.forward();
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        GroupSourceFileDownloadActivity target = this.target;
        // Calling unbind twice throws IllegalStateException, because target is set to null the
        // first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field lets the views be collected even if the activity object lives on.
        target.tv_preview = null;
        target.iv_forward_imageView = null;
        target.webView = null;
        target.ll_file_info = null;
        target.fileLogo = null;
        target.fileName = null;
        target.tv_file_group = null;
        target.tv_file_desc = null;
        target.mLlStateUnDownload = null;
        target.mRlUnDownloadAction = null;
        target.mTvAction = null;
        target.mIvAction = null;
        target.mTvActionState = null;
        target.mLlStateDownload = null;
        target.mTvHint = null;

        // Removing the four listeners drops their references to the activity.
        unDownloadBound.setOnClickListener(null);
        unDownloadBound = null;
        backBound.setOnClickListener(null);
        backBound = null;
        openFileBound.setOnClickListener(null);
        openFileBound = null;
        shareBound.setOnClickListener(null);
        shareBound = null;
    }
}
