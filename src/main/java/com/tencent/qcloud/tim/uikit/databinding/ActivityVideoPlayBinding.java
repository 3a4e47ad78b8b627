/*
 * Binds the activity_video_play layout, rooted in a RelativeLayout, to an ImageView, a
 * PrepareView, a VideoView and a TextView, plus two fields that both hold the root. bind looks up
 * the four child ids in order. The root itself is taken from the view passed in rather than found
 * by id. inflate builds the tree and hands its root to bind.
 */
package com.tencent.qcloud.tim.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.qcloud.tim.uikit.R;
import com.lanretor.component.PrepareView;
import com.videoplayer.player.VideoView;

public final class ActivityVideoPlayBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind sets it to the same object as the public rootView field.
   */
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final PrepareView mPrepareView;

  @NonNull
  public final VideoView mVideoView;

  /**
   * Public handle on the root. Because bind passes the cast root for both root parameters, this
   * field and getRoot() always refer to the same view.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView tvMore;

  private ActivityVideoPlayBinding(@NonNull RelativeLayout rootView_, @NonNull ImageView ivBack,
      @NonNull PrepareView mPrepareView, @NonNull VideoView mVideoView,
      @NonNull RelativeLayout rootView, @NonNull TextView tvMore) {
    this.rootView_ = rootView_;
    this.ivBack = ivBack;
    this.mPrepareView = mPrepareView;
    this.mVideoView = mVideoView;
    this.rootView = rootView;
    this.tvMore = tvMore;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityVideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_video_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPlayBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.mPrepareView;
      PrepareView mPrepareView = rootView.findViewById(id);
      if (mPrepareView == null) {
        break missingId;
      }

      id = R.id.mVideoView;
      VideoView mVideoView = rootView.findViewById(id);
      if (mVideoView == null) {
        break missingId;
      }

      // The rootView entry needs no findViewById because it is the bound view itself. The cast
      // throws ClassCastException for a non-RelativeLayout root here, before tvMore is checked.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      id = R.id.tvMore;
      TextView tvMore = rootView.findViewById(id);
      if (tvMore == null) {
        break missingId;
      }

      // The first and fifth arguments are the same object, one filling the private root and one
      // the public rootView field.
      return new ActivityVideoPlayBinding((RelativeLayout) rootView, ivBack, mPrepareView, mVideoView,
          rootView_, tvMore);
    }
    // Reached after a break, with id naming the first of ivBack, mPrepareView, mVideoView or
    // tvMore that was missing. It is reported by resource name, such as one ending in
    // ":id/tvMore".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
