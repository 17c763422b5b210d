/*
 * Binds the views of the trips_value_two_column layout: inflate inflates it without attaching,
 * adds the root to the parent only when asked, then hands the root to bind. bind looks up icon,
 * text, value and valueUnit by id under the root. When all four are found it wraps them together
 * with the root; otherwise it throws NullPointerException naming the first id it did not find.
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

/**
 * Holds the views of R.layout.trips_value_two_column.
 */
public final class TripsValueTwoColumnBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView value;

  @NonNull
  public final TextView valueUnit;

  private TripsValueTwoColumnBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icon,
      @NonNull TextView text, @NonNull TextView value, @NonNull TextView valueUnit) {
    this.rootView = rootView;
    this.icon = icon;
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
  public static TripsValueTwoColumnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripsValueTwoColumnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the returned view is the layout's own root rather than
    // the parent; attaching is then done by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.trips_value_two_column, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripsValueTwoColumnBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still holding that view's id, e.g. a
    // missing text view leaves id at R.id.text.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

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

      // The root is cast to RelativeLayout, so a root of any other type throws ClassCastException.
      return new TripsValueTwoColumnBinding((RelativeLayout) rootView, icon, text, value, valueUnit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
