package com.mirizo.ebikeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirizo.ebikeapp.R;
import com.mirizo.ebikeapp.ui.custom.NavigationBar;

/**
 * Holds the views of fragment_connection_cloud. Every field is non-null once an instance exists,
 * because bind throws instead of constructing with a missing view.
 */
public final class FragmentConnectionCloudBinding implements ViewBinding {
  /** The root view of this binding, typically the top-level layout. */
  @NonNull
  private final RelativeLayout rootView;

  /** A layout container for the bottom UI elements. */
  @NonNull
  public final LinearLayout bottom;

  /** An item representing the "Check Again" option with an icon. */
  @NonNull
  public final ItemSettingsIconBinding checkAgain;

  /** A NavigationBar allowing the user to log out from the cloud service. */
  @NonNull
  public final NavigationBar logoutCloudBar;

  /** Binding for a multi-line switch allowing data usage via mobile. */
  @NonNull
  public final ItemSettingsMultipleLineSwitchBinding mobileData;

  /** A squircle-shaped image. */
  @NonNull
  public final ImageView squircle;

  /** A TextView displaying the status text. */
  @NonNull
  public final TextView statusText;

  /** A TextView showing sync-related information or status updates. */
  @NonNull
  public final TextView syncInfo;

  /** Constructs a new binding instance tied to the root and related views. */
  private FragmentConnectionCloudBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottom, @NonNull ItemSettingsIconBinding checkAgain,
      @NonNull NavigationBar logoutCloudBar,
      @NonNull ItemSettingsMultipleLineSwitchBinding mobileData, @NonNull ImageView squircle,
      @NonNull TextView statusText, @NonNull TextView syncInfo) {
    // Only bind calls this, and only after every lookup has succeeded, so no argument reaching
    // here is null.
    this.rootView = rootView;
    this.bottom = bottom;
    this.checkAgain = checkAgain;
    this.logoutCloudBar = logoutCloudBar;
    this.mobileData = mobileData;
    this.squircle = squircle;
    this.statusText = statusText;
    this.syncInfo = syncInfo;
  }

  /** Returns the root view of this binding for use in the layout hierarchy. */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout using the given LayoutInflater.
   * <p>
   * This method is useful when you want to create a binding from a new instance of the layout
   * without attaching it to a parent.
   *
   * @param inflater The LayoutInflater used to inflate the layout.
   * @return A new instance of FragmentConnectionCloudBinding.
   */
  @NonNull
  public static FragmentConnectionCloudBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot generate layout params for the root, so the caller sets
    // them when adding it somewhere.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and optionally attaches it to a parent.
   * <p>
   * If attachToParent is true, the inflated layout is added to the provided parent ViewGroup.
   *
   * @param inflater The LayoutInflater used to inflate the layout.
   * @param parent The optional parent ViewGroup.
   * @param attachToParent Whether to attach the inflated layout to the parent.
   * @return A new instance of FragmentConnectionCloudBinding.
   */
  @NonNull
  public static FragmentConnectionCloudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater builds layout params that match it. Attaching is
    // done separately below so that root is always the layout's own root, which bind needs.
    View root = inflater.inflate(R.layout.fragment_connection_cloud, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the inflated layout to a FragmentConnectionCloudBinding instance.
   * <p>
   * Assumes the root view contains all required child views by their ID.
   *
   * @param rootView The root view of the inflated layout.
   * @return A bound instance of FragmentConnectionCloudBinding.
   * @throws NullPointerException if any required view is missing.
   */
  @NonNull
  public static FragmentConnectionCloudBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block to the throw below, with id still holding the ID
    // that failed. Lookups run in field order, so only the first missing view is reported.
    missingId: {
      id = R.id.bottom;
      LinearLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.checkAgain;
      // checkAgain is an included layout. It is found by the include's ID and then wrapped in its
      // own binding, which can itself throw for a missing child.
      View checkAgain = ViewBindings.findChildViewById(rootView, id);
      if (checkAgain == null) {
        break missingId;
      }
      ItemSettingsIconBinding binding_checkAgain = ItemSettingsIconBinding.bind(checkAgain);

      id = R.id.logoutCloudBar;
      NavigationBar logoutCloudBar = ViewBindings.findChildViewById(rootView, id);
      if (logoutCloudBar == null) {
        break missingId;
      }

      id = R.id.mobileData;
      View mobileData = ViewBindings.findChildViewById(rootView, id);
      if (mobileData == null) {
        break missingId;
      }
      // The nested binding is built only after the null check, so its bind never receives null.
      ItemSettingsMultipleLineSwitchBinding binding_mobileData = ItemSettingsMultipleLineSwitchBinding.bind(mobileData);

      id = R.id.squircle;
      ImageView squircle = ViewBindings.findChildViewById(rootView, id);
      if (squircle == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.syncInfo;
      TextView syncInfo = ViewBindings.findChildViewById(rootView, id);
      if (syncInfo == null) {
        break missingId;
      }

      // The cast requires rootView to be this layout's RelativeLayout root. Passing any other root
      // throws ClassCastException.
      return new FragmentConnectionCloudBinding((RelativeLayout) rootView, bottom, binding_checkAgain,
          logoutCloudBar, binding_mobileData, squircle, statusText, syncInfo);
    }
    // This is reached only through a break, so id names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
