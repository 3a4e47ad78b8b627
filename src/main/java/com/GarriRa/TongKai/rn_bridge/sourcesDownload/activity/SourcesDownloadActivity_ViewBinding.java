/*
 * Fills fourteen view fields of SourcesDownloadActivity from its layout and sends clicks on seven
 * views to its handler methods. Three views, the action, download-action and download-list texts,
 * are both fields and click targets, so each is looked up once, cast to TextView, and then given a
 * listener. Every lookup is required, so a missing id or wrong view class fails at once with the
 * quoted description. unbind clears all fields and listeners and can run only once.
 */
package com.GarriRa.TongKai.rn_bridge.sourcesDownload.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.GarriRa.TongKai.R;

/**
 * The seven View fields exist only so unbind can take the listeners off the same views they were
 * set on.
 */
public class SourcesDownloadActivity_ViewBinding implements Unbinder {
  private SourcesDownloadActivity target;

  private View actionFunView;

  private View downActionFunView;

  private View downListView;

  private View goBackView;

  private View shareView;

  private View backHomeView;

  private View hideDownView;

  public SourcesDownloadActivity_ViewBinding(SourcesDownloadActivity target) {
    // Uses the window decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public SourcesDownloadActivity_ViewBinding(final SourcesDownloadActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view is not of the requested class.
    target.fileLogo = Utils.findRequiredViewAsType(source, R.id.iv_file_logo, "field 'fileLogo'", ImageView.class);
    target.fileName = Utils.findRequiredViewAsType(source, R.id.tv_file_name, "field 'fileName'", TextView.class);
    target.tv_file_group = Utils.findRequiredViewAsType(source, R.id.tv_file_group, "field 'tv_file_group'", TextView.class);
    target.tv_file_desc = Utils.findRequiredViewAsType(source, R.id.tv_file_desc, "field 'tv_file_desc'", TextView.class);
    // Found once as a plain View so the same instance can be cast into the field and also receive
    // the click listener.
    view = Utils.findRequiredView(source, R.id.tv_action, "field 'actionFun' and method 'actionFunByClick'");
    // castView throws if the view is not a TextView, naming the field in the message.
    target.actionFun = Utils.castView(view, R.id.tv_action, "field 'actionFun'", TextView.class);
    actionFunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionFunByClick();
      }
    });
    // These plain display fields get no listener and are only nulled in unbind.
    target.sourcesListRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_sources_list, "field 'sourcesListRecyclerView'", RecyclerView.class);
    target.sourcesDownInfoTip = Utils.findRequiredViewAsType(source, R.id.ll_sources_down_info_tip, "field 'sourcesDownInfoTip'", LinearLayout.class);
    target.downFileLogo = Utils.findRequiredViewAsType(source, R.id.iv_down_file_logo, "field 'downFileLogo'", ImageView.class);
    target.downFileName = Utils.findRequiredViewAsType(source, R.id.tv_down_file_name, "field 'downFileName'", TextView.class);
    target.fileDownProgress = Utils.findRequiredViewAsType(source, R.id.sb_file_down_progress, "field 'fileDownProgress'", SeekBar.class);
    target.fileState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'fileState'", TextView.class);
    target.downInfo = Utils.findRequiredViewAsType(source, R.id.tv_down_info, "field 'downInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_down_action, "field 'downActionFun' and method 'downActionFunByClick'");
    target.downActionFun = Utils.castView(view, R.id.tv_down_action, "field 'downActionFun'", TextView.class);
    downActionFunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.downActionFunByClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_down_list, "field 'downList' and method 'downListByClick'");
    target.downList = Utils.castView(view, R.id.tv_down_list, "field 'downList'", TextView.class);
    downListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.downListByClick();
      }
    });
    // Back, share, home, and hide-panel views are click targets only, so no activity field
    // receives them.
    view = Utils.findRequiredView(source, R.id.llGoBack, "method 'backByClick'");
    goBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backByClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share, "method 'shareByClick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareByClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'backHomeByClick'");
    backHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backHomeByClick();
      }
    });
    // Clicks on this view call hideDownViewByClick on the activity.
    view = Utils.findRequiredView(source, R.id.v_hide_down_view, "method 'hideDownViewByClick'");
    hideDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hideDownViewByClick();
      }
    });
  }

  @Override
  public void unbind() {
    SourcesDownloadActivity target = this.target;
    // Throws on a second call, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All fourteen fields are nulled so the activity keeps no view references after unbinding.
    target.fileLogo = null;
    target.fileName = null;
    target.tv_file_group = null;
    target.tv_file_desc = null;
    target.actionFun = null;
    target.sourcesListRecyclerView = null;
    target.sourcesDownInfoTip = null;
    target.downFileLogo = null;
    target.downFileName = null;
    target.fileDownProgress = null;
    target.fileState = null;
    target.downInfo = null;
    target.downActionFun = null;
    target.downList = null;

    // Each listener is removed before its view reference is dropped, so none of the seven views
    // keeps pointing at the activity.
    actionFunView.setOnClickListener(null);
    actionFunView = null;
    downActionFunView.setOnClickListener(null);
    downActionFunView = null;
    downListView.setOnClickListener(null);
    downListView = null;
    goBackView.setOnClickListener(null);
    goBackView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    backHomeView.setOnClickListener(null);
    backHomeView = null;
    hideDownView.setOnClickListener(null);
    hideDownView = null;
  }
}
