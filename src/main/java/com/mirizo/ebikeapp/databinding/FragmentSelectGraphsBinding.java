/*
 * Connects the graph-selection screen to typed fields: inflate builds the fragment_select_graphs
 * tree and passes it to bind, which finds ten required children by id and then calls the private
 * constructor. Eight of them are graph option rows, each wrapped in its own ItemShowGraphBinding,
 * so every row exposes the same set of inner views through a separate object. The toolbar is
 * wrapped as well, and infoText is held as an ImageView. A missing child ends binding with an
 * exception naming the first id not found.
 */
package com.mirizo.ebikeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirizo.ebikeapp.R;

public final class FragmentSelectGraphsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as ImageView, so the lookup in bind assigns the found view to that type.
   */
  @NonNull
  public final ImageView infoText;

  /**
   * Each of the eight option fields is a separate ItemShowGraphBinding over its own row, so
   * equally named inner views in two rows never get mixed up.
   */
  @NonNull
  public final ItemShowGraphBinding showAltitudeGraphOption;

  @NonNull
  public final ItemShowGraphBinding showAssistLevelGraphOption;

  @NonNull
  public final ItemShowGraphBinding showBatteryGraphOption;

  @NonNull
  public final ItemShowGraphBinding showCadenceGraphOption;

  @NonNull
  public final ItemShowGraphBinding showHeartRateGraphOption;

  @NonNull
  public final ItemShowGraphBinding showPowerGraphOption;

  @NonNull
  public final ItemShowGraphBinding showSpeedGraphOption;

  @NonNull
  public final ItemShowGraphBinding showTemperatureGraphOption;

  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Takes eleven arguments in a fixed order and bind passes them in that same order, so adding a
   * row means changing the field, the parameter and the call together.
   */
  private FragmentSelectGraphsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView infoText, @NonNull ItemShowGraphBinding showAltitudeGraphOption,
      @NonNull ItemShowGraphBinding showAssistLevelGraphOption,
      @NonNull ItemShowGraphBinding showBatteryGraphOption,
      @NonNull ItemShowGraphBinding showCadenceGraphOption,
      @NonNull ItemShowGraphBinding showHeartRateGraphOption,
      @NonNull ItemShowGraphBinding showPowerGraphOption,
      @NonNull ItemShowGraphBinding showSpeedGraphOption,
      @NonNull ItemShowGraphBinding showTemperatureGraphOption, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.infoText = infoText;
    this.showAltitudeGraphOption = showAltitudeGraphOption;
    this.showAssistLevelGraphOption = showAssistLevelGraphOption;
    this.showBatteryGraphOption = showBatteryGraphOption;
    this.showCadenceGraphOption = showCadenceGraphOption;
    this.showHeartRateGraphOption = showHeartRateGraphOption;
    this.showPowerGraphOption = showPowerGraphOption;
    this.showSpeedGraphOption = showSpeedGraphOption;
    this.showTemperatureGraphOption = showTemperatureGraphOption;
    this.toolbar = toolbar;
  }

  /**
   * Returns the LinearLayout that bind received and cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectGraphsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectGraphsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; attaching is done separately just
    // below.
    View root = inflater.inflate(R.layout.fragment_select_graphs, parent, false);
    // A true attachToParent requires a non-null parent, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectGraphsBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup so the error path after the block reports the id that failed.
    int id;
    // Leaving this block early skips the return below and leads to the exception; completing it
    // means all ten children were found.
    missingId: {
      id = R.id.infoText;
      // Lookups run top to bottom and stop at the first miss, so only the earliest missing id is
      // ever reported.
      ImageView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      View showAltitudeGraphOption;
      id = R.id.showAltitudeGraphOption;
      showAltitudeGraphOption = ViewBindings.findChildViewById(rootView, id);
      if (showAltitudeGraphOption == null) {
        break missingId;
      }
      // Each row is bound right after its own lookup; if a later lookup fails, the rows already
      // bound are dropped and nothing is stored.
      ItemShowGraphBinding binding_showAltitudeGraphOption = ItemShowGraphBinding.bind(showAltitudeGraphOption);

      View showAssistLevelGraphOption;
      id = R.id.showAssistLevelGraphOption;
      showAssistLevelGraphOption = ViewBindings.findChildViewById(rootView, id);
      if (showAssistLevelGraphOption == null) {
        break missingId;
      }
      ItemShowGraphBinding binding_showAssistLevelGraphOption = ItemShowGraphBinding.bind(showAssistLevelGraphOption);

      View showBatteryGraphOption;
      id = R.id.showBatteryGraphOption;
      showBatteryGraphOption = ViewBindings.findChildViewById(rootView, id);
      if (showBatteryGraphOption == null) {
        break missingId;
      }
      ItemShowGraphBinding binding_showBatteryGraphOption = ItemShowGraphBinding.bind(showBatteryGraphOption);

      View showCadenceGraphOption;
      id = R.id.showCadenceGraphOption;
      showCadenceGraphOption = ViewBindings.findChildViewById(rootView, id);
      if (showCadenceGraphOption == null) {
        break missingId;
      }
      ItemShowGraphBinding binding_showCadenceGraphOption = ItemShowGraphBinding.bind(showCadenceGraphOption);

      View showHeartRateGraphOption;
      id = R.id.showHeartRateGraphOption;
      showHeartRateGraphOption = ViewBindings.findChildViewById(rootView, id);
      if (showHeartRateGraphOption == null) {
        break missingId;
      }
      ItemShowGraphBinding binding_showHeartRateGraphOption = ItemShowGraphBinding.bind(showHeartRateGraphOption);

      View showPowerGraphOption;
      id = R.id.showPowerGraphOption;
      showPowerGraphOption = ViewBindings.findChildViewById(rootView, id);
      if (showPowerGraphOption == null) {
        break missingId;
      }
      ItemShowGraphBinding binding_showPowerGraphOption = ItemShowGraphBinding.bind(showPowerGraphOption);

      View showSpeedGraphOption;
      id = R.id.showSpeedGraphOption;
      showSpeedGraphOption = ViewBindings.findChildViewById(rootView, id);
      if (showSpeedGraphOption == null) {
        break missingId;
      }
      ItemShowGraphBinding binding_showSpeedGraphOption = ItemShowGraphBinding.bind(showSpeedGraphOption);

      View showTemperatureGraphOption;
      id = R.id.showTemperatureGraphOption;
      showTemperatureGraphOption = ViewBindings.findChildViewById(rootView, id);
      if (showTemperatureGraphOption == null) {
        break missingId;
      }
      ItemShowGraphBinding binding_showTemperatureGraphOption = ItemShowGraphBinding.bind(showTemperatureGraphOption);

      View toolbar;
      id = R.id.toolbar;
      toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is checked last, so a layout lacking it still fails only after all eight rows
      // were found and bound.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // The root is cast to LinearLayout only once every lookup has passed.
      return new FragmentSelectGraphsBinding((LinearLayout) rootView, infoText,
          binding_showAltitudeGraphOption, binding_showAssistLevelGraphOption, binding_showBatteryGraphOption, binding_showCadenceGraphOption, binding_showHeartRateGraphOption, binding_showPowerGraphOption, binding_showSpeedGraphOption, binding_showTemperatureGraphOption, binding_toolbar);
    }
    // Names the first id not found, e.g. "com.mirizo.ebikeapp:id/infoText".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null guarantees every field of a returned binding is set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
