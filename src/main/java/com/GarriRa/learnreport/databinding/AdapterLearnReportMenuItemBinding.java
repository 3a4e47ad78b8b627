/*
 * Binds a menu entry from adapter_learn_report_menu_item: a ConstraintLayout root and one
 * TextView, menuName, which bind looks up by id after inflate has created the layout.
 */
package com.garrira.learnreport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.garrira.learnreport.R;

public final class AdapterLearnReportMenuItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView menuName;

  private AdapterLearnReportMenuItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView menuName) {
    this.rootView = rootView;
    this.menuName = menuName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterLearnReportMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterLearnReportMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout parameters here; the root is added to it below only
    // if attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_learn_report_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterLearnReportMenuItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.menuName;
      TextView menuName = rootView.findViewById(id);
      if (menuName == null) {
        break missingId;
      }

      // Reached only when menuName was found; the root must be a ConstraintLayout or this cast
      // throws ClassCastException.
      return new AdapterLearnReportMenuItemBinding((ConstraintLayout) rootView, menuName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing menuName ends here, with its full resource name in the NullPointerException
    // message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
