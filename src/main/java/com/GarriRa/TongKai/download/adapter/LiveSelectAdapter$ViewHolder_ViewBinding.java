/*
 * Connects each view field of LiveSelectAdapter.ViewHolder to the child view with the matching id
 * inside the item view, and clears those fields again in unbind. Construction fills every field or
 * fails on a missing required view. The first unbind drops the target, so a second unbind throws
 * IllegalStateException.
 */
package com.GarriRa.TongKai.download.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.GarriRa.TongKai.R;

public class LiveSelectAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LiveSelectAdapter.ViewHolder target;

  public LiveSelectAdapter$ViewHolder_ViewBinding(LiveSelectAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tvSize, "field 'tvSize'", TextView.class);
    target.downImageState = Utils.findRequiredViewAsType(source, R.id.down_image_state, "field 'downImageState'", ImageView.class);
    // llView is looked up without a type, so it stays a plain View and is never cast.
    target.llView = Utils.findRequiredView(source, R.id.llView, "field 'llView'");
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.tv_isMustLearn = Utils.findRequiredViewAsType(source, R.id.tv_isMustLearn, "field 'tv_isMustLearn'", TextView.class);
  }

  @Override
  public void unbind() {
    LiveSelectAdapter.ViewHolder target = this.target;
    // The target is cleared right after this check, so only the first unbind releases the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvSize = null;
    target.downImageState = null;
    target.llView = null;
    target.icon = null;
    target.tv_isMustLearn = null;
  }
}
