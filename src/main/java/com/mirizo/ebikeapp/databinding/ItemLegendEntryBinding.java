/*
 * Gives typed access to an item_legend_entry tree: a LinearLayout root, a plain View named color
 * and the TextViews label and value. bind resolves the three children in the order color, label,
 * value and hands them to the private constructor. The inflate overloads just produce the tree
 * first.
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
 * Holds the views of R.layout.item_legend_entry.
 */
public final class ItemLegendEntryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed only as View, so bind accepts a view of any class carrying this ID.
   */
  @NonNull
  public final View color;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView value;

  private ItemLegendEntryBinding(@NonNull LinearLayout rootView, @NonNull View color,
      @NonNull TextView label, @NonNull TextView value) {
    this.rootView = rootView;
    this.color = color;
    this.label = label;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLegendEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLegendEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_legend_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLegendEntryBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up; it is read after the block only when a lookup failed.
    int id;
    missingId: {
      id = R.id.color;
      View color = ViewBindings.findChildViewById(rootView, id);
      if (color == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      return new ItemLegendEntryBinding((LinearLayout) rootView, color, label, value);
    }
    // For a root holding color and label but no value, id is left as R.id.value, and
    // getResourceName gives the package:id/value name used in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
