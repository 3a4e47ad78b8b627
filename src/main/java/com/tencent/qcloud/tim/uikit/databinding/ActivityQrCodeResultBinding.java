/*
 * Binds the activity_qr_code_result layout, rooted in a ConstraintLayout, to an ImageView and a
 * TextView found by id. inflate creates the tree and delegates to bind. bind either returns a
 * binding with both views set or throws naming the missing id.
 */
package com.tencent.qcloud.tim.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.qcloud.tim.uikit.R;

public final class ActivityQrCodeResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvresult;

  private ActivityQrCodeResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBack, @NonNull TextView tvresult) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvresult = tvresult;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrCodeResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrCodeResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. A true attachToParent with a null parent fails in
    // addView.
    View root = inflater.inflate(R.layout.activity_qr_code_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrCodeResultBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tvresult;
      TextView tvresult = rootView.findViewById(id);
      if (tvresult == null) {
        break missingId;
      }

      // Both lookups succeeded here. The root must be a ConstraintLayout, or the cast throws
      // ClassCastException.
      return new ActivityQrCodeResultBinding((ConstraintLayout) rootView, ivBack, tvresult);
    }
    // Resolving the id to its resource name makes a missing tvresult appear as a name ending in
    // ":id/tvresult" in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
