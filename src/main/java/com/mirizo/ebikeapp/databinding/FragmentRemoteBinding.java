/*
 * Binds the settings screen for a remote: group headers, one-line settings items, a switch item
 * with its description, and an inline input for the name. Most references are included layouts, so
 * bind finds their root views by ID and wraps each in its own binding class; only the description
 * is stored as a plain TextView. inflate builds the tree from fragment_remote and hands its root
 * to bind, which either fills every final field or throws naming the first missing ID.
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

public final class FragmentRemoteBinding implements ViewBinding {
  /**
   * Root of the tree returned by getRoot; bind casts its argument to LinearLayout, so a different
   * root type throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GroupHeaderBinding headerDiagnosticData;

  @NonNull
  public final GroupHeaderBinding headerFirmwareUpdate;

  @NonNull
  public final ItemSettingsOneLineBinding itemDiagnosticData;

  @NonNull
  public final ItemSettingsOneLineBinding itemFirmwareUpdate;

  @NonNull
  public final ItemSettingsOneLineBinding itemLightMode;

  @NonNull
  public final ItemSettingsSwitchBinding itemProductForRecording;

  /**
   * The only field that holds a plain view; the rest wrap included layouts in their own binding
   * classes.
   */
  @NonNull
  public final TextView itemProductForRecordingDescription;

  @NonNull
  public final ItemSettingsOneLineBinding itemServiceIntervalInfo;

  /**
   * Wraps the included input layout found under the name ID, not a text value.
   */
  @NonNull
  public final ItemInlineInputMaterialBinding name;

  private FragmentRemoteBinding(@NonNull LinearLayout rootView,
      @NonNull GroupHeaderBinding headerDiagnosticData,
      @NonNull GroupHeaderBinding headerFirmwareUpdate,
      @NonNull ItemSettingsOneLineBinding itemDiagnosticData,
      @NonNull ItemSettingsOneLineBinding itemFirmwareUpdate,
      @NonNull ItemSettingsOneLineBinding itemLightMode,
      @NonNull ItemSettingsSwitchBinding itemProductForRecording,
      @NonNull TextView itemProductForRecordingDescription,
      @NonNull ItemSettingsOneLineBinding itemServiceIntervalInfo,
      @NonNull ItemInlineInputMaterialBinding name) {
    this.rootView = rootView;
    this.headerDiagnosticData = headerDiagnosticData;
    this.headerFirmwareUpdate = headerFirmwareUpdate;
    this.itemDiagnosticData = itemDiagnosticData;
    this.itemFirmwareUpdate = itemFirmwareUpdate;
    this.itemLightMode = itemLightMode;
    this.itemProductForRecording = itemProductForRecording;
    this.itemProductForRecordingDescription = itemProductForRecordingDescription;
    this.itemServiceIntervalInfo = itemServiceIntervalInfo;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRemoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and with no container to derive layout parameters from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRemoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never handed to the inflater; addView below attaches instead, and it
    // requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_remote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRemoteBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it holds the ID that came back null.
    int id;
    missingId: {
      // IDs are checked in a fixed order and the first missing one ends binding: with
      // itemLightMode and name both absent, only itemLightMode is reported.
      id = R.id.headerDiagnosticData;
      View headerDiagnosticData = ViewBindings.findChildViewById(rootView, id);
      if (headerDiagnosticData == null) {
        break missingId;
      }
      // Each included layout is wrapped immediately after its null check, before the next ID is
      // looked up.
      GroupHeaderBinding binding_headerDiagnosticData = GroupHeaderBinding.bind(headerDiagnosticData);

      id = R.id.headerFirmwareUpdate;
      View headerFirmwareUpdate = ViewBindings.findChildViewById(rootView, id);
      if (headerFirmwareUpdate == null) {
        break missingId;
      }
      GroupHeaderBinding binding_headerFirmwareUpdate = GroupHeaderBinding.bind(headerFirmwareUpdate);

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

      id = R.id.itemLightMode;
      View itemLightMode = ViewBindings.findChildViewById(rootView, id);
      if (itemLightMode == null) {
        break missingId;
      }
      ItemSettingsOneLineBinding binding_itemLightMode = ItemSettingsOneLineBinding.bind(itemLightMode);

      id = R.id.itemProductForRecording;
      View itemProductForRecording = ViewBindings.findChildViewById(rootView, id);
      if (itemProductForRecording == null) {
        break missingId;
      }
      ItemSettingsSwitchBinding binding_itemProductForRecording = ItemSettingsSwitchBinding.bind(itemProductForRecording);

      // Assigned straight to TextView without a wrapping binding; a view of another type under
      // this ID throws ClassCastException.
      id = R.id.itemProductForRecordingDescription;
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

      id = R.id.name;
      View name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }
      ItemInlineInputMaterialBinding binding_name = ItemInlineInputMaterialBinding.bind(name);

      // Reached only when all nine lookups found a view.
      return new FragmentRemoteBinding((LinearLayout) rootView, binding_headerDiagnosticData,
          binding_headerFirmwareUpdate, binding_itemDiagnosticData, binding_itemFirmwareUpdate,
          binding_itemLightMode, binding_itemProductForRecording,
          itemProductForRecordingDescription, binding_itemServiceIntervalInfo, binding_name);
    }
    // The message carries the full resource name, for example
    // "com.mirizo.ebikeapp:id/itemLightMode".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
