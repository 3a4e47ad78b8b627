/*
 * Wraps the inflated message_adapter_content_image layout in an object holding typed references to
 * its FrameLayout root and to five child views found by ID. Callers either call inflate, which
 * inflates the layout and passes the result to bind, or call bind directly on a view already
 * inflated from that layout. Both paths end in the private constructor, so every field is set once
 * and is non-null. bind checks the children in a fixed order and stops at the first one absent,
 * throwing with that view's resource name.
 */
package com.tencent.qcloud.tim.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.qcloud.tim.uikit.R;

public final class MessageAdapterContentImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as the root view: bind casts the root to FrameLayout and stores it here as well as
   * in rootView.
   */
  @NonNull
  public final FrameLayout content;

  @NonNull
  public final ImageView contentImageIv;

  @NonNull
  public final View mask;

  @NonNull
  public final RelativeLayout messageContent;

  @NonNull
  public final TextView videoDurationTv;

  @NonNull
  public final ImageView videoPlayBtn;

  private MessageAdapterContentImageBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout content, @NonNull ImageView contentImageIv, @NonNull View mask,
      @NonNull RelativeLayout messageContent, @NonNull TextView videoDurationTv,
      @NonNull ImageView videoPlayBtn) {
    this.rootView = rootView;
    this.content = content;
    this.contentImageIv = contentImageIv;
    this.mask = mask;
    this.messageContent = messageContent;
    this.videoDurationTv = videoDurationTv;
    this.videoPlayBtn = videoPlayBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageAdapterContentImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageAdapterContentImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so parent only supplies layout params.
    // The view is then added by hand, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.message_adapter_content_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageAdapterContentImageBinding bind(@NonNull View rootView) {
    FrameLayout content = (FrameLayout) rootView;

    int id;
    // id is reassigned before each lookup, so on a break it still holds the ID that failed. For
    // example, a layout lacking the mask view exits here with id equal to R.id.mask, and the
    // message ends with that resource's name.
    missingId: {
      id = R.id.content_image_iv;
      ImageView contentImageIv = rootView.findViewById(id);
      if (contentImageIv == null) {
        break missingId;
      }

      id = R.id.mask;
      View mask = rootView.findViewById(id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.message_content;
      RelativeLayout messageContent = rootView.findViewById(id);
      if (messageContent == null) {
        break missingId;
      }

      id = R.id.video_duration_tv;
      TextView videoDurationTv = rootView.findViewById(id);
      if (videoDurationTv == null) {
        break missingId;
      }

      id = R.id.video_play_btn;
      ImageView videoPlayBtn = rootView.findViewById(id);
      if (videoPlayBtn == null) {
        break missingId;
      }

      return new MessageAdapterContentImageBinding((FrameLayout) rootView, content, contentImageIv,
          mask, messageContent, videoDurationTv, videoPlayBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
