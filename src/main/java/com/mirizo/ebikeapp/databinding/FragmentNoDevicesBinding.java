/*
 * Binds the no-devices screen. Its RelativeLayout root holds an image view, an instruction text, a
 * NavigationBar and a nested toolbar binding. bind finds the four children by id in order, wraps
 * the toolbar's view with ToolbarBinding.bind, and passes a complete set to the private
 * constructor. Any absent child makes bind throw instead.
 */
package com.mirizo.ebikeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirizo.ebikeapp.R;
import com.mirizo.ebikeapp.ui.custom.NavigationBar;

public final class FragmentNoDevicesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bleScanning;

  @NonNull
  public final TextView searchForBikeInstruction;

  @NonNull
  public final NavigationBar searchForBikeInstructionBar;

  /**
   * Nested binding, not a view; the toolbar's own children are reached through it.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  private FragmentNoDevicesBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView bleScanning, @NonNull TextView searchForBikeInstruction,
      @NonNull NavigationBar searchForBikeInstructionBar, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.bleScanning = bleScanning;
    this.searchForBikeInstruction = searchForBikeInstruction;
    this.searchForBikeInstructionBar = searchForBikeInstructionBar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNoDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNoDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the layout root for bind; attachToParent is
    // honoured by adding it manually below.
    View root = inflater.inflate(R.layout.fragment_no_devices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoDevicesBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message below.
    int id;
    missingId: {
      id = R.id.bleScanning;
      ImageView bleScanning = ViewBindings.findChildViewById(rootView, id);
      if (bleScanning == null) {
        break missingId;
      }

      id = R.id.searchForBikeInstruction;
      TextView searchForBikeInstruction = ViewBindings.findChildViewById(rootView, id);
      if (searchForBikeInstruction == null) {
        break missingId;
      }

      id = R.id.searchForBikeInstructionBar;
      // The lookup is generic, so a view with this id that is not a NavigationBar fails with
      // ClassCastException at this assignment rather than returning null.
      NavigationBar searchForBikeInstructionBar = ViewBindings.findChildViewById(rootView, id);
      if (searchForBikeInstructionBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only after the null check, and after all other children were found, because the
      // toolbar is the last id checked.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      return new FragmentNoDevicesBinding((RelativeLayout) rootView, bleScanning,
          searchForBikeInstruction, searchForBikeInstructionBar, binding_toolbar);
    }
    // Example: if searchForBikeInstruction is absent, bleScanning is found, the walk stops, id
    // holds searchForBikeInstruction's id, and the toolbar is never searched or wrapped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
