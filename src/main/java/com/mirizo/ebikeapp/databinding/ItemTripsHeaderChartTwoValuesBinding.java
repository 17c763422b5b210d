/*
 * Inflates or wraps a two-value chart header layout whose distance and rideTime entries are
 * sub-layouts, each wrapped in a TripsValueThreeColumnSelectableBinding. bind searches distance
 * first and binds it, then does the same for rideTime. It returns only when both succeed and
 * otherwise throws with the first missing id's resource name.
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
 * ViewBinding for `res/layout/item_trips_header_chart_two_values.xml`
 */
public final class ItemTripsHeaderChartTwoValuesBinding implements ViewBinding {
  /**
   * bind casts its argument to this type after both nested bindings are built, throwing
   * ClassCastException for another root type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TripsValueThreeColumnSelectableBinding distance;

  @NonNull
  public final TripsValueThreeColumnSelectableBinding rideTime;

  /**
   * Private; only bind calls it, and only with non-null nested bindings.
   */
  private ItemTripsHeaderChartTwoValuesBinding(@NonNull LinearLayout rootView,
      @NonNull TripsValueThreeColumnSelectableBinding distance,
      @NonNull TripsValueThreeColumnSelectableBinding rideTime) {
    this.rootView = rootView;
    this.distance = distance;
    this.rideTime = rideTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTripsHeaderChartTwoValuesBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to a null parent and no attach, so the root is not sized by any container's
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTripsHeaderChartTwoValuesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so the layout root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.item_trips_header_chart_two_values, parent, false);
    // Requires a non-null parent when true, otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTripsHeaderChartTwoValuesBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.distance;
      View distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }
      // Nested bind runs before rideTime's lookup, so its failure would surface first.
      TripsValueThreeColumnSelectableBinding binding_distance = TripsValueThreeColumnSelectableBinding.bind(distance);

      id = R.id.rideTime;
      View rideTime = ViewBindings.findChildViewById(rootView, id);
      if (rideTime == null) {
        break missingId;
      }
      TripsValueThreeColumnSelectableBinding binding_rideTime = TripsValueThreeColumnSelectableBinding.bind(rideTime);

      // Both nested bindings are non-null here because each lookup was checked before it was
      // wrapped.
      return new ItemTripsHeaderChartTwoValuesBinding((LinearLayout) rootView, binding_distance,
          binding_rideTime);
    }
    // The thrown type is NullPointerException even though nothing was dereferenced; the message
    // carries the full package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
