/*
 * Binds one item_group_notice row: a LinearLayout root holding seventeen required children, namely
 * a CircleImageView, a RoundImageView, three ImageViews, five nested LinearLayouts and seven
 * TextViews. inflate creates the tree from the layout, optionally attaches it, and hands it to
 * bind, which resolves the child IDs in a fixed order and stores each in a matching final field.
 * The private constructor is reached only after every lookup succeeds, so no field of an instance
 * is ever null, and a layout lacking any one of these IDs makes every bind of it throw.
 */
package com.tencent.qcloud.tim.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.component.CircleImageView;
import com.tencent.qcloud.tim.uikit.component.RoundImageView;

public final class ItemGroupNoticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the project's CircleImageView, so the element with ID ivAvatar must be that class or
   * a subclass, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final RoundImageView ivContent;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final ImageView ivMemberLike;

  @NonNull
  public final ImageView ivMoreOperations;

  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final LinearLayout llLike;

  @NonNull
  public final LinearLayout llLikeMember;

  @NonNull
  public final LinearLayout llLikeMemberHeader;

  @NonNull
  public final LinearLayout llRead;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvCreateNoticeTime;

  @NonNull
  public final TextView tvLike;

  @NonNull
  public final TextView tvLikeNum;

  @NonNull
  public final TextView tvReadMember;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvUserName;

  /**
   * Only bind calls this, passing the root and then each child in field order; swapping two
   * parameters of the same type, such as two of the five LinearLayouts, would still compile but
   * wire the wrong views to the fields.
   */
  private ItemGroupNoticeBinding(@NonNull LinearLayout rootView, @NonNull CircleImageView ivAvatar,
      @NonNull RoundImageView ivContent, @NonNull ImageView ivLike,
      @NonNull ImageView ivMemberLike, @NonNull ImageView ivMoreOperations,
      @NonNull LinearLayout llHeader, @NonNull LinearLayout llLike,
      @NonNull LinearLayout llLikeMember, @NonNull LinearLayout llLikeMemberHeader,
      @NonNull LinearLayout llRead, @NonNull TextView tvContent,
      @NonNull TextView tvCreateNoticeTime, @NonNull TextView tvLike, @NonNull TextView tvLikeNum,
      @NonNull TextView tvReadMember, @NonNull TextView tvTag, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivContent = ivContent;
    this.ivLike = ivLike;
    this.ivMemberLike = ivMemberLike;
    this.ivMoreOperations = ivMoreOperations;
    this.llHeader = llHeader;
    this.llLike = llLike;
    this.llLikeMember = llLikeMember;
    this.llLikeMemberHeader = llLikeMemberHeader;
    this.llRead = llRead;
    this.tvContent = tvContent;
    this.tvCreateNoticeTime = tvCreateNoticeTime;
    this.tvLike = tvLike;
    this.tvLikeNum = tvLikeNum;
    this.tvReadMember = tvReadMember;
    this.tvTag = tvTag;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates without a parent, so the root's XML layout params are not
    // resolved against any container; use the three-argument form when they must be.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView rather than by the inflater, so bind receives the same inflated
    // root in both cases; with attachToParent true and a null parent, the branch below throws.
    View root = inflater.inflate(R.layout.item_group_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupNoticeBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up; each null check breaks out of the labelled block with id
    // still set, and the code after the block turns it into a resource name for the exception.
    int id;
    missingId: {
      // IDs mix naming styles: ivAvatar and tvUserName are camelCase in the layout, while the rest
      // are snake_case mapped to camelCase fields, e.g. R.id.iv_content to ivContent; renaming an
      // ID in the XML means changing it here too.
      id = R.id.ivAvatar;
      CircleImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_content;
      RoundImageView ivContent = rootView.findViewById(id);
      if (ivContent == null) {
        break missingId;
      }

      id = R.id.iv_like;
      ImageView ivLike = rootView.findViewById(id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.iv_member_like;
      ImageView ivMemberLike = rootView.findViewById(id);
      if (ivMemberLike == null) {
        break missingId;
      }

      id = R.id.iv_more_operations;
      ImageView ivMoreOperations = rootView.findViewById(id);
      if (ivMoreOperations == null) {
        break missingId;
      }

      id = R.id.ll_header;
      LinearLayout llHeader = rootView.findViewById(id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.ll_like;
      LinearLayout llLike = rootView.findViewById(id);
      if (llLike == null) {
        break missingId;
      }

      id = R.id.ll_like_member;
      LinearLayout llLikeMember = rootView.findViewById(id);
      if (llLikeMember == null) {
        break missingId;
      }

      id = R.id.ll_like_member_header;
      LinearLayout llLikeMemberHeader = rootView.findViewById(id);
      if (llLikeMemberHeader == null) {
        break missingId;
      }

      id = R.id.ll_read;
      LinearLayout llRead = rootView.findViewById(id);
      if (llRead == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_create_notice_time;
      TextView tvCreateNoticeTime = rootView.findViewById(id);
      if (tvCreateNoticeTime == null) {
        break missingId;
      }

      id = R.id.tv_like;
      TextView tvLike = rootView.findViewById(id);
      if (tvLike == null) {
        break missingId;
      }

      id = R.id.tv_like_num;
      TextView tvLikeNum = rootView.findViewById(id);
      if (tvLikeNum == null) {
        break missingId;
      }

      id = R.id.tv_read_member;
      TextView tvReadMember = rootView.findViewById(id);
      if (tvReadMember == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      TextView tvTag = rootView.findViewById(id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeed; the cast requires the inflated or
      // supplied root to be a LinearLayout.
      return new ItemGroupNoticeBinding((LinearLayout) rootView, ivAvatar, ivContent, ivLike, ivMemberLike, ivMoreOperations, llHeader, llLike, llLikeMember, llLikeMemberHeader, llRead, tvContent, tvCreateNoticeTime, tvLike, tvLikeNum, tvReadMember, tvTag, tvUserName);
    }
    // getResourceName gives the package-qualified name, so a missing tv_tag is reported as
    // "Missing required view with ID: <package>:id/tv_tag"; no partial binding is ever returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
