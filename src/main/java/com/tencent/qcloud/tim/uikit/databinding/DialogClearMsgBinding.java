/*
 * Wraps the clear-messages dialog layout, a LinearLayout with cancel, clear-all and clear-file
 * text views and a divider, in typed final fields. The inflate methods inflate the layout and pass
 * it to bind, which looks up four children by id and throws on the first one missing. A returned
 * binding has all fields non-null.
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

public final class DialogClearMsgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvClearAll;

  @NonNull
  public final TextView tvClearFile;

  /**
   * Typed as plain View, so the divider may be any view class.
   */
  @NonNull
  public final View vLine;

  private DialogClearMsgBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCancel,
      @NonNull TextView tvClearAll, @NonNull TextView tvClearFile, @NonNull View vLine) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvClearAll = tvClearAll;
    this.tvClearFile = tvClearFile;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogClearMsgBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent: root layout_ attributes are ignored and the view is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogClearMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes layout params only; the view is added to it below when attachToParent is
    // true, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_clear_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogClearMsgBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // A failed lookup breaks out with id still naming the view tried, so the throw below can
    // report it.
    missingId: {
      id = R.id.tvCancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_clear_all;
      TextView tvClearAll = rootView.findViewById(id);
      if (tvClearAll == null) {
        break missingId;
      }

      id = R.id.tv_clear_file;
      TextView tvClearFile = rootView.findViewById(id);
      if (tvClearFile == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; a root that is not a LinearLayout then throws
      // ClassCastException.
      return new DialogClearMsgBinding((LinearLayout) rootView, tvCancel, tvClearAll, tvClearFile,
          vLine);
    }
    // For a missing clear-all view, id equals R.id.tv_clear_all at the break, so the message ends
    // in id/tv_clear_all.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
