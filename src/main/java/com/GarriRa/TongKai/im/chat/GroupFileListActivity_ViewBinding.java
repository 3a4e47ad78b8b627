/*
 * Binds the group file list screen's views into GroupFileListActivity and sends taps on three of
 * them to its click method. The constructor looks up each view by id and fails at once on a
 * missing or mistyped view. The three clickable views get debounced listeners and are kept, so
 * unbind can detach those listeners as well as clear the fields. unbind may run only once.
 */
package com.GarriRa.TongKai.im.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.GarriRa.TongKai.R;

public class GroupFileListActivity_ViewBinding implements Unbinder {
  private GroupFileListActivity target;

  private View switchStyleClickView;

  private View reverseForTimeClickView;

  private View ivBackClickView;

  /**
   * Uses the decor view as the root, so it is valid only after setContentView, which
   * GroupFileListActivity's onCreate calls before ButterKnife.bind.
   */
  public GroupFileListActivity_ViewBinding(GroupFileListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GroupFileListActivity_ViewBinding(final GroupFileListActivity target, View source) {
    this.target = target;

    View view;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    // A view with both a field and a click binding is looked up once untyped and then cast, so the
    // same instance gets the listener and is remembered for unbind.
    view = Utils.findRequiredView(source, R.id.switch_style, "field 'switchStyle' and method 'click'");
    target.switchStyle = Utils.castView(view, R.id.switch_style, "field 'switchStyle'", ImageView.class);
    switchStyleClickView = view;
    // DebouncingOnClickListener ignores a tap that arrives before the previous one has been
    // handled on the main thread, so a quick double tap does not call click twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.recyclerViewGrid = Utils.findRequiredViewAsType(source, R.id.recyclerViewGrid, "field 'recyclerViewGrid'", RecyclerView.class);
    target.recyclerViewList = Utils.findRequiredViewAsType(source, R.id.recyclerViewList, "field 'recyclerViewList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.reverse_for_time, "field 'reverse_for_time' and method 'click'");
    target.reverse_for_time = Utils.castView(view, R.id.reverse_for_time, "field 'reverse_for_time'", TextView.class);
    reverseForTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    // iv_back has no field in the activity, so only its view is kept, for removing the listener
    // later.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
    ivBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GroupFileListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.tv_cancel = null;
    target.switchStyle = null;
    target.recyclerViewGrid = null;
    target.recyclerViewList = null;
    target.reverse_for_time = null;
    target.llNoData = null;
    target.tvNoData = null;

    // Removing the listeners stops these views from holding the activity through the anonymous
    // listener objects.
    switchStyleClickView.setOnClickListener(null);
    switchStyleClickView = null;
    reverseForTimeClickView.setOnClickListener(null);
    reverseForTimeClickView = null;
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
  }
}
