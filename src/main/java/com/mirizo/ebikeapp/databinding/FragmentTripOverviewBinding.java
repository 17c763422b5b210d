/*
 * Wraps the trip-overview layout, whose root is a DrawerLayout, and keeps typed references to its
 * map, scroll view, property views and chart and value includes. inflate creates the view tree
 * from R.layout.fragment_trip_overview and passes it to bind. bind resolves each child by ID in
 * alphabetical field order, wraps each included layout in its own binding, and builds the instance
 * or throws for the first missing ID. The drawer is the root itself, so the drawerLayout field and
 * getRoot return the same object.
 */
package com.mirizo.ebikeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirizo.ebikeapp.R;
import com.mirizo.ebikeapp.ui.custom.CustomMapView;
import com.mirizo.ebikeapp.ui.custom.CustomScrollView;
import com.mirizo.ebikeapp.ui.custom.TripPropertyView;

public final class FragmentTripOverviewBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * One of seven TripLineChartBinding fields, one per plotted series. Each is a nested binding of
   * the same included chart layout under a different include ID, so changing that layout affects
   * all seven.
   */
  @NonNull
  public final TripLineChartBinding altitudeChart;

  /**
   * The only bar-chart include, bound with ItemTripBarchartWithLegendBinding rather than the
   * line-chart binding.
   */
  @NonNull
  public final ItemTripBarchartWithLegendBinding assistLevelChart;

  @NonNull
  public final TripLineChartBinding batteryChart;

  @NonNull
  public final TripLineChartBinding cadenceChart;

  /**
   * This field and rideTimeLayout are two includes of the same two-column value layout.
   */
  @NonNull
  public final TripsValueTwoColumnBinding distanceLayout;

  /**
   * Not looked up by ID: it is the root view cast to DrawerLayout, so it is the same object as
   * rootView.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  /**
   * One of four TripPropertyView fields; each is a custom view found directly, not through a
   * nested binding.
   */
  @NonNull
  public final TripPropertyView feelingView;

  @NonNull
  public final TripLineChartBinding heartRateChart;

  @NonNull
  public final CustomMapView mapView;

  @NonNull
  public final TripLineChartBinding powerChart;

  @NonNull
  public final TripsValueTwoColumnBinding rideTimeLayout;

  @NonNull
  public final CustomScrollView scrollView;

  @NonNull
  public final TripLineChartBinding speedChart;

  @NonNull
  public final TripPropertyView sportTypeView;

  @NonNull
  public final TripLineChartBinding temperatureChart;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final LinearLayout totalsLayout;

  @NonNull
  public final TripPropertyView weatherView;

  @NonNull
  public final TripPropertyView windView;

  /**
   * Private, so instances come only from bind, which supplies a non-null value for every one of
   * the twenty parameters.
   */
  private FragmentTripOverviewBinding(@NonNull DrawerLayout rootView,
      @NonNull TripLineChartBinding altitudeChart,
      @NonNull ItemTripBarchartWithLegendBinding assistLevelChart,
      @NonNull TripLineChartBinding batteryChart, @NonNull TripLineChartBinding cadenceChart,
      @NonNull TripsValueTwoColumnBinding distanceLayout, @NonNull DrawerLayout drawerLayout,
      @NonNull TripPropertyView feelingView, @NonNull TripLineChartBinding heartRateChart,
      @NonNull CustomMapView mapView, @NonNull TripLineChartBinding powerChart,
      @NonNull TripsValueTwoColumnBinding rideTimeLayout, @NonNull CustomScrollView scrollView,
      @NonNull TripLineChartBinding speedChart, @NonNull TripPropertyView sportTypeView,
      @NonNull TripLineChartBinding temperatureChart, @NonNull ToolbarBinding toolbar,
      @NonNull LinearLayout totalsLayout, @NonNull TripPropertyView weatherView,
      @NonNull TripPropertyView windView) {
    this.rootView = rootView;
    this.altitudeChart = altitudeChart;
    this.assistLevelChart = assistLevelChart;
    this.batteryChart = batteryChart;
    this.cadenceChart = cadenceChart;
    this.distanceLayout = distanceLayout;
    this.drawerLayout = drawerLayout;
    this.feelingView = feelingView;
    this.heartRateChart = heartRateChart;
    this.mapView = mapView;
    this.powerChart = powerChart;
    this.rideTimeLayout = rideTimeLayout;
    this.scrollView = scrollView;
    this.speedChart = speedChart;
    this.sportTypeView = sportTypeView;
    this.temperatureChart = temperatureChart;
    this.toolbar = toolbar;
    this.totalsLayout = totalsLayout;
    this.weatherView = weatherView;
    this.windView = windView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTripOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_* attributes get no LayoutParams until the caller adds
    // the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTripOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then adds the view by hand when asked, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_trip_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTripOverviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each lookup, so a break out of this labeled block leaves it naming the
    // first view not found. Later lookups are then skipped.
    missingId: {
      id = R.id.altitudeChart;
      // findChildViewById searches below rootView and returns null if no view has this ID; the
      // found view is the root of an included chart layout.
      View altitudeChart = ViewBindings.findChildViewById(rootView, id);
      if (altitudeChart == null) {
        break missingId;
      }
      // Each include is wrapped in its own binding right after its view is found. The include's
      // children are reached through this object rather than through the layout as a whole.
      TripLineChartBinding binding_altitudeChart = TripLineChartBinding.bind(altitudeChart);

      id = R.id.assistLevelChart;
      View assistLevelChart = ViewBindings.findChildViewById(rootView, id);
      if (assistLevelChart == null) {
        break missingId;
      }
      ItemTripBarchartWithLegendBinding binding_assistLevelChart = ItemTripBarchartWithLegendBinding.bind(assistLevelChart);

      id = R.id.batteryChart;
      View batteryChart = ViewBindings.findChildViewById(rootView, id);
      if (batteryChart == null) {
        break missingId;
      }
      TripLineChartBinding binding_batteryChart = TripLineChartBinding.bind(batteryChart);

      id = R.id.cadenceChart;
      View cadenceChart = ViewBindings.findChildViewById(rootView, id);
      if (cadenceChart == null) {
        break missingId;
      }
      TripLineChartBinding binding_cadenceChart = TripLineChartBinding.bind(cadenceChart);

      id = R.id.distanceLayout;
      View distanceLayout = ViewBindings.findChildViewById(rootView, id);
      if (distanceLayout == null) {
        break missingId;
      }
      TripsValueTwoColumnBinding binding_distanceLayout = TripsValueTwoColumnBinding.bind(distanceLayout);

      // This cast runs partway through the lookups. A layout whose root is not a DrawerLayout
      // therefore throws a ClassCastException here, even if views checked later are also missing.
      // No ID check is needed because the root always exists.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.feelingView;
      TripPropertyView feelingView = ViewBindings.findChildViewById(rootView, id);
      if (feelingView == null) {
        break missingId;
      }

      id = R.id.heartRateChart;
      View heartRateChart = ViewBindings.findChildViewById(rootView, id);
      if (heartRateChart == null) {
        break missingId;
      }
      TripLineChartBinding binding_heartRateChart = TripLineChartBinding.bind(heartRateChart);

      id = R.id.mapView;
      // CustomMapView is found directly like any plain view; no nested binding is involved.
      CustomMapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.powerChart;
      View powerChart = ViewBindings.findChildViewById(rootView, id);
      if (powerChart == null) {
        break missingId;
      }
      TripLineChartBinding binding_powerChart = TripLineChartBinding.bind(powerChart);

      id = R.id.rideTimeLayout;
      View rideTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (rideTimeLayout == null) {
        break missingId;
      }
      TripsValueTwoColumnBinding binding_rideTimeLayout = TripsValueTwoColumnBinding.bind(rideTimeLayout);

      id = R.id.scrollView;
      CustomScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.speedChart;
      View speedChart = ViewBindings.findChildViewById(rootView, id);
      if (speedChart == null) {
        break missingId;
      }
      TripLineChartBinding binding_speedChart = TripLineChartBinding.bind(speedChart);

      id = R.id.sportTypeView;
      TripPropertyView sportTypeView = ViewBindings.findChildViewById(rootView, id);
      if (sportTypeView == null) {
        break missingId;
      }

      id = R.id.temperatureChart;
      View temperatureChart = ViewBindings.findChildViewById(rootView, id);
      if (temperatureChart == null) {
        break missingId;
      }
      TripLineChartBinding binding_temperatureChart = TripLineChartBinding.bind(temperatureChart);

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.totalsLayout;
      LinearLayout totalsLayout = ViewBindings.findChildViewById(rootView, id);
      if (totalsLayout == null) {
        break missingId;
      }

      id = R.id.weatherView;
      TripPropertyView weatherView = ViewBindings.findChildViewById(rootView, id);
      if (weatherView == null) {
        break missingId;
      }

      id = R.id.windView;
      TripPropertyView windView = ViewBindings.findChildViewById(rootView, id);
      if (windView == null) {
        break missingId;
      }

      // rootView is cast again for the rootView field; together with drawerLayout, the constructor
      // gets the same object twice.
      return new FragmentTripOverviewBinding((DrawerLayout) rootView, binding_altitudeChart,
          binding_assistLevelChart, binding_batteryChart, binding_cadenceChart,
          binding_distanceLayout, drawerLayout, feelingView, binding_heartRateChart, mapView,
          binding_powerChart, binding_rideTimeLayout, scrollView, binding_speedChart, sportTypeView,
          binding_temperatureChart, binding_toolbar, totalsLayout, weatherView, windView);
    }
    // The numeric ID is turned into its "package:id/name" resource name; if windView were absent,
    // the message would end in "id/windView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
