/*
 * Binds a one-view filter item from adapter_learn_report_filter_item: a RelativeLayout root and a
 * single BorderTextView, filterName, which bind finds by id after inflate has created the layout.
 */
package com.garrira.learnreport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garrira.learnreport.R;
import com.ixrovia.common.view.BorderTextView;

public final class AdapterLearnReportFilterItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BorderTextView filterName;

  private AdapterLearnReportFilterItemBinding(@NonNull RelativeLayout rootView,
      @NonNull BorderTextView filterName) {
    this.rootView = rootView;
    this.filterName = filterName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterLearnReportFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterLearnReportFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent only shapes the root's layout parameters, and
    // addView runs after inflation when attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_learn_report_filter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterLearnReportFilterItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.filter_name;
      BorderTextView filterName = rootView.findViewById(id);
      if (filterName == null) {
        break missingId;
      }

      // With only one lookup, reaching this line means filterName exists; the root is cast to
      // RelativeLayout and fails with ClassCastException if it is another type.
      return new AdapterLearnReportFilterItemBinding((RelativeLayout) rootView, filterName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name of filter_name, the only id this bind checks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
