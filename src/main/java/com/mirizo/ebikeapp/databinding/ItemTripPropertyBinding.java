/*
 * Binds the item_trip_property layout into a parent the caller supplies, instead of creating a
 * root of its own. inflate attaches the layout's content directly to parent and then binds parent.
 * As a result, getRoot returns the caller's ViewGroup, and the three children are found inside it.
 */
package com.mirizo.ebikeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirizo.ebikeapp.R;

public final class ItemTripPropertyBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout centerLayout;

  @NonNull
  public final TextView leftTextView;

  @NonNull
  public final LinearLayout rightLayout;

  /**
   * rootView is kept as a plain View because it is whatever parent or view was passed to bind; no
   * cast is made.
   */
  private ItemTripPropertyBinding(@NonNull View rootView, @NonNull LinearLayout centerLayout,
      @NonNull TextView leftTextView, @NonNull LinearLayout rightLayout) {
    this.rootView = rootView;
    this.centerLayout = centerLayout;
    this.leftTextView = leftTextView;
    this.rightLayout = rightLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Only this two-argument overload exists. Because the content attaches to parent, a non-null
   * parent is mandatory.
   */
  @NonNull
  public static ItemTripPropertyBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly so a null parent fails with the message "parent" before inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater attaches the inflated content to
    // parent. bind is then called on parent, so the child lookups search inside parent.
    inflater.inflate(R.layout.item_trip_property, parent);
    return bind(parent);
  }

  @NonNull
  public static ItemTripPropertyBinding bind(@NonNull View rootView) {
    // Breaks out of the block with id set to the first missing view.
    int id;
    missingId: {
      id = R.id.centerLayout;
      LinearLayout centerLayout = ViewBindings.findChildViewById(rootView, id);
      if (centerLayout == null) {
        break missingId;
      }

      id = R.id.leftTextView;
      TextView leftTextView = ViewBindings.findChildViewById(rootView, id);
      if (leftTextView == null) {
        break missingId;
      }

      id = R.id.rightLayout;
      LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      // No cast is made, so any View holding the three children can serve as the root.
      return new ItemTripPropertyBinding(rootView, centerLayout, leftTextView, rightLayout);
    }
    // The message names the first of centerLayout, leftTextView or rightLayout that was not found,
    // in that order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
