/*
 * Binds the message_adapter_item_content layout, which has a RelativeLayout root, into an object
 * with typed final references to eighteen descendant views of standard, library and module widget
 * types. inflate inflates the layout, using the parent only for layout params, attaches it itself
 * if asked, and passes it to bind. bind may also be called directly on a view already inflated
 * from this layout. bind looks up all eighteen IDs in a fixed order and builds the object only if
 * every one is found; otherwise it throws naming the first missing ID.
 */
package com.tencent.qcloud.tim.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.component.CircleImageView;
import com.tencent.qcloud.tim.uikit.component.UnreadCountTextView;

public final class MessageAdapterItemContentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as UnreadCountTextView. findViewById's generic result is cast to that type, so a view
   * with this ID but of another class makes bind fail with ClassCastException instead of the
   * missing-ID error.
   */
  @NonNull
  public final UnreadCountTextView audioUnread;

  @NonNull
  public final TextView chatTimeTv;

  /**
   * Filled from the view with ID ep_01; the field name drops the underscores from the ID.
   */
  @NonNull
  public final ExpandableTextView ep01;

  @NonNull
  public final TextView isReadTv;

  @NonNull
  public final ImageView ivReplayImg;

  @NonNull
  public final ImageView ivVideoIcon;

  /**
   * leftUserIconView and rightUserIconView are both required, so bind fails unless the layout
   * holds both views at once.
   */
  @NonNull
  public final CircleImageView leftUserIconView;

  @NonNull
  public final LinearLayout llReplayMessage;

  @NonNull
  public final ProgressBar messageSendingPb;

  @NonNull
  public final ImageView messageStatusIv;

  @NonNull
  public final FrameLayout msgContentFl;

  @NonNull
  public final LinearLayout msgContentLl;

  @NonNull
  public final CircleImageView rightUserIconView;

  @NonNull
  public final RelativeLayout rlReplayContent;

  @NonNull
  public final ImageView tag;

  @NonNull
  public final TextView tvIsRead;

  @NonNull
  public final TextView tvReplayMessage;

  @NonNull
  public final TextView userNameTv;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null.
   * Parameters are positional, so two views of the same type swapped in bind's call would compile
   * but land in the wrong fields.
   */
  private MessageAdapterItemContentBinding(@NonNull RelativeLayout rootView,
      @NonNull UnreadCountTextView audioUnread, @NonNull TextView chatTimeTv,
      @NonNull ExpandableTextView ep01, @NonNull TextView isReadTv, @NonNull ImageView ivReplayImg,
      @NonNull ImageView ivVideoIcon, @NonNull CircleImageView leftUserIconView,
      @NonNull LinearLayout llReplayMessage, @NonNull ProgressBar messageSendingPb,
      @NonNull ImageView messageStatusIv, @NonNull FrameLayout msgContentFl,
      @NonNull LinearLayout msgContentLl, @NonNull CircleImageView rightUserIconView,
      @NonNull RelativeLayout rlReplayContent, @NonNull ImageView tag, @NonNull TextView tvIsRead,
      @NonNull TextView tvReplayMessage, @NonNull TextView userNameTv) {
    this.rootView = rootView;
    this.audioUnread = audioUnread;
    this.chatTimeTv = chatTimeTv;
    this.ep01 = ep01;
    this.isReadTv = isReadTv;
    this.ivReplayImg = ivReplayImg;
    this.ivVideoIcon = ivVideoIcon;
    this.leftUserIconView = leftUserIconView;
    this.llReplayMessage = llReplayMessage;
    this.messageSendingPb = messageSendingPb;
    this.messageStatusIv = messageStatusIv;
    this.msgContentFl = msgContentFl;
    this.msgContentLl = msgContentLl;
    this.rightUserIconView = rightUserIconView;
    this.rlReplayContent = rlReplayContent;
    this.tag = tag;
    this.tvIsRead = tvIsRead;
    this.tvReplayMessage = tvReplayMessage;
    this.userNameTv = userNameTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageAdapterItemContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageAdapterItemContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here in every case. Passing parent still lets the inflater build
    // layout params for the root, and parent.addView below does the attaching, so attachToParent
    // true with a null parent fails.
    View root = inflater.inflate(R.layout.message_adapter_item_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageAdapterItemContentBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes the ID into id before looking it up, so whichever check breaks out leaves
    // id naming the missing view. For example, if the first fifteen views are found but tv_is_read
    // is not, id equals R.id.tv_is_read when control reaches the throw.
    missingId: {
      id = R.id.audio_unread;
      UnreadCountTextView audioUnread = rootView.findViewById(id);
      if (audioUnread == null) {
        break missingId;
      }

      id = R.id.chat_time_tv;
      TextView chatTimeTv = rootView.findViewById(id);
      if (chatTimeTv == null) {
        break missingId;
      }

      id = R.id.ep_01;
      ExpandableTextView ep01 = rootView.findViewById(id);
      if (ep01 == null) {
        break missingId;
      }

      id = R.id.is_read_tv;
      TextView isReadTv = rootView.findViewById(id);
      if (isReadTv == null) {
        break missingId;
      }

      id = R.id.iv_replay_img;
      ImageView ivReplayImg = rootView.findViewById(id);
      if (ivReplayImg == null) {
        break missingId;
      }

      id = R.id.iv_video_icon;
      ImageView ivVideoIcon = rootView.findViewById(id);
      if (ivVideoIcon == null) {
        break missingId;
      }

      id = R.id.left_user_icon_view;
      CircleImageView leftUserIconView = rootView.findViewById(id);
      if (leftUserIconView == null) {
        break missingId;
      }

      id = R.id.ll_replay_message;
      LinearLayout llReplayMessage = rootView.findViewById(id);
      if (llReplayMessage == null) {
        break missingId;
      }

      id = R.id.message_sending_pb;
      ProgressBar messageSendingPb = rootView.findViewById(id);
      if (messageSendingPb == null) {
        break missingId;
      }

      id = R.id.message_status_iv;
      ImageView messageStatusIv = rootView.findViewById(id);
      if (messageStatusIv == null) {
        break missingId;
      }

      id = R.id.msg_content_fl;
      FrameLayout msgContentFl = rootView.findViewById(id);
      if (msgContentFl == null) {
        break missingId;
      }

      id = R.id.msg_content_ll;
      LinearLayout msgContentLl = rootView.findViewById(id);
      if (msgContentLl == null) {
        break missingId;
      }

      id = R.id.right_user_icon_view;
      CircleImageView rightUserIconView = rootView.findViewById(id);
      if (rightUserIconView == null) {
        break missingId;
      }

      id = R.id.rl_replay_content;
      RelativeLayout rlReplayContent = rootView.findViewById(id);
      if (rlReplayContent == null) {
        break missingId;
      }

      id = R.id.tag;
      ImageView tag = rootView.findViewById(id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.tv_is_read;
      TextView tvIsRead = rootView.findViewById(id);
      if (tvIsRead == null) {
        break missingId;
      }

      id = R.id.tv_replay_message;
      TextView tvReplayMessage = rootView.findViewById(id);
      if (tvReplayMessage == null) {
        break missingId;
      }

      id = R.id.user_name_tv;
      TextView userNameTv = rootView.findViewById(id);
      if (userNameTv == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a missing child is reported before a
      // wrong root type would be.
      return new MessageAdapterItemContentBinding((RelativeLayout) rootView, audioUnread, chatTimeTv,
          ep01, isReadTv, ivReplayImg, ivVideoIcon, leftUserIconView, llReplayMessage,
          messageSendingPb, messageStatusIv, msgContentFl, msgContentLl, rightUserIconView,
          rlReplayContent, tag, tvIsRead, tvReplayMessage, userNameTv);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name for the message,
    // and throws Resources.NotFoundException if the ID is unknown to the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
