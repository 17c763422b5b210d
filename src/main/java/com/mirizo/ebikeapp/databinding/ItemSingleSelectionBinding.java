/*
 * Binds the item_single_selection layout, which is a single CheckedTextView with no children.
 * Because of this, bind does no child lookup, and the root and the label field point to the same
 * view.
 */
package com.mirizo.ebikeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mirizo.ebikeapp.R;

public final class ItemSingleSelectionBinding implements ViewBinding {
  @NonNull
  private final CheckedTextView rootView;

  @NonNull
  public final CheckedTextView label;

  private ItemSingleSelectionBinding(@NonNull CheckedTextView rootView,
      @NonNull CheckedTextView label) {
    this.rootView = rootView;
    this.label = label;
  }

  @Override
  @NonNull
  public CheckedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSingleSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSingleSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated view is the CheckedTextView itself, and it is added to parent only when asked
    // to be.
    View root = inflater.inflate(R.layout.item_single_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSingleSelectionBinding bind(@NonNull View rootView) {
    // This explicit check makes a null argument fail with the message "rootView" before any cast
    // is attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // label is the root view itself, cast once. A root of any other view type throws
    // ClassCastException here.
    CheckedTextView label = (CheckedTextView) rootView;

    return new ItemSingleSelectionBinding((CheckedTextView) rootView, label);
  }
}
