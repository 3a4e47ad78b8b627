/*
 * Connects the view fields of LiveVideoFinishAdapter.ViewHolder to child views by id, and unbind
 * sets them back to null. Field names do not always match the ids: textView comes from tvTitle and
 * checkBox from cb_delete. A missing required view fails during construction. A second unbind
 * throws IllegalStateException because the target has already been dropped.
 */
package com.GarriRa.TongKai.download.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.GarriRa.TongKai.R;

public class LiveVideoFinishAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LiveVideoFinishAdapter.ViewHolder target;

  public LiveVideoFinishAdapter$ViewHolder_ViewBinding(LiveVideoFinishAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'textView'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    // linear and v_footerView are found untyped and kept as plain View.
    target.linear = Utils.findRequiredView(source, R.id.linear, "field 'linear'");
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.cb_delete, "field 'checkBox'", CheckBox.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tv_isMustLearn = Utils.findRequiredViewAsType(source, R.id.tv_isMustLearn, "field 'tv_isMustLearn'", TextView.class);
    target.v_footerView = Utils.findRequiredView(source, R.id.v_footerView, "field 'v_footerView'");
  }

  @Override
  public void unbind() {
    LiveVideoFinishAdapter.ViewHolder target = this.target;
    // Once this passes, the target reference is cleared, so any later call stops at this check.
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
