/*
 * Binds four views of a group card-name editing screen into the activity's fields and clears them
 * again. The constructor looks each view up by id under a root view and fails at once if one is
 * missing or has the wrong type; unbind nulls the fields and may run only once.
 */
package com.GarriRa.TongKai.im.chat;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.GarriRa.TongKai.R;

public class GroupCardNameModifyActivity_ViewBinding implements Unbinder {
  private GroupCardNameModifyActivity target;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set.
   */
  public GroupCardNameModifyActivity_ViewBinding(GroupCardNameModifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GroupCardNameModifyActivity_ViewBinding(GroupCardNameModifyActivity target,
      View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", AppCompatImageView.class);
    target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", AppCompatEditText.class);
  }

  @Override
  public void unbind() {
    GroupCardNameModifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind hit the check above and throw.
    this.target = null;

    target.back = null;
    target.save = null;
    target.title = null;
    target.editText = null;
  }
}
