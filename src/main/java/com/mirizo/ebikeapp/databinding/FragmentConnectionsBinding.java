package com.mirizo.ebikeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirizo.ebikeapp.R;

/**
 * Holds the views of fragment_connections. Five of the six fields are nested bindings of included
 * layouts, and none is null after bind.
 */
public final class FragmentConnectionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Group header for the apps section.
   */
  @NonNull
  public final GroupHeaderBinding groupApps;

  /**
   * Group header for the Sigma Cloud section.
   */
  @NonNull
  public final GroupHeaderBinding groupSigmaCloud;

  /**
   * Connection item for Komoot.
   */
  @NonNull
  public final ItemConnectionsBinding itemKomoot;

  /**
   * Connection item for Sigma Cloud.
   */
  @NonNull
  public final ItemConnectionsCloudBinding itemSigmaCloud;

  /**
   * Connection item for Strava.
   */
  @NonNull
  public final ItemConnectionsBinding itemStrava;

  /**
   * The container holding the list items.
   */
  @NonNull
  public final LinearLayout listLayout;

  /**
   * Auto-generated binding constructor for assigning views to binding variables.
   */
  private FragmentConnectionsBinding(@NonNull RelativeLayout rootView,
      @NonNull GroupHeaderBinding groupApps, @NonNull GroupHeaderBinding groupSigmaCloud,
      @NonNull ItemConnectionsBinding itemKomoot,
      @NonNull ItemConnectionsCloudBinding itemSigmaCloud,
      @NonNull ItemConnectionsBinding itemStrava, @NonNull LinearLayout listLayout) {
    // Only bind calls this, after every include and listLayout were found.
    this.rootView = rootView;
    this.groupApps = groupApps;
    this.groupSigmaCloud = groupSigmaCloud;
    this.itemKomoot = itemKomoot;
    this.itemSigmaCloud = itemSigmaCloud;
    this.itemStrava = itemStrava;
    this.listLayout = listLayout;
  }

  /**
   * Returns the root view of this binding.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout for this binding without attaching it to a parent.
   *
   * @param inflater LayoutInflater to use for inflating the view.
   * @return A new instance of FragmentConnectionsBinding.
   */
  @NonNull
  public static FragmentConnectionsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no layout params are generated for the root.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and optionally attaches it to the provided parent.
   *
   * @param inflater The LayoutInflater to use.
   * @param parent The ViewGroup to attach the view to (if attachToParent is true).
   * @param attachToParent Whether to attach the inflated layout to the parent.
   * @return A new instance of FragmentConnectionsBinding.
   */
  @NonNull
  public static FragmentConnectionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching below keeps root as this layout's root,
    // which bind expects.
    View root = inflater.inflate(R.layout.fragment_connections, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated view to this binding class.
   *
   * @param rootView The root view of the layout.
   * @return A new instance of FragmentConnectionsBinding.
   * @throws NullPointerException If a required view is missing.
   */
  @NonNull
  public static FragmentConnectionsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Each null lookup breaks to the throw below with id still set to that ID. The first missing
    // view in this order is the one reported.
    missingId: {
      id = R.id.groupApps;
      View groupApps = ViewBindings.findChildViewById(rootView, id);
      if (groupApps == null) {
        break missingId;
      }
      // groupApps and groupSigmaCloud share one binding type but are bound separately, each to the
      // view found under its own include ID.
      GroupHeaderBinding binding_groupApps = GroupHeaderBinding.bind(groupApps);

      id = R.id.groupSigmaCloud;
      View groupSigmaCloud = ViewBindings.findChildViewById(rootView, id);
      if (groupSigmaCloud == null) {
        break missingId;
      }
      GroupHeaderBinding binding_groupSigmaCloud = GroupHeaderBinding.bind(groupSigmaCloud);

      id = R.id.itemKomoot;
      View itemKomoot = ViewBindings.findChildViewById(rootView, id);
      if (itemKomoot == null) {
        break missingId;
      }
      // itemKomoot and itemStrava also share ItemConnectionsBinding. Each gets its own instance
      // bound to its own include, so they never alias.
      ItemConnectionsBinding binding_itemKomoot = ItemConnectionsBinding.bind(itemKomoot);

      id = R.id.itemSigmaCloud;
      View itemSigmaCloud = ViewBindings.findChildViewById(rootView, id);
      if (itemSigmaCloud == null) {
        break missingId;
      }
      // The nested bind can throw for a missing child inside the include, even after this lookup
      // succeeded.
      ItemConnectionsCloudBinding binding_itemSigmaCloud = ItemConnectionsCloudBinding.bind(itemSigmaCloud);

      id = R.id.itemStrava;
      View itemStrava = ViewBindings.findChildViewById(rootView, id);
      if (itemStrava == null) {
        break missingId;
      }
      ItemConnectionsBinding binding_itemStrava = ItemConnectionsBinding.bind(itemStrava);

      id = R.id.listLayout;
      LinearLayout listLayout = ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      // The cast requires rootView to be the RelativeLayout root; another type throws
      // ClassCastException.
      return new FragmentConnectionsBinding((RelativeLayout) rootView, binding_groupApps,
          binding_groupSigmaCloud, binding_itemKomoot, binding_itemSigmaCloud, binding_itemStrava,
          listLayout);
    }
    // id is the ID that was being looked up when the block was exited.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
