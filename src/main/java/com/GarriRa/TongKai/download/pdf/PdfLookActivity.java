/*
 * Shows a local PDF file full screen with horizontal paged swiping, a page counter and a back
 * button, and it records reading progress. initView reads the path, start page and orientation
 * type from the intent, falling back to the last stored read page, and initData opens the file.
 * After loading, if the first page's shape does not suit the requested orientation, the screen is
 * rotated and onConfigurationChanged reloads the file once. Each page change updates the counter
 * and stores the 1-based page through WareDaoUtils, which also receives the total page count on
 * every load.
 */
package com.GarriRa.TongKai.download.pdf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.activity.base.BaseActivity;
import com.GarriRa.TongKai.db.WareDaoUtils;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.gyf.immersionbar.ImmersionBar;

import java.io.File;

public class PdfLookActivity extends BaseActivity {

  @BindView(R.id.pdfView)
  PDFView pdfView;
  @BindView(R.id.tvPage)
  TextView tvPage;
  @BindView(R.id.backIv)
  View backIv;

  /**
   * This path, from the intent's "Path" extra, is both the file opened and the key for stored
   * progress.
   */
  private String path;
  /**
   * Zero-based page to open first. onPageChanged's parameter of the same name shadows it, so page
   * changes never update this field.
   */
  private int page;
  /**
   * Set only in loadComplete when it requests a rotation.
   */
  private boolean isShouldRestart = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_look_pdf);
    // Binding must follow setContentView, since the views are looked up in the window's decor
    // view.
    ButterKnife.bind(this);
    pdfView.setBackgroundColor(getResources().getColor(R.color.color_00));
    ImmersionBar.with(this).init();
    initView();
    initData();
  }

  private void initView() {
    // Drawable alpha runs from 0 to 255, so 80 makes the overlay backgrounds partly transparent
    // over the page.
    tvPage.getBackground().setAlpha(80);
    backIv.getBackground().setAlpha(80);
    Intent intent = getIntent();
    path = intent.getStringExtra("Path");
    page = intent.getIntExtra("page", 0);
    final int type = intent.getIntExtra("type", 1);
    // A missing "type" extra defaults to 1, so the viewer opens in portrait unless the caller
    // passes 0 or less.
    if (type >= 1) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    } else {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
    // Zero means no start page was passed. The stored read page is 1-based, so a stored 5 opens
    // zero-based page 4, shown as 5/n.
    if (page == 0) {
      page = WareDaoUtils.getInstance().getReadPageByPath(path) - 1;
    }
  }

  @OnClick(R.id.backIv)
  public void onClick(View view) {
    if (view.getId() == R.id.backIv) {
      finish();
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);

    // Set only after loadComplete flipped the orientation, and cleared here, so only that
    // configuration change reloads the document.
    if (isShouldRestart) {
      isShouldRestart = false;
      // After 500 ms the file is reloaded and the view, which loadComplete hid before rotating, is
      // shown again.
      pdfView.postDelayed(new Runnable() {
        @Override
        public void run() {
          initData();
          pdfView.setVisibility(View.VISIBLE);
        }
      }, 500);
    }
  }

  private void initData() {
    // Also called after a rotation, so the document is rebuilt from the file and reopens at the
    // page field's value.
    pdfView.fromFile(new File(path))
        .swipeHorizontal(true)
        .autoSpacing(true)
        .defaultPage(page)
        .pageFling(true)
        .pageSnap(true)
        .spacing(20)
        .pageFitPolicy(FitPolicy.BOTH)
        .onLoad(new OnLoadCompleteListener() {
          @Override
          public void loadComplete(int nbPages) {
            // 横屏时高大于宽、竖屏时宽大于高，这个时候就要执行横竖屏切换
            float height = pdfView.getPageSize(0).getHeight();
            float width = pdfView.getPageSize(0).getWidth();
            // Example: portrait is requested and page 0 is 842 wide by 595 high. Since height <
            // width, the flag is set, the view is hidden and landscape is requested.
            if ((getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                && height > width) ||
                (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    && height < width)
            ) {
              isShouldRestart = true;
              pdfView.setVisibility(View.INVISIBLE);
              setRequestedOrientation(getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ?
                  ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            // This runs on every load, including the one that triggers a rotation.
            WareDaoUtils.getInstance().updateTotalPage(path, nbPages);
          }
        })
        .onError(new OnErrorListener() {
          @Override
          public void onError(Throwable t) {
            Log.e("PdfLookActivity", "Failed to load PDF: " + path, t);
            // String.valueOf turns a null message into the text "null" instead of throwing.
            Toast.makeText(PdfLookActivity.this, String.valueOf(t.getMessage()), Toast.LENGTH_SHORT).show();
          }
        })
        .onPageChange(new OnPageChangeListener() {
          @Override
          public void onPageChanged(int page, int pageCount) {
            // The library reports zero-based pages. Adding 1 gives the number shown and stored, so
            // index 0 of 12 shows 1/12 and saves 1.
            page++;
            String pageText = page + "/" + pageCount;
            tvPage.setText(pageText);
            WareDaoUtils.getInstance().udapteReadPageIndex(path, page);
          }
        })
        .onRender(new OnRenderListener() {
          @Override
          public void onInitiallyRendered(int nbPages) {

          }
        })
        .load();
  }

}
