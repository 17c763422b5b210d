/*
 * Gives typed access to the fragment_help_and_feedback layout, whose root is a RelativeLayout. It
 * holds twelve child references: a version TextView, a LinearLayout, two group headers and eight
 * settings rows. Two of the rows use the multi-part ItemSettingsBinding and six use the one-line
 * variant. The inflate overloads create the tree and hand it to bind. bind resolves each ID in
 * declaration order, wraps included layouts in their bindings, and either builds the instance or
 * throws NullPointerException naming the first missing ID.
 */
package com.mirizo.ebikeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirizo.ebikeapp.R;

@SuppressWarnings("AndroidJdkLibsChecker")
public final class FragmentHelpAndFeedbackBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A plain TextView with no nested binding; the caller fills in the version text.
   */
  @NonNull
  public final TextView appVersionTextView;

  @NonNull
  public final GroupHeaderBinding headerFeedback;

  @NonNull
  public final GroupHeaderBinding headerHelp;

  @NonNull
  public final ItemSettingsOneLineBinding itemDeveloperMode;

  /**
   * Uses the full ItemSettingsBinding layout, as itemInstagram does, while the other rows use the
   * one-line layout.
   */
  @NonNull
  public final ItemSettingsBinding itemFacebook;

  @NonNull
  public final ItemSettingsOneLineBinding itemFeedbackEMail;

  @NonNull
  public final ItemSettingsOneLineBinding itemFeedbackRateUs;

  @NonNull
  public final ItemSettingsOneLineBinding itemHelpTutorials;

  @NonNull
  public final ItemSettingsOneLineBinding itemHelpVideos;

  @NonNull
  public final ItemSettingsBinding itemInstagram;

  @NonNull
  public final ItemSettingsOneLineBinding itemProductInfos;

  /**
   * Looked up as a plain LinearLayout, so its children are not exposed through this class.
   */
  @NonNull
  public final LinearLayout topHelpLayout;

  /**
   * Private, because bind is the single path that checks every argument for null before
   * construction.
   */
  private FragmentHelpAndFeedbackBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView appVersionTextView, @NonNull GroupHeaderBinding headerFeedback,
      @NonNull GroupHeaderBinding headerHelp,
      @NonNull ItemSettingsOneLineBinding itemDeveloperMode,
      @NonNull ItemSettingsBinding itemFacebook,
      @NonNull ItemSettingsOneLineBinding itemFeedbackEMail,
      @NonNull ItemSettingsOneLineBinding itemFeedbackRateUs,
      @NonNull ItemSettingsOneLineBinding itemHelpTutorials,
      @NonNull ItemSettingsOneLineBinding itemHelpVideos, @NonNull ItemSettingsBinding itemInstagram,
      @NonNull ItemSettingsOneLineBinding itemProductInfos, @NonNull LinearLayout topHelpLayout) {
    this.rootView = rootView;
    this.appVersionTextView = appVersionTextView;
    this.headerFeedback = headerFeedback;
    this.headerHelp = headerHelp;
    this.itemDeveloperMode = itemDeveloperMode;
    this.itemFacebook = itemFacebook;
    this.itemFeedbackEMail = itemFeedbackEMail;
    this.itemFeedbackRateUs = itemFeedbackRateUs;
    this.itemHelpTutorials = itemHelpTutorials;
    this.itemHelpVideos = itemHelpVideos;
    this.itemInstagram = itemInstagram;
    this.itemProductInfos = itemProductInfos;
    this.topHelpLayout = topHelpLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHelpAndFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHelpAndFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; adding is left to the branch below, so bind
    // receives the new root and not the parent. A true attachToParent with a null parent makes
    // addView throw.
    View root = inflater.inflate(R.layout.fragment_help_and_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHelpAndFeedbackBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The first null lookup breaks out of this block; lookups after it are not attempted.
    missingId: {
      id = R.id.appVersionTextView;
      // findChildViewById is generic, so the result is cast to TextView at this assignment; a view
      // of another class under this ID throws ClassCastException.
      TextView appVersionTextView = ViewBindings.findChildViewById(rootView, id);
      if (appVersionTextView == null) {
        break missingId;
      }

      id = R.id.headerFeedback;
      View headerFeedback = ViewBindings.findChildViewById(rootView, id);
      if (headerFeedback == null) {
        break missingId;
      }
      // Binding the header right after its lookup means a fault inside the included layout is
      // raised before any later ID is checked.
      GroupHeaderBinding headerFeedbackBinding = GroupHeaderBinding.bind(headerFeedback);

      id = R.id.headerHelp;
      View headerHelp = ViewBindings.findChildViewById(rootView, id);
      if (headerHelp == null) {
        break missingId;
      }
      GroupHeaderBinding headerHelpBinding = GroupHeaderBinding.bind(headerHelp);

      id = R.id.itemDeveloperMode;
      View itemDeveloperMode = ViewBindings.findChildViewById(rootView, id);
      if (itemDeveloperMode == null) {
        break missingId;
      }
      ItemSettingsOneLineBinding itemDeveloperModeBinding = ItemSettingsOneLineBinding.bind(itemDeveloperMode);

      id = R.id.itemFacebook;
      View itemFacebook = ViewBindings.findChildViewById(rootView, id);
      if (itemFacebook == null) {
        break missingId;
      }
      ItemSettingsBinding itemFacebookBinding = ItemSettingsBinding.bind(itemFacebook);

      id = R.id.itemFeedbackEMail;
      View itemFeedbackEMail = ViewBindings.findChildViewById(rootView, id);
      if (itemFeedbackEMail == null) {
        break missingId;
      }
      ItemSettingsOneLineBinding itemFeedbackEMailBinding = ItemSettingsOneLineBinding.bind(itemFeedbackEMail);

      id = R.id.itemFeedbackRateUs;
      View itemFeedbackRateUs = ViewBindings.findChildViewById(rootView, id);
      if (itemFeedbackRateUs == null) {
        break missingId;
      }
      ItemSettingsOneLineBinding itemFeedbackRateUsBinding = ItemSettingsOneLineBinding.bind(itemFeedbackRateUs);

      id = R.id.itemHelpTutorials;
      View itemHelpTutorials = ViewBindings.findChildViewById(rootView, id);
      if (itemHelpTutorials == null) {
        break missingId;
      }
      ItemSettingsOneLineBinding itemHelpTutorialsBinding = ItemSettingsOneLineBinding.bind(itemHelpTutorials);

      id = R.id.itemHelpVideos;
      View itemHelpVideos = ViewBindings.findChildViewById(rootView, id);
      if (itemHelpVideos == null) {
        break missingId;
      }
      ItemSettingsOneLineBinding itemHelpVideosBinding = ItemSettingsOneLineBinding.bind(itemHelpVideos);

      id = R.id.itemInstagram;
      View itemInstagram = ViewBindings.findChildViewById(rootView, id);
      if (itemInstagram == null) {
        break missingId;
      }
      ItemSettingsBinding itemInstagramBinding = ItemSettingsBinding.bind(itemInstagram);

      id = R.id.itemProductInfos;
      View itemProductInfos = ViewBindings.findChildViewById(rootView, id);
      if (itemProductInfos == null) {
        break missingId;
      }
      ItemSettingsOneLineBinding itemProductInfosBinding = ItemSettingsOneLineBinding.bind(itemProductInfos);

      id = R.id.topHelpLayout;
      // The only lookup after the last nested bind; a null here is still reported through the same
      // break path.
      LinearLayout topHelpLayout = ViewBindings.findChildViewById(rootView, id);
      if (topHelpLayout == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a RelativeLayout.
      return new FragmentHelpAndFeedbackBinding((RelativeLayout) rootView, appVersionTextView,
          headerFeedbackBinding, headerHelpBinding, itemDeveloperModeBinding, itemFacebookBinding,
          itemFeedbackEMailBinding, itemFeedbackRateUsBinding, itemHelpTutorialsBinding,
          itemHelpVideosBinding, itemInstagramBinding, itemProductInfosBinding, topHelpLayout);
    }
    // getResourceName gives a name such as package:id/topHelpLayout, which is appended to the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
