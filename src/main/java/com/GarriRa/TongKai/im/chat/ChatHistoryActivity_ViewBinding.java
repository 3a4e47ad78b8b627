/*
 * Connects `ChatHistoryActivity`'s annotated fields and its `click` method to the inflated layout.
 * The constructor looks up each required view by id and casts it into the activity's field. For
 * each clickable view it stores a reference and attaches a listener that forwards to
 * `target.click`. `unbind` reverses all of this, clearing the fields and detaching the listeners,
 * and it may run only once per binding.
 */
package com.GarriRa.TongKai.im.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.GarriRa.TongKai.R;

public class ChatHistoryActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after `unbind`, and that is how a second `unbind` call is detected.
   */
  private ChatHistoryActivity target;

  /**
   * These view references are kept only so that `unbind` can remove their listeners later.
   */
  private View tvMemberView;

  private View ivBackView;

  private View tvCancelView;

  private View ivDelView;

  private View tvMediaView;

  private View tvDateView;

  private View tvFileView;

  private View tvUrlView;

  public ChatHistoryActivity_ViewBinding(ChatHistoryActivity target) {
    // Uses the window's decor view as the root, so any id in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public ChatHistoryActivity_ViewBinding(final ChatHistoryActivity target, View source) {
    this.target = target;

    View view;
    // The lookup reports a missing view or a wrong type using the quoted field description.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.llMsgLayout = Utils.findRequiredViewAsType(source, R.id.ll_msg_list, "field 'llMsgLayout'", LinearLayout.class);
    target.llMsgCount = Utils.findRequiredViewAsType(source, R.id.ll_msg_count, "field 'llMsgCount'", LinearLayout.class);
    target.tvMsgCount = Utils.findRequiredViewAsType(source, R.id.tv_msg_count, "field 'tvMsgCount'", TextView.class);
    target.tvSearchContent = Utils.findRequiredViewAsType(source, R.id.tv_search_content, "field 'tvSearchContent'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    target.tvSearchContentNoData = Utils.findRequiredViewAsType(source, R.id.tv_search_content_no_data, "field 'tvSearchContentNoData'", TextView.class);
    // `tv_member` is both a bound field and a click source, so it is found once and then cast for
    // the field.
    view = Utils.findRequiredView(source, R.id.tv_member, "field 'tv_member' and method 'click'");
    target.tv_member = Utils.castView(view, R.id.tv_member, "field 'tv_member'", TextView.class);
    tvMemberView = view;
    // The debouncing listener drops rapid repeat taps before they reach `click`.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'click'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_del, "method 'click'");
    ivDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_media, "method 'click'");
    tvMediaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_date, "method 'click'");
    tvDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_file, "method 'click'");
    tvFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_url, "method 'click'");
    tvUrlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChatHistoryActivity target = this.target;
    // Calling `unbind` a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields so the activity no longer holds views after unbinding.
    target.etSearch = null;
    target.llMsgLayout = null;
    target.llMsgCount = null;
    target.tvMsgCount = null;
    target.tvSearchContent = null;
    target.recyclerView = null;
    target.llNoData = null;
    target.tvSearchContentNoData = null;
    target.tv_member = null;

    // Removing each listener drops its reference to the activity, which is captured by the
    // anonymous listener.
    tvMemberView.setOnClickListener(null);
    tvMemberView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    ivDelView.setOnClickListener(null);
    ivDelView = null;
    tvMediaView.setOnClickListener(null);
    tvMediaView = null;
    tvDateView.setOnClickListener(null);
    tvDateView = null;
    tvFileView.setOnClickListener(null);
    tvFileView = null;
    tvUrlView.setOnClickListener(null);
    tvUrlView = null;
  }
}
