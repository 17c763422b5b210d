/*
 * Collects the device-management screen's root and thirteen child references in one object. These
 * are three floating action buttons, three linear layouts, two recycler views, a frame layout, and
 * four nested bindings for a divider, two headers and the toolbar. inflate builds the tree, and
 * bind resolves the children by id in field order. Each nested include is found as a plain View
 * and then wrapped by its own binding class's bind. The private constructor runs only after every
 * lookup succeeds, so no field is null and none is reassigned.
 */
package com.mirizo.ebikeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mirizo.ebikeapp.R;

public final class FragmentMyDevicesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton fabAdd;

  @NonNull
  public final FloatingActionButton fabDelete;

  @NonNull
  public final FloatingActionButton fabEdit;

  @NonNull
  public final LinearLayout fabLayoutAdd;

  @NonNull
  public final LinearLayout fabLayoutDelete;

  @NonNull
  public final LinearLayout fabMenu;

  /**
   * Nested binding over the divider's root view; the divider's inner views are reached through it,
   * not through this class.
   */
  @NonNull
  public final GroupDividerBinding groupDividerBC;

  /**
   * headerBikeComputer and headerRemote share the GroupHeaderBinding type, but each is a separate
   * instance bound to the view under its own id.
   */
  @NonNull
  public final GroupHeaderBinding headerBikeComputer;

  @NonNull
  public final GroupHeaderBinding headerRemote;

  @NonNull
  public final RecyclerView recyclerViewBC;

  @NonNull
  public final RecyclerView recyclerViewRemote;

  @NonNull
  public final FrameLayout scrim;

  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Private, so the only way to get an instance is bind, after all thirteen lookups have
   * succeeded.
   */
  private FragmentMyDevicesBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton fabAdd, @NonNull FloatingActionButton fabDelete,
      @NonNull FloatingActionButton fabEdit, @NonNull LinearLayout fabLayoutAdd,
      @NonNull LinearLayout fabLayoutDelete, @NonNull LinearLayout fabMenu,
      @NonNull GroupDividerBinding groupDividerBC, @NonNull GroupHeaderBinding headerBikeComputer,
      @NonNull GroupHeaderBinding headerRemote, @NonNull RecyclerView recyclerViewBC,
      @NonNull RecyclerView recyclerViewRemote, @NonNull FrameLayout scrim,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.fabAdd = fabAdd;
    this.fabDelete = fabDelete;
    this.fabEdit = fabEdit;
    this.fabLayoutAdd = fabLayoutAdd;
    this.fabLayoutDelete = fabLayoutDelete;
    this.fabMenu = fabMenu;
    this.groupDividerBC = groupDividerBC;
    this.headerBikeComputer = headerBikeComputer;
    this.headerRemote = headerRemote;
    this.recyclerViewBC = recyclerViewBC;
    this.recyclerViewRemote = recyclerViewRemote;
    this.scrim = scrim;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that root is the layout's own top view; inflating with attach set to
    // true would return parent instead and break bind.
    View root = inflater.inflate(R.layout.fragment_my_devices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyDevicesBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message below.
    int id;
    missingId: {
      id = R.id.fabAdd;
      FloatingActionButton fabAdd = ViewBindings.findChildViewById(rootView, id);
      if (fabAdd == null) {
        break missingId;
      }

      id = R.id.fabDelete;
      FloatingActionButton fabDelete = ViewBindings.findChildViewById(rootView, id);
      if (fabDelete == null) {
        break missingId;
      }

      id = R.id.fabEdit;
      FloatingActionButton fabEdit = ViewBindings.findChildViewById(rootView, id);
      if (fabEdit == null) {
        break missingId;
      }

      id = R.id.fabLayoutAdd;
      LinearLayout fabLayoutAdd = ViewBindings.findChildViewById(rootView, id);
      if (fabLayoutAdd == null) {
        break missingId;
      }

      id = R.id.fabLayoutDelete;
      LinearLayout fabLayoutDelete = ViewBindings.findChildViewById(rootView, id);
      if (fabLayoutDelete == null) {
        break missingId;
      }

      id = R.id.fabMenu;
      LinearLayout fabMenu = ViewBindings.findChildViewById(rootView, id);
      if (fabMenu == null) {
        break missingId;
      }

      id = R.id.groupDividerBC;
      // Typed as View because only its binding is kept; the null check comes first, so
      // GroupDividerBinding.bind never receives null.
      View groupDividerBC = ViewBindings.findChildViewById(rootView, id);
      if (groupDividerBC == null) {
        break missingId;
      }
      // The wrap happens as soon as the view is found, so it runs before headerBikeComputer and
      // every later id are checked.
      GroupDividerBinding binding_groupDividerBC = GroupDividerBinding.bind(groupDividerBC);

      id = R.id.headerBikeComputer;
      View headerBikeComputer = ViewBindings.findChildViewById(rootView, id);
      if (headerBikeComputer == null) {
        break missingId;
      }
      // Same binding class as headerRemote below, but bound to a different root, so the two
      // wrappers stay independent.
      GroupHeaderBinding binding_headerBikeComputer = GroupHeaderBinding.bind(headerBikeComputer);

      id = R.id.headerRemote;
      View headerRemote = ViewBindings.findChildViewById(rootView, id);
      if (headerRemote == null) {
        break missingId;
      }
      GroupHeaderBinding binding_headerRemote = GroupHeaderBinding.bind(headerRemote);

      id = R.id.recyclerViewBC;
      RecyclerView recyclerViewBC = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewBC == null) {
        break missingId;
      }

      id = R.id.recyclerViewRemote;
      RecyclerView recyclerViewRemote = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewRemote == null) {
        break missingId;
      }

      id = R.id.scrim;
      FrameLayout scrim = ViewBindings.findChildViewById(rootView, id);
      if (scrim == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // Argument order must match the constructor exactly. Neighbours share types (three
      // FloatingActionButtons, three LinearLayouts, two GroupHeaderBindings, two RecyclerViews),
      // so a swap would still compile yet store the wrong views. The cast throws unless rootView
      // is a RelativeLayout.
      return new FragmentMyDevicesBinding((RelativeLayout) rootView, fabAdd, fabDelete, fabEdit,
          fabLayoutAdd, fabLayoutDelete, fabMenu, binding_groupDividerBC, binding_headerBikeComputer,
          binding_headerRemote, recyclerViewBC, recyclerViewRemote, scrim, binding_toolbar);
    }
    // Example: if fabEdit is absent, fabAdd and fabDelete are found, the walk stops with id
    // holding fabEdit's id, and the exception names it. None of the nested bindings are created in
    // that case.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
