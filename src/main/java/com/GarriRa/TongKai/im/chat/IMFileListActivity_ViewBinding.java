/*
 * Connects IMFileListActivity's fields to views found under a root view and routes clicks on the
 * back, reverse and style-switch views to the activity's click method. unbind clears the fields
 * and listeners and may run only once.
 */
package com.GarriRa.TongKai.im.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.GarriRa.TongKai.R;

public class IMFileListActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null means the bindings are already cleared.
   */
  private IMFileListActivity target;

  /**
   * Click-bound views are kept so unbind can remove their listeners.
   */
  private View switchStyleView;
  private View backView;
  private View reverseForTimeView;

  public IMFileListActivity_ViewBinding(IMFileListActivity target) {
    // The window's decor view is the root, so the lookup covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public IMFileListActivity_ViewBinding(final IMFileListActivity target, View source) {
    this.target = target;

    // Fails with an exception when the id is absent or the view has a different type.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    View view;
    // switch_style is both a field and a click target, so it is looked up once and reused for the
    // cast and the listener.
    view = Utils.findRequiredView(source, R.id.switch_style, "field 'switchStyle' and method 'click'");
    target.switchStyle = Utils.castView(view, R.id.switch_style, "field 'switchStyle'", ImageView.class);
    switchStyleView = view;
    // DebouncingOnClickListener drops clicks that come too soon after a previous one, so rapid
    // taps reach click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.recyclerViewGrid = Utils.findRequiredViewAsType(source, R.id.recyclerViewGrid, "field 'recyclerViewGrid'", RecyclerView.class);
    target.recyclerViewList = Utils.findRequiredViewAsType(source, R.id.recyclerViewList, "field 'recyclerViewList'", RecyclerView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reverse_for_time, "method 'click'");
    reverseForTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IMFileListActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.switchStyle = null;
    target.recyclerViewGrid = null;
    target.recyclerViewList = null;
    target.llNoData = null;

    // Removing the listeners stops the views from keeping the activity reachable through them.
    switchStyleView.setOnClickListener(null);
    switchStyleView = null;
    backView.setOnClickListener(null);
    backView = null;
    reverseForTimeView.setOnClickListener(null);
    reverseForTimeView = null;
  }
}
