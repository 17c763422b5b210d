/*
 * Gives typed access to the views of the fragment_general_settings layout: a LinearLayout root
 * with one plain View, one switch row, one subheader and nine two-line rows. Each row is an
 * included layout, so it is exposed as its own binding object rather than as a raw view. A caller
 * either inflates the layout through an inflate overload, which hands the new tree to bind, or
 * passes an existing tree straight to bind. bind looks up every required ID in a fixed order and
 * builds the instance through the private constructor. A missing ID ends in a NullPointerException
 * that names it. After construction the instance holds nothing but final references.
 */
package com.mirizo.ebikeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirizo.ebikeapp.R;

@SuppressWarnings("AndroidJdkLibsChecker")
public final class FragmentGeneralSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as a bare View because this ID is not wrapped in a nested binding, unlike every other
   * child field in this class.
   */
  @NonNull
  public final View backgroundGroupline;

  /**
   * Binding for an included switch row, whose inner views are reached through this object's own
   * fields.
   */
  @NonNull
  public final ItemSettingsMultipleLineSwitchBinding backgroundPermissionEnabled;

  @NonNull
  public final ItemTwoLineBinding dateFormat;

  @NonNull
  public final ItemTwoLineBinding firstDayOfWeek;

  @NonNull
  public final ItemTwoLineBinding generalAltitudeUnit;

  @NonNull
  public final ItemTwoLineBinding heightUnit;

  @NonNull
  public final ItemTwoLineBinding scaleUnit;

  @NonNull
  public final ItemTwoLineBinding speedUnit;

  @NonNull
  public final ItemSubheaderBinding subheaderBackground;

  @NonNull
  public final ItemTwoLineBinding temperatureUnit;

  @NonNull
  public final ItemTwoLineBinding timeFormat;

  @NonNull
  public final ItemTwoLineBinding weightUnit;

  /**
   * Private, so instances come only from bind, which has already looked up every view and checked
   * it for null.
   */
  private FragmentGeneralSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull View backgroundGroupline,
      @NonNull ItemSettingsMultipleLineSwitchBinding backgroundPermissionEnabled,
      @NonNull ItemTwoLineBinding dateFormat, @NonNull ItemTwoLineBinding firstDayOfWeek,
      @NonNull ItemTwoLineBinding generalAltitudeUnit, @NonNull ItemTwoLineBinding heightUnit,
      @NonNull ItemTwoLineBinding scaleUnit, @NonNull ItemTwoLineBinding speedUnit,
      @NonNull ItemSubheaderBinding subheaderBackground,
      @NonNull ItemTwoLineBinding temperatureUnit, @NonNull ItemTwoLineBinding timeFormat,
      @NonNull ItemTwoLineBinding weightUnit) {
    this.rootView = rootView;
    this.backgroundGroupline = backgroundGroupline;
    this.backgroundPermissionEnabled = backgroundPermissionEnabled;
    this.dateFormat = dateFormat;
    this.firstDayOfWeek = firstDayOfWeek;
    this.generalAltitudeUnit = generalAltitudeUnit;
    this.heightUnit = heightUnit;
    this.scaleUnit = scaleUnit;
    this.speedUnit = speedUnit;
    this.subheaderBackground = subheaderBackground;
    this.temperatureUnit = temperatureUnit;
    this.timeFormat = timeFormat;
    this.weightUnit = weightUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGeneralSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGeneralSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater use the parent for layout
    // parameters without adding the view yet. The add below happens only when asked, and with
    // attachToParent true the parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_general_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGeneralSettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any null lookup breaks out of this labeled block and skips construction. Views are checked
    // in the listed order, so only the first missing ID is reported.
    missingId: {
      id = R.id.backgroundGroupline;
      View backgroundGroupline = ViewBindings.findChildViewById(rootView, id);
      if (backgroundGroupline == null) {
        break missingId;
      }

      id = R.id.backgroundPermissionEnabled;
      View backgroundPermissionEnabled = ViewBindings.findChildViewById(rootView, id);
      if (backgroundPermissionEnabled == null) {
        break missingId;
      }
      // The nested bind runs right after its lookup, so a missing view inside the included row
      // fails here, before later IDs are checked.
      ItemSettingsMultipleLineSwitchBinding backgroundPermissionEnabledBinding = ItemSettingsMultipleLineSwitchBinding.bind(backgroundPermissionEnabled);

      id = R.id.dateFormat;
      View dateFormat = ViewBindings.findChildViewById(rootView, id);
      if (dateFormat == null) {
        break missingId;
      }
      ItemTwoLineBinding dateFormatBinding = ItemTwoLineBinding.bind(dateFormat);

      id = R.id.firstDayOfWeek;
      View firstDayOfWeek = ViewBindings.findChildViewById(rootView, id);
      if (firstDayOfWeek == null) {
        break missingId;
      }
      ItemTwoLineBinding firstDayOfWeekBinding = ItemTwoLineBinding.bind(firstDayOfWeek);

      id = R.id.generalAltitudeUnit;
      View generalAltitudeUnit = ViewBindings.findChildViewById(rootView, id);
      if (generalAltitudeUnit == null) {
        break missingId;
      }
      ItemTwoLineBinding generalAltitudeUnitBinding = ItemTwoLineBinding.bind(generalAltitudeUnit);

      id = R.id.heightUnit;
      View heightUnit = ViewBindings.findChildViewById(rootView, id);
      if (heightUnit == null) {
        break missingId;
      }
      ItemTwoLineBinding heightUnitBinding = ItemTwoLineBinding.bind(heightUnit);

      id = R.id.scaleUnit;
      View scaleUnit = ViewBindings.findChildViewById(rootView, id);
      if (scaleUnit == null) {
        break missingId;
      }
      ItemTwoLineBinding scaleUnitBinding = ItemTwoLineBinding.bind(scaleUnit);

      id = R.id.speedUnit;
      View speedUnit = ViewBindings.findChildViewById(rootView, id);
      if (speedUnit == null) {
        break missingId;
      }
      ItemTwoLineBinding speedUnitBinding = ItemTwoLineBinding.bind(speedUnit);

      id = R.id.subheaderBackground;
      View subheaderBackground = ViewBindings.findChildViewById(rootView, id);
      if (subheaderBackground == null) {
        break missingId;
      }
      ItemSubheaderBinding subheaderBackgroundBinding = ItemSubheaderBinding.bind(subheaderBackground);

      id = R.id.temperatureUnit;
      View temperatureUnit = ViewBindings.findChildViewById(rootView, id);
      if (temperatureUnit == null) {
        break missingId;
      }
      ItemTwoLineBinding temperatureUnitBinding = ItemTwoLineBinding.bind(temperatureUnit);

      id = R.id.timeFormat;
      View timeFormat = ViewBindings.findChildViewById(rootView, id);
      if (timeFormat == null) {
        break missingId;
      }
      ItemTwoLineBinding timeFormatBinding = ItemTwoLineBinding.bind(timeFormat);

      id = R.id.weightUnit;
      View weightUnit = ViewBindings.findChildViewById(rootView, id);
      if (weightUnit == null) {
        break missingId;
      }
      ItemTwoLineBinding weightUnitBinding = ItemTwoLineBinding.bind(weightUnit);

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new FragmentGeneralSettingsBinding((LinearLayout) rootView, backgroundGroupline,
          backgroundPermissionEnabledBinding, dateFormatBinding, firstDayOfWeekBinding,
          generalAltitudeUnitBinding, heightUnitBinding, scaleUnitBinding, speedUnitBinding,
          subheaderBackgroundBinding, temperatureUnitBinding, timeFormatBinding, weightUnitBinding);
    }
    // Reached only through a break. getResourceName turns the numeric ID into a name of the form
    // package:id/dateFormat for the message. The local variable may share the label's name because
    // Java keeps labels and variables in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
