/*
 * Inflates or wraps a trips header chart layout and exposes three children under a RelativeLayout
 * root: a CustomBarChart, a FrameLayout and a LinearLayout row. Both inflate overloads end in
 * bind, which checks the ids in a fixed order and either returns a complete binding or throws,
 * naming the first missing id.
 */
package com.mirizo.ebikeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirizo.ebikeapp.R;
import com.mirizo.ebikeapp.ui.utils.CustomBarChart;

/**
 * ViewBinding for `res/layout/item_trips_header_chart.xml`
 */
public final class ItemTripsHeaderChartBinding implements ViewBinding {
  /**
   * bind casts its argument to RelativeLayout only after all three lookups succeed, so a tree with
   * another root type fails there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The generic lookup result is cast to this app-specific chart class on assignment, so a view
   * with this id but of another class throws ClassCastException in bind.
   */
  @NonNull
  public final CustomBarChart barChart;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final LinearLayout tripsHeaderValuesRow;

  private ItemTripsHeaderChartBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomBarChart barChart, @NonNull FrameLayout container,
      @NonNull LinearLayout tripsHeaderValuesRow) {
    this.rootView = rootView;
    this.barChart = barChart;
    this.container = container;
    this.tripsHeaderValuesRow = tripsHeaderValuesRow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTripsHeaderChartBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached result with no parent-derived layout parameters, as with a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTripsHeaderChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false whatever the caller asked, so the returned view is the layout
    // root itself.
    View root = inflater.inflate(R.layout.item_trips_header_chart, parent, false);
    // A true flag with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTripsHeaderChartBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.barChart;
      CustomBarChart barChart = ViewBindings.findChildViewById(rootView, id);
      if (barChart == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.tripsHeaderValuesRow;
      LinearLayout tripsHeaderValuesRow = ViewBindings.findChildViewById(rootView, id);
      if (tripsHeaderValuesRow == null) {
        break missingId;
      }

      return new ItemTripsHeaderChartBinding((RelativeLayout) rootView, barChart, container,
          tripsHeaderValuesRow);
    }
    // id is left at the lookup that returned null, because each assignment comes before its own
    // check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
