/*
 * Binds one call participant's tile. The tile holds a no-video frame, an audio progress bar, a
 * TXCloudVideoView and a name label. The layout is inflated straight into a caller-supplied
 * parent, and the binding's root is that parent. bind checks the four ids in a fixed order and
 * stops at the first one it cannot find. The exception it then throws names the resource id that
 * was missing.
 */
package com.tencent.qcloud.tim.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.rtmp.ui.TXCloudVideoView;

public final class VideocallItemUserUserLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout flNoVideo;

  @NonNull
  public final ProgressBar pbAudio;

  @NonNull
  public final TXCloudVideoView trtcTcCloudView;

  @NonNull
  public final TextView tvUserName;

  private VideocallItemUserUserLayoutBinding(@NonNull View rootView,
      @NonNull FrameLayout flNoVideo, @NonNull ProgressBar pbAudio,
      @NonNull TXCloudVideoView trtcTcCloudView, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.flNoVideo = flNoVideo;
    this.pbAudio = pbAudio;
    this.trtcTcCloudView = trtcTcCloudView;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VideocallItemUserUserLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater attaches the inflated views to
    // parent. The lookups below therefore search parent itself, and getRoot() returns parent
    // rather than a new view.
    inflater.inflate(R.layout.videocall_item_user_user_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static VideocallItemUserUserLayoutBinding bind(@NonNull View rootView) {
    // Holds the id of the last lookup tried, so after a break it names exactly the view that was
    // not found.
    int id;
    // Each failed lookup breaks out of this labeled block. For example, if pb_audio is absent, the
    // block exits with id equal to R.id.pb_audio, and fl_no_video has already been found.
    missingId: {
      id = R.id.fl_no_video;
      FrameLayout flNoVideo = (FrameLayout) rootView.findViewById(id);
      if (flNoVideo == null) {
        break missingId;
      }

      id = R.id.pb_audio;
      ProgressBar pbAudio = (ProgressBar) rootView.findViewById(id);
      if (pbAudio == null) {
        break missingId;
      }

      id = R.id.trtc_tc_cloud_view;
      TXCloudVideoView trtcTcCloudView = (TXCloudVideoView) rootView.findViewById(id);
      if (trtcTcCloudView == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = (TextView) rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      return new VideocallItemUserUserLayoutBinding(rootView, flNoVideo, pbAudio, trtcTcCloudView,
          tvUserName);
    }
    // Turns the numeric id into its full resource name, in the package:type/entry form, so the
    // exception message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
