/*
 * Looks up the nine views of the file preview screen inside a root view and stores them in the
 * matching fields of a FilePreviewActivity; unbind() later sets those fields back to null. All
 * lookups are required, so a layout missing any of these ids fails at bind time.
 */
package com.GarriRa.TongKai.im.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.GarriRa.TongKai.R;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;

public class FilePreviewActivity_ViewBinding implements Unbinder {
    private FilePreviewActivity target;

    public FilePreviewActivity_ViewBinding(FilePreviewActivity target) {
        // The decor view is the search root, so the activity's content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public FilePreviewActivity_ViewBinding(FilePreviewActivity target, View source) {
        this.target = target;

        // Each call throws when the id is absent or the view has another type, and the description
        // string names the field in that error.
        target.mTitleBarLayout = Utils.findRequiredViewAsType(source, R.id.mTitleBarLayout, "field 'mTitleBarLayout'", TitleBarLayout.class);
        target.ivFileCover = Utils.findRequiredViewAsType(source, R.id.ivFileCover, "field 'ivFileCover'", ImageView.class);
        target.tvFileName = Utils.findRequiredViewAsType(source, R.id.tvFileName, "field 'tvFileName'", TextView.class);
        target.tvDownLoad = Utils.findRequiredViewAsType(source, R.id.tvDownLoad, "field 'tvDownLoad'", TextView.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tvTips, "field 'tvTips'", TextView.class);
        target.llProgress = Utils.findRequiredViewAsType(source, R.id.llProgress, "field 'llProgress'", LinearLayout.class);
        target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tvProgress, "field 'tvProgress'", TextView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.mProgressBar, "field 'mProgressBar'", ProgressBar.class);
        target.ivDel = Utils.findRequiredViewAsType(source, R.id.ivDel, "field 'ivDel'", ImageView.class);
    }

    @Override
    public void unbind() {
        FilePreviewActivity target = this.target;
        // A second unbind() throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBarLayout = null;
        target.ivFileCover = null;
        target.tvFileName = null;
        target.tvDownLoad = null;
        target.tvTips = null;
        target.llProgress = null;
        target.tvProgress = null;
        target.mProgressBar = null;
        target.ivDel = null;
    }
}
