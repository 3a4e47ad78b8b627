/*
 * Binds the view_notice_read_member layout, exposing its root FrameLayout and the single
 * CircleImageView it must contain. Both inflate overloads inflate without attaching, add the view
 * to parent only on request, and then call bind. bind requires the imageView id to be present and
 * casts the root to FrameLayout.
 */
package com.tencent.qcloud.tim.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.component.CircleImageView;

public final class ViewNoticeReadMemberBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CircleImageView imageView;

  private ViewNoticeReadMemberBinding(@NonNull FrameLayout rootView,
      @NonNull CircleImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNoticeReadMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNoticeReadMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so parent only provides layout params. Attaching is done
    // explicitly below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_notice_read_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNoticeReadMemberBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup jump to the shared exception path, keeping the same
    // shape as bindings that check several ids.
    missingId: {
      id = R.id.imageView;
      CircleImageView imageView = (CircleImageView) rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a FrameLayout. Only the imageView
      // lookup is checked for null.
      return new ViewNoticeReadMemberBinding((FrameLayout) rootView, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
