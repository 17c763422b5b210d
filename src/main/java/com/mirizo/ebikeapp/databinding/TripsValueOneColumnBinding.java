/*
 * Binds the trips_value_one_column layout: a RelativeLayout root with three text views named text,
 * value and valueUnit. Either inflate overload inflates the layout and passes its root to bind.
 * bind finds the three children by ID in order and returns the holder, or throws naming the first
 * missing ID.
 */
package com.mirizo.ebikeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirizo.ebikeapp.R;

public final class TripsValueOneColumnBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView value;

  @NonNull
  public final TextView valueUnit;

  private TripsValueOneColumnBinding(@NonNull RelativeLayout rootView, @NonNull TextView text,
      @NonNull TextView value, @NonNull TextView valueUnit) {
    this.rootView = rootView;
    this.text = text;
    this.value = value;
    this.valueUnit = valueUnit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripsValueOneColumnBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, leaving the caller to place getRoot() in a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripsValueOneColumnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.trips_value_one_column, parent, false);
    // Attachment happens here rather than in the inflater call, which received false. A true flag
    // with a null parent throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripsValueOneColumnBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      id = R.id.valueUnit;
      TextView valueUnit = ViewBindings.findChildViewById(rootView, id);
      if (valueUnit == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new TripsValueOneColumnBinding((RelativeLayout) rootView, text, value, valueUnit);
    }
    // For example, if text and value are found but valueUnit is absent, id is R.id.valueUnit here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
