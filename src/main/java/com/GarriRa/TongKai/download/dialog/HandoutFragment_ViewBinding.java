/*
 * Connects a HandoutFragment's views to its fields and sends clicks on tvLeft, tvCopyLink and
 * llRight to its single onClick, which gets the clicked view as its argument. Every lookup runs in
 * the constructor, so the layout must contain all eleven bound ids. unbind undoes the work,
 * clearing each fragment field and detaching each listener, and it throws if it is called a second
 * time.
 */
package com.GarriRa.TongKai.download.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.GarriRa.TongKai.R;

public class HandoutFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, and a null value here marks the binding as already cleared.
   */
  private HandoutFragment target;

  /**
   * All three clickable views are tracked so unbind can detach each one; llRight is the only one
   * not also stored on the fragment.
   */
  private View tvLeftView;
  private View tvCopyLinkView;
  private View llRightView;

  public HandoutFragment_ViewBinding(final HandoutFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvLook = Utils.findRequiredViewAsType(source, R.id.tvLook, "field 'tvLook'", TextView.class);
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
    target.rlLink = Utils.findRequiredView(source, R.id.rlLink, "field 'rlLink'");
    // tvCopyLink is both a field and a click source, so the same view goes to the fragment and to
    // tvCopyLinkView.
    view = Utils.findRequiredView(source, R.id.tvCopyLink, "field 'tvCopyLink' and method 'onClick'");
    target.tvCopyLink = Utils.castView(view, R.id.tvCopyLink, "field 'tvCopyLink'", TextView.class);
    tvCopyLinkView = view;
    // The debouncing listener ignores a click that comes before the previous click's reset has
    // been posted and run, so rapid taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The llRight id comes from another package's R class rather than this app's.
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
    HandoutFragment target = this.target;
    // A null target means unbind already ran, so the duplicate call throws instead of clearing
    // nothing.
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
    target.rlLink = null;
    target.tvCopyLink = null;

    // Detaching the listeners releases their captured reference to the fragment.
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
    tvCopyLinkView.setOnClickListener(null);
    tvCopyLinkView = null;
    llRightView.setOnClickListener(null);
    llRightView = null;
  }
}
