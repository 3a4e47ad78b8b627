/*
 * Connects the activity's @BindView fields and its @OnClick handler to the views of its layout.
 * The constructor looks up each required view by id under the source view, casts it to the field
 * type and stores it on the target. The five clickable views also get a DebouncingOnClickListener
 * that forwards to target.onClick, and they are kept in fields so unbind can detach them. unbind
 * works once: it nulls the target's view fields, removes the click listeners and drops its own
 * references.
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

public class LiveDownloadFinishActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already released.
   */
  private LiveDownloadFinishActivity target;

  private View tvCloseView;

  private View buttonSelectAllView;

  private View buttonDeleteView;

  private View llMoreView;

  private View llGoBackView;

  public LiveDownloadFinishActivity_ViewBinding(LiveDownloadFinishActivity target) {
    // Uses the window's decor view as the root, so each id below is searched for in the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public LiveDownloadFinishActivity_ViewBinding(final LiveDownloadFinishActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with a message naming the field and the method when the id is
    // missing, so the layout must contain every id used here.
    view = Utils.findRequiredView(source, R.id.tvClose, "field 'tvOpenEdit' and method 'onClick'");
    target.tvOpenEdit = Utils.castView(view, R.id.tvClose, "field 'tvOpenEdit'", TextView.class);
    tvCloseView = view;
    // Every debounced listener passes the click to the single onClick, which switches on the view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    // llGoBack has no field on the target, only a click handler, so the view is kept here only so
    // that unbind can detach it.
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
    LiveDownloadFinishActivity target = this.target;
    // A second call to unbind throws instead of touching an already cleared target.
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

    // The listeners are removed so that these views no longer call back into the activity after
    // unbinding.
    tvCloseView.setOnClickListener(null);
    tvCloseView = null;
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
