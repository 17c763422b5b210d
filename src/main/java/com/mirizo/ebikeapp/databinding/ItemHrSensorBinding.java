/*
 * Binds the item_hr_sensor layout to typed fields: a LinearLayout root and the TextViews
 * deviceName and macAddress. Either inflate overload leads into bind, which returns an instance
 * only after every lookup succeeds. No state is kept beyond these final references.
 */
package com.mirizo.ebikeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirizo.ebikeapp.R;

/**
 * Holds the views of R.layout.item_hr_sensor.
 */
public final class ItemHrSensorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final TextView macAddress;

  private ItemHrSensorBinding(@NonNull LinearLayout rootView, @NonNull TextView deviceName,
      @NonNull TextView macAddress) {
    this.rootView = rootView;
    this.deviceName = deviceName;
    this.macAddress = macAddress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHrSensorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHrSensorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_hr_sensor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHrSensorBinding bind(@NonNull View rootView) {
    int id;
    // Break target for a failed lookup; as a label, it does not clash with the String of the same
    // name declared after the block.
    missingId: {
      id = R.id.deviceName;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.macAddress;
      TextView macAddress = ViewBindings.findChildViewById(rootView, id);
      if (macAddress == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind has another root type.
      return new ItemHrSensorBinding((LinearLayout) rootView, deviceName, macAddress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
