/*
 * Binds the fragment_v1300 layout: a LinearLayout root, one plain TextView and fourteen included
 * rows, each held as a nested binding of one of five types. bind finds every id in a fixed order,
 * checks it for null, then passes the found view to the matching nested bind method before moving
 * on. The first id not found ends the search and throws with its resource name. If all fifteen are
 * found, every field is set once and none is null.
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

public final class FragmentV1300Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The nested binding type differs per row: two switch rows, four one-line rows, two two-line
   * rows, five group headers and one inline input. The field's type fixes which bind method is
   * used.
   */
  @NonNull
  public final ItemSettingsSwitchBinding assistLevel;

  @NonNull
  public final ItemSettingsOneLineBinding customizeEBC;

  @NonNull
  public final ItemTwoLineBinding displayContrast;

  @NonNull
  public final GroupHeaderBinding headerCustomization;

  @NonNull
  public final GroupHeaderBinding headerDiagnosticData;

  @NonNull
  public final GroupHeaderBinding headerDisplay;

  @NonNull
  public final GroupHeaderBinding headerFirmwareUpdate;

  @NonNull
  public final GroupHeaderBinding headerPopUps;

  @NonNull
  public final ItemSettingsOneLineBinding itemDiagnosticData;

  @NonNull
  public final ItemSettingsOneLineBinding itemFirmwareUpdate;

  @NonNull
  public final ItemSettingsSwitchBinding itemProductForRecording;

  /**
   * The only field held as a plain view; bind assigns it straight from the lookup, with no nested
   * bind.
   */
  @NonNull
  public final TextView itemProductForRecordingDescription;

  @NonNull
  public final ItemSettingsOneLineBinding itemServiceIntervalInfo;

  @NonNull
  public final ItemTwoLineBinding language;

  @NonNull
  public final ItemInlineInputMaterialBinding name;

  /**
   * Private. The argument order must match the order of bind's call below, because several
   * arguments share a type and a swap would still compile.
   */
  private FragmentV1300Binding(@NonNull LinearLayout rootView,
      @NonNull ItemSettingsSwitchBinding assistLevel,
      @NonNull ItemSettingsOneLineBinding customizeEBC,
      @NonNull ItemTwoLineBinding displayContrast, @NonNull GroupHeaderBinding headerCustomization,
      @NonNull GroupHeaderBinding headerDiagnosticData,
      @NonNull GroupHeaderBinding headerDisplay,
      @NonNull GroupHeaderBinding headerFirmwareUpdate,
      @NonNull GroupHeaderBinding headerPopUps,
      @NonNull ItemSettingsOneLineBinding itemDiagnosticData,
      @NonNull ItemSettingsOneLineBinding itemFirmwareUpdate,
      @NonNull ItemSettingsSwitchBinding itemProductForRecording,
      @NonNull TextView itemProductForRecordingDescription,
      @NonNull ItemSettingsOneLineBinding itemServiceIntervalInfo,
      @NonNull ItemTwoLineBinding language, @NonNull ItemInlineInputMaterialBinding name) {
    this.rootView = rootView;
    this.assistLevel = assistLevel;
    this.customizeEBC = customizeEBC;
    this.displayContrast = displayContrast;
    this.headerCustomization = headerCustomization;
    this.headerDiagnosticData = headerDiagnosticData;
    this.headerDisplay = headerDisplay;
    this.headerFirmwareUpdate = headerFirmwareUpdate;
    this.headerPopUps = headerPopUps;
    this.itemDiagnosticData = itemDiagnosticData;
    this.itemFirmwareUpdate = itemFirmwareUpdate;
    this.itemProductForRecording = itemProductForRecording;
    this.itemProductForRecordingDescription = itemProductForRecordingDescription;
    this.itemServiceIntervalInfo = itemServiceIntervalInfo;
    this.language = language;
    this.name = name;
  }

  /**
   * Returns the root passed to bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentV1300Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentV1300Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching. The root is added to parent only when attachToParent is true,
    // which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_v1300, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentV1300Binding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception below, naming its id.
    int id;
    // Fifteen lookups run in the same order as the fields, and each null breaks out with id set to
    // that lookup's id. Example: if the first seven are found and itemDiagnosticData is not, id is
    // R.id.itemDiagnosticData at the break, and the seven nested bindings already made are
    // dropped.
    missingId: {
      id = R.id.assistLevel;
      View assistLevel = ViewBindings.findChildViewById(rootView, id);
      if (assistLevel == null) {
        break missingId;
      }
      // The nested bind runs before id moves on. An exception from it propagates as is, not
      // through the message reporting which id was not found.
      ItemSettingsSwitchBinding binding_assistLevel = ItemSettingsSwitchBinding.bind(assistLevel);

      id = R.id.customizeEBC;
      View customizeEBC = ViewBindings.findChildViewById(rootView, id);
      if (customizeEBC == null) {
        break missingId;
      }
      ItemSettingsOneLineBinding binding_customizeEBC = ItemSettingsOneLineBinding.bind(customizeEBC);

      id = R.id.displayContrast;
      View displayContrast = ViewBindings.findChildViewById(rootView, id);
      if (displayContrast == null) {
        break missingId;
      }
      ItemTwoLineBinding binding_displayContrast = ItemTwoLineBinding.bind(displayContrast);

      id = R.id.headerCustomization;
      View headerCustomization = ViewBindings.findChildViewById(rootView, id);
      if (headerCustomization == null) {
        break missingId;
      }
      // Five lookups share GroupHeaderBinding, each with its own id, so the order of the headers
      // here decides which one is reported first when several are absent.
      GroupHeaderBinding binding_headerCustomization = GroupHeaderBinding.bind(headerCustomization);

      id = R.id.headerDiagnosticData;
      View headerDiagnosticData = ViewBindings.findChildViewById(rootView, id);
      if (headerDiagnosticData == null) {
        break missingId;
      }
      GroupHeaderBinding binding_headerDiagnosticData = GroupHeaderBinding.bind(headerDiagnosticData);

      id = R.id.headerDisplay;
      View headerDisplay = ViewBindings.findChildViewById(rootView, id);
      if (headerDisplay == null) {
        break missingId;
      }
      GroupHeaderBinding binding_headerDisplay = GroupHeaderBinding.bind(headerDisplay);

      id = R.id.headerFirmwareUpdate;
      View headerFirmwareUpdate = ViewBindings.findChildViewById(rootView, id);
      if (headerFirmwareUpdate == null) {
        break missingId;
      }
      GroupHeaderBinding binding_headerFirmwareUpdate = GroupHeaderBinding.bind(headerFirmwareUpdate);

      id = R.id.headerPopUps;
      View headerPopUps = ViewBindings.findChildViewById(rootView, id);
      if (headerPopUps == null) {
        break missingId;
      }
      GroupHeaderBinding binding_headerPopUps = GroupHeaderBinding.bind(headerPopUps);

      id = R.id.itemDiagnosticData;
      View itemDiagnosticData = ViewBindings.findChildViewById(rootView, id);
      if (itemDiagnosticData == null) {
        break missingId;
      }
      ItemSettingsOneLineBinding binding_itemDiagnosticData = ItemSettingsOneLineBinding.bind(itemDiagnosticData);

      id = R.id.itemFirmwareUpdate;
      View itemFirmwareUpdate = ViewBindings.findChildViewById(rootView, id);
      if (itemFirmwareUpdate == null) {
        break missingId;
      }
      ItemSettingsOneLineBinding binding_itemFirmwareUpdate = ItemSettingsOneLineBinding.bind(itemFirmwareUpdate);

      id = R.id.itemProductForRecording;
      View itemProductForRecording = ViewBindings.findChildViewById(rootView, id);
      if (itemProductForRecording == null) {
        break missingId;
      }
      ItemSettingsSwitchBinding binding_itemProductForRecording = ItemSettingsSwitchBinding.bind(itemProductForRecording);

      id = R.id.itemProductForRecordingDescription;
      // No nested binding here: the lookup result is stored directly as the TextView field.
      TextView itemProductForRecordingDescription = ViewBindings.findChildViewById(rootView, id);
      if (itemProductForRecordingDescription == null) {
        break missingId;
      }

      id = R.id.itemServiceIntervalInfo;
      View itemServiceIntervalInfo = ViewBindings.findChildViewById(rootView, id);
      if (itemServiceIntervalInfo == null) {
        break missingId;
      }
      ItemSettingsOneLineBinding binding_itemServiceIntervalInfo = ItemSettingsOneLineBinding.bind(itemServiceIntervalInfo);

      id = R.id.language;
      View language = ViewBindings.findChildViewById(rootView, id);
      if (language == null) {
        break missingId;
      }
      ItemTwoLineBinding binding_language = ItemTwoLineBinding.bind(language);

      id = R.id.name;
      View name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }
      // ItemInlineInputMaterialBinding is used only for this last row.
      ItemInlineInputMaterialBinding binding_name = ItemInlineInputMaterialBinding.bind(name);

      // Reached only after all fifteen lookups succeed; the cast requires the root to be a
      // LinearLayout.
      return new FragmentV1300Binding((LinearLayout) rootView, binding_assistLevel,
          binding_customizeEBC, binding_displayContrast, binding_headerCustomization,
          binding_headerDiagnosticData, binding_headerDisplay, binding_headerFirmwareUpdate,
          binding_headerPopUps, binding_itemDiagnosticData, binding_itemFirmwareUpdate,
          binding_itemProductForRecording, itemProductForRecordingDescription,
          binding_itemServiceIntervalInfo, binding_language, binding_name);
    }
    // The resource name of the failing id is built only on this error path.
    String missingId = rootView.getResources().getResourceName(id);
    // The same exception type and message format serve every id that is not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
