/*
 * Fills a BroadcastVideoFinishAdapter.ViewHolder's view fields from a row view and clears them
 * again on unbind; no listeners are attached, so unbinding only drops references.
 */
package com.GarriRa.TongKai.download.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.GarriRa.TongKai.R;

public class BroadcastVideoFinishAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BroadcastVideoFinishAdapter.ViewHolder target;

  /**
   * Field names differ from the ids in two places: textView comes from tvTitle and checkBox from
   * cb_delete; each lookup throws if the view is absent or of another type.
   */
  public BroadcastVideoFinishAdapter$ViewHolder_ViewBinding(BroadcastVideoFinishAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'textView'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.linear = Utils.findRequiredView(source, R.id.linear, "field 'linear'");
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.cb_delete, "field 'checkBox'", CheckBox.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tv_isMustLearn = Utils.findRequiredViewAsType(source, R.id.tv_isMustLearn, "field 'tv_isMustLearn'", TextView.class);
    target.v_footerView = Utils.findRequiredView(source, R.id.v_footerView, "field 'v_footerView'");
  }

  @Override
  public void unbind() {
    BroadcastVideoFinishAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.tvContent = null;
    target.linear = null;
    target.checkBox = null;
    target.tvTime = null;
    target.tv_isMustLearn = null;
    target.v_footerView = null;
  }
}
