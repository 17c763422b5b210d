/*
 * Gives typed access to the trip_line_chart layout: a RelativeLayout root holding an icon, title
 * and unit text views, a LinearLayout of values and a CustomLineChart. Both inflate overloads end
 * in bind, which can also take a view inflated elsewhere. bind resolves the five children in
 * declaration order and builds the holder only when every lookup succeeds, so every public field
 * is non-null on an instance. The first missing ID is reported by resource name.
 */
package com.mirizo.ebikeapp.databinding;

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
import androidx.viewbinding.ViewBindings;

import com.mirizo.ebikeapp.R;
import com.mirizo.ebikeapp.ui.utils.CustomLineChart;

public final class TripLineChartBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView chartIcon;

  @NonNull
  public final TextView chartTitle;

  @NonNull
  public final TextView chartUnit;

  @NonNull
  public final LinearLayout chartValues;

  @NonNull
  public final CustomLineChart lineChart;

  private TripLineChartBinding(@NonNull RelativeLayout rootView, @NonNull ImageView chartIcon,
      @NonNull TextView chartTitle, @NonNull TextView chartUnit, @NonNull LinearLayout chartValues,
      @NonNull CustomLineChart lineChart) {
    this.rootView = rootView;
    this.chartIcon = chartIcon;
    this.chartTitle = chartTitle;
    this.chartUnit = chartUnit;
    this.chartValues = chartValues;
    this.lineChart = lineChart;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripLineChartBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is neither attached nor given container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripLineChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView below, which throws if attachToParent is true while parent is
    // null.
    View root = inflater.inflate(R.layout.trip_line_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripLineChartBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.chartIcon;
      ImageView chartIcon = ViewBindings.findChildViewById(rootView, id);
      if (chartIcon == null) {
        break missingId;
      }

      id = R.id.chartTitle;
      TextView chartTitle = ViewBindings.findChildViewById(rootView, id);
      if (chartTitle == null) {
        break missingId;
      }

      id = R.id.chartUnit;
      TextView chartUnit = ViewBindings.findChildViewById(rootView, id);
      if (chartUnit == null) {
        break missingId;
      }

      id = R.id.chartValues;
      LinearLayout chartValues = ViewBindings.findChildViewById(rootView, id);
      if (chartValues == null) {
        break missingId;
      }

      id = R.id.lineChart;
      // The lookup is generic, so the found view is cast to CustomLineChart on assignment. A
      // different view class under this ID throws ClassCastException.
      CustomLineChart lineChart = ViewBindings.findChildViewById(rootView, id);
      if (lineChart == null) {
        break missingId;
      }

      return new TripLineChartBinding((RelativeLayout) rootView, chartIcon, chartTitle, chartUnit,
          chartValues, lineChart);
    }
    // For example, a layout lacking chartUnit leaves id at R.id.chartUnit after the icon and title
    // were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
