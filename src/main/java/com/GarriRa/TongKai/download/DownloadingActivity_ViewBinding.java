/*
 * Looks up the views of a DownloadingActivity by id and stores them in the activity's fields.
 * Clicks on five of them go to the activity's single onClick method, which receives the tapped
 * view and has to tell the views apart itself. The two-argument constructor does every lookup in
 * one pass, and a view that is missing or of the wrong type makes its required lookup throw. Each
 * clickable view is also kept in a private field here, so that unbind, which may run only once,
 * can detach its listener after clearing the activity's fields.
 */
package com.GarriRa.TongKai.download;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.GarriRa.TongKai.R;

public class DownloadingActivity_ViewBinding implements Unbinder {
  private DownloadingActivity target;

  /**
   * Kept only so unbind can remove the listener set on the tvClose view; the other view fields
   * below do the same for the other clickable views.
   */
  private View view7f0a08c3;

  private View view7f0a00d6;

  private View view7f0a0824;

  private View view7f0a04a6;

  private View view7f0a00d4;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set when
   * this runs or the required lookups fail.
   */
  public DownloadingActivity_ViewBinding(DownloadingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DownloadingActivity_ViewBinding(final DownloadingActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvClose, "field 'tvClose' and method 'onClick'");
    target.tvClose = Utils.castView(view, R.id.tvClose, "field 'tvClose'", TextView.class);
    view7f0a08c3 = view;
    // Wrapped in a debouncing listener so a burst of quick taps reaches the activity's onClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvRemain = Utils.findRequiredViewAsType(source, R.id.tvRemain, "field 'tvRemain'", TextView.class);
    view = Utils.findRequiredView(source, R.id.buttonSelectAll, "field 'buttonSelectAll' and method 'onClick'");
    target.buttonSelectAll = Utils.castView(view, R.id.buttonSelectAll, "field 'buttonSelectAll'", Button.class);
    view7f0a00d6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llBottom = Utils.findRequiredView(source, R.id.llBottom, "field 'llBottom'");
    // The stateLayout view is both stored as showStateLayout and made clickable, so one view
    // serves as display and as tap target.
    view = Utils.findRequiredView(source, R.id.stateLayout, "field 'showStateLayout' and method 'onClick'");
    target.showStateLayout = view;
    view7f0a0824 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.stateImageView = Utils.findRequiredViewAsType(source, R.id.stateImageView, "field 'stateImageView'", ImageView.class);
    target.stateTextView = Utils.findRequiredViewAsType(source, R.id.stateTextView, "field 'stateTextView'", TextView.class);
    target.llEmpty = Utils.findRequiredView(source, R.id.llEmpty, "field 'llEmpty'");
    target.tvEmpty = Utils.findRequiredViewAsType(source, 2131364045, "field 'tvEmpty'", TextView.class);
    target.emptyIv = Utils.findRequiredViewAsType(source, R.id.emptyIv, "field 'emptyIv'", ImageView.class);
    // The go-back and delete views get a listener but no activity field; the private fields are
    // the only references kept to them.
    view = Utils.findRequiredView(source, R.id.llGoBack, "method 'onClick'");
    view7f0a04a6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    DownloadingActivity target = this.target;
    // A second call finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvClose = null;
    target.recyclerView = null;
    target.tvRemain = null;
    target.buttonSelectAll = null;
    target.llBottom = null;
    target.showStateLayout = null;
    target.stateImageView = null;
    target.stateTextView = null;
    target.llEmpty = null;
    target.tvEmpty = null;
    target.emptyIv = null;

    // Detaching the listeners stops these views from calling onClick on the activity after
    // unbinding.
    view7f0a08c3.setOnClickListener(null);
    view7f0a08c3 = null;
    view7f0a00d6.setOnClickListener(null);
    view7f0a00d6 = null;
    view7f0a0824.setOnClickListener(null);
    view7f0a0824 = null;
    view7f0a04a6.setOnClickListener(null);
    view7f0a04a6 = null;
    view7f0a00d4.setOnClickListener(null);
    view7f0a00d4 = null;
  }
}
