/*
 * Wraps the audiocall_activity_call_main layout in a binding that holds only its ConstraintLayout
 * root, with no child views looked up; inflate hands the inflated root to bind.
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

public final class AudiocallActivityCallMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private AudiocallActivityCallMainBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudiocallActivityCallMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudiocallActivityCallMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives parent's layout params while inflate still
    // returns the layout root; addView then requires parent to be non-null.
    View root = inflater.inflate(R.layout.audiocall_activity_call_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudiocallActivityCallMainBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // ClassCastException results if the root is not a ConstraintLayout.
    return new AudiocallActivityCallMainBinding((ConstraintLayout) rootView);
  }
}
