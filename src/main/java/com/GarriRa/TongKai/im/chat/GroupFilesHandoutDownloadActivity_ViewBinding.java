/*
 * Wires the views of a handout download screen into fields of GroupFilesHandoutDownloadActivity
 * and sends clicks on four of them to its onClick. The constructor looks up each view in the given
 * root and casts it to the field's type. Where a click is bound, it registers a debouncing
 * listener and keeps its own reference to that view. unbind reverses this: it nulls every field it
 * filled and detaches each listener, and it may run only once per instance.
 */
package com.GarriRa.TongKai.im.chat;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.GarriRa.TongKai.R;

public class GroupFilesHandoutDownloadActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the binding as already released.
     */
    private GroupFilesHandoutDownloadActivity target;

    /**
     * Clicked views are held here, apart from the target's fields, so unbind can remove their
     * listeners even though three of them have no field on the target.
     */
    private View viewStateUnDownload;
    private View viewGoBack;
    private View viewOpenFile;
    private View viewShare;

    public GroupFilesHandoutDownloadActivity_ViewBinding(GroupFilesHandoutDownloadActivity target) {
        // The whole window's decor view is searched, so the activity must set its content view
        // before this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public GroupFilesHandoutDownloadActivity_ViewBinding(final GroupFilesHandoutDownloadActivity target, View source) {
        this.target = target;

        target.tv_preview = Utils.findRequiredViewAsType(source, R.id.tv_preview, "field 'tv_preview'", TextView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
        View view;
        // A required lookup throws an exception naming the field and method when the id is not in
        // the layout, rather than leaving a null field.
        view = Utils.findRequiredView(source, R.id.ll_state_unDownload, "field 'mLlStateUnDownload' and method 'onClick'");
        target.mLlStateUnDownload = Utils.castView(view, R.id.ll_state_unDownload, "field 'mLlStateUnDownload'", LinearLayout.class);
        viewStateUnDownload = view;
        // The debouncing listener drops further clicks until the next frame, so a double tap
        // reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mRlUnDownloadAction = Utils.findRequiredViewAsType(source, R.id.rl_unDownload_action, "field 'mRlUnDownloadAction'", RelativeLayout.class);
        target.mTvAction = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'mTvAction'", TextView.class);
        target.mIvAction = Utils.findRequiredViewAsType(source, R.id.iv_action, "field 'mIvAction'", ImageView.class);
        target.mTvActionState = Utils.findRequiredViewAsType(source, R.id.tv_action_state, "field 'mTvActionState'", TextView.class);
        target.mLlStateDownload = Utils.findRequiredViewAsType(source, R.id.ll_state_download, "field 'mLlStateDownload'", LinearLayout.class);
        target.mTvFileName = Utils.findRequiredViewAsType(source, R.id.tv_file_name, "field 'mTvFileName'", TextView.class);
        target.mTvFileSize = Utils.findRequiredViewAsType(source, R.id.tv_file_size, "field 'mTvFileSize'", TextView.class);
        // Back, open and share have no target field, only a click binding. Every bound view shares
        // the one onClick, which must tell them apart by view id.
        view = Utils.findRequiredView(source, R.id.llGoBack, "method 'onClick'");
        viewGoBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_open_file, "method 'onClick'");
        viewOpenFile = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_share, "method 'onClick'");
        viewShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        GroupFilesHandoutDownloadActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_preview = null;
        target.webView = null;
        target.mLlStateUnDownload = null;
        target.mRlUnDownloadAction = null;
        target.mTvAction = null;
        target.mIvAction = null;
        target.mTvActionState = null;
        target.mLlStateDownload = null;
        target.mTvFileName = null;
        target.mTvFileSize = null;

        // Listeners are removed before the references are dropped, so the anonymous listeners,
        // which capture the target, no longer link these views back to the activity.
        viewStateUnDownload.setOnClickListener(null);
        viewStateUnDownload = null;
        viewGoBack.setOnClickListener(null);
        viewGoBack = null;
        viewOpenFile.setOnClickListener(null);
        viewOpenFile = null;
        viewShare.setOnClickListener(null);
        viewShare = null;
    }
}
