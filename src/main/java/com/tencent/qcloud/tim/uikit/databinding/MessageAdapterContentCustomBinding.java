/*
 * Binds the message_adapter_content_custom layout: a RelativeLayout root with fifteen required
 * children, six TextViews, six LinearLayouts, two ImageViews and one RoundImageView. inflate
 * builds the tree, optionally attaches it, and hands it to bind, which resolves the IDs in field
 * order and either constructs the binding or throws for the first missing one. Every field is
 * therefore set and non-null for the binding's lifetime, and because all fifteen are required,
 * removing any of them from the layout makes every bind of it throw.
 */
package com.tencent.qcloud.tim.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.component.RoundImageView;

public final class MessageAdapterContentCustomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView goDetail;

  @NonNull
  public final ImageView iconAsk;

  @NonNull
  public final ImageView ivDetail;

  /**
   * The project's RoundImageView rather than a plain ImageView, so the view with ID iv_notice must
   * be of that class or the assignment in bind fails.
   */
  @NonNull
  public final RoundImageView ivNotice;

  @NonNull
  public final LinearLayout llAskTitle;

  @NonNull
  public final LinearLayout llGg;

  @NonNull
  public final LinearLayout llLookAll;

  @NonNull
  public final LinearLayout llQa;

  @NonNull
  public final LinearLayout llSign;

  /**
   * llSign and llSignL are separate required views whose IDs differ only by the trailing L
   * (ll_sign and ll_signL), so both must exist in the layout.
   */
  @NonNull
  public final LinearLayout llSignL;

  @NonNull
  public final TextView tvAskTitle;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvMsgBody;

  @NonNull
  public final TextView tvNotice;

  @NonNull
  public final TextView tvQa;

  /**
   * Receives the children in field order; several parameters share a type (six LinearLayouts, six
   * TextViews), so a swapped argument in bind would compile and bind the wrong view.
   */
  private MessageAdapterContentCustomBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView goDetail, @NonNull ImageView iconAsk, @NonNull ImageView ivDetail,
      @NonNull RoundImageView ivNotice, @NonNull LinearLayout llAskTitle,
      @NonNull LinearLayout llGg, @NonNull LinearLayout llLookAll, @NonNull LinearLayout llQa,
      @NonNull LinearLayout llSign, @NonNull LinearLayout llSignL, @NonNull TextView tvAskTitle,
      @NonNull TextView tvContent, @NonNull TextView tvMsgBody, @NonNull TextView tvNotice,
      @NonNull TextView tvQa) {
    this.rootView = rootView;
    this.goDetail = goDetail;
    this.iconAsk = iconAsk;
    this.ivDetail = ivDetail;
    this.ivNotice = ivNotice;
    this.llAskTitle = llAskTitle;
    this.llGg = llGg;
    this.llLookAll = llLookAll;
    this.llQa = llQa;
    this.llSign = llSign;
    this.llSignL = llSignL;
    this.tvAskTitle = tvAskTitle;
    this.tvContent = tvContent;
    this.tvMsgBody = tvMsgBody;
    this.tvNotice = tvNotice;
    this.tvQa = tvQa;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageAdapterContentCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageAdapterContentCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive the root's layout params
    // from the parent without adding it; attaching, if asked, happens in the next step and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.message_adapter_content_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageAdapterContentCustomBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the code after the labelled block reports whichever ID broke
    // out first, e.g. if go_detail exists but icon_ask is absent, id holds R.id.icon_ask when the
    // block exits.
    int id;
    missingId: {
      id = R.id.go_detail;
      TextView goDetail = rootView.findViewById(id);
      if (goDetail == null) {
        break missingId;
      }

      id = R.id.icon_ask;
      ImageView iconAsk = rootView.findViewById(id);
      if (iconAsk == null) {
        break missingId;
      }

      id = R.id.iv_detail;
      ImageView ivDetail = rootView.findViewById(id);
      if (ivDetail == null) {
        break missingId;
      }

      id = R.id.iv_notice;
      RoundImageView ivNotice = rootView.findViewById(id);
      if (ivNotice == null) {
        break missingId;
      }

      id = R.id.ll_ask_title;
      LinearLayout llAskTitle = rootView.findViewById(id);
      if (llAskTitle == null) {
        break missingId;
      }

      id = R.id.ll_gg;
      LinearLayout llGg = rootView.findViewById(id);
      if (llGg == null) {
        break missingId;
      }

      id = R.id.ll_look_all;
      LinearLayout llLookAll = rootView.findViewById(id);
      if (llLookAll == null) {
        break missingId;
      }

      id = R.id.ll_qa;
      LinearLayout llQa = rootView.findViewById(id);
      if (llQa == null) {
        break missingId;
      }

      id = R.id.ll_sign;
      LinearLayout llSign = rootView.findViewById(id);
      if (llSign == null) {
        break missingId;
      }

      id = R.id.ll_signL;
      LinearLayout llSignL = rootView.findViewById(id);
      if (llSignL == null) {
        break missingId;
      }

      id = R.id.tv_ask_title;
      TextView tvAskTitle = rootView.findViewById(id);
      if (tvAskTitle == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_msg_body;
      TextView tvMsgBody = rootView.findViewById(id);
      if (tvMsgBody == null) {
        break missingId;
      }

      id = R.id.tv_notice;
      TextView tvNotice = rootView.findViewById(id);
      if (tvNotice == null) {
        break missingId;
      }

      id = R.id.tv_qa;
      TextView tvQa = rootView.findViewById(id);
      if (tvQa == null) {
        break missingId;
      }

      // The cast to RelativeLayout requires the supplied root to be one; bind does not check its
      // type beforehand.
      return new MessageAdapterContentCustomBinding((RelativeLayout) rootView, goDetail, iconAsk,
          ivDetail, ivNotice, llAskTitle, llGg, llLookAll, llQa, llSign, llSignL, tvAskTitle,
          tvContent, tvMsgBody, tvNotice, tvQa);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
