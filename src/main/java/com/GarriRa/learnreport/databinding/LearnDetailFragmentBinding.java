/*
 * Holds the detail layout's LinearLayout root plus twenty-three child views, found once by id so a
 * caller can fill labels, show or hide containers and attach adapters to the RecyclerViews through
 * plain fields. The inflate overloads create the layout and pass its root to bind. bind checks
 * every id in the same order the fields are declared and stops at the first absent one, throwing
 * an exception with that id's resource name. The constructor runs only when all the ids are found,
 * so every field of a returned instance points to a view that was found.
 */
package com.garrira.learnreport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.garrira.learnreport.R;
import com.ixrovia.common.view.BorderTextView;

public final class LearnDetailFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field mirrors the id Exam_last_day_num, and the id's leading capital carries into the
   * field name, so callers must use this exact spelling.
   */
  @NonNull
  public final TextView ExamLastDayNum;

  /**
   * contact and contact2 are separate RelativeLayouts found under separate ids, so each one can be
   * shown, hidden or given listeners on its own.
   */
  @NonNull
  public final RelativeLayout contact;

  @NonNull
  public final RelativeLayout contact2;

  /**
   * contactUs and contactUs2 come from the ids contact_us and contact_us2. If a view with either
   * id is not a BorderTextView, the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final BorderTextView contactUs;

  @NonNull
  public final BorderTextView contactUs2;

  @NonNull
  public final BorderTextView doExercises;

  @NonNull
  public final BorderTextView errorFlag;

  /**
   * examContainer and knowledgeContainer are LinearLayouts, so one reference covers a whole group
   * of children when its visibility changes.
   */
  @NonNull
  public final LinearLayout examContainer;

  /**
   * Eight RecyclerView fields are held. Each one stays empty until the caller gives it both a
   * layout manager and an adapter.
   */
  @NonNull
  public final RecyclerView knowFilterRecyclerView;

  @NonNull
  public final LinearLayout knowledgeContainer;

  @NonNull
  public final TextView knowledgeNum;

  @NonNull
  public final TextView learnAnalyse;

  @NonNull
  public final BorderTextView liveFlag;

  @NonNull
  public final RecyclerView questionGridRecyclerView;

  @NonNull
  public final RecyclerView questionRecyclerView;

  @NonNull
  public final BorderTextView recordFlag;

  @NonNull
  public final BorderTextView rightFlag;

  /**
   * sRecyclerView and sRecyclerView2 share a prefix but map to separate ids and separate view
   * instances.
   */
  @NonNull
  public final RecyclerView sRecyclerView;

  @NonNull
  public final RecyclerView sRecyclerView2;

  @NonNull
  public final BorderTextView subjectName;

  @NonNull
  public final RecyclerView videoFilterRecyclerView;

  @NonNull
  public final RecyclerView videoGridRecyclerView;

  @NonNull
  public final RecyclerView videoRecyclerView;

  /**
   * The constructor is private, so instances come only from bind, and bind has already checked
   * that none of these arguments is null.
   */
  private LearnDetailFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView ExamLastDayNum, @NonNull RelativeLayout contact,
      @NonNull RelativeLayout contact2, @NonNull BorderTextView contactUs,
      @NonNull BorderTextView contactUs2, @NonNull BorderTextView doExercises,
      @NonNull BorderTextView errorFlag, @NonNull LinearLayout examContainer,
      @NonNull RecyclerView knowFilterRecyclerView, @NonNull LinearLayout knowledgeContainer,
      @NonNull TextView knowledgeNum, @NonNull TextView learnAnalyse,
      @NonNull BorderTextView liveFlag, @NonNull RecyclerView questionGridRecyclerView,
      @NonNull RecyclerView questionRecyclerView, @NonNull BorderTextView recordFlag,
      @NonNull BorderTextView rightFlag, @NonNull RecyclerView sRecyclerView,
      @NonNull RecyclerView sRecyclerView2, @NonNull BorderTextView subjectName,
      @NonNull RecyclerView videoFilterRecyclerView, @NonNull RecyclerView videoGridRecyclerView,
      @NonNull RecyclerView videoRecyclerView) {
    this.rootView = rootView;
    this.ExamLastDayNum = ExamLastDayNum;
    this.contact = contact;
    this.contact2 = contact2;
    this.contactUs = contactUs;
    this.contactUs2 = contactUs2;
    this.doExercises = doExercises;
    this.errorFlag = errorFlag;
    this.examContainer = examContainer;
    this.knowFilterRecyclerView = knowFilterRecyclerView;
    this.knowledgeContainer = knowledgeContainer;
    this.knowledgeNum = knowledgeNum;
    this.learnAnalyse = learnAnalyse;
    this.liveFlag = liveFlag;
    this.questionGridRecyclerView = questionGridRecyclerView;
    this.questionRecyclerView = questionRecyclerView;
    this.recordFlag = recordFlag;
    this.rightFlag = rightFlag;
    this.sRecyclerView = sRecyclerView;
    this.sRecyclerView2 = sRecyclerView2;
    this.subjectName = subjectName;
    this.videoFilterRecyclerView = videoFilterRecyclerView;
    this.videoGridRecyclerView = videoGridRecyclerView;
    this.videoRecyclerView = videoRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LearnDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LearnDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching applies the parent's layout params. Adding
    // the view to the parent is left to the branch below.
    View root = inflater.inflate(R.layout.learn_detail_fragment, parent, false);
    // With attachToParent true and a null parent, addView throws a NullPointerException before
    // bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LearnDetailFragmentBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id kept for the error message.
    int id;
    // Each block sets id before its lookup, so after a break id still holds the one that failed.
    // For example, if contact2 is absent, the checks for Exam_last_day_num and contact pass, id
    // becomes R.id.contact2, and the message names contact2.
    missingId: {
      id = R.id.Exam_last_day_num;
      TextView ExamLastDayNum = rootView.findViewById(id);
      if (ExamLastDayNum == null) {
        break missingId;
      }

      id = R.id.contact;
      RelativeLayout contact = rootView.findViewById(id);
      if (contact == null) {
        break missingId;
      }

      id = R.id.contact2;
      RelativeLayout contact2 = rootView.findViewById(id);
      if (contact2 == null) {
        break missingId;
      }

      id = R.id.contact_us;
      BorderTextView contactUs = rootView.findViewById(id);
      if (contactUs == null) {
        break missingId;
      }

      id = R.id.contact_us2;
      BorderTextView contactUs2 = rootView.findViewById(id);
      if (contactUs2 == null) {
        break missingId;
      }

      id = R.id.do_exercises;
      BorderTextView doExercises = rootView.findViewById(id);
      if (doExercises == null) {
        break missingId;
      }

      id = R.id.error_flag;
      BorderTextView errorFlag = rootView.findViewById(id);
      if (errorFlag == null) {
        break missingId;
      }

      id = R.id.exam_container;
      LinearLayout examContainer = rootView.findViewById(id);
      if (examContainer == null) {
        break missingId;
      }

      // From this point some ids use camelCase names such as knowFilterRecyclerView instead of
      // underscores, and the fields copy them unchanged.
      id = R.id.knowFilterRecyclerView;
      RecyclerView knowFilterRecyclerView = rootView.findViewById(id);
      if (knowFilterRecyclerView == null) {
        break missingId;
      }

      id = R.id.knowledge_container;
      LinearLayout knowledgeContainer = rootView.findViewById(id);
      if (knowledgeContainer == null) {
        break missingId;
      }

      id = R.id.knowledge_num;
      TextView knowledgeNum = rootView.findViewById(id);
      if (knowledgeNum == null) {
        break missingId;
      }

      id = R.id.learn_analyse;
      TextView learnAnalyse = rootView.findViewById(id);
      if (learnAnalyse == null) {
        break missingId;
      }

      id = R.id.live_flag;
      BorderTextView liveFlag = rootView.findViewById(id);
      if (liveFlag == null) {
        break missingId;
      }

      // The grid and list RecyclerViews for questions are looked up one after the other but are
      // independent views. A layout missing either one fails here before the video lookups.
      id = R.id.questionGridRecyclerView;
      RecyclerView questionGridRecyclerView = rootView.findViewById(id);
      if (questionGridRecyclerView == null) {
        break missingId;
      }

      id = R.id.questionRecyclerView;
      RecyclerView questionRecyclerView = rootView.findViewById(id);
      if (questionRecyclerView == null) {
        break missingId;
      }

      id = R.id.record_flag;
      BorderTextView recordFlag = rootView.findViewById(id);
      if (recordFlag == null) {
        break missingId;
      }

      id = R.id.right_flag;
      BorderTextView rightFlag = rootView.findViewById(id);
      if (rightFlag == null) {
        break missingId;
      }

      id = R.id.sRecyclerView;
      RecyclerView sRecyclerView = rootView.findViewById(id);
      if (sRecyclerView == null) {
        break missingId;
      }

      id = R.id.sRecyclerView2;
      RecyclerView sRecyclerView2 = rootView.findViewById(id);
      if (sRecyclerView2 == null) {
        break missingId;
      }

      id = R.id.subject_name;
      BorderTextView subjectName = rootView.findViewById(id);
      if (subjectName == null) {
        break missingId;
      }

      // The three video RecyclerViews come last, so they are checked only after every earlier view
      // has been found.
      id = R.id.videoFilterRecyclerView;
      RecyclerView videoFilterRecyclerView = rootView.findViewById(id);
      if (videoFilterRecyclerView == null) {
        break missingId;
      }

      id = R.id.videoGridRecyclerView;
      RecyclerView videoGridRecyclerView = rootView.findViewById(id);
      if (videoGridRecyclerView == null) {
        break missingId;
      }

      id = R.id.videoRecyclerView;
      RecyclerView videoRecyclerView = rootView.findViewById(id);
      if (videoRecyclerView == null) {
        break missingId;
      }

      // The whole root must be a LinearLayout, otherwise this cast throws a ClassCastException
      // even though all twenty-three children were found.
      return new LearnDetailFragmentBinding((LinearLayout) rootView, ExamLastDayNum, contact,
          contact2, contactUs, contactUs2, doExercises, errorFlag, examContainer,
          knowFilterRecyclerView, knowledgeContainer, knowledgeNum, learnAnalyse, liveFlag,
          questionGridRecyclerView, questionRecyclerView, recordFlag, rightFlag, sRecyclerView,
          sRecyclerView2, subjectName, videoFilterRecyclerView, videoGridRecyclerView,
          videoRecyclerView);
    }
    // This runs only after a break, and it turns the failing integer id into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported, because the ids after the break are never checked.
    // A layout missing several views needs repeated runs to show them all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
