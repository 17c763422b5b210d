/*
 * Binds R.layout.item_eox_device, a RelativeLayout row with seven required children: a CheckBox,
 * three TextViews, two ImageViews and listLine, which is kept as a plain View. bind checks them in
 * a fixed order and stops at the first id it cannot find. It then throws NullPointerException with
 * that id's resource name. A returned binding therefore holds every child.
 */
package com.mirizo.ebikeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirizo.ebikeapp.R;

/**
 * Holds the views of R.layout.item_eox_device.
 */
public final class ItemEoxDeviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox deleteCheckbox;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final ImageView icChecked;

  @NonNull
  public final ImageView imageView;

  /**
   * listLine has no widget type, so any view class with this id is accepted.
   */
  @NonNull
  public final View listLine;

  @NonNull
  public final TextView right;

  @NonNull
  public final TextView subtitleTextView;

  private ItemEoxDeviceBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox deleteCheckbox,
      @NonNull TextView deviceName, @NonNull ImageView icChecked, @NonNull ImageView imageView,
      @NonNull View listLine, @NonNull TextView right, @NonNull TextView subtitleTextView) {
    this.rootView = rootView;
    this.deleteCheckbox = deleteCheckbox;
    this.deviceName = deviceName;
    this.icChecked = icChecked;
    this.imageView = imageView;
    this.listLine = listLine;
    this.right = right;
    this.subtitleTextView = subtitleTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEoxDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEoxDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so root is the row's own RelativeLayout and not
    // the parent.
    View root = inflater.inflate(R.layout.item_eox_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEoxDeviceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The first id checked is deleteCheckbox. If it is missing, it is the one reported even when
      // others are missing too.
      id = R.id.deleteCheckbox;
      CheckBox deleteCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (deleteCheckbox == null) {
        break missingId;
      }

      id = R.id.deviceName;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.icChecked;
      // icChecked and imageView are both ImageViews, but they are distinct ids. Each must exist on
      // its own.
      ImageView icChecked = ViewBindings.findChildViewById(rootView, id);
      if (icChecked == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.listLine;
      // This lookup is typed as View, so only a missing id can fail it.
      View listLine = ViewBindings.findChildViewById(rootView, id);
      if (listLine == null) {
        break missingId;
      }

      id = R.id.right;
      TextView right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      id = R.id.subtitleTextView;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      // The cast requires the row's root to be a RelativeLayout, and the arguments follow the
      // constructor's order.
      return new ItemEoxDeviceBinding((RelativeLayout) rootView, deleteCheckbox, deviceName, icChecked, imageView, listLine, right, subtitleTextView);
    }
    // id still holds the id that caused the break, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
