/*
 * Binds the views of the live controller layout resource to typed fields so callers can reach each
 * control without looking it up themselves. A caller either calls one of the inflate methods,
 * which inflate the resource and pass the new tree to bind, or calls bind on a tree it already
 * holds. bind looks up each required id under the root in a fixed order. It then either builds the
 * instance through the private constructor or throws, naming the first id it could not find. Every
 * field is final and set once, so an instance always points into a single view tree.
 */
package com.zalnotec.bjy_livemodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalnotec.bjy_livemodule.R;

/**
 * Each instance holds references into one inflated view tree and has no other state; it neither
 * listens to nor changes the views itself.
 */
public final class ComponentLiveControllerLayoutBinding implements ViewBinding {
  /**
   * The root of the tree, returned by getRoot; bind stores this same object here and in the public
   * rootView field.
   */
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final LinearLayout completeContainerChild;

  @NonNull
  public final LinearLayout completeContainerLayout;

  @NonNull
  public final TextView definition;

  @NonNull
  public final TextView doExercise;

  @NonNull
  public final RelativeLayout doExerciseLayout;

  @NonNull
  public final FrameLayout inputContainer;

  @NonNull
  public final ImageView ivBarrageControl;

  @NonNull
  public final ImageView ivControllerLock;

  @NonNull
  public final ImageView ivExercise;

  /**
   * Typed as TextView, not ImageView, so callers set text on it; bind's lookup for
   * iv_exercise_count assigns to a TextView too, and both types must match the layout resource.
   */
  @NonNull
  public final TextView ivExerciseCount;

  @NonNull
  public final ImageView ivFloatControl;

  @NonNull
  public final ImageView ivLiveClose;

  @NonNull
  public final ImageView ivLiveClose2;

  @NonNull
  public final ImageView ivLiveFull;

  @NonNull
  public final ImageView ivLivePeople;

  @NonNull
  public final ImageView ivLivePip;

  @NonNull
  public final ImageView ivLiveRefresh;

  @NonNull
  public final ImageView ivLiveScreenShot;

  @NonNull
  public final ImageView ivVideoSwitch;

  @NonNull
  public final LinearLayout llTopController;

  @NonNull
  public final RelativeLayout rlLiveBottomLayout;

  @NonNull
  public final RelativeLayout rlLiveRightLayout;

  @NonNull
  public final RelativeLayout rlLiveTopLayout;

  @NonNull
  public final RelativeLayout rlLiveTopLayout2;

