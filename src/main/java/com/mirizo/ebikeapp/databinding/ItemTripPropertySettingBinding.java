/*
 * Binds the item_trip_property_setting layout: a RelativeLayout root with an icon, a name text and
 * a CustomRadioButton from the app's own ui.custom package. inflate creates the tree and passes
 * its root to bind. bind finds the children in the order icon, name, radio button, and builds the
 * binding only if all three exist. Otherwise it throws NullPointerException naming the first
 * missing ID.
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
import com.mirizo.ebikeapp.ui.custom.CustomRadioButton;

public final class ItemTripPropertySettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView propertyIcon;

  @NonNull
  public final TextView propertyName;

  @NonNull
  public final CustomRadioButton propertyRadioButton;

  /**
   * Private, so a binding exists only after bind has found all three views.
   */
  private ItemTripPropertySettingBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView propertyIcon, @NonNull TextView propertyName,
      @NonNull CustomRadioButton propertyRadioButton) {
    this.rootView = rootView;
    this.propertyIcon = propertyIcon;
    this.propertyName = propertyName;
    this.propertyRadioButton = propertyRadioButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTripPropertySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTripPropertySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned root is this layout's RelativeLayout. It is added
    // to parent only if attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_trip_property_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTripPropertySettingBinding bind(@NonNull View rootView) {
    // Breaks out of the block with id set to the first missing view.
    int id;
    missingId: {
      id = R.id.propertyIcon;
      ImageView propertyIcon = ViewBindings.findChildViewById(rootView, id);
      if (propertyIcon == null) {
        break missingId;
      }

      id = R.id.propertyName;
      TextView propertyName = ViewBindings.findChildViewById(rootView, id);
      if (propertyName == null) {
        break missingId;
      }

      id = R.id.propertyRadioButton;
      // findChildViewById is generic, so the result is typed as CustomRadioButton. A view with
      // this ID of a different class would fail the assignment with ClassCastException rather than
      // take the missing-view path.
      CustomRadioButton propertyRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (propertyRadioButton == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root. Any other type throws ClassCastException after
      // the lookups.
      return new ItemTripPropertySettingBinding((RelativeLayout) rootView, propertyIcon,
          propertyName, propertyRadioButton);
    }
    // Reached only through a break; id names the first missing child, for example
    // R.id.propertyName when the icon exists but the name does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
