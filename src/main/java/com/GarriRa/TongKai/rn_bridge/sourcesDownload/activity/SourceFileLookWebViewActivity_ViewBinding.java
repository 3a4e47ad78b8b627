/*
 * Fills the viewer activity's view fields from its layout and connects three clickable views to
 * its back, forward and showLandscape methods. Each lookup is required, so a missing id or a view
 * of another class throws at once, and the description string names the field or method in that
 * error. The clickable views are kept in fields so unbind can detach their listeners. unbind nulls
 * every reference and may run only once.
 */
package com.GarriRa.TongKai.rn_bridge.sourcesDownload.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.GarriRa.TongKai.R;
import com.github.barteksc.pdfviewer.PDFView;

public class SourceFileLookWebViewActivity_ViewBinding implements Unbinder {
  private SourceFileLookWebViewActivity target;

  /**
   * Held only so unbind can remove the click listener from the llGoBack view.
   */
  private View goBackView;

  private View shareView;

  private View showLandscapeView;

  public SourceFileLookWebViewActivity_ViewBinding(SourceFileLookWebViewActivity target) {
    // With just the activity, lookups run against its window's decor view, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  public SourceFileLookWebViewActivity_ViewBinding(final SourceFileLookWebViewActivity target,
      View source) {
    this.target = target;

    // Throws if the id is absent or the view is not of the given class; the quoted text names the
    // field in that message.
    target.mLlTitleBar = Utils.findRequiredViewAsType(source, R.id.ll_title_bar, "field 'mLlTitleBar'", LinearLayout.class);
    target.tv_forward = Utils.findRequiredViewAsType(source, R.id.tv_forward, "field 'tv_forward'", TextView.class);
    target.lookView = Utils.findRequiredViewAsType(source, R.id.lookView, "field 'lookView'", FrameLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.mRlPdf = Utils.findRequiredViewAsType(source, R.id.rl_pdf, "field 'mRlPdf'", RelativeLayout.class);
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdf_view, "field 'pdfView'", PDFView.class);
    target.mIvClosePdf = Utils.findRequiredViewAsType(source, R.id.iv_close_pdf, "field 'mIvClosePdf'", ImageView.class);
    target.iv_forward_imageView = Utils.findRequiredViewAsType(source, R.id.iv_forward_imageView, "field 'iv_forward_imageView'", ImageView.class);
    target.mLlFooter = Utils.findRequiredViewAsType(source, R.id.ll_footer, "field 'mLlFooter'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.llGoBack, "method 'back'");
    goBackView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // dispatched, so a fast double tap calls back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_share, "method 'forward'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forward();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_show_landscape, "method 'showLandscape'");
    showLandscapeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showLandscape();
      }
    });
  }

  @Override
  public void unbind() {
    SourceFileLookWebViewActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlTitleBar = null;
    target.tv_forward = null;
    target.lookView = null;
    target.webView = null;
    target.mRlPdf = null;
    target.pdfView = null;
    target.mIvClosePdf = null;
    target.iv_forward_imageView = null;
    target.mLlFooter = null;

    // Removing the listeners stops the views from holding the activity after unbind.
    goBackView.setOnClickListener(null);
    goBackView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    showLandscapeView.setOnClickListener(null);
    showLandscapeView = null;
  }
}
