/*
 * Gives typed access to the linechart_marker layout: a RelativeLayout root with a vertical
 * highlight image and a LinearLayout holding two pairs of value and unit text views. Both inflate
 * overloads finish in bind, which also serves views inflated elsewhere. bind resolves the six
 * children in a fixed order and returns a holder only when every one is present, so all public
 * fields are non-null on any instance. Otherwise it throws, naming the first ID that failed.
 */
package com.mirizo.ebikeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirizo.ebikeapp.R;

public final class LinechartMarkerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each value and its unit are separate views, so number text and unit text can be set
   * independently for both pairs.
   */
  @NonNull
  public final TextView firstValue;

  @NonNull
  public final TextView firstValueUnit;

  @NonNull
  public final TextView secondValue;

  @NonNull
  public final TextView secondValueUnit;

  @NonNull
  public final LinearLayout valuesLayout;

  @NonNull
  public final ImageView verticalHighlight;

  private LinechartMarkerBinding(@NonNull RelativeLayout rootView, @NonNull TextView firstValue,
      @NonNull TextView firstValueUnit, @NonNull TextView secondValue,
      @NonNull TextView secondValueUnit, @NonNull LinearLayout valuesLayout,
      @NonNull ImageView verticalHighlight) {
    this.rootView = rootView;
    this.firstValue = firstValue;
    this.firstValueUnit = firstValueUnit;
    this.secondValue = secondValue;
    this.secondValueUnit = secondValueUnit;
    this.valuesLayout = valuesLayout;
    this.verticalHighlight = verticalHighlight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinechartMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinechartMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for layout parameters without attaching. The optional addView
    // below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.linechart_marker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinechartMarkerBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.firstValue;
      // Lookups run in field order, so with several views missing the error names the earliest.
      // For example, it names firstValueUnit when only firstValue exists.
      TextView firstValue = ViewBindings.findChildViewById(rootView, id);
      if (firstValue == null) {
        break missingId;
      }

      id = R.id.firstValueUnit;
      TextView firstValueUnit = ViewBindings.findChildViewById(rootView, id);
      if (firstValueUnit == null) {
        break missingId;
      }

      id = R.id.secondValue;
      TextView secondValue = ViewBindings.findChildViewById(rootView, id);
      if (secondValue == null) {
        break missingId;
      }

      id = R.id.secondValueUnit;
      TextView secondValueUnit = ViewBindings.findChildViewById(rootView, id);
      if (secondValueUnit == null) {
        break missingId;
      }

      id = R.id.valuesLayout;
      // findChildViewById searches the root's descendants, so this layout and the text views
      // inside it are all reached from the same root.
      LinearLayout valuesLayout = ViewBindings.findChildViewById(rootView, id);
      if (valuesLayout == null) {
        break missingId;
      }

      id = R.id.verticalHighlight;
      ImageView verticalHighlight = ViewBindings.findChildViewById(rootView, id);
      if (verticalHighlight == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new LinechartMarkerBinding((RelativeLayout) rootView, firstValue, firstValueUnit,
          secondValue, secondValueUnit, valuesLayout, verticalHighlight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
