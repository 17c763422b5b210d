/*
 * Binds the trip-recording screen: a drawer root holding a map, start, pause, resume and stop
 * controls, a range display, error-code list, totals and a set of charts. Charts, totals and the
 * toolbar are included layouts, so bind finds their root views by ID and wraps each in its own
 * binding class, while plain views are stored directly. inflate creates the tree from
 * fragment_record_trip and hands its root to bind, which checks every ID in a fixed order and
 * throws on the first one it cannot find. All 24 public fields are final and filled once through
 * the private constructor.
 */
package com.mirizo.ebikeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirizo.ebikeapp.R;
import com.mirizo.ebikeapp.ui.custom.CustomMapView;
import com.mirizo.ebikeapp.ui.custom.CustomScrollView;
import com.mirizo.ebikeapp.ui.custom.EstimatedRangeView;

public final class FragmentRecordTripBinding implements ViewBinding {
  /**
   * The drawer that is the layout's root; getRoot returns it, and the drawerLayout field below
   * refers to the same object.
   */
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Wraps the view found under the altitudeChart ID; the other fields typed as bindings, such as
   * assistLevelChart, distanceLayout and toolbar, are built the same way from their own IDs.
   */
  @NonNull
  public final TripLineChartBinding altitudeChart;

  @NonNull
  public final ItemTripBarchartWithLegendBinding assistLevelChart;

  @NonNull
  public final TripLineChartBinding batteryChart;

  @NonNull
  public final FrameLayout bottomBarLayout;

  @NonNull
  public final TripLineChartBinding cadenceChart;

  @NonNull
  public final TripsValueTwoColumnBinding distanceLayout;

  /**
   * Not looked up by ID: bind casts rootView itself, so this field and rootView are one object.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LinearLayout estimatedRangeLayout;

  /**
   * Typed as the custom view class; bind's lookup result is assigned to that type, so a view under
   * this ID of another class fails with a ClassCastException.
   */
  @NonNull
  public final EstimatedRangeView estimatedRangeView;

  @NonNull
  public final TripLineChartBinding heartRateChart;

  @NonNull
  public final CustomMapView mapView;

  @NonNull
  public final ImageView pauseButton;

  @NonNull
  public final LinearLayout pausedStateButtons;

  @NonNull
  public final TripLineChartBinding powerChart;

  @NonNull
  public final RecyclerView recyclerViewErrorCodes;

  @NonNull
  public final ImageView resumeButton;

  @NonNull
  public final TripsValueTwoColumnBinding rideTimeLayout;

  @NonNull
  public final CustomScrollView scrollView;

  @NonNull
  public final TripLineChartBinding speedChart;

  @NonNull
  public final ImageView startButton;

  @NonNull
  public final ImageView stopButton;

  @NonNull
  public final TripLineChartBinding temperatureChart;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final LinearLayout totalsLayout;

  private FragmentRecordTripBinding(@NonNull DrawerLayout rootView,
      @NonNull TripLineChartBinding altitudeChart,
      @NonNull ItemTripBarchartWithLegendBinding assistLevelChart,
      @NonNull TripLineChartBinding batteryChart, @NonNull FrameLayout bottomBarLayout,
      @NonNull TripLineChartBinding cadenceChart, @NonNull TripsValueTwoColumnBinding distanceLayout,
      @NonNull DrawerLayout drawerLayout, @NonNull LinearLayout estimatedRangeLayout,
      @NonNull EstimatedRangeView estimatedRangeView,
      @NonNull TripLineChartBinding heartRateChart, @NonNull CustomMapView mapView,
      @NonNull ImageView pauseButton, @NonNull LinearLayout pausedStateButtons,
      @NonNull TripLineChartBinding powerChart, @NonNull RecyclerView recyclerViewErrorCodes,
      @NonNull ImageView resumeButton, @NonNull TripsValueTwoColumnBinding rideTimeLayout,
      @NonNull CustomScrollView scrollView, @NonNull TripLineChartBinding speedChart,
      @NonNull ImageView startButton, @NonNull ImageView stopButton,
      @NonNull TripLineChartBinding temperatureChart, @NonNull ToolbarBinding toolbar,
      @NonNull LinearLayout totalsLayout) {
    this.rootView = rootView;
    this.altitudeChart = altitudeChart;
    this.assistLevelChart = assistLevelChart;
    this.batteryChart = batteryChart;
    this.bottomBarLayout = bottomBarLayout;
    this.cadenceChart = cadenceChart;
    this.distanceLayout = distanceLayout;
    this.drawerLayout = drawerLayout;
    this.estimatedRangeLayout = estimatedRangeLayout;
    this.estimatedRangeView = estimatedRangeView;
    this.heartRateChart = heartRateChart;
    this.mapView = mapView;
    this.pauseButton = pauseButton;
    this.pausedStateButtons = pausedStateButtons;
    this.powerChart = powerChart;
    this.recyclerViewErrorCodes = recyclerViewErrorCodes;
    this.resumeButton = resumeButton;
    this.rideTimeLayout = rideTimeLayout;
    this.scrollView = scrollView;
    this.speedChart = speedChart;
    this.startButton = startButton;
    this.stopButton = stopButton;
    this.temperatureChart = temperatureChart;
    this.toolbar = toolbar;
    this.totalsLayout = totalsLayout;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    // Returned as DrawerLayout rather than plain View, so callers can use drawer methods without a
    // cast.
    return rootView;
  }

