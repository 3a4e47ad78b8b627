/*
 * Wraps the videocall_activity_online_call layout, whose root must be a ConstraintLayout, and
 * holds no references to child views. Both inflate overloads end in bind, which only casts the
 * given view. If that view is not a ConstraintLayout, the cast throws ClassCastException.
 */
package com.tencent.qcloud.tim.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.qcloud.tim.uikit.R;

public final class VideocallActivityOnlineCallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private VideocallActivityOnlineCallBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideocallActivityOnlineCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideocallActivityOnlineCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attaching even when the caller asked to attach, so parent only supplies
    // layout params here; the view is added by hand below. Attaching with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.videocall_activity_online_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideocallActivityOnlineCallBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at runtime, so null is rejected here with the
    // parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new VideocallActivityOnlineCallBinding((ConstraintLayout) rootView);
  }
}
