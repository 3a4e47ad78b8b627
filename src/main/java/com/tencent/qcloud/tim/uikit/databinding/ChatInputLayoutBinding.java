/*
 * Binds the chat_input_layout layout: a LinearLayout root and ten child views, among them a
 * TIMMentionEditText, two Buttons, four ImageViews, a nested LinearLayout, a RelativeLayout and a
 * TextView. Callers get an instance only through bind, reached directly or via either inflate
 * overload. bind resolves each child by id in field order and passes them all to the private
 * constructor, so every public field is set once and is never null.
 */
package com.tencent.qcloud.tim.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.TIMMentionEditText;

public final class ChatInputLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as TIMMentionEditText, so the layout's chat_message_input element must be that class
   * or a subclass for bind to succeed.
   */
  @NonNull
  public final TIMMentionEditText chatMessageInput;

  @NonNull
  public final Button chatVoiceInput;

  @NonNull
  public final ImageView faceBtn;

  @NonNull
  public final ImageView ivDeleteReplayMessage;

  @NonNull
  public final LinearLayout llReplayMessage;

  @NonNull
  public final ImageView moreBtn;

  @NonNull
  public final RelativeLayout moreGroups;

  @NonNull
  public final Button sendBtn;

  @NonNull
  public final TextView tvReplayMessage;

  @NonNull
  public final ImageView voiceInputSwitch;

  /**
   * Private: only bind calls this, after confirming each argument is non-null.
   */
  private ChatInputLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TIMMentionEditText chatMessageInput, @NonNull Button chatVoiceInput,
      @NonNull ImageView faceBtn, @NonNull ImageView ivDeleteReplayMessage,
      @NonNull LinearLayout llReplayMessage, @NonNull ImageView moreBtn,
      @NonNull RelativeLayout moreGroups, @NonNull Button sendBtn, @NonNull TextView tvReplayMessage,
      @NonNull ImageView voiceInputSwitch) {
    this.rootView = rootView;
    this.chatMessageInput = chatMessageInput;
    this.chatVoiceInput = chatVoiceInput;
    this.faceBtn = faceBtn;
    this.ivDeleteReplayMessage = ivDeleteReplayMessage;
    this.llReplayMessage = llReplayMessage;
    this.moreBtn = moreBtn;
    this.moreGroups = moreGroups;
    this.sendBtn = sendBtn;
    this.tvReplayMessage = tvReplayMessage;
    this.voiceInputSwitch = voiceInputSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatInputLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatInputLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params, but attach is false so the returned view is the layout root;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.chat_input_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatInputLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the id of the first missing one is reported.
    int id;
    // A break jumps past the return to the throw below, with id holding the id of the lookup that
    // just failed; the checks after it are not run.
    missingId: {
      id = R.id.chat_message_input;
      // The generic result is cast on assignment, so a matching id on a view of the wrong type
      // throws ClassCastException rather than being reported as missing.
      TIMMentionEditText chatMessageInput = rootView.findViewById(id);
      if (chatMessageInput == null) {
        break missingId;
      }

      id = R.id.chat_voice_input;
      Button chatVoiceInput = rootView.findViewById(id);
      if (chatVoiceInput == null) {
        break missingId;
      }

      id = R.id.face_btn;
      ImageView faceBtn = rootView.findViewById(id);
      if (faceBtn == null) {
        break missingId;
      }

      id = R.id.iv_delete_replay_message;
      ImageView ivDeleteReplayMessage = rootView.findViewById(id);
      if (ivDeleteReplayMessage == null) {
        break missingId;
      }

      id = R.id.ll_replay_message;
      LinearLayout llReplayMessage = rootView.findViewById(id);
      if (llReplayMessage == null) {
        break missingId;
      }

      id = R.id.more_btn;
      ImageView moreBtn = rootView.findViewById(id);
      if (moreBtn == null) {
        break missingId;
      }

      id = R.id.more_groups;
      RelativeLayout moreGroups = rootView.findViewById(id);
      if (moreGroups == null) {
        break missingId;
      }

      id = R.id.send_btn;
      Button sendBtn = rootView.findViewById(id);
      if (sendBtn == null) {
        break missingId;
      }

      id = R.id.tv_replay_message;
      TextView tvReplayMessage = rootView.findViewById(id);
      if (tvReplayMessage == null) {
        break missingId;
      }

      id = R.id.voice_input_switch;
      ImageView voiceInputSwitch = rootView.findViewById(id);
      if (voiceInputSwitch == null) {
        break missingId;
      }

      // Reached only when all ten lookups found a view; the root cast needs a LinearLayout.
      return new ChatInputLayoutBinding((LinearLayout) rootView, chatMessageInput, chatVoiceInput,
          faceBtn, ivDeleteReplayMessage, llReplayMessage, moreBtn, moreGroups, sendBtn,
          tvReplayMessage, voiceInputSwitch);
    }
    // For example, if face_btn and more_btn are both absent, the break at face_btn stops the
    // search, so only face_btn's full resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
