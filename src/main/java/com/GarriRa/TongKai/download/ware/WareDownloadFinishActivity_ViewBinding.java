/*
 * Binds views from the activity's layout into the activity's fields and sends clicks on six views
 * to target.onClick. The constructor looks up each id in the source view, casts it where the
 * activity has a typed field, and attaches a debouncing listener. The View fields here keep the
 * clickable views so unbind can detach their listeners, including three that have no field on the
 * activity. unbind may run only once after construction; a second call throws.
 */
package com.GarriRa.TongKai.download.ware;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.GarriRa.TongKai.R;

public class WareDownloadFinishActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bindings; unbind sets it to null, which marks the binding as
   * cleared.
   */
  private WareDownloadFinishActivity target;

  /**
   * Kept only so unbind can remove the click listener; the same holds for the other View fields
   * below.
   */
  private View tvCloseView;

  private View buttonSelectAllView;

  private View mBtUpdateAllView;

  private View llGoBackView;

  private View buttonDeleteView;

  private View llMoreView;

  /**
   * Uses the window's decor view as the root, so each id is searched across the whole window
   * content.
   */
  public WareDownloadFinishActivity_ViewBinding(WareDownloadFinishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WareDownloadFinishActivity_ViewBinding(final WareDownloadFinishActivity target,
      View source) {
    this.target = target;

    // The lookup fails with an exception if the id is missing or the view is not of the given
    // class; the quoted text names the field in that message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tvClose, "field 'tvClose' and method 'onClick'");
    target.tvClose = Utils.castView(view, R.id.tvClose, "field 'tvClose'", TextView.class);
    tvCloseView = view;
    // All six listeners forward to the same target.onClick, which must tell the sources apart by
    // the clicked view; the debouncing wrapper drops rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.llBottom = Utils.findRequiredView(source, R.id.llBottom, "field 'llBottom'");
    view = Utils.findRequiredView(source, R.id.buttonSelectAll, "field 'buttonSelectAll' and method 'onClick'");
    target.buttonSelectAll = Utils.castView(view, R.id.buttonSelectAll, "field 'buttonSelectAll'", Button.class);
    buttonSelectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvRemain = Utils.findRequiredViewAsType(source, R.id.tvRemain, "field 'tvRemain'", TextView.class);
    target.llEmpty = Utils.findRequiredView(source, R.id.llEmpty, "field 'llEmpty'");
    target.tvTopInfo = Utils.findRequiredViewAsType(source, R.id.tvTopInfo, "field 'tvTopInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.update_all, "field 'mBtUpdateAll' and method 'onClick'");
    target.mBtUpdateAll = Utils.castView(view, R.id.update_all, "field 'mBtUpdateAll'", Button.class);
    mBtUpdateAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // llGoBack, buttonDelete and llMore are bound for clicks only, so the activity gets no field
    // for them and only this binding holds those views.
    view = Utils.findRequiredView(source, R.id.llGoBack, "method 'onClick'");
    llGoBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonDelete, "method 'onClick'");
    buttonDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.llMore, "method 'onClick'");
    llMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    WareDownloadFinishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding counts as unbound even if a later step throws.
    this.target = null;

    target.recyclerView = null;
    target.tvTitle = null;
    target.tvClose = null;
    target.llBottom = null;
    target.buttonSelectAll = null;
    target.tvRemain = null;
    target.llEmpty = null;
    target.tvTopInfo = null;
    target.mBtUpdateAll = null;

    // Removing the listeners stops these views from holding the anonymous listeners, which capture
    // the activity.
    tvCloseView.setOnClickListener(null);
    tvCloseView = null;
    buttonSelectAllView.setOnClickListener(null);
    buttonSelectAllView = null;
    mBtUpdateAllView.setOnClickListener(null);
    mBtUpdateAllView = null;
    llGoBackView.setOnClickListener(null);
    llGoBackView = null;
    buttonDeleteView.setOnClickListener(null);
    buttonDeleteView = null;
    llMoreView.setOnClickListener(null);
    llMoreView = null;
  }
}
