/*
 * Wires the save-trip screen's view tree to typed fields: inflate builds the tree from the
 * fragment_save_trip layout and passes it to bind, which looks up each required child by id and
 * only then calls the private constructor. The trip name field, the four TripPropertyView fields,
 * the two value columns, the scroll and totals containers, the toolbar and the save bar are all
 * exposed directly. Three of them are wrapped in their own binding objects for included layouts. A
 * missing child stops construction with an exception, so a returned instance always has every
 * field filled.
 */
package com.mirizo.ebikeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirizo.ebikeapp.R;
import com.mirizo.ebikeapp.ui.custom.NavigationBar;
import com.mirizo.ebikeapp.ui.custom.SimpleDoneEditText;
import com.mirizo.ebikeapp.ui.custom.TripPropertyView;

public final class FragmentSaveTripBinding implements ViewBinding {
  /**
   * Held privately and reached only through getRoot; typed as RelativeLayout because bind casts
   * the root it receives to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the included layout's binding rather than the raw view, so its children are reached as
   * this object's fields; rideTimeLayout and toolbar work the same way.
   */
  @NonNull
  public final TripsValueTwoColumnBinding distanceLayout;

  @NonNull
  public final TripPropertyView feelingView;

  @NonNull
  public final TripsValueTwoColumnBinding rideTimeLayout;

  @NonNull
  public final NavigationBar saveButtonBar;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TripPropertyView sportTypeView;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final LinearLayout totalsLayout;

  @NonNull
  public final SimpleDoneEditText tripNameEditText;

  @NonNull
  public final TripPropertyView weatherView;

  @NonNull
  public final TripPropertyView windView;

  private FragmentSaveTripBinding(@NonNull RelativeLayout rootView,
      @NonNull TripsValueTwoColumnBinding distanceLayout,
      @NonNull TripPropertyView feelingView,
      @NonNull TripsValueTwoColumnBinding rideTimeLayout,
      @NonNull NavigationBar saveButtonBar, @NonNull ScrollView scrollView,
      @NonNull TripPropertyView sportTypeView, @NonNull ToolbarBinding toolbar,
      @NonNull LinearLayout totalsLayout, @NonNull SimpleDoneEditText tripNameEditText,
      @NonNull TripPropertyView weatherView, @NonNull TripPropertyView windView) {
    this.rootView = rootView;
    this.distanceLayout = distanceLayout;
    this.feelingView = feelingView;
    this.rideTimeLayout = rideTimeLayout;
    this.saveButtonBar = saveButtonBar;
    this.scrollView = scrollView;
    this.sportTypeView = sportTypeView;
    this.toolbar = toolbar;
    this.totalsLayout = totalsLayout;
    this.tripNameEditText = tripNameEditText;
    this.weatherView = weatherView;
    this.windView = windView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSaveTripBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSaveTripBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attach is false so the inflater can build layout params suited to
    // that parent, while adding the view is left to the next step.
    View root = inflater.inflate(R.layout.fragment_save_trip, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSaveTripBinding bind(@NonNull View rootView) {
    // Set before every lookup so that, when a lookup fails and control leaves the labeled block,
    // it still holds the id that was not found.
    int id;
    // Breaking out of this block skips the return and falls through to the error path; reaching
    // its end means every one of the eleven lookups succeeded.
    missingId: {
      View distanceLayout;
      id = R.id.distanceLayout;
      // Searches the views beneath rootView for the id; a null result ends the chain at once, so
      // later ids are never checked.
      distanceLayout = ViewBindings.findChildViewById(rootView, id);
      if (distanceLayout == null) {
        break missingId;
      }
      TripsValueTwoColumnBinding binding_distanceLayout = TripsValueTwoColumnBinding.bind(distanceLayout);

      id = R.id.feelingView;
      TripPropertyView feelingView = ViewBindings.findChildViewById(rootView, id);
      if (feelingView == null) {
        break missingId;
      }

      View rideTimeLayout;
      id = R.id.rideTimeLayout;
      rideTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (rideTimeLayout == null) {
        break missingId;
      }
      TripsValueTwoColumnBinding binding_rideTimeLayout = TripsValueTwoColumnBinding.bind(rideTimeLayout);

      id = R.id.saveButtonBar;
      NavigationBar saveButtonBar = ViewBindings.findChildViewById(rootView, id);
      if (saveButtonBar == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.sportTypeView;
      TripPropertyView sportTypeView = ViewBindings.findChildViewById(rootView, id);
      if (sportTypeView == null) {
        break missingId;
      }

      View toolbar;
      id = R.id.toolbar;
      toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.totalsLayout;
      LinearLayout totalsLayout = ViewBindings.findChildViewById(rootView, id);
      if (totalsLayout == null) {
        break missingId;
      }

      id = R.id.tripNameEditText;
      SimpleDoneEditText tripNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (tripNameEditText == null) {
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

      // The cast happens only after all lookups pass; a root of another class fails here with a
      // ClassCastException instead of the missing-id error.
      return new FragmentSaveTripBinding((RelativeLayout) rootView, binding_distanceLayout,
          feelingView, binding_rideTimeLayout, saveButtonBar, scrollView, sportTypeView,
          binding_toolbar, totalsLayout, tripNameEditText, weatherView, windView);
    }
    // The full resource name is package, type and entry, e.g.
    // "com.mirizo.ebikeapp:id/windView".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never see a partly bound object; if
    // weatherView alone is absent, id holds R.id.weatherView and the message names it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
