/*
 * Wraps the fragment_trip_overview_map layout in an object holding typed references to its
 * LinearLayout root and fifteen named child views. Callers get an instance from inflate, which
 * builds the view tree and hands it to bind, or they call bind on a tree they already have. bind
 * looks up each id in a fixed order. It either returns a fully populated instance or throws,
 * naming the first id it could not find, so every public field is set once and is never null
 * afterwards.
 */
package com.mirizo.ebikeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirizo.ebikeapp.R;
import com.mirizo.ebikeapp.ui.custom.AssistLevelBar;
import com.mirizo.ebikeapp.ui.custom.DynamicWidthSpinner;
import com.mirizo.ebikeapp.ui.tripmap.HeightWrappingViewPager;
import com.mirizo.ebikeapp.ui.utils.CustomLineChart;
import com.viewpagerindicator.CirclePageIndicator;

public final class FragmentTripOverviewMapBinding implements ViewBinding {
  /**
   * Root of the inflated tree. It is kept private and exposed through getRoot to meet the
   * ViewBinding contract.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Public view fields are final and assigned only by the private constructor, and only bind calls
   * the constructor, after every lookup has succeeded.
   */
  @NonNull
  public final AssistLevelBar assistLevelBar;

  @NonNull
  public final RelativeLayout assistLevelContainer;

  @NonNull
  public final FrameLayout bottomContainer;

  @NonNull
  public final TextView chartUnit;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView focusButton;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final CustomLineChart lineChart;

  @NonNull
  public final RelativeLayout lineChartContainer;

  @NonNull
  public final CirclePageIndicator pageIndicator;

  @NonNull
  public final RelativeLayout rangeBar;

  @NonNull
  public final TextView rangeLeftTextView;

  @NonNull
  public final TextView rangeRightTextView;

  @NonNull
  public final DynamicWidthSpinner valueModeSpinner;

  @NonNull
  public final HeightWrappingViewPager viewPager;

  /**
   * Private, so instances can only come from bind, which guarantees each argument was found; each
   * argument maps onto the field of the same name.
   */
  private FragmentTripOverviewMapBinding(@NonNull LinearLayout rootView,
      @NonNull AssistLevelBar assistLevelBar, @NonNull RelativeLayout assistLevelContainer,
      @NonNull FrameLayout bottomContainer, @NonNull TextView chartUnit,
      @NonNull ImageView closeButton, @NonNull ImageView focusButton, @NonNull ImageView icon,
      @NonNull CustomLineChart lineChart, @NonNull RelativeLayout lineChartContainer,
      @NonNull CirclePageIndicator pageIndicator, @NonNull RelativeLayout rangeBar,
      @NonNull TextView rangeLeftTextView, @NonNull TextView rangeRightTextView,
      @NonNull DynamicWidthSpinner valueModeSpinner, @NonNull HeightWrappingViewPager viewPager) {
    this.rootView = rootView;
    this.assistLevelBar = assistLevelBar;
    this.assistLevelContainer = assistLevelContainer;
    this.bottomContainer = bottomContainer;
    this.chartUnit = chartUnit;
    this.closeButton = closeButton;
    this.focusButton = focusButton;
    this.icon = icon;
    this.lineChart = lineChart;
    this.lineChartContainer = lineChartContainer;
    this.pageIndicator = pageIndicator;
    this.rangeBar = rangeBar;
    this.rangeLeftTextView = rangeLeftTextView;
    this.rangeRightTextView = rangeRightTextView;
    this.valueModeSpinner = valueModeSpinner;
    this.viewPager = viewPager;
  }

  /**
   * Returns the LinearLayout that bind received, which is the top of this layout's tree.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form that inflates with no parent and no attaching, so the root gets no parent
   * layout params and the caller must add it.
   */
  @NonNull
  public static FragmentTripOverviewMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent may be null only when attachToParent is false, because attaching calls
   * parent.addView.
   */
  @NonNull
  public static FragmentTripOverviewMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build the root's layout params
    // from parent without adding it yet; the add happens below only on request.
    View root = inflater.inflate(R.layout.fragment_trip_overview_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the fresh tree, so a layout that lacks any required id fails here rather than
    // later.
    return bind(root);
  }

  /**
   * Looks up each required id under rootView in declaration order. rootView itself must be a
   * LinearLayout, but the cast checks this only after all lookups succeed.
   */
  @NonNull
  public static FragmentTripOverviewMapBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception below, naming its id.
    int id;
    // Labeled block: any break skips the return and falls through to the throw, with id still
    // holding the id that failed. Example: if the first four lookups succeed and closeButton is
    // not found, id equals R.id.closeButton when the block exits.
    missingId: {
      // id is reassigned before every lookup so the error path can report which lookup failed.
      id = R.id.assistLevelBar;
      AssistLevelBar assistLevelBar = ViewBindings.findChildViewById(rootView, id);
      if (assistLevelBar == null) {
        break missingId;
      }

      id = R.id.assistLevelContainer;
      RelativeLayout assistLevelContainer = ViewBindings.findChildViewById(rootView, id);
      if (assistLevelContainer == null) {
        break missingId;
      }

      id = R.id.bottomContainer;
      FrameLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.chartUnit;
      TextView chartUnit = ViewBindings.findChildViewById(rootView, id);
      if (chartUnit == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.focusButton;
      ImageView focusButton = ViewBindings.findChildViewById(rootView, id);
      if (focusButton == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.lineChart;
      CustomLineChart lineChart = ViewBindings.findChildViewById(rootView, id);
      if (lineChart == null) {
        break missingId;
      }

      id = R.id.lineChartContainer;
      RelativeLayout lineChartContainer = ViewBindings.findChildViewById(rootView, id);
      if (lineChartContainer == null) {
        break missingId;
      }

      id = R.id.pageIndicator;
      CirclePageIndicator pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.rangeBar;
      RelativeLayout rangeBar = ViewBindings.findChildViewById(rootView, id);
      if (rangeBar == null) {
        break missingId;
      }

      id = R.id.rangeLeftTextView;
      TextView rangeLeftTextView = ViewBindings.findChildViewById(rootView, id);
      if (rangeLeftTextView == null) {
        break missingId;
      }

      id = R.id.rangeRightTextView;
      TextView rangeRightTextView = ViewBindings.findChildViewById(rootView, id);
      if (rangeRightTextView == null) {
        break missingId;
      }

      id = R.id.valueModeSpinner;
      DynamicWidthSpinner valueModeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (valueModeSpinner == null) {
        break missingId;
      }

      id = R.id.viewPager;
      HeightWrappingViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned non-null. A root that is not a LinearLayout
      // throws ClassCastException here, instead of the NullPointerException below.
      return new FragmentTripOverviewMapBinding((LinearLayout) rootView, assistLevelBar,
          assistLevelContainer, bottomContainer, chartUnit, closeButton, focusButton, icon,
          lineChart, lineChartContainer, pageIndicator, rangeBar, rangeLeftTextView,
          rangeRightTextView, valueModeSpinner, viewPager);
    }
    // getResourceName turns the numeric id into its full resource name, for example one ending in
    // id/closeButton; it throws Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException marks a layout that lacks a required view; the message carries the
    // resource name so the layout at fault can be found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
