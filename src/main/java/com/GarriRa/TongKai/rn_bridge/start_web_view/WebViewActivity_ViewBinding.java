/*
 * Wires the views of a WebViewActivity layout into its fields and sends back and close taps to its
 * onClick, then undoes that wiring on unbind. The constructor looks up each view by id under the
 * source view, casts it and stores it on the target. It keeps the two clickable views so that
 * unbind can detach their listeners. unbind may be called only once.
 */
package com.GarriRa.TongKai.rn_bridge.start_web_view;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.GarriRa.TongKai.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then treats null as the already-unbound marker.
   */
  private WebViewActivity target;

  private View ivBackView;
  private View ivCloseView;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set.
   */
  public WebViewActivity_ViewBinding(WebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops clicks that follow another in quick succession, so rapid taps
    // reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onClick'");
    target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvWebTitle = Utils.findRequiredViewAsType(source, R.id.tv_web_title, "field 'mTvWebTitle'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.pro_web_view, "field 'mWebView'", WebView.class);
    target.mWebViewProgress = Utils.findRequiredViewAsType(source, R.id.web_view_progress, "field 'mWebViewProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    // A second unbind throws here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mIvClose = null;
    target.mTvWebTitle = null;
    target.mWebView = null;
    target.mWebViewProgress = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which reference
    // the target.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
