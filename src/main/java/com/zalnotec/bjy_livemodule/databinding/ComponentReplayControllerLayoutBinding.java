/*
 * Binds the views of the replay controller layout resource to typed fields: playback buttons, a
 * SeekBar, time and speed texts, titles and side and bottom panels. inflate turns the resource
 * into a view tree and hands it to bind. bind, also callable directly on an existing tree, looks
 * up each required id under the root and passes all of them to the private constructor. If any
 * lookup returns null, bind throws instead, naming that id. Every field is final and assigned
 * exactly once, so a binding never changes which views it points to after it is built.
 */
package com.zalnotec.bjy_livemodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalnotec.bjy_livemodule.R;

/**
 * Each instance wraps exactly one inflated view tree; it keeps no state besides these view
 * references.
 */
public final class ComponentReplayControllerLayoutBinding implements ViewBinding {
  /**
   * The root returned by getRoot; it is the same object as the public rootView field, since bind
   * passes one local for both.
   */
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final LinearLayout completeContainerChild;

  @NonNull
  public final LinearLayout completeContainerLayout;

  @NonNull
  public final TextView doExercise;

  @NonNull
  public final RelativeLayout doExerciseLayout;

  @NonNull
  public final ImageView ivControllerBackward;

  @NonNull
  public final ImageView ivControllerForward;

  @NonNull
  public final ImageView ivControllerLock;

  @NonNull
  public final ImageView ivControllerPlayState;

  @NonNull
  public final ImageView ivExercise;

  /**
   * A TextView despite its prefix, so callers give it text rather than an image; the lookup in
   * bind and the layout resource must agree on this type.
   */
  @NonNull
  public final TextView ivExerciseCount;

  @NonNull
  public final ImageView ivFloatControl;

  @NonNull
  public final ImageView ivLiveFull;

  @NonNull
  public final ImageView ivLivePip;

  @NonNull
  public final ImageView ivReplay;

  @NonNull
  public final ImageView ivReplayClose;

  @NonNull
  public final ImageView ivReplayClose2;

  @NonNull
  public final ImageView ivScreenShot;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivVideoSwitch;

  @NonNull
  public final LinearLayout llReplayBottomLayout;

  /**
   * A RelativeLayout despite its prefix; bind assigns the lookup for ll_replay_right_layout to a
   * RelativeLayout, so the layout must declare that type there.
   */
  @NonNull
  public final RelativeLayout llReplayRightLayout;

  @NonNull
  public final LinearLayout llTopController;

  /**
   * The only SeekBar in the binding; callers attach listeners and set progress on it directly,
   * because the binding itself registers none.
   */
  @NonNull
  public final SeekBar replayControllerSeekBar;

  @NonNull
  public final TextView replayVideoCurrTime;

  @NonNull
  public final TextView replayVideoSpeed;

  @NonNull
  public final TextView replayVideoTotalTime;

  @NonNull
  public final RelativeLayout rlControllerLayout;

  @NonNull
  public final RelativeLayout rlReplayTopLayout;

  @NonNull
  public final RelativeLayout rlReplayTopLayout2;

