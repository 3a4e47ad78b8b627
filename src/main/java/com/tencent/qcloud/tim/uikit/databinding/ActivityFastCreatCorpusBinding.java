/*
 * Gives typed, non-null access to the views of the activity_fast_creat_corpus layout through one
 * object whose root is a ConstraintLayout. Callers either call inflate, which builds the tree and
 * hands its root to bind, or call bind on a tree they already hold. bind looks up the thirteen
 * child ids in a fixed order. It then either builds the binding from all of them or throws, naming
 * the first id it could not find. Every field is final, so a binding always refers to the tree it
 * was bound to.
 */
package com.tencent.qcloud.tim.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixrovia.common.view.BorderTextView;
import com.ixrovia.common.view.CustomerTitleBar;
import com.tencent.qcloud.tim.uikit.R;

public final class ActivityFastCreatCorpusBinding implements ViewBinding {
  /**
   * Kept private and typed as ConstraintLayout. getRoot returns it, and bind fills it by casting
   * the view it was given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText answer;

  @NonNull
  public final BorderTextView commit;

  @NonNull
  public final RelativeLayout corpusCategory;

  @NonNull
  public final TextView corpusCategoryName;

  @NonNull
  public final RelativeLayout corpusType;

  @NonNull
  public final TextView corpusTypeName;

  @NonNull
  public final ImageView iconLeftAnswer;

  @NonNull
  public final ImageView iconLeftIssue;

  @NonNull
  public final ImageView iconRightCategory;

  @NonNull
  public final ImageView iconRightType;

  @NonNull
  public final EditText issueName;

  @NonNull
  public final RecyclerView mImgRecyclerView;

  @NonNull
  public final CustomerTitleBar titleBar;

  /**
   * Private, so bind is the one path that creates a binding, and it passes a non-null view for
   * every argument.
   */
  private ActivityFastCreatCorpusBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText answer, @NonNull BorderTextView commit,
      @NonNull RelativeLayout corpusCategory, @NonNull TextView corpusCategoryName,
      @NonNull RelativeLayout corpusType, @NonNull TextView corpusTypeName,
      @NonNull ImageView iconLeftAnswer, @NonNull ImageView iconLeftIssue,
      @NonNull ImageView iconRightCategory, @NonNull ImageView iconRightType,
      @NonNull EditText issueName, @NonNull RecyclerView mImgRecyclerView,
      @NonNull CustomerTitleBar titleBar) {
    this.rootView = rootView;
    this.answer = answer;
    this.commit = commit;
    this.corpusCategory = corpusCategory;
    this.corpusCategoryName = corpusCategoryName;
    this.corpusType = corpusType;
    this.corpusTypeName = corpusTypeName;
    this.iconLeftAnswer = iconLeftAnswer;
    this.iconLeftIssue = iconLeftIssue;
    this.iconRightCategory = iconRightCategory;
    this.iconRightType = iconRightType;
    this.issueName = issueName;
    this.mImgRecyclerView = mImgRecyclerView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFastCreatCorpusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFastCreatCorpusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater with attachToRoot false, so it only supplies layout params
    // for the root. Attaching happens below through addView, which keeps the returned view the
    // layout's own top view.
    View root = inflater.inflate(R.layout.activity_fast_creat_corpus, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFastCreatCorpusBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The labeled block is left either by the return at its end or by a break. The code after the
    // block runs only after a break, with id holding the id that failed.
    missingId: {
      id = R.id.answer;
      EditText answer = rootView.findViewById(id);
      if (answer == null) {
        break missingId;
      }

      id = R.id.commit;
      BorderTextView commit = rootView.findViewById(id);
      if (commit == null) {
        break missingId;
      }

      id = R.id.corpus_category;
      RelativeLayout corpusCategory = rootView.findViewById(id);
      if (corpusCategory == null) {
        break missingId;
      }

      id = R.id.corpus_category_name;
      TextView corpusCategoryName = rootView.findViewById(id);
      if (corpusCategoryName == null) {
        break missingId;
      }

      id = R.id.corpus_type;
      RelativeLayout corpusType = rootView.findViewById(id);
      if (corpusType == null) {
        break missingId;
      }

      id = R.id.corpus_type_name;
      TextView corpusTypeName = rootView.findViewById(id);
      if (corpusTypeName == null) {
        break missingId;
      }

      id = R.id.icon_left_answer;
      ImageView iconLeftAnswer = rootView.findViewById(id);
      if (iconLeftAnswer == null) {
        break missingId;
      }

      id = R.id.icon_left_issue;
      ImageView iconLeftIssue = rootView.findViewById(id);
      if (iconLeftIssue == null) {
        break missingId;
      }

      id = R.id.icon_right_category;
      ImageView iconRightCategory = rootView.findViewById(id);
      if (iconRightCategory == null) {
        break missingId;
      }

      id = R.id.icon_right_type;
      ImageView iconRightType = rootView.findViewById(id);
      if (iconRightType == null) {
        break missingId;
      }

      id = R.id.issueName;
      EditText issueName = rootView.findViewById(id);
      if (issueName == null) {
        break missingId;
      }

      id = R.id.mImgRecyclerView;
      RecyclerView mImgRecyclerView = rootView.findViewById(id);
      if (mImgRecyclerView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      CustomerTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. The cast throws ClassCastException if
      // the root view is not a ConstraintLayout.
      return new ActivityFastCreatCorpusBinding((ConstraintLayout) rootView, answer, commit,
          corpusCategory, corpusCategoryName, corpusType, corpusTypeName, iconLeftAnswer,
          iconLeftIssue, iconRightCategory, iconRightType, issueName, mImgRecyclerView, titleBar);
    }
    // Turns the numeric id into its full package:type/entry name, so a missing answer view gives a
    // message ending in ":id/answer" rather than a raw number. If answer and commit are both
    // missing, only answer is reported, since lookups stop at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
