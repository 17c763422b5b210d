/*
 * Binds item_settings_one_line_drag_drop to typed fields: a RelativeLayout root, the CheckBox
 * checkbox, the ImageView icReorder and the TextView label. Inflation and binding are split, so a
 * caller may bind a view it already has. bind validates the three children in the order checkbox,
 * icReorder, label before the constructor runs.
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
 * Holds the views of R.layout.item_settings_one_line_drag_drop.
 */
public final class ItemSettingsOneLineDragDropBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final ImageView icReorder;

  @NonNull
  public final TextView label;

  private ItemSettingsOneLineDragDropBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox checkbox, @NonNull ImageView icReorder, @NonNull TextView label) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.icReorder = icReorder;
    this.label = label;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingsOneLineDragDropBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingsOneLineDragDropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params of the parent's type without adding
    // it; the optional addView below does the attaching, once.
    View root = inflater.inflate(R.layout.item_settings_one_line_drag_drop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingsOneLineDragDropBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path, with the
    // offending ID already in id.
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.icReorder;
      ImageView icReorder = ViewBindings.findChildViewById(rootView, id);
      if (icReorder == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new ItemSettingsOneLineDragDropBinding((RelativeLayout) rootView, checkbox, icReorder, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A layout lacking, for example, icReorder fails here at bind time rather than when the field
    // is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
