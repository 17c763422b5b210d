/*
 * Binds the privacy policy screen, a RelativeLayout root with a LinearLayout, a nested switch-row
 * binding and a PrivacyWebView. Both inflate overloads hand the new root to bind. bind resolves
 * the three children by id in order, wraps the switch row with
 * ItemSettingsMultipleLineSwitchBinding.bind, and then builds the instance. An absent child makes
 * bind throw instead.
 */
package com.mirizo.ebikeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirizo.ebikeapp.R;
import com.mirizo.ebikeapp.ui.settings.privacypolicy.PrivacyWebView;

public final class FragmentPrivacyPolicyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout allowConstraintLayout;

  /**
   * Nested binding over the switch row's root; that row's own views are reached through it.
   */
  @NonNull
  public final ItemSettingsMultipleLineSwitchBinding privacyPolicyAllow;

  @NonNull
  public final PrivacyWebView webView;

  /**
   * Private, so instances exist only once bind has found all three children.
   */
  private FragmentPrivacyPolicyBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout allowConstraintLayout,
      @NonNull ItemSettingsMultipleLineSwitchBinding privacyPolicyAllow,
      @NonNull PrivacyWebView webView) {
    this.rootView = rootView;
    this.allowConstraintLayout = allowConstraintLayout;
    this.privacyPolicyAllow = privacyPolicyAllow;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind receives the layout's own root; when attachToParent is true, the
    // root is added to parent right after.
    View root = inflater.inflate(R.layout.fragment_privacy_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrivacyPolicyBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message below.
    int id;
    missingId: {
      id = R.id.allowConstraintLayout;
      LinearLayout allowConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (allowConstraintLayout == null) {
        break missingId;
      }

      id = R.id.privacyPolicyAllow;
      // Found as a plain View because only its binding is stored in the instance.
      View privacyPolicyAllow = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyAllow == null) {
        break missingId;
      }
      // Wrapping happens between lookups, so the switch row is already bound before webView has
      // been checked.
      ItemSettingsMultipleLineSwitchBinding binding_privacyPolicyAllow = ItemSettingsMultipleLineSwitchBinding.bind(privacyPolicyAllow);

      id = R.id.webView;
      PrivacyWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless rootView is a RelativeLayout.
      return new FragmentPrivacyPolicyBinding((RelativeLayout) rootView, allowConstraintLayout,
          binding_privacyPolicyAllow, webView);
    }
    // Example: if webView is absent, the switch row has already been wrapped, but id holds
    // webView's id, so the exception names webView and no instance is returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
