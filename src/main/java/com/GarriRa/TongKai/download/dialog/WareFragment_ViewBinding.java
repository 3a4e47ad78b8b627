/*
 * Connects a WareFragment's views to its fields and sends clicks on tvLeft and llRight to its
 * onClick. The constructor looks up all eight views in the source view and throws if any is
 * missing or, for the typed ones, of the wrong class. unbind nulls those fields and detaches both
 * listeners, and it throws if called twice.
 */
package com.GarriRa.TongKai.download.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.GarriRa.TongKai.R;

public class WareFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private WareFragment target;

  /**
   * llRightView is held only here, not on the fragment, so unbind can still detach its listener.
   */
  private View tvLeftView;
  private View llRightView;

  public WareFragment_ViewBinding(final WareFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvLook = Utils.findRequiredViewAsType(source, R.id.tvLook, "field 'tvLook'", TextView.class);
    // The same view is both stored as tvLeft and given a click listener.
    view = Utils.findRequiredView(source, 2131364048, "field 'tvLeft' and method 'onClick'");
    target.tvLeft = Utils.castView(view, 2131364048, "field 'tvLeft'", TextView.class);
    tvLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tvNumber, "field 'tvNumber'", TextView.class);
    target.llBottom = Utils.findRequiredView(source, R.id.llBottom, "field 'llBottom'");
    target.llEmpty = Utils.findRequiredView(source, R.id.llEmpty, "field 'llEmpty'");
    target.iconView = Utils.findRequiredView(source, R.id.iv, "field 'iconView'");
    target.tvEmpty = Utils.findRequiredViewAsType(source, 2131364045, "field 'tvEmpty'", TextView.class);
    // The llRight id is taken from another package's R class.
    view = Utils.findRequiredView(source, com.bokecc.livemodule.R.id.llRight, "method 'onClick'");
    llRightView = view;
    // The debouncing listener drops clicks arriving before the previous click's reset runs on the
    // main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WareFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvLook = null;
    target.tvLeft = null;
    target.tvNumber = null;
    target.llBottom = null;
    target.llEmpty = null;
    target.iconView = null;
    target.tvEmpty = null;

    // Detaching the listeners releases the references the anonymous listeners hold to the
    // fragment.
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
    llRightView.setOnClickListener(null);
    llRightView = null;
  }
}