  /**
   * Holds the same RelativeLayout as rootView_, so callers can reach the root through this field
   * as well as through getRoot.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView tvLiveTitle;

  @NonNull
  public final TextView tvLiveTitle2;

  @NonNull
  public final TextView tvPeople;

  @NonNull
  public final TextView tvStateStr;

  /**
   * Private so that instances come only from bind, which has already checked every argument
   * against null; many parameters share a type, so an argument swapped in the call from bind would
   * still compile and bind the wrong view.
   */
  private ComponentLiveControllerLayoutBinding(@NonNull RelativeLayout rootView_,
      @NonNull LinearLayout completeContainerChild, @NonNull LinearLayout completeContainerLayout,
      @NonNull TextView definition, @NonNull TextView doExercise,
      @NonNull RelativeLayout doExerciseLayout, @NonNull FrameLayout inputContainer,
      @NonNull ImageView ivBarrageControl, @NonNull ImageView ivControllerLock,
      @NonNull ImageView ivExercise, @NonNull TextView ivExerciseCount,
      @NonNull ImageView ivFloatControl, @NonNull ImageView ivLiveClose,
      @NonNull ImageView ivLiveClose2, @NonNull ImageView ivLiveFull,
      @NonNull ImageView ivLivePeople, @NonNull ImageView ivLivePip,
      @NonNull ImageView ivLiveRefresh, @NonNull ImageView ivLiveScreenShot,
      @NonNull ImageView ivVideoSwitch, @NonNull LinearLayout llTopController,
      @NonNull RelativeLayout rlLiveBottomLayout, @NonNull RelativeLayout rlLiveRightLayout,
      @NonNull RelativeLayout rlLiveTopLayout, @NonNull RelativeLayout rlLiveTopLayout2,
      @NonNull RelativeLayout rootView,
      @NonNull TextView tvLiveTitle, @NonNull TextView tvLiveTitle2, @NonNull TextView tvPeople,
      @NonNull TextView tvStateStr) {
    this.rootView_ = rootView_;
    this.completeContainerChild = completeContainerChild;
    this.completeContainerLayout = completeContainerLayout;
    this.definition = definition;
    this.doExercise = doExercise;
    this.doExerciseLayout = doExerciseLayout;
    this.inputContainer = inputContainer;
    this.ivBarrageControl = ivBarrageControl;
    this.ivControllerLock = ivControllerLock;
    this.ivExercise = ivExercise;
    this.ivExerciseCount = ivExerciseCount;
    this.ivFloatControl = ivFloatControl;
    this.ivLiveClose = ivLiveClose;
    this.ivLiveClose2 = ivLiveClose2;
    this.ivLiveFull = ivLiveFull;
    this.ivLivePeople = ivLivePeople;
    this.ivLivePip = ivLivePip;
    this.ivLiveRefresh = ivLiveRefresh;
    this.ivLiveScreenShot = ivLiveScreenShot;
    this.ivVideoSwitch = ivVideoSwitch;
    this.llTopController = llTopController;
    this.rlLiveBottomLayout = rlLiveBottomLayout;
    this.rlLiveRightLayout = rlLiveRightLayout;
    this.rlLiveTopLayout = rlLiveTopLayout;
    this.rlLiveTopLayout2 = rlLiveTopLayout2;
    this.rootView = rootView;
    this.tvLiveTitle = tvLiveTitle;
    this.tvLiveTitle2 = tvLiveTitle2;
    this.tvPeople = tvPeople;
    this.tvStateStr = tvStateStr;
  }

