/*
 * Binds SourceFileDownloadAllFragment's annotated fields to its layout's views and sends taps on
 * the select-all and delete buttons to its onClick. unbind clears the fields and listeners.
 */
package com.GarriRa.TongKai.rn_bridge.sourcesDownload.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.GarriRa.TongKai.R;

public class SourceFileDownloadAllFragment_ViewBinding implements Unbinder {
  private SourceFileDownloadAllFragment target;

  /**
   * Holds the select-all button so unbind can remove its listener; the next field does the same
   * for the delete button.
   */
  private View view7f0a00d6;

  private View view7f0a00d4;

  public SourceFileDownloadAllFragment_ViewBinding(
      final SourceFileDownloadAllFragment target, View source) {
    this.target = target;

    View view;
    // findRequired calls throw when the id is absent, naming the field in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.llBottom = Utils.findRequiredView(source, R.id.llBottom, "field 'llBottom'");
    view = Utils.findRequiredView(source, R.id.buttonSelectAll, "field 'buttonSelectAll' and method 'onClick'");
    target.buttonSelectAll = Utils.castView(view, R.id.buttonSelectAll, "field 'buttonSelectAll'", Button.class);
    view7f0a00d6 = view;
    // The debouncing listener drops a tap that arrives before the previous one's dispatch has
    // finished.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llEmpty = Utils.findRequiredView(source, R.id.llEmpty, "field 'llEmpty'");
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
    // Only a click listener is attached here; the fragment has no field for this button.
    view = Utils.findRequiredView(source, R.id.buttonDelete, "method 'onClick'");
    view7f0a00d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Throws on a second call because target has already been cleared. Detaching the listeners drops
   * the buttons' references to the fragment.
   */
  @Override
  public void unbind() {
    SourceFileDownloadAllFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.llBottom = null;
    target.buttonSelectAll = null;
    target.llEmpty = null;
    target.tvEmpty = null;

    view7f0a00d6.setOnClickListener(null);
    view7f0a00d6 = null;
    view7f0a00d4.setOnClickListener(null);
    view7f0a00d4 = null;
  }
}
