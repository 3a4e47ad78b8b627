/*
 * Looks up the title TextView of a unit row and stores it in the holder. Unbind drops the holder
 * and nulls that field, so a second unbind call throws IllegalStateException instead of silently
 * doing nothing.
 */
package com.GarriRa.TongKai.download.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.GarriRa.TongKai.R;

public class HandoutAdapter$UnitViewHolder_ViewBinding implements Unbinder {
  private HandoutAdapter.UnitViewHolder target;

  public HandoutAdapter$UnitViewHolder_ViewBinding(HandoutAdapter.UnitViewHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    HandoutAdapter.UnitViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
  }
}
