/*
 * Inflates or wraps a two-value trips header layout whose rideTime and tripsCount entries are
 * sub-layouts, each wrapped in a TripsValueThreeColumnBinding. bind finds and wraps rideTime, then
 * tripsCount. It returns only when both are present and otherwise throws with the first missing
 * id's resource name.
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
 * ViewBinding for `res/layout/item_trips_header_two_values.xml`
 */
public final class ItemTripsHeaderTwoValuesBinding implements ViewBinding {
  /**
   * bind casts its argument to LinearLayout once both nested bindings exist.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TripsValueThreeColumnBinding rideTime;

  @NonNull
  public final TripsValueThreeColumnBinding tripsCount;

  /**
   * Private; reachable only through bind with already-checked arguments.
   */
  private ItemTripsHeaderTwoValuesBinding(@NonNull LinearLayout rootView,
      @NonNull TripsValueThreeColumnBinding rideTime,
      @NonNull TripsValueThreeColumnBinding tripsCount) {
    this.rootView = rootView;
    this.rideTime = rideTime;
    this.tripsCount = tripsCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTripsHeaderTwoValuesBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as a null parent with no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTripsHeaderTwoValuesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced false so that bind sees the layout root.
    View root = inflater.inflate(R.layout.item_trips_header_two_values, parent, false);
    // True with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTripsHeaderTwoValuesBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.rideTime;
      View rideTime = ViewBindings.findChildViewById(rootView, id);
      if (rideTime == null) {
        break missingId;
      }
      // Built before tripsCount is searched.
      TripsValueThreeColumnBinding binding_rideTime = TripsValueThreeColumnBinding.bind(rideTime);

      id = R.id.tripsCount;
      View tripsCount = ViewBindings.findChildViewById(rootView, id);
      if (tripsCount == null) {
        break missingId;
      }
      TripsValueThreeColumnBinding binding_tripsCount = TripsValueThreeColumnBinding.bind(tripsCount);

      // The cast fails with ClassCastException for a root that is not a LinearLayout.
      return new ItemTripsHeaderTwoValuesBinding((LinearLayout) rootView, binding_rideTime,
          binding_tripsCount);
    }
    // Names the failing id, because id is assigned just before each check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
