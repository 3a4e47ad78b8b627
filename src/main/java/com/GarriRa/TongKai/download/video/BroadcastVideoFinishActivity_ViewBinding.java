/*
 * Connects the activity's annotated fields to views in the layout and routes clicks from five
 * views to the activity's onClick. The one-argument constructor searches the window's decor view,
 * so it only finds views after setContentView has run, as in the activity's onCreate. unbind nulls
 * those fields and detaches the listeners. It can run only once; a second call throws
 * IllegalStateException.
 */
package com.GarriRa.TongKai.download.video;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.GarriRa.TongKai.R;

public class BroadcastVideoFinishActivity_ViewBinding implements Unbinder {
  private BroadcastVideoFinishActivity target;

  /**
   * Click-source views are kept here so unbind can detach their listeners; the go-back view has no
   * field in the activity and is reachable only through llGoBackView.
   */
  private View tvOpenEditView;

  private View buttonSelectAllView;

  private View buttonDeleteView;

  private View llMoreView;

  private View llGoBackView;

  public BroadcastVideoFinishActivity_ViewBinding(BroadcastVideoFinishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BroadcastVideoFinishActivity_ViewBinding(final BroadcastVideoFinishActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and the description string goes
    // into that error. castView then checks the view against the field's type.
    view = Utils.findRequiredView(source, R.id.tvClose, "field 'tvOpenEdit' and method 'onClick'");
    target.tvOpenEdit = Utils.castView(view, R.id.tvClose, "field 'tvOpenEdit'", TextView.class);
    tvOpenEditView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks on any bound view until the
    // current click has been handled, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // llBottom and llEmpty are declared as plain View, so no type check is needed.
    target.llBottom = Utils.findRequiredView(source, R.id.llBottom, "field 'llBottom'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.buttonSelectAll, "field 'buttonSelectAll' and method 'onClick'");
    target.buttonSelectAll = Utils.castView(view, R.id.buttonSelectAll, "field 'buttonSelectAll'", Button.class);
    buttonSelectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonDelete, "field 'buttonDelete' and method 'onClick'");
    target.buttonDelete = Utils.castView(view, R.id.buttonDelete, "field 'buttonDelete'", Button.class);
    buttonDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvRemain = Utils.findRequiredViewAsType(source, R.id.tvRemain, "field 'tvRemain'", TextView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
    target.llEmpty = Utils.findRequiredView(source, R.id.llEmpty, "field 'llEmpty'");
    target.emptyIv = Utils.findRequiredViewAsType(source, R.id.emptyIv, "field 'emptyIv'", ImageView.class);
    target.tvTopInfo = Utils.findRequiredViewAsType(source, R.id.tvTopInfo, "field 'tvTopInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llMore, "field 'llMore' and method 'onClick'");
    target.llMore = Utils.castView(view, R.id.llMore, "field 'llMore'", RelativeLayout.class);
    llMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The go-back view is looked up only for its click handler; the activity stores no reference
    // to it.
    view = Utils.findRequiredView(source, R.id.llGoBack, "method 'onClick'");
    llGoBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BroadcastVideoFinishActivity target = this.target;
    // target is set to null by the first unbind, which is how a repeated call is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOpenEdit = null;
    target.llBottom = null;
    target.recyclerView = null;
    target.buttonSelectAll = null;
    target.buttonDelete = null;
    target.tvTitle = null;
    target.tvRemain = null;
    target.tvEmpty = null;
    target.llEmpty = null;
    target.emptyIv = null;
    target.tvTopInfo = null;
    target.llMore = null;

    // Removing the listeners means the views no longer point to these anonymous listeners, which
    // hold the activity as target.
    tvOpenEditView.setOnClickListener(null);
    tvOpenEditView = null;
    buttonSelectAllView.setOnClickListener(null);
    buttonSelectAllView = null;
    buttonDeleteView.setOnClickListener(null);
    buttonDeleteView = null;
    llMoreView.setOnClickListener(null);
    llMoreView = null;
    llGoBackView.setOnClickListener(null);
    llGoBackView = null;
  }
}
