/*
 * Wraps the sharing-overview layout, whose root is a LinearLayout, and holds typed references to
 * its child views so callers skip repeated ID lookups. inflate builds the view tree from
 * R.layout.fragment_sharing_overview and passes it to bind. bind finds each required child by ID,
 * wraps the three item-sharing includes and the toolbar include in their own binding objects, and
 * hands everything to the private constructor. bind either returns a complete binding or throws,
 * so every public field is non-null once an instance exists.
 */
package com.mirizo.ebikeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirizo.ebikeapp.R;
import com.mirizo.ebikeapp.ui.custom.CustomMapView;

public final class FragmentSharingOverviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardView2;

  @NonNull
  public final TextView distanceDescriptionText;

  @NonNull
  public final TextView distanceTextView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ConstraintLayout mapOverlay;

  /**
   * Holds a nested binding for an included item layout rather than the raw view, so its children
   * are reached through this object; the two other ItemSharingBinding fields work the same way.
   */
  @NonNull
  public final ItemSharingBinding sharingItemKomoot;

  @NonNull
  public final LinearLayout sharingItemLinearLayout;

  @NonNull
  public final ItemSharingBinding sharingItemMore;

  @NonNull
  public final ItemSharingBinding sharingItemStrava;

  @NonNull
  public final CustomMapView sharingMapView;

  @NonNull
  public final ImageView sigmaLogoImageView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView timeDescriptionText;

  @NonNull
  public final TextView timeTextView;

  /**
   * Holds the nested binding of the included toolbar layout, not the toolbar view itself.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Private, so instances come only from bind, which passes a non-null view or binding for every
   * parameter.
   */
  private FragmentSharingOverviewBinding(@NonNull LinearLayout rootView, @NonNull CardView cardView2,
      @NonNull TextView distanceDescriptionText, @NonNull TextView distanceTextView,
      @NonNull LinearLayout linearLayout, @NonNull ConstraintLayout mapOverlay,
      @NonNull ItemSharingBinding sharingItemKomoot, @NonNull LinearLayout sharingItemLinearLayout,
      @NonNull ItemSharingBinding sharingItemMore, @NonNull ItemSharingBinding sharingItemStrava,
      @NonNull CustomMapView sharingMapView, @NonNull ImageView sigmaLogoImageView,
      @NonNull TextView textView, @NonNull TextView timeDescriptionText,
      @NonNull TextView timeTextView, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.cardView2 = cardView2;
    this.distanceDescriptionText = distanceDescriptionText;
    this.distanceTextView = distanceTextView;
    this.linearLayout = linearLayout;
    this.mapOverlay = mapOverlay;
    this.sharingItemKomoot = sharingItemKomoot;
    this.sharingItemLinearLayout = sharingItemLinearLayout;
    this.sharingItemMore = sharingItemMore;
    this.sharingItemStrava = sharingItemStrava;
    this.sharingMapView = sharingMapView;
    this.sigmaLogoImageView = sigmaLogoImageView;
    this.textView = textView;
    this.timeDescriptionText = timeDescriptionText;
    this.timeTextView = timeTextView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSharingOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the XML layout_* attributes of the root are not turned into
    // LayoutParams until the caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSharingOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, even when the caller asked to attach. The parent
    // is still passed so the root gets LayoutParams suited to it, and attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.fragment_sharing_overview, parent, false);
    // A caller passing true must also pass a non-null parent, because parent is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSharingOverviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before the lookup, so a break out of this block leaves id
    // naming the first view that was not found. Lookups run in a fixed order and stop at the first
    // missing one.
    missingId: {
      id = R.id.cardView2;
      // findChildViewById searches the views under rootView and returns null when no view has this
      // ID.
      CardView cardView2 = ViewBindings.findChildViewById(rootView, id);
      if (cardView2 == null) {
        break missingId;
      }

      id = R.id.distanceDescriptionText;
      TextView distanceDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (distanceDescriptionText == null) {
        break missingId;
      }

      id = R.id.distanceTextView;
      TextView distanceTextView = ViewBindings.findChildViewById(rootView, id);
      if (distanceTextView == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.mapOverlay;
      ConstraintLayout mapOverlay = ViewBindings.findChildViewById(rootView, id);
      if (mapOverlay == null) {
        break missingId;
      }

      id = R.id.sharingItemKomoot;
      View sharingItemKomoot = ViewBindings.findChildViewById(rootView, id);
      if (sharingItemKomoot == null) {
        break missingId;
      }
      // An included layout is wrapped in its own binding right after its root view is found,
      // before the next lookup runs.
      ItemSharingBinding binding_sharingItemKomoot = ItemSharingBinding.bind(sharingItemKomoot);

      id = R.id.sharingItemLinearLayout;
      LinearLayout sharingItemLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (sharingItemLinearLayout == null) {
        break missingId;
      }

      id = R.id.sharingItemMore;
      View sharingItemMore = ViewBindings.findChildViewById(rootView, id);
      if (sharingItemMore == null) {
        break missingId;
      }
      ItemSharingBinding binding_sharingItemMore = ItemSharingBinding.bind(sharingItemMore);

      id = R.id.sharingItemStrava;
      View sharingItemStrava = ViewBindings.findChildViewById(rootView, id);
      if (sharingItemStrava == null) {
        break missingId;
      }
      ItemSharingBinding binding_sharingItemStrava = ItemSharingBinding.bind(sharingItemStrava);

      id = R.id.sharingMapView;
      CustomMapView sharingMapView = ViewBindings.findChildViewById(rootView, id);
      if (sharingMapView == null) {
        break missingId;
      }

      id = R.id.sigmaLogoImageView;
      ImageView sigmaLogoImageView = ViewBindings.findChildViewById(rootView, id);
      if (sigmaLogoImageView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.timeDescriptionText;
      TextView timeDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (timeDescriptionText == null) {
        break missingId;
      }

      id = R.id.timeTextView;
      TextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // The cast requires the layout's root to be a LinearLayout; any other root type fails here
      // with a ClassCastException.
      return new FragmentSharingOverviewBinding((LinearLayout) rootView, cardView2,
          distanceDescriptionText, distanceTextView, linearLayout, mapOverlay,
          binding_sharingItemKomoot, sharingItemLinearLayout, binding_sharingItemMore,
          binding_sharingItemStrava, sharingMapView, sigmaLogoImageView, textView,
          timeDescriptionText, timeTextView, binding_toolbar);
    }
    // Reached only by a break, so id holds the missing view's ID. getResourceName turns it into
    // the "package:id/name" form; if textView were absent, the message would end in "id/textView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
