/*
 * Binds the activity_fast_chat_child_list layout, which has a ConstraintLayout root, to a
 * TextView, a RecyclerView and a CustomerTitleBar. inflate builds the view without attaching it,
 * adds it to the parent only when requested, and passes the root to bind. bind looks up each child
 * by id in a fixed order and throws with the resource name of the first one missing.
 */
package com.tencent.qcloud.tim.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixrovia.common.view.CustomerTitleBar;
import com.tencent.qcloud.tim.uikit.R;

public final class ActivityFastChatChildListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView corpusType;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final CustomerTitleBar titleBar;

  private ActivityFastChatChildListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView corpusType, @NonNull RecyclerView mRecyclerView,
      @NonNull CustomerTitleBar titleBar) {
    this.rootView = rootView;
    this.corpusType = corpusType;
    this.mRecyclerView = mRecyclerView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFastChatChildListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFastChatChildListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater, so the returned view is the layout root. It is
    // added to parent afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_fast_chat_child_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFastChatChildListBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.corpusType;
      TextView corpusType = rootView.findViewById(id);
      if (corpusType == null) {
        break missingId;
      }

      id = R.id.mRecyclerView;
      RecyclerView mRecyclerView = rootView.findViewById(id);
      if (mRecyclerView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      // The lookup is typed by assignment, so the view under titleBar must be a CustomerTitleBar.
      // Any other view type fails with a ClassCastException rather than the missing-view error.
      CustomerTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivityFastChatChildListBinding((ConstraintLayout) rootView, corpusType,
          mRecyclerView, titleBar);
    }
    // Only a break reaches here, and id names the failed lookup. For example, a layout with
    // corpusType and mRecyclerView present but no titleBar produces titleBar's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
