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
 * Holds the views of fragment_connection_strava. No field is null, since construction happens only
 * after every lookup succeeded.
 */
public final class FragmentConnectionStravaBinding implements ViewBinding {
  /**
   * The root view of this binding, typically used as the top-level layout
   * for the fragment.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A container layout used for bottom items or actions.
   */
  @NonNull
  public final LinearLayout bottom;

  /**
   * The image view of the layout.
   */
  @NonNull
  public final ImageView imageView;

  /**
   * A TextView showing the last upload date to Strava.
   */
  @NonNull
  public final TextView lastUploadDate;

  /**
   * A NavigationBar that allows the user to log out of Strava.
   */
  @NonNull
  public final NavigationBar logoutStravaBar;

  /**
   * A switch item for enabling automatic sharing to Strava.
   */
  @NonNull
  public final ItemSettingsSwitchBinding shareAutomatically;

  /**
   * A squircle-shaped image.
   */
  @NonNull
  public final ImageView squircle;

  /**
   * Constructor used by the binding class.
   * Binds each view element from the inflated layout file.
   */
  private FragmentConnectionStravaBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottom, @NonNull ImageView imageView,
      @NonNull TextView lastUploadDate, @NonNull NavigationBar logoutStravaBar,
      @NonNull ItemSettingsSwitchBinding shareAutomatically, @NonNull ImageView squircle) {
    // Called only from bind once all views were found.
    this.rootView = rootView;
    this.bottom = bottom;
    this.imageView = imageView;
    this.lastUploadDate = lastUploadDate;
    this.logoutStravaBar = logoutStravaBar;
    this.shareAutomatically = shareAutomatically;
    this.squircle = squircle;
  }

  /**
   * Returns the root view of this binding layout.
   *
   * @return The root RelativeLayout of the fragment.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the binding without attaching to a parent ViewGroup.
   *
   * @param inflater LayoutInflater used to inflate the view.
   * @return The inflated FragmentConnectionStravaBinding.
   */
  @NonNull
  public static FragmentConnectionStravaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root receives no generated layout params.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the binding and optionally attaches it to a parent view.
   *
   * @param inflater LayoutInflater used to inflate the layout.
   * @param parent Optional parent ViewGroup to attach the view to.
   * @param attachToParent Whether to attach the inflated view to the parent.
   * @return The inflated FragmentConnectionStravaBinding.
   */
  @NonNull
  public static FragmentConnectionStravaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false yields matching layout params while still
    // returning the layout root itself, which bind requires.
    View root = inflater.inflate(R.layout.fragment_connection_strava, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided root view to the binding class.
   *
   * @param rootView The root view of the layout.
   * @return The binding instance.
   * @throws NullPointerException if any required view is missing.
   */
  @NonNull
  public static FragmentConnectionStravaBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // A null result breaks to the throw after this block, with id naming the view that failed.
    // Views are checked in field order, so only the first absent one is named.
    missingId: {
      id = R.id.bottom;
      LinearLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.lastUploadDate;
      TextView lastUploadDate = ViewBindings.findChildViewById(rootView, id);
      if (lastUploadDate == null) {
        break missingId;
      }

      id = R.id.logoutStravaBar;
      NavigationBar logoutStravaBar = ViewBindings.findChildViewById(rootView, id);
      if (logoutStravaBar == null) {
        break missingId;
      }

      id = R.id.shareAutomatically;
      // The include for shareAutomatically is found as a View and then handed to its own binding,
      // which can throw for a missing inner view.
      View shareAutomatically = ViewBindings.findChildViewById(rootView, id);
      if (shareAutomatically == null) {
        break missingId;
      }
      ItemSettingsSwitchBinding binding_shareAutomatically = ItemSettingsSwitchBinding.bind(shareAutomatically);

      id = R.id.squircle;
      ImageView squircle = ViewBindings.findChildViewById(rootView, id);
      if (squircle == null) {
        break missingId;
      }

      // rootView must be the RelativeLayout root of this layout, or the cast throws
      // ClassCastException.
      return new FragmentConnectionStravaBinding((RelativeLayout) rootView, bottom, imageView,
          lastUploadDate, logoutStravaBar, binding_shareAutomatically, squircle);
    }
    // Reached only by a break, so id holds the missing view's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
