/*
 * Binds the activity_photo_view_preview layout, rooted in a RelativeLayout, to a PhotoView, two
 * RelativeLayouts and a BorderTextView. The flow is the same as for the other bindings: inflate
 * creates the tree without attaching it, optionally adds it to the parent, then bind resolves the
 * four ids in order. bind throws naming the first id absent from the tree.
 */
package com.tencent.qcloud.tim.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixrovia.common.view.BorderTextView;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.component.photoview.PhotoView;

public final class ActivityPhotoViewPreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PhotoView photoView;

  @NonNull
  public final RelativeLayout photoViewBack;

  @NonNull
  public final RelativeLayout rlPhotoView;

  @NonNull
  public final BorderTextView sendBtn;

  private ActivityPhotoViewPreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull PhotoView photoView, @NonNull RelativeLayout photoViewBack,
      @NonNull RelativeLayout rlPhotoView, @NonNull BorderTextView sendBtn) {
    this.rootView = rootView;
    this.photoView = photoView;
    this.photoViewBack = photoViewBack;
    this.rlPhotoView = rlPhotoView;
    this.sendBtn = sendBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoViewPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoViewPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false yields layout params from it without attaching. The
    // separate addView needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_photo_view_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoViewPreviewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The first failing lookup ends the search. If photo_view is found but photo_view_back is
      // not, the error names photo_view_back, and send_btn is never checked.
      id = R.id.photo_view;
      PhotoView photoView = rootView.findViewById(id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.photo_view_back;
      RelativeLayout photoViewBack = rootView.findViewById(id);
      if (photoViewBack == null) {
        break missingId;
      }

      id = R.id.rl_photo_view;
      RelativeLayout rlPhotoView = rootView.findViewById(id);
      if (rlPhotoView == null) {
        break missingId;
      }

      id = R.id.send_btn;
      BorderTextView sendBtn = rootView.findViewById(id);
      if (sendBtn == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a RelativeLayout and throws ClassCastException
      // otherwise.
      return new ActivityPhotoViewPreviewBinding((RelativeLayout) rootView, photoView,
          photoViewBack, rlPhotoView, sendBtn);
    }
    // The numeric id is resolved to its resource name for the message, so a failure reads as a
    // name ending in ":id/send_btn" instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
