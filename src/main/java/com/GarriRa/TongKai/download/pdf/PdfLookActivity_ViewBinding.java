/*
 * Connects PdfLookActivity's pdfView, tvPage and backIv fields to its layout and sends back-button
 * clicks to onClick. unbind clears those fields, detaches the listener and throws if called twice.
 */
package com.GarriRa.TongKai.download.pdf;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.GarriRa.TongKai.R;
import com.github.barteksc.pdfviewer.PDFView;

public class PdfLookActivity_ViewBinding implements Unbinder {
  private PdfLookActivity target;

  private View backIvView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must be set
   * before this runs.
   */
  public PdfLookActivity_ViewBinding(PdfLookActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PdfLookActivity_ViewBinding(final PdfLookActivity target, View source) {
    this.target = target;

    View view;
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
    target.tvPage = Utils.findRequiredViewAsType(source, R.id.tvPage, "field 'tvPage'", TextView.class);
    // backIv is typed as a plain View, so any view class with this id is accepted without a cast
    // check.
    view = Utils.findRequiredView(source, R.id.backIv, "field 'backIv' and method 'onClick'");
    target.backIv = view;
    backIvView = view;
    // The debouncing listener drops a second tap that arrives before the first tap's reset has
    // run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PdfLookActivity target = this.target;
    // A null target shows unbind already ran, and the second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pdfView = null;
    target.tvPage = null;
    target.backIv = null;

    // Removing the listener ends its captured reference to the activity.
    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
