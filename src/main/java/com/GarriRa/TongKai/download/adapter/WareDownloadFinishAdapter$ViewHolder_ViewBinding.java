/*
 * Connects the view fields of WareDownloadFinishAdapter.ViewHolder to child views by id, and
 * unbind nulls them. textView comes from tvTitle, checkBox from cb_delete and typeIconView from
 * typeIcon. A missing required view fails during construction. The target is dropped on the first
 * unbind, so a second unbind throws IllegalStateException.
 */
package com.GarriRa.TongKai.download.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.GarriRa.TongKai.R;

public class WareDownloadFinishAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WareDownloadFinishAdapter.ViewHolder target;

  public WareDownloadFinishAdapter$ViewHolder_ViewBinding(WareDownloadFinishAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'textView'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    // linear is found untyped and kept as a plain View.
    target.linear = Utils.findRequiredView(source, R.id.linear, "field 'linear'");
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.cb_delete, "field 'checkBox'", CheckBox.class);
    target.typeIconView = Utils.findRequiredViewAsType(source, R.id.typeIcon, "field 'typeIconView'", ImageView.class);
  }

  @Override
  public void unbind() {
    WareDownloadFinishAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.tvContent = null;
    target.linear = null;
    target.checkBox = null;
    target.typeIconView = null;
  }
}
