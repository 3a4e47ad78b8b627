/*
 * Binds one chart bar row from adapter_learn_report_chart. inflate builds the layout, and bind
 * finds each required child by id, throwing with the missing id's resource name if any lookup
 * returns null. The root must be a LinearLayout, and it serves both as getRoot and as the
 * chartContainer field.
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
import androidx.viewbinding.ViewBinding;

import com.garrira.learnreport.R;
import com.ixrovia.common.view.VerticalProgressBar;

public final class AdapterLearnReportChartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView allCount;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final LinearLayout chartContainer;

  @NonNull
  public final TextView dateTime;

  @NonNull
  public final VerticalProgressBar liveTime;

  @NonNull
  public final VerticalProgressBar recordTime;

  @NonNull
  public final RelativeLayout topLayout;

  /**
   * Reachable only through bind, which supplies non-null views; the same root LinearLayout arrives
   * here twice, as rootView and as chartContainer.
   */
  private AdapterLearnReportChartBinding(@NonNull LinearLayout rootView,
      @NonNull TextView allCount, @NonNull RelativeLayout bottomLayout,
      @NonNull LinearLayout chartContainer, @NonNull TextView dateTime,
      @NonNull VerticalProgressBar liveTime, @NonNull VerticalProgressBar recordTime,
      @NonNull RelativeLayout topLayout) {
    this.rootView = rootView;
    this.allCount = allCount;
    this.bottomLayout = bottomLayout;
    this.chartContainer = chartContainer;
    this.dateTime = dateTime;
    this.liveTime = liveTime;
    this.recordTime = recordTime;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterLearnReportChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterLearnReportChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled after inflation; the inflater only uses parent to create the
    // root's layout parameters, and a true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.adapter_learn_report_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterLearnReportChartBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block, leaving id set to the absent view for the
    // message below.
    missingId: {
      id = R.id.allCount;
      TextView allCount = rootView.findViewById(id);
      if (allCount == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      RelativeLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      // No lookup and no id update here: the root itself is the container, and a root that is not
      // a LinearLayout fails with ClassCastException.
      LinearLayout chartContainer = (LinearLayout) rootView;

      id = R.id.dateTime;
      TextView dateTime = rootView.findViewById(id);
      if (dateTime == null) {
        break missingId;
      }

      id = R.id.live_time;
      VerticalProgressBar liveTime = rootView.findViewById(id);
      if (liveTime == null) {
        break missingId;
      }

      id = R.id.record_time;
      VerticalProgressBar recordTime = rootView.findViewById(id);
      if (recordTime == null) {
        break missingId;
      }

      id = R.id.top_layout;
      RelativeLayout topLayout = rootView.findViewById(id);
      if (topLayout == null) {
        break missingId;
      }

      return new AdapterLearnReportChartBinding((LinearLayout) rootView, allCount, bottomLayout,
          chartContainer, dateTime, liveTime, recordTime, topLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only after a break; the message uses the resource name of the last id tried.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
