/*
 * Assigns NoticeSettingActivity's back button and three switches from a root view, failing if any
 * id is missing or has another view type. No click listeners are set here; unbind nulls the four
 * fields once.
 */
package com.GarriRa.TongKai.im.chat;

import android.view.View;
import android.widget.Switch;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.GarriRa.TongKai.R;

public class NoticeSettingActivity_ViewBinding implements Unbinder {
  private NoticeSettingActivity target;

  public NoticeSettingActivity_ViewBinding(NoticeSettingActivity target) {
    // Uses the window's decor view so every view in the activity layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public NoticeSettingActivity_ViewBinding(NoticeSettingActivity target, View source) {
    this.target = target;

    // Each lookup also checks the view's type, so a layout change that swaps a widget class fails
    // at bind time.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", AppCompatImageView.class);
    target.sw_1 = Utils.findRequiredViewAsType(source, R.id.sw_1, "field 'sw_1'", Switch.class);
    target.sw_2 = Utils.findRequiredViewAsType(source, R.id.sw_2, "field 'sw_2'", Switch.class);
    target.sw_3 = Utils.findRequiredViewAsType(source, R.id.sw_3, "field 'sw_3'", Switch.class);
  }

  @Override
  public void unbind() {
    NoticeSettingActivity target = this.target;
    // Clearing twice is treated as an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.sw_1 = null;
    target.sw_2 = null;
    target.sw_3 = null;
  }
}
