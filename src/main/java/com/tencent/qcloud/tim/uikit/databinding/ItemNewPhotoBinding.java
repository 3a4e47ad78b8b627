/*
 * Binds the item_new_photo layout, a CardView root holding a plain View with ID mask and two
 * ImageViews with IDs photo and play_btn, through the same inflate-then-bind path with a
 * required-ID check for each child.
 */
package com.tencent.qcloud.tim.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.tencent.qcloud.tim.uikit.R;

public final class ItemNewPhotoBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Typed only as View, so any widget class may carry the mask ID without breaking the binding.
   */
  @NonNull
  public final View mask;

  @NonNull
  public final ImageView photo;

  @NonNull
  public final ImageView playBtn;

  private ItemNewPhotoBinding(@NonNull CardView rootView, @NonNull View mask,
      @NonNull ImageView photo, @NonNull ImageView playBtn) {
    this.rootView = rootView;
    this.mask = mask;
    this.photo = photo;
    this.playBtn = playBtn;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_new_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewPhotoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mask;
      View mask = rootView.findViewById(id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.photo;
      ImageView photo = rootView.findViewById(id);
      if (photo == null) {
        break missingId;
      }

      // The snake_case ID play_btn backs the camelCase field playBtn; lookups run mask, photo,
      // play_btn, so when several are missing the first in that order is reported.
      id = R.id.play_btn;
      ImageView playBtn = rootView.findViewById(id);
      if (playBtn == null) {
        break missingId;
      }

      // The root itself must be a CardView; this cast is the only check on its type.
      return new ItemNewPhotoBinding((CardView) rootView, mask, photo, playBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
