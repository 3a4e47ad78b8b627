/*
 * Inflates or wraps the dialog_scanqrcode layout and exposes its five identified child views as
 * final fields, with the root LinearLayout returned by getRoot. Both inflate overloads end in
 * bind, which looks up each required ID in turn and either builds the binding or throws naming the
 * first ID it could not find, so every field is non-null once an instance exists.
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

public final class DialogScanqrcodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout identifyQrCode;

  @NonNull
  public final LinearLayout llDownImg;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final View vLine;

  private DialogScanqrcodeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout identifyQrCode, @NonNull LinearLayout llDownImg,
      @NonNull TextView tvCancel, @NonNull TextView tvContent, @NonNull View vLine) {
    this.rootView = rootView;
    this.identifyQrCode = identifyQrCode;
    this.llDownImg = llDownImg;
    this.tvCancel = tvCancel;
    this.tvContent = tvContent;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogScanqrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the inflated root gets no parent-derived layout
    // params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogScanqrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so it can build matching layout params; attaching
    // is left to the addView below, so when attachToParent is true the parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_scanqrcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogScanqrcodeBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress so that, on any break, the message names exactly the
    // view that was missing.
    int id;
    missingId: {
      id = R.id.identifyQrCode;
      LinearLayout identifyQrCode = rootView.findViewById(id);
      if (identifyQrCode == null) {
        break missingId;
      }

      id = R.id.llDownImg;
      LinearLayout llDownImg = rootView.findViewById(id);
      if (llDownImg == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new DialogScanqrcodeBinding((LinearLayout) rootView, identifyQrCode, llDownImg,
          tvCancel, tvContent, vLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
