/*
 * Binds the message_adapter_content_file layout: a LinearLayout root with a RoundImageView, two
 * RegularTextViews and one TextView, all required. bind looks them up in order and reports the
 * first missing ID, and it exposes the root twice, through getRoot and through the public root
 * field, which hold the same reference.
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
import com.tencent.qcloud.tim.uikit.component.RegularTextView;
import com.tencent.qcloud.tim.uikit.component.RoundImageView;

public final class MessageAdapterContentFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundImageView fileIconIv;

  /**
   * RegularTextView is a project component; the layout's file_name_tv and file_size_tv elements
   * must be that type for the assignments in bind to succeed.
   */
  @NonNull
  public final RegularTextView fileNameTv;

  @NonNull
  public final RegularTextView fileSizeTv;

  @NonNull
  public final TextView fileStatusTv;

  /**
   * Not a looked-up child: bind fills it with the root view itself, so changes made through root
   * or through getRoot act on one LinearLayout.
   */
  @NonNull
  public final LinearLayout root;

  private MessageAdapterContentFileBinding(@NonNull LinearLayout rootView,
      @NonNull RoundImageView fileIconIv, @NonNull RegularTextView fileNameTv,
      @NonNull RegularTextView fileSizeTv, @NonNull TextView fileStatusTv,
      @NonNull LinearLayout root) {
    this.rootView = rootView;
    this.fileIconIv = fileIconIv;
    this.fileNameTv = fileNameTv;
    this.fileSizeTv = fileSizeTv;
    this.fileStatusTv = fileStatusTv;
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageAdapterContentFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageAdapterContentFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.message_adapter_content_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageAdapterContentFileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.file_icon_iv;
      RoundImageView fileIconIv = rootView.findViewById(id);
      if (fileIconIv == null) {
        break missingId;
      }

      id = R.id.file_name_tv;
      RegularTextView fileNameTv = rootView.findViewById(id);
      if (fileNameTv == null) {
        break missingId;
      }

      id = R.id.file_size_tv;
      RegularTextView fileSizeTv = rootView.findViewById(id);
      if (fileSizeTv == null) {
        break missingId;
      }

      id = R.id.file_status_tv;
      TextView fileStatusTv = rootView.findViewById(id);
      if (fileStatusTv == null) {
        break missingId;
      }

      // No findViewById here, since the root needs no ID check; the cast gives the same reference
      // for both the rootView and root constructor arguments.
      LinearLayout root = (LinearLayout) rootView;

      return new MessageAdapterContentFileBinding((LinearLayout) rootView, fileIconIv, fileNameTv,
          fileSizeTv, fileStatusTv, root);
    }
    // Reached only on a break; getResourceName turns the stored int back into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
