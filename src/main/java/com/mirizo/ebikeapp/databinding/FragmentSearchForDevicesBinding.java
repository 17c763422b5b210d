/*
 * Binds the device-search screen's views to typed fields: inflate builds the
 * fragment_search_for_devices tree and hands it to bind, which resolves eight required children by
 * id in a fixed order before the private constructor stores them. The list, its
 * SwipeRefreshLayout, the progress bar, both TextViews, the line view and the continue bar are
 * exposed as plain views, while the toolbar is wrapped in its own binding. The first child that
 * cannot be found aborts binding with an exception naming its resource.
 */
package com.mirizo.ebikeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirizo.ebikeapp.R;
import com.mirizo.ebikeapp.ui.custom.NavigationBar;

public final class FragmentSearchForDevicesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NavigationBar continueBar;

  @NonNull
  public final TextView groupHeader;

  @NonNull
  public final TextView headline;

  /**
   * Typed as plain View, so whatever view class the layout uses under this id is accepted.
   */
  @NonNull
  public final View line;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Holds the binding for the included toolbar layout, not the raw view; reach its children
   * through this object.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  private FragmentSearchForDevicesBinding(@NonNull RelativeLayout rootView,
      @NonNull NavigationBar continueBar, @NonNull TextView groupHeader,
      @NonNull TextView headline, @NonNull View line, @NonNull ProgressBar progressbar,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.continueBar = continueBar;
    this.groupHeader = groupHeader;
    this.headline = headline;
    this.line = line;
    this.progressbar = progressbar;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchForDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchForDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the root get layout params for that
    // parent; the addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_search_for_devices, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchForDevicesBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so after any failed lookup it holds exactly the id reported
    // below.
    int id;
    missingId: {
      id = R.id.continueBar;
      // Lookups run in a fixed order and stop at the first null; if both continueBar and toolbar
      // were absent, only continueBar would be reported.
      NavigationBar continueBar = ViewBindings.findChildViewById(rootView, id);
      if (continueBar == null) {
        break missingId;
      }

      id = R.id.groupHeader;
      TextView groupHeader = ViewBindings.findChildViewById(rootView, id);
      if (groupHeader == null) {
        break missingId;
      }

      id = R.id.headline;
      TextView headline = ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      View line;
      id = R.id.line;
      line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar view is found here first and only then handed to the included layout's bind,
      // so a missing toolbar id is reported by this method.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // Casting the root to RelativeLayout comes last, after every child has been found.
      return new FragmentSearchForDevicesBinding((RelativeLayout) rootView, continueBar, groupHeader,
          headline, line, progressbar, recyclerView, swipeRefreshLayout, binding_toolbar);
    }
    // Yields e.g. "com.mirizo.ebikeapp:id/toolbar" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so a returned binding never has an empty field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
