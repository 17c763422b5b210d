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
 * Holds the views of fragment_connection_komoot. All fields are non-null, since bind either finds
 * every view or throws.
 */
public final class FragmentConnectionKomootBinding implements ViewBinding {
  /** The root view of the fragment's layout (a RelativeLayout). */
  @NonNull
  private final RelativeLayout rootView;

  /** A container layout for bottom-aligned UI elements. */
  @NonNull
  public final LinearLayout bottom;

  /** The image view of the layout. */
  @NonNull
  public final ImageView imageView;

  /** A TextView showing the date of the last upload to Komoot. */
  @NonNull
  public final TextView lastUploadDate;

  /** A navigation bar allowing the user to log out of Komoot services. */
  @NonNull
  public final NavigationBar logoutKomootBar;

  /** A switch item controlling automatic sharing to Komoot. */
  @NonNull
  public final ItemSettingsSwitchBinding shareAutomatically;

  /** A squircle-shaped image. */
  @NonNull
  public final ImageView squircle;

  /**
   * Constructs a new instance of the binding class.
   * Called by the binding method.
   */
  private FragmentConnectionKomootBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottom, @NonNull ImageView imageView,
      @NonNull TextView lastUploadDate, @NonNull NavigationBar logoutKomootBar,
      @NonNull ItemSettingsSwitchBinding shareAutomatically, @NonNull ImageView squircle) {
    // Reached only from bind after all six lookups succeeded.
    this.rootView = rootView;
    this.bottom = bottom;
    this.imageView = imageView;
    this.lastUploadDate = lastUploadDate;
    this.logoutKomootBar = logoutKomootBar;
    this.shareAutomatically = shareAutomatically;
    this.squircle = squircle;
  }

  /**
   * Returns the root view of the inflated layout.
   *
   * @return A {@link RelativeLayout} representing the root of the fragment layout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout without attaching it to a parent.
   *
   * @param inflater Used to inflate the layout.
   * @return A new instance of {@link FragmentConnectionKomootBinding}.
   */
  @NonNull
  public static FragmentConnectionKomootBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no layout params are generated for the root.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and optionally attaches it to the given parent.
   *
   * @param inflater Used to inflate the layout.
   * @param parent Optional parent to attach the layout to.
   * @param attachToParent Whether to attach the inflated layout to the parent.
   * @return A new instance of {@link FragmentConnectionKomootBinding}.
   */
  @NonNull
  public static FragmentConnectionKomootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching separately keeps root as the layout
    // root, so bind sees the expected hierarchy.
    View root = inflater.inflate(R.layout.fragment_connection_komoot, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the given root view to an instance of the binding class.
   *
   * @param rootView The root view containing all UI components.
   * @return A bound {@link FragmentConnectionKomootBinding} instance.
   * @throws NullPointerException if any required view is missing.
   */
  @NonNull
  public static FragmentConnectionKomootBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Any null lookup jumps past the return to the throw, leaving id set to the failing ID. Lookup
    // order decides which missing view is reported when several are absent.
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

      id = R.id.logoutKomootBar;
      NavigationBar logoutKomootBar = ViewBindings.findChildViewById(rootView, id);
      if (logoutKomootBar == null) {
        break missingId;
      }

      id = R.id.shareAutomatically;
      // shareAutomatically is an included switch item, looked up as a plain View and then bound by
      // ItemSettingsSwitchBinding, which may throw for its own children.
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

      // The cast needs the RelativeLayout root of this layout; another root type throws
      // ClassCastException.
      return new FragmentConnectionKomootBinding((RelativeLayout) rootView, bottom, imageView,
          lastUploadDate, logoutKomootBar, binding_shareAutomatically, squircle);
    }
    // id is the last ID assigned before the break, which is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
