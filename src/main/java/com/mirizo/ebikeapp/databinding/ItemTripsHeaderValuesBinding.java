/*
 * Inflates or wraps a trips header values layout under a RelativeLayout root and exposes a
 * FrameLayout container, a LinearLayout row and a distance sub-layout. It mixes plain typed
 * lookups with one nested TripsValueOneColumnBinding. bind checks container, distance and the row
 * in that order. It wraps distance as soon as it is found, and either returns a complete binding
 * or throws with the first missing id's resource name.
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

/**
 * ViewBinding for `res/layout/item_trips_header_values.xml`
 */
public final class ItemTripsHeaderValuesBinding implements ViewBinding {
  /**
   * bind casts its argument to RelativeLayout after all three lookups succeed.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout container;

  /**
   * Holds a nested binding built from the view under R.id.distance, not the raw view.
   */
  @NonNull
  public final TripsValueOneColumnBinding distance;

  @NonNull
  public final LinearLayout tripsHeaderValuesRow;

  private ItemTripsHeaderValuesBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout container, @NonNull TripsValueOneColumnBinding distance,
      @NonNull LinearLayout tripsHeaderValuesRow) {
    this.rootView = rootView;
    this.container = container;
    this.distance = distance;
    this.tripsHeaderValuesRow = tripsHeaderValuesRow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTripsHeaderValuesBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached result with no parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTripsHeaderValuesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that bind receives the layout root.
    View root = inflater.inflate(R.layout.item_trips_header_values, parent, false);
    // Requires a non-null parent when true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTripsHeaderValuesBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.distance;
      // Found as a plain View, because the typed access comes from the nested binding that
      // follows.
      View distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }
      // Wrapped before the row is searched, so any exception from this nested bind comes first.
      TripsValueOneColumnBinding binding_distance = TripsValueOneColumnBinding.bind(distance);

      id = R.id.tripsHeaderValuesRow;
      LinearLayout tripsHeaderValuesRow = ViewBindings.findChildViewById(rootView, id);
      if (tripsHeaderValuesRow == null) {
        break missingId;
      }

      // All three values are non-null here; the root cast throws ClassCastException for another
      // root type.
      return new ItemTripsHeaderValuesBinding((RelativeLayout) rootView, container,
          binding_distance, tripsHeaderValuesRow);
    }
    // id is left at the failing lookup, so the message names the view that is actually missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
