/*
 * Binds the activity_photo_view layout, whose root is a RelativeLayout, to typed fields: one
 * PhotoView, two RelativeLayouts and two TextViews. inflate builds the tree and passes its root to
 * bind. bind looks the five ids up in order and either builds the binding or throws on the first
 * one missing.
 */
package com.tencent.qcloud.tim.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.component.photoview.PhotoView;

public final class ActivityPhotoViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PhotoView photoView;

  @NonNull
  public final RelativeLayout photoViewBack;

  @NonNull
  public final TextView progress;

  @NonNull
  public final RelativeLayout rlPhotoView;

  @NonNull
  public final TextView viewOriginalBtn;

  private ActivityPhotoViewBinding(@NonNull RelativeLayout rootView, @NonNull PhotoView photoView,
      @NonNull RelativeLayout photoViewBack, @NonNull TextView progress,
      @NonNull RelativeLayout rlPhotoView, @NonNull TextView viewOriginalBtn) {
    this.rootView = rootView;
    this.photoView = photoView;
    this.photoViewBack = photoViewBack;
    this.progress = progress;
    this.rlPhotoView = rlPhotoView;
    this.viewOriginalBtn = viewOriginalBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching, when requested, is done by addView,
    // so a null parent with attachToParent true fails at that call.
    View root = inflater.inflate(R.layout.activity_photo_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoViewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookup order decides which id is reported when several are absent. Without both photo_view
      // and progress, the message names photo_view.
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

      id = R.id.progress;
      TextView progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rl_photo_view;
      RelativeLayout rlPhotoView = rootView.findViewById(id);
      if (rlPhotoView == null) {
        break missingId;
      }

      id = R.id.view_original_btn;
      TextView viewOriginalBtn = rootView.findViewById(id);
      if (viewOriginalBtn == null) {
        break missingId;
      }

      // The root is not looked up by id. It is cast to RelativeLayout, which throws
      // ClassCastException for any other root type.
      return new ActivityPhotoViewBinding((RelativeLayout) rootView, photoView, photoViewBack,
          progress, rlPhotoView, viewOriginalBtn);
    }
    // getResourceName gives the package-qualified name, such as one ending in ":id/progress",
    // which becomes the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
