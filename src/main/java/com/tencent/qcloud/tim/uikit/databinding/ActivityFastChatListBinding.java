/*
 * Binds the activity_fast_chat_list layout, a ConstraintLayout root holding one FrameLayout
 * container, to a typed field. inflate creates the view unattached, attaches it on request, and
 * passes it to bind. bind throws with the resource name if the container id is absent.
 */
package com.tencent.qcloud.tim.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.qcloud.tim.uikit.R;

public final class ActivityFastChatListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The container found under corpus_decorate_container. It is final and checked in bind, so it is
   * never null on a binding that was built.
   */
  @NonNull
  public final FrameLayout corpusDecorateContainer;

  private ActivityFastChatListBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout corpusDecorateContainer) {
    this.rootView = rootView;
    this.corpusDecorateContainer = corpusDecorateContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFastChatListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFastChatListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the root itself. The manual addView then
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_fast_chat_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFastChatListBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id.
    int id;
    missingId: {
      id = R.id.corpus_decorate_container;
      FrameLayout corpusDecorateContainer = rootView.findViewById(id);
      if (corpusDecorateContainer == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout, so it must be the layout's root, not some other view
      // that happens to hold the container.
      return new ActivityFastChatListBinding((ConstraintLayout) rootView, corpusDecorateContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
