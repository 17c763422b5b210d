/*
 * Provides a RelativeLayout root, the TextView label and the Switch switchValue for an
 * item_settings_switch tree. The inflate methods create the tree, bind finds label and then
 * switchValue, and the private constructor stores them. No other path creates an instance.
 */
package com.mirizo.ebikeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirizo.ebikeapp.R;

/**
 * Holds the views of R.layout.item_settings_switch.
 */
public final class ItemSettingsSwitchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView label;

  @NonNull
  public final Switch switchValue;

  /**
   * Private so that only bind, after its null checks, can create a binding.
   */
  private ItemSettingsSwitchBinding(@NonNull RelativeLayout rootView, @NonNull TextView label,
      @NonNull Switch switchValue) {
    this.rootView = rootView;
    this.label = label;
    this.switchValue = switchValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingsSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree without a parent, so no parent layout params are applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingsSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_settings_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingsSwitchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.switchValue;
      // The generic lookup casts to Switch at the assignment, so a view of another class under
      // this ID throws ClassCastException.
      Switch switchValue = ViewBindings.findChildViewById(rootView, id);
      if (switchValue == null) {
        break missingId;
      }

      return new ItemSettingsSwitchBinding((RelativeLayout) rootView, label, switchValue);
    }
    // Only reached after a break, with id naming label or switchValue, whichever lookup failed
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
