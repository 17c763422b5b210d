/*
 * Binds the item_trip_barchart_with_legend layout: a RelativeLayout root with a bar chart, an
 * icon, a title, a unit text and an included legend layout. inflate produces the tree and calls
 * bind. bind checks each child in field order and wraps the legend's view in its own
 * ItemTripChartLegendBinding through that class's bind. That nested call does its own lookup, so a
 * missing view inside the legend is reported by the legend binding, before chartTitle and
 * chartUnit are checked.
 */
package com.mirizo.ebikeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.BarChart;
import com.mirizo.ebikeapp.R;

public final class ItemTripBarchartWithLegendBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Chart view from the charting library's BarChart class, found by ID like the plain widgets.
   */
  @NonNull
  public final BarChart barChart;

  @NonNull
  public final ImageView chartIcon;

  /**
   * A nested binding, not a View. The legend's LinearLayout is reached through
   * chartLegend.getRoot(), and its list through chartLegend.recyclerView.
   */
  @NonNull
  public final ItemTripChartLegendBinding chartLegend;

  @NonNull
  public final TextView chartTitle;

  @NonNull
  public final TextView chartUnit;

  private ItemTripBarchartWithLegendBinding(@NonNull RelativeLayout rootView,
      @NonNull BarChart barChart, @NonNull ImageView chartIcon,
      @NonNull ItemTripChartLegendBinding chartLegend, @NonNull TextView chartTitle,
      @NonNull TextView chartUnit) {
    this.rootView = rootView;
    this.barChart = barChart;
    this.chartIcon = chartIcon;
    this.chartLegend = chartLegend;
    this.chartTitle = chartTitle;
    this.chartUnit = chartUnit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTripBarchartWithLegendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTripBarchartWithLegendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching so that bind receives this layout's root. It is
    // attached afterwards only if requested, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.item_trip_barchart_with_legend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTripBarchartWithLegendBinding bind(@NonNull View rootView) {
    // Breaks out of the block with id set to the first missing view.
    int id;
    missingId: {
      id = R.id.barChart;
      BarChart barChart = ViewBindings.findChildViewById(rootView, id);
      if (barChart == null) {
        break missingId;
      }

      id = R.id.chartIcon;
      ImageView chartIcon = ViewBindings.findChildViewById(rootView, id);
      if (chartIcon == null) {
        break missingId;
      }

      id = R.id.chartLegend;
      // The included legend is first found as a plain View, so a missing include takes the same
      // break path as the other children.
      View chartLegend = ViewBindings.findChildViewById(rootView, id);
      if (chartLegend == null) {
        break missingId;
      }
      // ItemTripChartLegendBinding.bind casts the legend view to LinearLayout and looks up its
      // recyclerView. If the recyclerView is absent it throws its own exception naming that ID,
      // and chartTitle and chartUnit are never checked.
      ItemTripChartLegendBinding binding_chartLegend = ItemTripChartLegendBinding.bind(chartLegend);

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

      // The cast assumes a RelativeLayout root. Passing a view of another type throws
      // ClassCastException after all lookups have succeeded.
      return new ItemTripBarchartWithLegendBinding((RelativeLayout) rootView, barChart, chartIcon,
          binding_chartLegend, chartTitle, chartUnit);
    }
    // id holds the first ID that failed among this layout's direct lookups, for example
    // R.id.chartIcon when the icon is the first one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
