/*
 * Inflates or wraps a three-value chart header layout whose altitude, distance and rideTime
 * entries are sub-layouts, so each field is a TripsValueThreeColumnSelectableBinding rather than a
 * raw view. bind finds each sub-layout's view by id and hands it straight to that nested type's
 * bind before the next lookup. It returns only once all three are wrapped, and the first missing
 * id ends in an exception that names it.
 */
package com.mirizo.ebikeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirizo.ebikeapp.R;

/**
 * ViewBinding for `res/layout/item_trips_header_chart_three_values.xml`
 */
public final class ItemTripsHeaderChartThreeValuesBinding implements ViewBinding {
  /**
   * bind casts its argument to LinearLayout once all three nested bindings exist.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the nested binding built from the view found under R.id.altitude, not the View itself.
   */
  @NonNull
  public final TripsValueThreeColumnSelectableBinding altitude;

  @NonNull
  public final TripsValueThreeColumnSelectableBinding distance;

  @NonNull
  public final TripsValueThreeColumnSelectableBinding rideTime;

  private ItemTripsHeaderChartThreeValuesBinding(@NonNull LinearLayout rootView,
      @NonNull TripsValueThreeColumnSelectableBinding altitude,
      @NonNull TripsValueThreeColumnSelectableBinding distance,
      @NonNull TripsValueThreeColumnSelectableBinding rideTime) {
    this.rootView = rootView;
    this.altitude = altitude;
    this.distance = distance;
    this.rideTime = rideTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTripsHeaderChartThreeValuesBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached result, no parent, no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTripsHeaderChartThreeValuesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so bind receives the layout's own root.
    View root = inflater.inflate(R.layout.item_trips_header_chart_three_values, parent, false);
    // A null parent combined with true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTripsHeaderChartThreeValuesBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.altitude;
      // Typed only as View; typed access to its contents comes from the nested binding built next.
      View altitude = ViewBindings.findChildViewById(rootView, id);
      if (altitude == null) {
        break missingId;
      }
      // Runs before distance is searched, so any exception from this nested bind surfaces ahead of
      // a missing distance or rideTime.
      TripsValueThreeColumnSelectableBinding binding_altitude = TripsValueThreeColumnSelectableBinding.bind(altitude);

      id = R.id.distance;
      View distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }
      TripsValueThreeColumnSelectableBinding binding_distance = TripsValueThreeColumnSelectableBinding.bind(distance);

      id = R.id.rideTime;
      View rideTime = ViewBindings.findChildViewById(rootView, id);
      if (rideTime == null) {
        break missingId;
      }
      TripsValueThreeColumnSelectableBinding binding_rideTime = TripsValueThreeColumnSelectableBinding.bind(rideTime);

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ItemTripsHeaderChartThreeValuesBinding((LinearLayout) rootView, binding_altitude,
          binding_distance, binding_rideTime);
    }
    // id still holds the failing id, since every assignment precedes its own null check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