  /**
   * Meets the ViewBinding contract by returning the root RelativeLayout; this is the view a caller
   * adds to a container when it inflated without attaching.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a parent and
   * the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static ComponentLiveControllerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called on it
   * directly.
   */
  @NonNull
  public static ComponentLiveControllerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes attach as false even when a parent is given, so the parent only supplies layout
    // params for the root; attaching happens separately below.
    View root = inflater.inflate(R.layout.component_live_controller_layout, parent, false);
    // Adds the root as the last child of parent, keeping the layout params built from parent
    // during inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if an id is missing the exception is thrown while the root
    // may already be a child of parent.
    return bind(root);
  }

  /**
   * Requires rootView to be a RelativeLayout with every listed id on itself or a descendant, since
   * findViewById searches the view and everything beneath it.
   */
  @NonNull
  public static ComponentLiveControllerLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name below.
    int id;
    // The labelled block lets any failed lookup jump past the constructor call to the throw below;
    // the return is reached only when all twenty-eight lookups succeed.
    missingId: {
      // Lookups run in this fixed order, so when several ids are missing the error names the
      // earliest; with both definition and tv_people absent, the message names definition.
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

      id = R.id.definition;
      TextView definition = rootView.findViewById(id);
      if (definition == null) {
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

      id = R.id.input_container;
      FrameLayout inputContainer = rootView.findViewById(id);
      if (inputContainer == null) {
        break missingId;
      }

      id = R.id.iv_barrage_control;
      ImageView ivBarrageControl = rootView.findViewById(id);
      if (ivBarrageControl == null) {
        break missingId;
      }

      id = R.id.iv_controller_lock;
      ImageView ivControllerLock = rootView.findViewById(id);
      if (ivControllerLock == null) {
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

      id = R.id.iv_live_close;
      ImageView ivLiveClose = rootView.findViewById(id);
      if (ivLiveClose == null) {
        break missingId;
      }

      id = R.id.iv_live_close2;
      ImageView ivLiveClose2 = rootView.findViewById(id);
      if (ivLiveClose2 == null) {
        break missingId;
      }

      id = R.id.iv_live_full;
      ImageView ivLiveFull = rootView.findViewById(id);
      if (ivLiveFull == null) {
        break missingId;
      }

      id = R.id.iv_live_people;
      ImageView ivLivePeople = rootView.findViewById(id);
      if (ivLivePeople == null) {
        break missingId;
      }

      id = R.id.iv_live_pip;
      ImageView ivLivePip = rootView.findViewById(id);
      if (ivLivePip == null) {
        break missingId;
      }

      id = R.id.iv_live_refresh;
      ImageView ivLiveRefresh = rootView.findViewById(id);
      if (ivLiveRefresh == null) {
        break missingId;
      }

      id = R.id.iv_live_screen_shot;
      ImageView ivLiveScreenShot = rootView.findViewById(id);
      if (ivLiveScreenShot == null) {
        break missingId;
      }

      id = R.id.iv_video_switch;
      ImageView ivVideoSwitch = rootView.findViewById(id);
      if (ivVideoSwitch == null) {
        break missingId;
      }

      id = R.id.ll_top_controller;
      LinearLayout llTopController = rootView.findViewById(id);
      if (llTopController == null) {
        break missingId;
      }

      id = R.id.rl_live_bottom_layout;
      RelativeLayout rlLiveBottomLayout = rootView.findViewById(id);
      if (rlLiveBottomLayout == null) {
        break missingId;
      }

      id = R.id.rl_live_right_layout;
      RelativeLayout rlLiveRightLayout = rootView.findViewById(id);
      if (rlLiveRightLayout == null) {
        break missingId;
      }

      id = R.id.rl_live_top_layout;
      RelativeLayout rlLiveTopLayout = rootView.findViewById(id);
      if (rlLiveTopLayout == null) {
        break missingId;
      }

      id = R.id.rl_live_top_layout2;
      RelativeLayout rlLiveTopLayout2 = rootView.findViewById(id);
      if (rlLiveTopLayout2 == null) {
        break missingId;
      }

      // The cast comes after the first twenty-four lookups, so a root that is not a RelativeLayout
      // and also lacks one of those ids fails with the NullPointerException below, not a
      // ClassCastException.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      id = R.id.tv_live_title;
      TextView tvLiveTitle = rootView.findViewById(id);
      if (tvLiveTitle == null) {
        break missingId;
      }

      id = R.id.tv_live_title2;
      TextView tvLiveTitle2 = rootView.findViewById(id);
      if (tvLiveTitle2 == null) {
        break missingId;
      }

      id = R.id.tv_people;
      TextView tvPeople = rootView.findViewById(id);
      if (tvPeople == null) {
        break missingId;
      }

      id = R.id.tv_state_str;
      TextView tvStateStr = rootView.findViewById(id);
      if (tvStateStr == null) {
        break missingId;
      }

      // rootView_ is passed twice, once for the private root and once for the public rootView
      // field, so both refer to the same view.
      return new ComponentLiveControllerLayoutBinding(rootView_, completeContainerChild,
          completeContainerLayout, definition, doExercise, doExerciseLayout, inputContainer,
          ivBarrageControl, ivControllerLock, ivExercise, ivExerciseCount, ivFloatControl,
          ivLiveClose, ivLiveClose2, ivLiveFull, ivLivePeople, ivLivePip, ivLiveRefresh,
          ivLiveScreenShot, ivVideoSwitch, llTopController, rlLiveBottomLayout, rlLiveRightLayout,
          rlLiveTopLayout, rlLiveTopLayout2, rootView_, tvLiveTitle, tvLiveTitle2, tvPeople,
          tvStateStr);
    }
    // id still holds the identifier from the lookup that returned null, and getResourceName turns
    // it into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is an unchecked NullPointerException, so neither inflate nor bind declares it,
    // and it surfaces at the call that first builds the binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
