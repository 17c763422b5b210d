/*
 * Binds the item_trip_chart_legend layout: a LinearLayout root containing a RecyclerView. It can
 * be inflated on its own, and ItemTripBarchartWithLegendBinding also calls bind on an included
 * copy. bind performs one lookup and either builds the binding or throws with the name of the
 * missing ID.
 */
package com.mirizo.ebikeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirizo.ebikeapp.R;

public final class ItemTripChartLegendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private; instances come only from bind, once the recyclerView has been found.
   */
  private ItemTripChartLegendBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTripChartLegendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTripChartLegendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind gets the LinearLayout root. It is added to parent only when
    // attachToParent is true, and that call needs a non-null parent.
    View root = inflater.inflate(R.layout.item_trip_chart_legend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTripChartLegendBinding bind(@NonNull View rootView) {
    // Breaks out of the block with id set to the first missing view.
    int id;
    missingId: {
      id = R.id.recyclerView;
      // Only one child is required, so the break below is the single failure path before the
      // exception.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires the layout or included root to be a LinearLayout. When bind is called
      // from ItemTripBarchartWithLegendBinding, the included view must therefore be a
      // LinearLayout, or ClassCastException is thrown.
      return new ItemTripChartLegendBinding((LinearLayout) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message names R.id.recyclerView, the only ID this method checks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
