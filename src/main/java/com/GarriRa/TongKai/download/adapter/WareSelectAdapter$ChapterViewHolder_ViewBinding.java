/*
 * Binds the chapter row's title view from a row view into a ChapterViewHolder and clears it on
 * unbind. The binding keeps its target until unbind, which may run only once.
 */
package com.GarriRa.TongKai.download.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.GarriRa.TongKai.R;

public class WareSelectAdapter$ChapterViewHolder_ViewBinding implements Unbinder {
  private WareSelectAdapter.ChapterViewHolder target;

  @UiThread
  public WareSelectAdapter$ChapterViewHolder_ViewBinding(WareSelectAdapter.ChapterViewHolder target,
      View source) {
    this.target = target;

    // Throws if the row layout lacks tvTitle or it is not a TextView.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WareSelectAdapter.ChapterViewHolder target = this.target;
    // A second unbind lands here, because the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
  }
}
