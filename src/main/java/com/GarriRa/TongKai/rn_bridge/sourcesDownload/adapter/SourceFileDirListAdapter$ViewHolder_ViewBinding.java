/*
 * Fills the six view fields of a SourceFileDirListAdapter.ViewHolder from its item view and clears
 * them on unbind. Each lookup throws if its id is missing or has the wrong type, so the item
 * layout must contain every view, including the description text. unbind nulls the fields and
 * throws if called a second time.
 */
package com.GarriRa.TongKai.rn_bridge.sourcesDownload.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.GarriRa.TongKai.R;

public class SourceFileDirListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private SourceFileDirListAdapter.ViewHolder target;

    @UiThread
    public SourceFileDirListAdapter$ViewHolder_ViewBinding(SourceFileDirListAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
        // tvDesc is the extra view this holder has beyond the group-folder holder, so its layout
        // must provide tv_desc.
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        // linear is bound as a plain View, so only its presence is checked.
        target.linear = Utils.findRequiredView(source, R.id.linear, "field 'linear'");
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.cb_delete, "field 'checkBox'", CheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SourceFileDirListAdapter.ViewHolder target = this.target;
        // target is nulled on the first unbind, so a repeat call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvContent = null;
        target.tvDesc = null;
        target.imageView = null;
        target.linear = null;
        target.checkBox = null;
    }
}