  @NonNull
  public static FragmentRecordTripBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a container, so the root gets no parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecordTripBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; attaching is done by addView below. If
    // attachToParent is true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_record_trip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecordTripBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup; after a break it still names the view that was missing,
    // and the code after the block turns it into the exception message.
    int id;
    missingId: {
      // The check order decides what is reported: with both mapView and stopButton absent, mapView
      // is checked first, so the break happens there and stopButton is never looked up.
      id = R.id.altitudeChart;
      View altitudeChart = ViewBindings.findChildViewById(rootView, id);
      if (altitudeChart == null) {
        break missingId;
      }
      // An included layout is found as a plain View and wrapped right after its null check, before
      // the next lookup, so nested bindings are built in the same order the IDs are checked.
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

      id = R.id.bottomBarLayout;
      FrameLayout bottomBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarLayout == null) {
        break missingId;
      }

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

      // No null check, since rootView is non-null; a root that is not a DrawerLayout throws
      // ClassCastException here, which only happens after the six lookups above have all
      // succeeded. If altitudeChart were also missing, the NullPointerException for it would come
      // first.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.estimatedRangeLayout;
      LinearLayout estimatedRangeLayout = ViewBindings.findChildViewById(rootView, id);
      if (estimatedRangeLayout == null) {
        break missingId;
      }

      id = R.id.estimatedRangeView;
      EstimatedRangeView estimatedRangeView = ViewBindings.findChildViewById(rootView, id);
      if (estimatedRangeView == null) {
        break missingId;
      }

      id = R.id.heartRateChart;
      View heartRateChart = ViewBindings.findChildViewById(rootView, id);
      if (heartRateChart == null) {
        break missingId;
      }
      TripLineChartBinding binding_heartRateChart = TripLineChartBinding.bind(heartRateChart);

      id = R.id.mapView;
      // The lookup result is assigned to CustomMapView, so a view of another type under this ID
      // throws ClassCastException here rather than returning null.
      CustomMapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.pauseButton;
      ImageView pauseButton = ViewBindings.findChildViewById(rootView, id);
      if (pauseButton == null) {
        break missingId;
      }

      id = R.id.pausedStateButtons;
      LinearLayout pausedStateButtons = ViewBindings.findChildViewById(rootView, id);
      if (pausedStateButtons == null) {
        break missingId;
      }

      id = R.id.powerChart;
      View powerChart = ViewBindings.findChildViewById(rootView, id);
      if (powerChart == null) {
        break missingId;
      }
      TripLineChartBinding binding_powerChart = TripLineChartBinding.bind(powerChart);

      id = R.id.recyclerViewErrorCodes;
      // A missing list fails binding the same as any other view; there is no optional case in this
      // method.
      RecyclerView recyclerViewErrorCodes = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewErrorCodes == null) {
        break missingId;
      }

      id = R.id.resumeButton;
      ImageView resumeButton = ViewBindings.findChildViewById(rootView, id);
      if (resumeButton == null) {
        break missingId;
      }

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

      id = R.id.startButton;
      ImageView startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.stopButton;
      ImageView stopButton = ViewBindings.findChildViewById(rootView, id);
      if (stopButton == null) {
        break missingId;
      }

      id = R.id.temperatureChart;
      View temperatureChart = ViewBindings.findChildViewById(rootView, id);
      if (temperatureChart == null) {
        break missingId;
      }
      TripLineChartBinding binding_temperatureChart = TripLineChartBinding.bind(temperatureChart);

      id = R.id.toolbar;
      // The toolbar is an included layout, so it is found as a View and wrapped by
      // ToolbarBinding.bind like the chart layouts.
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

      // Reached only after all 23 lookups succeed; rootView is cast again here and is the same
      // object passed as drawerLayout.
      return new FragmentRecordTripBinding((DrawerLayout) rootView, binding_altitudeChart,
          binding_assistLevelChart, binding_batteryChart, bottomBarLayout, binding_cadenceChart,
          binding_distanceLayout, drawerLayout, estimatedRangeLayout, estimatedRangeView,
          binding_heartRateChart, mapView, pauseButton, pausedStateButtons, binding_powerChart,
          recyclerViewErrorCodes, resumeButton, binding_rideTimeLayout, scrollView,
          binding_speedChart, startButton, stopButton, binding_temperatureChart, binding_toolbar,
          totalsLayout);
    }
    // Only reached through a break. The message carries the full resource name, such as
    // "com.mirizo.ebikeapp:id/mapView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
