/*
 * Connects views in the target activity's layout to its fields. The back image, title and content
 * text views are looked up by id under the given root. Clicks on the back view are sent to
 * target.onClick through a debouncing listener. unbind clears those fields and the listener, and
 * it may run only once; a second call throws IllegalStateException.
 */
package com.GarriRa.TongKai.rn_bridge.start_web_view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.GarriRa.TongKai.R;

public class TextViewActivityForXiaoMi_ViewBinding implements Unbinder {
  private TextViewActivityForXiaoMi target;

  private View ivBackView;

  public TextViewActivityForXiaoMi_ViewBinding(TextViewActivityForXiaoMi target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public TextViewActivityForXiaoMi_ViewBinding(final TextViewActivityForXiaoMi target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and the description string names the field
    // in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvWebTitle = Utils.findRequiredViewAsType(source, R.id.tv_web_title, "field 'mTvWebTitle'", TextView.class);
    target.mTvWebContent = Utils.findRequiredViewAsType(source, R.id.tv_web_content, "field 'mTvWebContent'", TextView.class);
  }

  @Override
  public void unbind() {
    TextViewActivityForXiaoMi target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvWebTitle = null;
    target.mTvWebContent = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
