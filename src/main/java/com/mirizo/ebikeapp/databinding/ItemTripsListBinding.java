/*
 * Inflates or wraps a trips list row under a RelativeLayout root and exposes seven children as
 * typed fields: a CheckBox, an ImageView, four TextViews and a LinearLayout. Both inflate
 * overloads end in bind, which looks up each child in a fixed order. It either returns a binding
 * holding all seven references or throws with the resource name of the first missing id. The
 * instance only holds these references and never changes them after construction.
 */
package com.mirizo.ebikeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirizo.ebikeapp.R;

/**
 * ViewBinding for `res/layout/item_trips_list.xml`
 */
public final class ItemTripsListBinding implements ViewBinding {
  /**
   * bind casts its argument to RelativeLayout after all seven lookups succeed, so a tree rooted in
   * another type throws ClassCastException there.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * On assignment, the generic lookup result is cast to each field's class, so a view with the
   * right id but the wrong class throws ClassCastException inside bind.
   */
  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final ImageView sportIcon;

  @NonNull
  public final TextView tripItemDistance;

  @NonNull
  public final TextView tripItemDistanceUnit;

  @NonNull
  public final LinearLayout tripItemRightBox;

  @NonNull
  public final TextView tripItemSubtitle;

  @NonNull
  public final TextView tripItemTitle;

  /**
   * Private; bind is the only caller, and it passes seven null-checked views.
   */
  private ItemTripsListBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox checkbox,
      @NonNull ImageView sportIcon, @NonNull TextView tripItemDistance,
      @NonNull TextView tripItemDistanceUnit, @NonNull LinearLayout tripItemRightBox,
      @NonNull TextView tripItemSubtitle, @NonNull TextView tripItemTitle) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.sportIcon = sportIcon;
    this.tripItemDistance = tripItemDistance;
    this.tripItemDistanceUnit = tripItemDistanceUnit;
    this.tripItemRightBox = tripItemRightBox;
    this.tripItemSubtitle = tripItemSubtitle;
    this.tripItemTitle = tripItemTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same view that bind was given.
    return rootView;
  }

  @NonNull
  public static ItemTripsListBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached result: no parent, so the root gets no container-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTripsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so that bind gets the row's own root instead of the parent.
    View root = inflater.inflate(R.layout.item_trips_list, parent, false);
    // Attaching happens only here, and a true flag with a null parent throws NullPointerException
    // at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTripsListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.checkbox;
      // A null result sends control past the return to the exception, with id still set to
      // R.id.checkbox.
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.sportIcon;
      ImageView sportIcon = ViewBindings.findChildViewById(rootView, id);
      if (sportIcon == null) {
        break missingId;
      }

      id = R.id.tripItemDistance;
      TextView tripItemDistance = ViewBindings.findChildViewById(rootView, id);
      if (tripItemDistance == null) {
        break missingId;
      }

      id = R.id.tripItemDistanceUnit;
      TextView tripItemDistanceUnit = ViewBindings.findChildViewById(rootView, id);
      if (tripItemDistanceUnit == null) {
        break missingId;
      }

      id = R.id.tripItemRightBox;
      LinearLayout tripItemRightBox = ViewBindings.findChildViewById(rootView, id);
      if (tripItemRightBox == null) {
        break missingId;
      }

      id = R.id.tripItemSubtitle;
      TextView tripItemSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tripItemSubtitle == null) {
        break missingId;
      }

      id = R.id.tripItemTitle;
      TextView tripItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tripItemTitle == null) {
        break missingId;
      }

      // Reached only after all seven lookups returned views.
      return new ItemTripsListBinding((RelativeLayout) rootView, checkbox, sportIcon,
          tripItemDistance, tripItemDistanceUnit, tripItemRightBox, tripItemSubtitle,
          tripItemTitle);
    }
    // The resource name has the form package:id/entry, for example ending in id/tripItemTitle; the
    // exception type is NullPointerException although nothing was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