  /**
   * The same RelativeLayout as rootView_, exposed for callers that reach the root through a field
   * instead of getRoot.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView tvReplayTitle;

  @NonNull
  public final TextView tvReplayTitle2;

  /**
   * Private so that every instance comes through bind, after each view has been found; many
   * arguments share a type, so the call in bind must keep this exact order or views end up in the
   * wrong fields without a compile error.
   */
  private ComponentReplayControllerLayoutBinding(@NonNull RelativeLayout rootView_,
      @NonNull LinearLayout completeContainerChild, @NonNull LinearLayout completeContainerLayout,
      @NonNull TextView doExercise, @NonNull RelativeLayout doExerciseLayout,
      @NonNull ImageView ivControllerBackward, @NonNull ImageView ivControllerForward,
      @NonNull ImageView ivControllerLock, @NonNull ImageView ivControllerPlayState,
      @NonNull ImageView ivExercise, @NonNull TextView ivExerciseCount,
      @NonNull ImageView ivFloatControl, @NonNull ImageView ivLiveFull,
      @NonNull ImageView ivLivePip, @NonNull ImageView ivReplay, @NonNull ImageView ivReplayClose,
      @NonNull ImageView ivReplayClose2, @NonNull ImageView ivScreenShot,
      @NonNull ImageView ivShare, @NonNull ImageView ivVideoSwitch,
      @NonNull LinearLayout llReplayBottomLayout, @NonNull RelativeLayout llReplayRightLayout,
      @NonNull LinearLayout llTopController, @NonNull SeekBar replayControllerSeekBar,
      @NonNull TextView replayVideoCurrTime, @NonNull TextView replayVideoSpeed,
      @NonNull TextView replayVideoTotalTime, @NonNull RelativeLayout rlControllerLayout,
      @NonNull RelativeLayout rlReplayTopLayout, @NonNull RelativeLayout rlReplayTopLayout2,
      @NonNull RelativeLayout rootView,
      @NonNull TextView tvReplayTitle, @NonNull TextView tvReplayTitle2) {
    this.rootView_ = rootView_;
    this.completeContainerChild = completeContainerChild;
    this.completeContainerLayout = completeContainerLayout;
    this.doExercise = doExercise;
    this.doExerciseLayout = doExerciseLayout;
    this.ivControllerBackward = ivControllerBackward;
    this.ivControllerForward = ivControllerForward;
    this.ivControllerLock = ivControllerLock;
    this.ivControllerPlayState = ivControllerPlayState;
    this.ivExercise = ivExercise;
    this.ivExerciseCount = ivExerciseCount;
    this.ivFloatControl = ivFloatControl;
    this.ivLiveFull = ivLiveFull;
    this.ivLivePip = ivLivePip;
    this.ivReplay = ivReplay;
    this.ivReplayClose = ivReplayClose;
    this.ivReplayClose2 = ivReplayClose2;
    this.ivScreenShot = ivScreenShot;
    this.ivShare = ivShare;
    this.ivVideoSwitch = ivVideoSwitch;
    this.llReplayBottomLayout = llReplayBottomLayout;
    this.llReplayRightLayout = llReplayRightLayout;
    this.llTopController = llTopController;
    this.replayControllerSeekBar = replayControllerSeekBar;
    this.replayVideoCurrTime = replayVideoCurrTime;
    this.replayVideoSpeed = replayVideoSpeed;
    this.replayVideoTotalTime = replayVideoTotalTime;
    this.rlControllerLayout = rlControllerLayout;
    this.rlReplayTopLayout = rlReplayTopLayout;
    this.rlReplayTopLayout2 = rlReplayTopLayout2;
    this.rootView = rootView;
    this.tvReplayTitle = tvReplayTitle;
    this.tvReplayTitle2 = tvReplayTitle2;
  }

