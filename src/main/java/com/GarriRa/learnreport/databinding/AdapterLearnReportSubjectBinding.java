/*
 * Wraps one subject row layout, holding its ConstraintLayout root together with a name label, a
 * right-side icon and a BorderTextView flag, so callers reach them as fields instead of repeated
 * lookups. Both inflate overloads lead into bind, which finds each child by id and either builds
 * the holder or throws an exception naming the first id it could not find.
 */
package com.garrira.learnreport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.garrira.learnreport.R;
import com.ixrovia.common.view.BorderTextView;

public final class AdapterLearnReportSubjectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final BorderTextView subjectFlag;

  private AdapterLearnReportSubjectBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView itemName, @NonNull ImageView rightIcon,
      @NonNull BorderTextView subjectFlag) {
    this.rootView = rootView;
    this.itemName = itemName;
    this.rightIcon = rightIcon;
    this.subjectFlag = subjectFlag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterLearnReportSubjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterLearnReportSubjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attaching is forced off, so the inflater can take layout params
    // from the parent without attaching the row. Attaching is done separately below, which means
    // bind gets the row's own root.
    View root = inflater.inflate(R.layout.adapter_learn_report_subject, parent, false);
    // When attachToParent is true the parent must not be null, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterLearnReportSubjectBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.item_name;
      TextView itemName = rootView.findViewById(id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.right_icon;
      ImageView rightIcon = rootView.findViewById(id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.subject_flag;
      BorderTextView subjectFlag = rootView.findViewById(id);
      if (subjectFlag == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout, otherwise this cast throws a
      // ClassCastException.
      return new AdapterLearnReportSubjectBinding((ConstraintLayout) rootView, itemName, rightIcon,
          subjectFlag);
    }
    // Changes the id that failed into its resource name, so the message shows the id's declared
    // name rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
