/*
 * Binds a report item row from adapter_learn_report_item, whose LinearLayout root holds a
 * container layout, a count text, a flag image, a tag text and a unit text. inflate creates the
 * layout and can attach it by hand; bind looks up the five children in order and creates the
 * binding only if every one is found.
 */
package com.garrira.learnreport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garrira.learnreport.R;

public final class AdapterLearnReportItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView countNum;

  @NonNull
  public final ImageView imgFlag;

  @NonNull
  public final TextView tag1;

  @NonNull
  public final TextView unit;

  private AdapterLearnReportItemBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout container, @NonNull TextView countNum, @NonNull ImageView imgFlag,
      @NonNull TextView tag1, @NonNull TextView unit) {
    this.rootView = rootView;
    this.container = container;
    this.countNum = countNum;
    this.imgFlag = imgFlag;
    this.tag1 = tag1;
    this.unit = unit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterLearnReportItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterLearnReportItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_learn_report_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterLearnReportItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run container, countNum, img_flag, tag1, unit; the first that returns null ends the
    // block with id still pointing at it.
    missingId: {
      id = R.id.container;
      RelativeLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.countNum;
      TextView countNum = rootView.findViewById(id);
      if (countNum == null) {
        break missingId;
      }

      id = R.id.img_flag;
      ImageView imgFlag = rootView.findViewById(id);
      if (imgFlag == null) {
        break missingId;
      }

      id = R.id.tag1;
      TextView tag1 = rootView.findViewById(id);
      if (tag1 == null) {
        break missingId;
      }

      id = R.id.unit;
      TextView unit = rootView.findViewById(id);
      if (unit == null) {
        break missingId;
      }

      // All five children were found; the root is cast to LinearLayout, which throws
      // ClassCastException if the inflated root is another view type.
      return new AdapterLearnReportItemBinding((LinearLayout) rootView, container, countNum,
          imgFlag, tag1, unit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if img_flag were absent, container and countNum would pass, id would hold
    // R.id.img_flag, and the message would end with that id's full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
