/*
 * Binds the chat_layout layout: a RelativeLayout root plus twenty-five child views, including
 * custom NoticeLayout, InputLayout, MessageLayout, TitleBarLayout and CircleImageView widgets, a
 * ViewPager, a HorizontalScrollView and ten TextViews. bind is the single place that builds an
 * instance, and both inflate overloads end there. It resolves each child by id in declaration
 * order, stops at the first id not found and throws naming it. Otherwise it passes every view to
 * the private constructor, so all public fields of a returned binding are non-null.
 */
package com.tencent.qcloud.tim.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.component.CircleImageView;
import com.tencent.qcloud.tim.uikit.component.NoticeLayout;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;

public final class ChatLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout chatBottomLayout;

  /**
   * Typed NoticeLayout, so the layout's chat_group_apply_layout view must be that class or a
   * subclass.
   */
  @NonNull
  public final NoticeLayout chatGroupApplyLayout;

  /**
   * Looked up as an InputLayout by the chat_input_layout id; bind checks only that it exists and
   * has this type, not anything inside it.
   */
  @NonNull
  public final InputLayout chatInputLayout;

  @NonNull
  public final MessageLayout chatMessageLayout;

  @NonNull
  public final TitleBarLayout chatTitleBar;

  /**
   * The iv_header view must be a CircleImageView or a subclass for the cast in bind to pass.
   */
  @NonNull
  public final CircleImageView ivHeader;

  @NonNull
  public final LinearLayout llChatAtCon;

  /**
   * Typed HorizontalScrollView, so the ll_chat_bottom element must be a scroll view, not a
   * LinearLayout, or bind throws ClassCastException.
   */
  @NonNull
  public final HorizontalScrollView llChatBottom;

  @NonNull
  public final LinearLayout llNoticeExpand;

  @NonNull
  public final ImageView recordingIcon;

  @NonNull
  public final TextView recordingTips;

  @NonNull
  public final RelativeLayout rlChatAtView;

  @NonNull
  public final TextView tvAsk;

  @NonNull
  public final TextView tvAtName;

  @NonNull
  public final TextView tvBonusPointRanking;

  @NonNull
  public final TextView tvChatAt;

  @NonNull
  public final TextView tvFile;

  @NonNull
  public final TextView tvGg;

  @NonNull
  public final TextView tvIssue;

  @NonNull
  public final TextView tvLookAllNotice;

  @NonNull
  public final TextView tvTips;

  /**
   * Plain View type, so any widget class carrying the view_line id passes bind.
   */
  @NonNull
  public final View viewLine;

  /**
   * Must be the androidx ViewPager or a subclass; another pager class under this id fails the
   * cast.
   */
  @NonNull
  public final ViewPager viewpagerNotice;

  /**
   * voice_recording_view and voice_status_layout are separate fields of different types,
   * RelativeLayout and LinearLayout, each checked on its own.
   */
  @NonNull
  public final RelativeLayout voiceRecordingView;

  @NonNull
  public final LinearLayout voiceStatusLayout;

  /**
   * Private constructor whose twenty-six parameters follow bind's lookup order; only bind calls
   * it, and only after every lookup succeeded.
   */
  private ChatLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout chatBottomLayout, @NonNull NoticeLayout chatGroupApplyLayout,
      @NonNull InputLayout chatInputLayout, @NonNull MessageLayout chatMessageLayout,
      @NonNull TitleBarLayout chatTitleBar, @NonNull CircleImageView ivHeader,
      @NonNull LinearLayout llChatAtCon, @NonNull HorizontalScrollView llChatBottom,
      @NonNull LinearLayout llNoticeExpand, @NonNull ImageView recordingIcon,
      @NonNull TextView recordingTips, @NonNull RelativeLayout rlChatAtView, @NonNull TextView tvAsk,
      @NonNull TextView tvAtName, @NonNull TextView tvBonusPointRanking, @NonNull TextView tvChatAt,
      @NonNull TextView tvFile, @NonNull TextView tvGg, @NonNull TextView tvIssue,
      @NonNull TextView tvLookAllNotice, @NonNull TextView tvTips, @NonNull View viewLine,
      @NonNull ViewPager viewpagerNotice, @NonNull RelativeLayout voiceRecordingView,
      @NonNull LinearLayout voiceStatusLayout) {
    // Each field is assigned once here; being final, none can change after construction.
    this.rootView = rootView;
    this.chatBottomLayout = chatBottomLayout;
    this.chatGroupApplyLayout = chatGroupApplyLayout;
    this.chatInputLayout = chatInputLayout;
    this.chatMessageLayout = chatMessageLayout;
    this.chatTitleBar = chatTitleBar;
    this.ivHeader = ivHeader;
    this.llChatAtCon = llChatAtCon;
    this.llChatBottom = llChatBottom;
    this.llNoticeExpand = llNoticeExpand;
    this.recordingIcon = recordingIcon;
    this.recordingTips = recordingTips;
    this.rlChatAtView = rlChatAtView;
    this.tvAsk = tvAsk;
    this.tvAtName = tvAtName;
    this.tvBonusPointRanking = tvBonusPointRanking;
    this.tvChatAt = tvChatAt;
    this.tvFile = tvFile;
    this.tvGg = tvGg;
    this.tvIssue = tvIssue;
    this.tvLookAllNotice = tvLookAllNotice;
    this.tvTips = tvTips;
    this.viewLine = viewLine;
    this.viewpagerNotice = viewpagerNotice;
    this.voiceRecordingView = voiceRecordingView;
    this.voiceStatusLayout = voiceStatusLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so layout attributes on the root that need a parent are not applied and
    // the view stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params, but attach is false so inflate returns the layout root, not
    // parent; attaching by hand then needs a non-null parent.
    View root = inflater.inflate(R.layout.chat_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the id of the first missing one is reported.
    int id;
    // The block ends only by a break on a missing view or by the return, so the code after it runs
    // only on failure, with id naming the view that failed.
    missingId: {
      id = R.id.chat_bottom_layout;
      // The result is cast on assignment, so a view with this id of another type throws
      // ClassCastException rather than being reported as missing.
      RelativeLayout chatBottomLayout = rootView.findViewById(id);
      if (chatBottomLayout == null) {
        break missingId;
      }

      id = R.id.chat_group_apply_layout;
      NoticeLayout chatGroupApplyLayout = rootView.findViewById(id);
      if (chatGroupApplyLayout == null) {
        break missingId;
      }

      id = R.id.chat_input_layout;
      InputLayout chatInputLayout = rootView.findViewById(id);
      if (chatInputLayout == null) {
        break missingId;
      }

      id = R.id.chat_message_layout;
      MessageLayout chatMessageLayout = rootView.findViewById(id);
      if (chatMessageLayout == null) {
        break missingId;
      }

      id = R.id.chat_title_bar;
      TitleBarLayout chatTitleBar = rootView.findViewById(id);
      if (chatTitleBar == null) {
        break missingId;
      }

      id = R.id.iv_header;
      CircleImageView ivHeader = rootView.findViewById(id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.ll_chat_at_con;
      LinearLayout llChatAtCon = rootView.findViewById(id);
      if (llChatAtCon == null) {
        break missingId;
      }

      id = R.id.ll_chat_bottom;
      HorizontalScrollView llChatBottom = rootView.findViewById(id);
      if (llChatBottom == null) {
        break missingId;
      }

      id = R.id.ll_notice_expand;
      LinearLayout llNoticeExpand = rootView.findViewById(id);
      if (llNoticeExpand == null) {
        break missingId;
      }

      id = R.id.recording_icon;
      ImageView recordingIcon = rootView.findViewById(id);
      if (recordingIcon == null) {
        break missingId;
      }

      id = R.id.recording_tips;
      TextView recordingTips = rootView.findViewById(id);
      if (recordingTips == null) {
        break missingId;
      }

      id = R.id.rl_chat_at_view;
      RelativeLayout rlChatAtView = rootView.findViewById(id);
      if (rlChatAtView == null) {
        break missingId;
      }

      id = R.id.tv_ask;
      TextView tvAsk = rootView.findViewById(id);
      if (tvAsk == null) {
        break missingId;
      }

      id = R.id.tv_at_name;
      TextView tvAtName = rootView.findViewById(id);
      if (tvAtName == null) {
        break missingId;
      }

      id = R.id.tv_bonus_point_ranking;
      TextView tvBonusPointRanking = rootView.findViewById(id);
      if (tvBonusPointRanking == null) {
        break missingId;
      }

      id = R.id.tv_chat_at;
      TextView tvChatAt = rootView.findViewById(id);
      if (tvChatAt == null) {
        break missingId;
      }

      id = R.id.tv_file;
      TextView tvFile = rootView.findViewById(id);
      if (tvFile == null) {
        break missingId;
      }

      id = R.id.tv_gg;
      TextView tvGg = rootView.findViewById(id);
      if (tvGg == null) {
        break missingId;
      }

      id = R.id.tv_issue;
      TextView tvIssue = rootView.findViewById(id);
      if (tvIssue == null) {
        break missingId;
      }

      id = R.id.tv_look_all_notice;
      TextView tvLookAllNotice = rootView.findViewById(id);
      if (tvLookAllNotice == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.view_line;
      // Any View type matches here, so only absence, never type, can fail this step.
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.viewpager_notice;
      ViewPager viewpagerNotice = rootView.findViewById(id);
      if (viewpagerNotice == null) {
        break missingId;
      }

      id = R.id.voice_recording_view;
      RelativeLayout voiceRecordingView = rootView.findViewById(id);
      if (voiceRecordingView == null) {
        break missingId;
      }

      id = R.id.voice_status_layout;
      LinearLayout voiceStatusLayout = rootView.findViewById(id);
      if (voiceStatusLayout == null) {
        break missingId;
      }

      // Reached only after all twenty-five lookups found views; the cast requires the root to be a
      // RelativeLayout, else ClassCastException.
      return new ChatLayoutBinding((RelativeLayout) rootView, chatBottomLayout, chatGroupApplyLayout,
          chatInputLayout, chatMessageLayout, chatTitleBar, ivHeader, llChatAtCon, llChatBottom,
          llNoticeExpand, recordingIcon, recordingTips, rlChatAtView, tvAsk, tvAtName,
          tvBonusPointRanking, tvChatAt, tvFile, tvGg, tvIssue, tvLookAllNotice, tvTips, viewLine,
          viewpagerNotice, voiceRecordingView, voiceStatusLayout);
    }
    // For example, with tv_gg absent, id was last set to R.id.tv_gg, the lookups from tv_issue
    // onward never ran, and the message ends with tv_gg's full resource name, of the form
    // package:id/tv_gg.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException propagates out of both inflate overloads to their callers.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
