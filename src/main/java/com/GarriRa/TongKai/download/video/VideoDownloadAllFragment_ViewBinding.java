/*
 * ButterKnife binder for VideoDownloadAllFragment: the constructor copies the required views from
 * the inflated layout into the fragment's fields and routes clicks on the select-all and delete
 * buttons to the fragment's onClick. unbind clears those fields and detaches both listeners. It
 * can run only once.
 */
package com.GarriRa.TongKai.download.video;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.GarriRa.TongKai.R;

public class VideoDownloadAllFragment_ViewBinding implements Unbinder {
  private VideoDownloadAllFragment target;

  /**
   * Kept only so unbind can remove the select-all button's click listener.
   */
  private View view7f0a00d6;

  /**
   * Kept only so unbind can remove the delete button's click listener.
   */
  private View view7f0a00d4;

  public VideoDownloadAllFragment_ViewBinding(final VideoDownloadAllFragment target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw if an id is missing from the layout, so a layout change
    // without the matching view fails at bind time.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.llBottom = Utils.findRequiredView(source, R.id.llBottom, "field 'llBottom'");
    // The same view is both stored in a field and wired to onClick.
    view = Utils.findRequiredView(source, R.id.buttonSelectAll, "field 'buttonSelectAll' and method 'onClick'");
    target.buttonSelectAll = Utils.castView(view, R.id.buttonSelectAll, "field 'buttonSelectAll'", Button.class);
    view7f0a00d6 = view;
    // The debouncing listener ignores a further click arriving before the earlier one has been
    // handled, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
    target.llEmpty = Utils.findRequiredView(source, R.id.llEmpty, "field 'llEmpty'");
    target.emptyIv = Utils.findRequiredViewAsType(source, R.id.emptyIv, "field 'emptyIv'", ImageView.class);
    // The delete button has no field here and is bound only for its click.
    view = Utils.findRequiredView(source, R.id.buttonDelete, "method 'onClick'");
    view7f0a00d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VideoDownloadAllFragment target = this.target;
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.llBottom = null;
    target.buttonSelectAll = null;
    target.tvEmpty = null;
    target.llEmpty = null;
    target.emptyIv = null;

    // Removing the listeners drops the views' references to the fragment held through the
    // anonymous listeners.
    view7f0a00d6.setOnClickListener(null);
    view7f0a00d6 = null;
    view7f0a00d4.setOnClickListener(null);
    view7f0a00d4 = null;
  }
}
