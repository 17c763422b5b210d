/*
 * Wraps the linechart_marker_trip_overview layout and exposes just its RelativeLayout root, since
 * no child views are bound. Inflation through either overload ends in bind, which rejects null and
 * casts the view.
 */
package com.mirizo.ebikeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mirizo.ebikeapp.R;

public final class LinechartMarkerTripOverviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private LinechartMarkerTripOverviewBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinechartMarkerTripOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinechartMarkerTripOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters. addView below attaches when asked and then needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.linechart_marker_trip_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinechartMarkerTripOverviewBinding bind(@NonNull View rootView) {
    // The explicit check matters because casting null would succeed and leave getRoot returning
    // null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LinechartMarkerTripOverviewBinding((RelativeLayout) rootView);
  }
}
