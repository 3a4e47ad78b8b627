/*
 * Connects a LiveVideoFragment's views to its fields and sends clicks on tvLeft and llRight to its
 * onClick. Unlike the dialog's other bindings, llRight is also stored on the fragment. The
 * constructor throws as soon as a required view is missing, and unbind clears the fields and
 * listeners and may run only once.
 */
package com.GarriRa.TongKai.download.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.GarriRa.TongKai.R;

public class LiveVideoFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a later unbind call can detect it.
   */
  private LiveVideoFragment target;

  private View tvLeftView;
  private View llRightView;

  public LiveVideoFragment_ViewBinding(final LiveVideoFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvLook = Utils.findRequiredViewAsType(source, R.id.tvLook, "field 'tvLook'", TextView.class);
    // Lookups throw when the id is absent from the source, and castView throws when the view is
    // not a TextView.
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
    // llRight is both a field and a click source, so the fragment can reach the view directly; its
    // id comes from another package's R class.
    view = Utils.findRequiredView(source, com.bokecc.livemodule.R.id.llRight, "field 'llRight' and method 'onClick'");
    target.llRight = view;
    llRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iconView = Utils.findRequiredView(source, R.id.iv, "field 'iconView'");
    target.tvEmpty = Utils.findRequiredViewAsType(source, 2131364045, "field 'tvEmpty'", TextView.class);
    // This is the last lookup. If it throws, listeners are already set on tvLeft and llRight.
    target.llEmpty = Utils.findRequiredView(source, R.id.llEmpty, "field 'llEmpty'");
  }

  @Override
  public void unbind() {
    // Taking a local copy first lets the fields be cleared after the binding drops its own
    // reference.
    LiveVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvLook = null;
    target.tvLeft = null;
    target.tvNumber = null;
    target.llBottom = null;
    target.llRight = null;
    target.iconView = null;
    target.tvEmpty = null;
    target.llEmpty = null;

    // Listeners are removed so the views stop holding the fragment through the anonymous classes.
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
    llRightView.setOnClickListener(null);
    llRightView = null;
  }
}
