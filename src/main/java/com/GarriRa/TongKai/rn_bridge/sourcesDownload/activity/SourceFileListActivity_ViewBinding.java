/*
 * Connects SourceFileListActivity's view fields and its onClick method to views in the layout. The
 * constructor looks up each view by id in source and casts it to the field's type. ButterKnife's
 * findRequiredView throws if an id is missing. Six clickable views each get a
 * DebouncingOnClickListener that forwards to target.onClick, and their references are kept so
 * unbind can detach them. unbind clears every field and listener, and a second call throws because
 * target is already null.
 */
package com.GarriRa.TongKai.rn_bridge.sourcesDownload.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.GarriRa.TongKai.R;

public class SourceFileListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is what marks the bindings as already cleared.
   */
  private SourceFileListActivity target;

  /**
   * Click views kept only so unbind can remove their listeners. buttonDelete and llGoBack have no
   * activity field.
   */
  private View tvEditView;
  private View buttonSelectAllView;
  private View timeSortView;
  private View dirSortView;
  private View deleteView;
  private View goBackView;

  public SourceFileListActivity_ViewBinding(SourceFileListActivity target) {
    // Looks views up under the window's decor view, so it must run after setContentView, as
    // onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  public SourceFileListActivity_ViewBinding(final SourceFileListActivity target, View source) {
    this.target = target;

    View view;
    target.tvDirName = Utils.findRequiredViewAsType(source, R.id.tv_dirname, "field 'tvDirName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onClick'");
    target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    tvEditView = view;
    // DebouncingOnClickListener ignores a click that follows another too closely. All of the click
    // views route into the single onClick switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.llBottom = Utils.findRequiredView(source, R.id.llBottom, "field 'llBottom'");
    view = Utils.findRequiredView(source, R.id.buttonSelectAll, "field 'buttonSelectAll' and method 'onClick'");
    target.buttonSelectAll = Utils.castView(view, R.id.buttonSelectAll, "field 'buttonSelectAll'", Button.class);
    buttonSelectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llEmpty = Utils.findRequiredView(source, R.id.llEmpty, "field 'llEmpty'");
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.sv_search = Utils.findRequiredViewAsType(source, R.id.sv_search, "field 'sv_search'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_time_sort, "field 'tv_time_sort' and method 'onClick'");
    target.tv_time_sort = Utils.castView(view, R.id.tv_time_sort, "field 'tv_time_sort'", TextView.class);
    timeSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_time_sort = Utils.findRequiredViewAsType(source, R.id.iv_time_sort, "field 'iv_time_sort'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_dir_sort, "field 'iv_dir_sort' and method 'onClick'");
    target.iv_dir_sort = Utils.castView(view, R.id.iv_dir_sort, "field 'iv_dir_sort'", ImageView.class);
    dirSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only a listener is attached here, with no field. The description string names just the
    // method for the error message.
    view = Utils.findRequiredView(source, R.id.buttonDelete, "method 'onClick'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llGoBack, "method 'onClick'");
    goBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target to a local first, so the field can be nulled before the activity's references
    // are cleared.
    SourceFileListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.tvDirName = null;
    target.tvEdit = null;
    target.recyclerView = null;
    target.llBottom = null;
    target.buttonSelectAll = null;
    target.llEmpty = null;
    target.tvEmpty = null;
    target.sv_search = null;
    target.tv_time_sort = null;
    target.iv_time_sort = null;
    target.iv_dir_sort = null;

    // Listeners are detached so the views stop holding this binding and, through it, the activity.
    tvEditView.setOnClickListener(null);
    tvEditView = null;
    buttonSelectAllView.setOnClickListener(null);
    buttonSelectAllView = null;
    timeSortView.setOnClickListener(null);
    timeSortView = null;
    dirSortView.setOnClickListener(null);
    dirSortView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    goBackView.setOnClickListener(null);
    goBackView = null;
  }
}
