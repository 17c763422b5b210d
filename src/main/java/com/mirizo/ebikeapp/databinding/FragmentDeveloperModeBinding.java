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

/**
 * Holds the views of fragment_developer_mode. Both switch items are nested bindings, and no field
 * is null after bind.
 */
public final class FragmentDeveloperModeBinding implements ViewBinding {
  /** The root view of the layout. */
  @NonNull
  private final LinearLayout rootView;

  /** The container holding the main content of the developer mode settings. */
  @NonNull
  public final LinearLayout content;

  /** Binding for the developer mode multiple-line switch item. */
  @NonNull
  public final ItemSettingsMultipleLineSwitchBinding developerMode;

  /** Binding for the multiple-line switch item related to pre-firmware versions. */
  @NonNull
  public final ItemSettingsMultipleLineSwitchBinding preFirmwareVersion;

  /** Constructs a new instance of FragmentDeveloperModeBinding. */
  private FragmentDeveloperModeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout content, @NonNull ItemSettingsMultipleLineSwitchBinding developerMode,
      @NonNull ItemSettingsMultipleLineSwitchBinding preFirmwareVersion) {
    // Called only from bind after all three lookups succeeded.
    this.rootView = rootView;
    this.content = content;
    this.developerMode = developerMode;
    this.preFirmwareVersion = preFirmwareVersion;
  }

  /** Returns the root view of the layout (usually the top-level layout container). */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /** Inflates the layout without attaching it to a parent. */
  @NonNull
  public static FragmentDeveloperModeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no generated layout params.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and optionally attaches it to a parent ViewGroup.
   *
   * @param inflater LayoutInflater used to inflate the layout.
   * @param parent Optional parent ViewGroup to attach to.
   * @param attachToParent Whether to attach the root view to the parent.
   * @return A new instance of FragmentDeveloperModeBinding.
   */
  @NonNull
  public static FragmentDeveloperModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching below keeps root as the LinearLayout root
    // that bind casts.
    View root = inflater.inflate(R.layout.fragment_developer_mode, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an existing view to this binding.
   *
   * @param rootView The root view of the layout.
   * @return A bound instance of FragmentDeveloperModeBinding.
   * @throws NullPointerException if any required child views are missing.
   */
  @NonNull
  public static FragmentDeveloperModeBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Any null lookup jumps to the throw with id still holding that ID. The first missing view in
    // order is the one named.
    missingId: {
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.developerMode;
      View developerMode = ViewBindings.findChildViewById(rootView, id);
      if (developerMode == null) {
        break missingId;
      }
      ItemSettingsMultipleLineSwitchBinding binding_developerMode = ItemSettingsMultipleLineSwitchBinding.bind(developerMode);

      id = R.id.preFirmwareVersion;
      View preFirmwareVersion = ViewBindings.findChildViewById(rootView, id);
      if (preFirmwareVersion == null) {
        break missingId;
      }
      // Same binding type as developerMode, but a separate instance bound to its own include.
      ItemSettingsMultipleLineSwitchBinding binding_preFirmwareVersion = ItemSettingsMultipleLineSwitchBinding.bind(preFirmwareVersion);

      // The cast requires a LinearLayout root; another root type throws ClassCastException.
      return new FragmentDeveloperModeBinding((LinearLayout) rootView, content,
          binding_developerMode, binding_preFirmwareVersion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
