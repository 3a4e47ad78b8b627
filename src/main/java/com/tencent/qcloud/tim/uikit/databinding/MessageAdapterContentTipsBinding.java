/*
 * Binds the message_adapter_content_tips layout, a LinearLayout root holding a TextView with ID
 * chat_tips_tv, into an object with typed references to both. inflate never lets the inflater
 * attach the view; it adds the view itself when attachToParent is true, and it always ends by
 * calling bind.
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

public final class MessageAdapterContentTipsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not a child view: bind assigns the root itself here, so chatTipsLl and getRoot() return the
   * same LinearLayout.
   */
  @NonNull
  public final LinearLayout chatTipsLl;

  @NonNull
  public final TextView chatTipsTv;

  private MessageAdapterContentTipsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout chatTipsLl, @NonNull TextView chatTipsTv) {
    this.rootView = rootView;
    this.chatTipsLl = chatTipsLl;
    this.chatTipsTv = chatTipsTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageAdapterContentTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageAdapterContentTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.message_adapter_content_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageAdapterContentTipsBinding bind(@NonNull View rootView) {
    // The cast comes before any lookup, so a root of the wrong type fails with ClassCastException
    // rather than the missing-ID error.
    LinearLayout chatTipsLl = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.chat_tips_tv;
      TextView chatTipsTv = rootView.findViewById(id);
      if (chatTipsTv == null) {
        break missingId;
      }

      return new MessageAdapterContentTipsBinding((LinearLayout) rootView, chatTipsLl, chatTipsTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