  /**
   * Returns the root RelativeLayout required by ViewBinding; after inflate with no parent, this is
   * the view the caller must place in a container.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  /**
   * Delegates with a null parent and no attachment, so the root has no parent-derived layout
   * params until the caller adds it somewhere.
   */
  @NonNull
  public static ComponentReplayControllerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, since parent.addView is called without a check.
   */
  @NonNull
  public static ComponentReplayControllerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes attach as false to the inflater; the parent, if given, only shapes the root's
    // layout params, and attaching is left to the branch below.
    View root = inflater.inflate(R.layout.component_replay_controller_layout, parent, false);
    // Appends the root as the last child of parent, keeping the layout params built during
    // inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so a missing id throws only after the root has already
    // been added to parent.
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout with all thirty-one ids on itself or beneath it, because
   * findViewById searches the view and all its descendants.
   */
  @NonNull
  public static ComponentReplayControllerLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name below.
    int id;
    // A null lookup breaks out of this labelled block to the throw after it; only when all
    // thirty-one lookups succeed does control reach the return inside.
    missingId: {
      // Lookup order decides which id is reported: with both iv_share and tv_replay_title2 absent,
      // iv_share fails first and the message names it.
      id = R.id.complete_container_child;
      LinearLayout completeContainerChild = rootView.findViewById(id);
      if (completeContainerChild == null) {
        break missingId;
      }

      id = R.id.complete_container_layout;
      LinearLayout completeContainerLayout = rootView.findViewById(id);
      if (completeContainerLayout == null) {
        break missingId;
      }

      id = R.id.do_exercise;
      TextView doExercise = rootView.findViewById(id);
      if (doExercise == null) {
        break missingId;
      }

      id = R.id.do_exercise_layout;
      RelativeLayout doExerciseLayout = rootView.findViewById(id);
      if (doExerciseLayout == null) {
        break missingId;
      }

      id = R.id.iv_controller_backward;
      ImageView ivControllerBackward = rootView.findViewById(id);
      if (ivControllerBackward == null) {
        break missingId;
      }

      id = R.id.iv_controller_forward;
      ImageView ivControllerForward = rootView.findViewById(id);
      if (ivControllerForward == null) {
        break missingId;
      }

      id = R.id.iv_controller_lock;
      ImageView ivControllerLock = rootView.findViewById(id);
      if (ivControllerLock == null) {
        break missingId;
      }

      id = R.id.iv_controller_play_state;
      ImageView ivControllerPlayState = rootView.findViewById(id);
      if (ivControllerPlayState == null) {
        break missingId;
      }

      id = R.id.iv_exercise;
      ImageView ivExercise = rootView.findViewById(id);
      if (ivExercise == null) {
        break missingId;
      }

      id = R.id.iv_exercise_count;
      TextView ivExerciseCount = rootView.findViewById(id);
      if (ivExerciseCount == null) {
        break missingId;
      }

      id = R.id.iv_float_control;
      ImageView ivFloatControl = rootView.findViewById(id);
      if (ivFloatControl == null) {
        break missingId;
      }

      id = R.id.iv_live_full;
      ImageView ivLiveFull = rootView.findViewById(id);
      if (ivLiveFull == null) {
        break missingId;
      }

      id = R.id.iv_live_pip;
      ImageView ivLivePip = rootView.findViewById(id);
      if (ivLivePip == null) {
        break missingId;
      }

      id = R.id.iv_replay;
      ImageView ivReplay = rootView.findViewById(id);
      if (ivReplay == null) {
        break missingId;
      }

      id = R.id.iv_replay_close;
      ImageView ivReplayClose = rootView.findViewById(id);
      if (ivReplayClose == null) {
        break missingId;
      }

      id = R.id.iv_replay_close2;
      ImageView ivReplayClose2 = rootView.findViewById(id);
      if (ivReplayClose2 == null) {
        break missingId;
      }

      id = R.id.iv_screen_shot;
      ImageView ivScreenShot = rootView.findViewById(id);
      if (ivScreenShot == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = rootView.findViewById(id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.iv_video_switch;
      ImageView ivVideoSwitch = rootView.findViewById(id);
      if (ivVideoSwitch == null) {
        break missingId;
      }

      id = R.id.ll_replay_bottom_layout;
      LinearLayout llReplayBottomLayout = rootView.findViewById(id);
      if (llReplayBottomLayout == null) {
        break missingId;
      }

      // The lookup's declared type must match the view the layout puts at ll_replay_right_layout,
      // or the assignment fails with a ClassCastException rather than the missing-view error.
      id = R.id.ll_replay_right_layout;
      RelativeLayout llReplayRightLayout = rootView.findViewById(id);
      if (llReplayRightLayout == null) {
        break missingId;
      }

      id = R.id.ll_top_controller;
      LinearLayout llTopController = rootView.findViewById(id);
      if (llTopController == null) {
        break missingId;
      }

      id = R.id.replay_controller_seek_bar;
      SeekBar replayControllerSeekBar = rootView.findViewById(id);
      if (replayControllerSeekBar == null) {
        break missingId;
      }

      id = R.id.replay_video_curr_time;
      TextView replayVideoCurrTime = rootView.findViewById(id);
      if (replayVideoCurrTime == null) {
        break missingId;
      }

      id = R.id.replay_video_speed;
      TextView replayVideoSpeed = rootView.findViewById(id);
      if (replayVideoSpeed == null) {
        break missingId;
      }

      id = R.id.replay_video_total_time;
      TextView replayVideoTotalTime = rootView.findViewById(id);
      if (replayVideoTotalTime == null) {
        break missingId;
      }

      id = R.id.rl_controller_layout;
      RelativeLayout rlControllerLayout = rootView.findViewById(id);
      if (rlControllerLayout == null) {
        break missingId;
      }

      id = R.id.rl_replay_top_layout;
      RelativeLayout rlReplayTopLayout = rootView.findViewById(id);
      if (rlReplayTopLayout == null) {
        break missingId;
      }

      id = R.id.rl_replay_top_layout2;
      RelativeLayout rlReplayTopLayout2 = rootView.findViewById(id);
      if (rlReplayTopLayout2 == null) {
        break missingId;
      }

      // The cast follows twenty-nine lookups, so a non-RelativeLayout root missing any of those
      // ids gets the NullPointerException below, not a ClassCastException.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      // These last two lookups follow the cast, so with a root that is not a RelativeLayout they
      // are never reached: the cast throws ClassCastException even if tv_replay_title is also
      // missing.
      id = R.id.tv_replay_title;
      TextView tvReplayTitle = rootView.findViewById(id);
      if (tvReplayTitle == null) {
        break missingId;
      }

      id = R.id.tv_replay_title2;
      TextView tvReplayTitle2 = rootView.findViewById(id);
      if (tvReplayTitle2 == null) {
        break missingId;
      }

      // rootView_ appears twice, filling both the private root and the public rootView field with
      // the same view.
      return new ComponentReplayControllerLayoutBinding(rootView_, completeContainerChild,
          completeContainerLayout, doExercise, doExerciseLayout, ivControllerBackward,
          ivControllerForward, ivControllerLock, ivControllerPlayState, ivExercise, ivExerciseCount,
          ivFloatControl, ivLiveFull, ivLivePip, ivReplay, ivReplayClose, ivReplayClose2,
          ivScreenShot, ivShare, ivVideoSwitch, llReplayBottomLayout, llReplayRightLayout,
          llTopController, replayControllerSeekBar, replayVideoCurrTime, replayVideoSpeed,
          replayVideoTotalTime, rlControllerLayout, rlReplayTopLayout, rlReplayTopLayout2,
          rootView_, tvReplayTitle, tvReplayTitle2);
    }
    // id still holds the identifier whose lookup returned null; getResourceName expands it to its
    // full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is an unchecked NullPointerException, so neither bind nor inflate declares it;
    // it reaches the caller at the point where the binding is first built.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
