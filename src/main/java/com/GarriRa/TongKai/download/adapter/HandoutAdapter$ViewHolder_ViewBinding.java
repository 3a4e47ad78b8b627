/*
 * Wires the five views of a plain handout row into the holder's fields and nulls them all on
 * unbind. Every lookup is required, so a row layout that lacks any of these ids, or holds the
 * wrong widget class under one, fails at construction.
 */
package com.GarriRa.TongKai.download.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.GarriRa.TongKai.R;

public class HandoutAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HandoutAdapter.ViewHolder target;

  public HandoutAdapter$ViewHolder_ViewBinding(HandoutAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tvSize, "field 'tvSize'", TextView.class);
    target.downImageState = Utils.findRequiredViewAsType(source, R.id.down_image_state, "field 'downImageState'", ImageView.class);
    // Taken as a plain View, so a widget of any class with this id is accepted.
    target.llView = Utils.findRequiredView(source, R.id.llView, "field 'llView'");
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    HandoutAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvSize = null;
    target.downImageState = null;
    target.llView = null;
    target.icon = null;
  }
}
