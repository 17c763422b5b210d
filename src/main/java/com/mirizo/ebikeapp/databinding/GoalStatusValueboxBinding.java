/*
 * Binds R.layout.goal_status_valuebox and exposes a RelativeLayout root with three TextViews:
 * text, unit and value. inflate builds the view tree and passes it to bind. bind looks up each
 * child by id in a fixed order and throws NullPointerException naming the first missing id. A
 * binding is therefore created only when all three views are present.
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

/**
 * Holds the views of R.layout.goal_status_valuebox.
 */
public final class GoalStatusValueboxBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView unit;

  @NonNull
  public final TextView value;

  private GoalStatusValueboxBinding(@NonNull RelativeLayout rootView, @NonNull TextView text,
      @NonNull TextView unit, @NonNull TextView value) {
    this.rootView = rootView;
    this.text = text;
    this.unit = unit;
    this.value = value;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoalStatusValueboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoalStatusValueboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With parent null and attachToParent false, inflation has no parent to take layout params
    // from.
    View root = inflater.inflate(R.layout.goal_status_valuebox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoalStatusValueboxBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order of the lookups decides which id is reported. If both unit and value are missing,
      // the message names unit.
      id = R.id.text;
      // findChildViewById searches below the root but not the root itself, so the root's own id
      // never matches.
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.unit;
      TextView unit = ViewBindings.findChildViewById(rootView, id);
      if (unit == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // This cast requires the layout's root to be a RelativeLayout.
      return new GoalStatusValueboxBinding((RelativeLayout) rootView, text, unit, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
