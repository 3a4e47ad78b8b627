/*
 * Binds the layout_notice_read_member layout, which has no required child IDs: bind only checks
 * the given view for null and casts it to LinearLayout, so getRoot and the public rootView field
 * refer to the same object.
 */
package com.tencent.qcloud.tim.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.qcloud.tim.uikit.R;

public final class LayoutNoticeReadMemberBinding implements ViewBinding {
  /**
   * Kept apart from the public rootView field, though bind passes the same reference to both.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout rootView;

  private LayoutNoticeReadMemberBinding(@NonNull LinearLayout rootLayout,
      @NonNull LinearLayout rootView) {
    this.rootLayout = rootLayout;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutNoticeReadMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoticeReadMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_notice_read_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoticeReadMemberBinding bind(@NonNull View rootView) {
    // Rejects a null view with a NullPointerException whose message is just "rootView"; a root
    // that is not a LinearLayout then fails at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout root = (LinearLayout) rootView;
    LinearLayout rootView1 = (LinearLayout) rootView;

    return new LayoutNoticeReadMemberBinding(root, rootView1);
  }
}
