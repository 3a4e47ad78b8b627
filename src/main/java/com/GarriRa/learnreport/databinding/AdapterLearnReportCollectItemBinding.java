/*
 * Binds a key-value row from adapter_learn_report_collect_item. bind looks up mKey, mValue and
 * unit in that order and builds the binding only when all three exist; otherwise it throws with
 * the name of the first missing id. The root must be a ConstraintLayout, which getRoot returns.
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

public final class AdapterLearnReportCollectItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView mKey;

  @NonNull
  public final TextView mValue;

  @NonNull
  public final TextView unit;

  private AdapterLearnReportCollectItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView mKey, @NonNull TextView mValue, @NonNull TextView unit) {
    this.rootView = rootView;
    this.mKey = mKey;
    this.mValue = mValue;
    this.unit = unit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterLearnReportCollectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterLearnReportCollectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root to parent afterwards only when asked; parent
    // must be non-null in that case.
    View root = inflater.inflate(R.layout.adapter_learn_report_collect_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterLearnReportCollectItemBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it names exactly the view that
    // findViewById could not find.
    missingId: {
      id = R.id.mKey;
      TextView mKey = rootView.findViewById(id);
      if (mKey == null) {
        break missingId;
      }

      id = R.id.mValue;
      TextView mValue = rootView.findViewById(id);
      if (mValue == null) {
        break missingId;
      }

      id = R.id.unit;
      TextView unit = rootView.findViewById(id);
      if (unit == null) {
        break missingId;
      }

      // The cast succeeds only if the layout's root is a ConstraintLayout; otherwise bind fails
      // with ClassCastException rather than the missing-view message.
      return new AdapterLearnReportCollectItemBinding((ConstraintLayout) rootView, mKey, mValue,
          unit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
