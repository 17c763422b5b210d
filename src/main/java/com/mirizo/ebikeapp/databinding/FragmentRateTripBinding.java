/*
 * Binds the trip-rating screen's views: a continue button, an image, five rating radio buttons and
 * the radio group that holds them. The inflate overloads build the tree from the
 * fragment_rate_trip layout and pass its root to bind, which looks up each child by ID and either
 * returns a fully set instance or throws. All references are final and set once in the private
 * constructor, so instances come only from bind, directly or through inflate.
 */
package com.mirizo.ebikeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirizo.ebikeapp.R;

public final class FragmentRateTripBinding implements ViewBinding {
  /**
   * Root of the tree and the value of getRoot; bind casts whatever view it receives to
   * ConstraintLayout, so a layout with a different root type fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RadioButton ratingRadioButton1;

  @NonNull
  public final RadioButton ratingRadioButton2;

  @NonNull
  public final RadioButton ratingRadioButton3;

  @NonNull
  public final RadioButton ratingRadioButton4;

  @NonNull
  public final RadioButton ratingRadioButton5;

  @NonNull
  public final RadioGroup rationRadioGroup;

  private FragmentRateTripBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button continueButton, @NonNull ImageView imageView,
      @NonNull RadioButton ratingRadioButton1, @NonNull RadioButton ratingRadioButton2,
      @NonNull RadioButton ratingRadioButton3, @NonNull RadioButton ratingRadioButton4,
      @NonNull RadioButton ratingRadioButton5, @NonNull RadioGroup rationRadioGroup) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.imageView = imageView;
    this.ratingRadioButton1 = ratingRadioButton1;
    this.ratingRadioButton2 = ratingRadioButton2;
    this.ratingRadioButton3 = ratingRadioButton3;
    this.ratingRadioButton4 = ratingRadioButton4;
    this.ratingRadioButton5 = ratingRadioButton5;
    this.rationRadioGroup = rationRadioGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRateTripBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to build the root's layout parameters from, and
    // the view is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRateTripBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; passing parent still lets it create fitting
    // layout parameters, and attaching is left to addView below. When attachToParent is true,
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_rate_trip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRateTripBinding bind(@NonNull View rootView) {
    // id is set before every lookup, so when a lookup returns null and break leaves the block, id
    // still holds the ID that failed and the code after the block reads it.
    int id;
    missingId: {
      // Lookups run in a fixed order and the first missing view ends the search: if
      // ratingRadioButton1 and ratingRadioButton3 are both absent, the break happens at
      // ratingRadioButton1 and only that ID is reported.
      id = R.id.continueButton;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.ratingRadioButton1;
      RadioButton ratingRadioButton1 = ViewBindings.findChildViewById(rootView, id);
      if (ratingRadioButton1 == null) {
        break missingId;
      }

      id = R.id.ratingRadioButton2;
      RadioButton ratingRadioButton2 = ViewBindings.findChildViewById(rootView, id);
      if (ratingRadioButton2 == null) {
        break missingId;
      }

      id = R.id.ratingRadioButton3;
      RadioButton ratingRadioButton3 = ViewBindings.findChildViewById(rootView, id);
      if (ratingRadioButton3 == null) {
        break missingId;
      }

      id = R.id.ratingRadioButton4;
      RadioButton ratingRadioButton4 = ViewBindings.findChildViewById(rootView, id);
      if (ratingRadioButton4 == null) {
        break missingId;
      }

      id = R.id.ratingRadioButton5;
      RadioButton ratingRadioButton5 = ViewBindings.findChildViewById(rootView, id);
      if (ratingRadioButton5 == null) {
        break missingId;
      }

      id = R.id.rationRadioGroup;
      RadioGroup rationRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (rationRadioGroup == null) {
        break missingId;
      }

      // Reached only when all eight lookups found a view.
      return new FragmentRateTripBinding((ConstraintLayout) rootView, continueButton, imageView,
          ratingRadioButton1, ratingRadioButton2, ratingRadioButton3, ratingRadioButton4,
          ratingRadioButton5, rationRadioGroup);
    }
    // getResourceName returns the full name, for example "com.mirizo.ebikeapp:id/imageView",
    // so the message points to one exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
