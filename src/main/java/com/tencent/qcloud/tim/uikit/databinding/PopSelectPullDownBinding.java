/*
 * Binds the pop_select_pull_down layout, a LinearLayout root with two TextViews with IDs tv_class
 * and tv_user_name, into an object holding all three. inflate always inflates detached, attaches
 * the view by hand when asked, then calls bind.
 */
package com.tencent.qcloud.tim.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.qcloud.tim.uikit.R;

public final class PopSelectPullDownBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvClass;

  @NonNull
  public final TextView tvUserName;

  private PopSelectPullDownBinding(@NonNull LinearLayout rootView, @NonNull TextView tvClass,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.tvClass = tvClass;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopSelectPullDownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopSelectPullDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_select_pull_down, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopSelectPullDownBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order tv_class then tv_user_name. If both are missing, only tv_class is
    // named in the exception, since the first failure breaks out.
    missingId: {
      id = R.id.tv_class;
      TextView tvClass = rootView.findViewById(id);
      if (tvClass == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after both lookups succeed, so a missing ID is
      // reported ahead of a wrong root type.
      return new PopSelectPullDownBinding((LinearLayout) rootView, tvClass, tvUserName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
