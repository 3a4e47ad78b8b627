/*
 * Binds the audiocall_activity_call_history layout: a ConstraintLayout root, one ImageView and one
 * TextView. Every path to an instance goes through bind, which either finds both children by id or
 * throws, so a built binding never holds a null view.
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

public final class AudiocallActivityCallHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgStartNewCall;

  @NonNull
  public final TextView tvStartNewCall;

  private AudiocallActivityCallHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgStartNewCall, @NonNull TextView tvStartNewCall) {
    this.rootView = rootView;
    this.imgStartNewCall = imgStartNewCall;
    this.tvStartNewCall = tvStartNewCall;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudiocallActivityCallHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudiocallActivityCallHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.audiocall_activity_call_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudiocallActivityCallHistoryBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the id of the first missing one is reported.
    int id;
    // The labeled block is left only by a break on a missing view or by the return, so the code
    // after it runs only on failure, with id still set to the view that failed.
    missingId: {
      id = R.id.img_start_new_call;
      // The result is cast on assignment, so a view with this id of another type throws
      // ClassCastException instead of breaking out.
      ImageView imgStartNewCall = rootView.findViewById(id);
      if (imgStartNewCall == null) {
        break missingId;
      }

      id = R.id.tv_start_new_call;
      TextView tvStartNewCall = rootView.findViewById(id);
      if (tvStartNewCall == null) {
        break missingId;
      }

      return new AudiocallActivityCallHistoryBinding((ConstraintLayout) rootView, imgStartNewCall,
          tvStartNewCall);
    }
    // If only tv_start_new_call is absent, id was last set to R.id.tv_start_new_call and
    // getResourceName gives its full name, of the form package:id/tv_start_new_call, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
