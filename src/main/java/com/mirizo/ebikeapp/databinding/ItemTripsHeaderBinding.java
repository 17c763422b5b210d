/*
 * Inflates or wraps a trips header layout and exposes its nine child views (a label, two
 * LinearLayout rows, a FrameLayout, an ImageView, a TabLayout and three TabItems) as typed final
 * fields. Both inflate overloads end in bind, which looks up each child by id in a fixed order. It
 * either builds the binding from all nine results or throws, naming the first id it could not
 * find. An instance holds only these references, so it stays valid only as long as the view tree
 * it was built from.
 */
package com.mirizo.ebikeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;
import com.mirizo.ebikeapp.R;

/**
 * ViewBinding for `res/layout/item_trips_header.xml`
 */
public final class ItemTripsHeaderBinding implements ViewBinding {
  /**
   * Reached only through getRoot; bind casts its argument to LinearLayout, so binding a tree whose
   * root is another layout type throws ClassCastException after all lookups succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView currentTimeRangeLabel;

  @NonNull
  public final TabItem monthTab;

  @NonNull
  public final LinearLayout nextTimeRange;

  @NonNull
  public final LinearLayout prevTimeRange;

  @NonNull
  public final FrameLayout summaryHolder;

  @NonNull
  public final ImageView summaryViewModeToggle;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TabItem weekTab;

  @NonNull
  public final TabItem yearTab;

  /**
   * Private, so instances come only from bind, either directly or through inflate, and bind passes
   * the constructor only lookups it has already checked for null.
   */
  private ItemTripsHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView currentTimeRangeLabel, @NonNull TabItem monthTab,
      @NonNull LinearLayout nextTimeRange, @NonNull LinearLayout prevTimeRange,
      @NonNull FrameLayout summaryHolder, @NonNull ImageView summaryViewModeToggle,
      @NonNull TabLayout tabLayout, @NonNull TabItem weekTab, @NonNull TabItem yearTab) {
    this.rootView = rootView;
    this.currentTimeRangeLabel = currentTimeRangeLabel;
    this.monthTab = monthTab;
    this.nextTimeRange = nextTimeRange;
    this.prevTimeRange = prevTimeRange;
    this.summaryHolder = summaryHolder;
    this.summaryViewModeToggle = summaryViewModeToggle;
    this.tabLayout = tabLayout;
    this.weekTab = weekTab;
    this.yearTab = yearTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTripsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: the result is detached, and its root gets no layout
    // parameters derived from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTripsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attach, so it returns the layout's own root rather than
    // the parent, and bind can search beneath it; the parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.item_trips_header, parent, false);
    // Attaching is done here after inflation instead; a true attachToParent with a null parent
    // makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTripsHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Labeled block used as an early exit: any break skips the return and falls through to the
    // exception below, with id still holding the failing lookup's id.
    missingId: {
      id = R.id.currentTimeRangeLabel;
      TextView currentTimeRangeLabel = ViewBindings.findChildViewById(rootView, id);
      if (currentTimeRangeLabel == null) {
        break missingId;
      }

      id = R.id.monthTab;
      TabItem monthTab = ViewBindings.findChildViewById(rootView, id);
      if (monthTab == null) {
        break missingId;
      }

      id = R.id.nextTimeRange;
      LinearLayout nextTimeRange = ViewBindings.findChildViewById(rootView, id);
      if (nextTimeRange == null) {
        break missingId;
      }

      id = R.id.prevTimeRange;
      LinearLayout prevTimeRange = ViewBindings.findChildViewById(rootView, id);
      if (prevTimeRange == null) {
        break missingId;
      }

      id = R.id.summaryHolder;
      FrameLayout summaryHolder = ViewBindings.findChildViewById(rootView, id);
      if (summaryHolder == null) {
        break missingId;
      }

      id = R.id.summaryViewModeToggle;
      ImageView summaryViewModeToggle = ViewBindings.findChildViewById(rootView, id);
      if (summaryViewModeToggle == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.weekTab;
      TabItem weekTab = ViewBindings.findChildViewById(rootView, id);
      if (weekTab == null) {
        break missingId;
      }

      id = R.id.yearTab;
      TabItem yearTab = ViewBindings.findChildViewById(rootView, id);
      if (yearTab == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view.
      return new ItemTripsHeaderBinding((LinearLayout) rootView, currentTimeRangeLabel, monthTab,
          nextTimeRange, prevTimeRange, summaryHolder, summaryViewModeToggle, tabLayout, weekTab,
          yearTab);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry, for example
    // ending in id/yearTab; the thrown type is NullPointerException even though nothing was
    // dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
