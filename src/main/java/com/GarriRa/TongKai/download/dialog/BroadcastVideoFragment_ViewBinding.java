/*
 * Connects a BroadcastVideoFragment's layout views to its fields and sends clicks on two of those
 * views to its onClick. The constructor looks up every view in the source view at once, stores it
 * on the fragment and attaches debounced listeners. unbind then nulls the fields and detaches the
 * listeners, and it may be called only once per binding.
 */
package com.GarriRa.TongKai.download.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.GarriRa.TongKai.R;

public class BroadcastVideoFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private BroadcastVideoFragment target;

  /**
   * These are kept only so unbind can remove the listeners, since llRight has no matching field on
   * the fragment.
   */
  private View tvLeftView;
  private View llRightView;

  public BroadcastVideoFragment_ViewBinding(final BroadcastVideoFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvLook = Utils.findRequiredViewAsType(source, R.id.tvLook, "field 'tvLook'", TextView.class);
    // A required lookup throws if the source has no view with this id, so the layout must contain
    // every view bound here. castView also throws if the view is not a TextView.
    view = Utils.findRequiredView(source, 2131364048, "field 'tvLeft' and method 'onClick'");
    target.tvLeft = Utils.castView(view, 2131364048, "field 'tvLeft'", TextView.class);
    tvLeftView = view;
    // The debouncing listener drops a click that arrives before the previous click's reset has run
    // on the main thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tvNumber, "field 'tvNumber'", TextView.class);
    target.llBottom = Utils.findRequiredView(source, R.id.llBottom, "field 'llBottom'");
    target.iconView = Utils.findRequiredView(source, R.id.iv, "field 'iconView'");
    target.tvEmpty = Utils.findRequiredViewAsType(source, 2131364045, "field 'tvEmpty'", TextView.class);
    view = Utils.findRequiredView(source, com.bokecc.livemodule.R.id.llRight, "method 'onClick'");
    llRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BroadcastVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvLook = null;
    target.tvLeft = null;
    target.tvNumber = null;
    target.llBottom = null;
    target.iconView = null;
    target.tvEmpty = null;

    // Removing the listeners drops the anonymous classes' references to the fragment, so these
    // views stop calling back into it.
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
    llRightView.setOnClickListener(null);
    llRightView = null;
  }
}
