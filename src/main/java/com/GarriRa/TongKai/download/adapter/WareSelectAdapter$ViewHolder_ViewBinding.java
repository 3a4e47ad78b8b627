/*
 * Binds the six views of a file row into a ViewHolder: title, size, state icon, click area, file
 * icon and required badge. unbind nulls each of them so the holder no longer refers to the row's
 * views. unbind may run once; a second call throws.
 */
package com.GarriRa.TongKai.download.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.GarriRa.TongKai.R;

public class WareSelectAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WareSelectAdapter.ViewHolder target;

  @UiThread
  public WareSelectAdapter$ViewHolder_ViewBinding(WareSelectAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tvSize, "field 'tvSize'", TextView.class);
    target.downImageState = Utils.findRequiredViewAsType(source, R.id.down_image_state, "field 'downImageState'", ImageView.class);
    // llView is bound as a plain View, so its class is not checked, only its presence.
    target.llView = Utils.findRequiredView(source, R.id.llView, "field 'llView'");
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.tv_isMustLearn = Utils.findRequiredViewAsType(source, R.id.tv_isMustLearn, "field 'tv_isMustLearn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WareSelectAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a later unbind fails even though this call
    // completes.
    this.target = null;

    target.tvTitle = null;
    target.tvSize = null;
    target.downImageState = null;
    target.llView = null;
    target.icon = null;
    target.tv_isMustLearn = null;
  }
}
