/*
 * Holds typed references to the views of the item_sharing layout, which has a ConstraintLayout
 * root with a progress bar, an image and a title. Both inflate overloads create the view tree and
 * pass its root to bind. bind looks up the three children by ID, in a fixed order, and builds the
 * binding only when every one is found. Callers then use the public final fields and getRoot, and
 * none of these references changes after construction.
 */
package com.mirizo.ebikeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirizo.ebikeapp.R;

public final class ItemSharingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final ImageView sharingItemImageView;

  @NonNull
  public final TextView sharingItemTitle;

  /**
   * Private, so instances come only from bind, after all three children have been found.
   */
  private ItemSharingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar loadingIndicator, @NonNull ImageView sharingItemImageView,
      @NonNull TextView sharingItemTitle) {
    this.rootView = rootView;
    this.loadingIndicator = loadingIndicator;
    this.sharingItemImageView = sharingItemImageView;
    this.sharingItemTitle = sharingItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSharingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSharingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false, so parent only supplies layout parameters and the inflated view
    // itself is returned. Attaching happens in the next step. If parent is null and attachToParent
    // is true, parent.addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_sharing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSharingBinding bind(@NonNull View rootView) {
    // Breaks out of the block with id set to the first missing view.
    int id;
    missingId: {
      id = R.id.loadingIndicator;
      ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.sharingItemImageView;
      ImageView sharingItemImageView = ViewBindings.findChildViewById(rootView, id);
      if (sharingItemImageView == null) {
        break missingId;
      }

      id = R.id.sharingItemTitle;
      TextView sharingItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (sharingItemTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout. Any other root type throws
      // ClassCastException here, and only after all three lookups have succeeded.
      return new ItemSharingBinding((ConstraintLayout) rootView, loadingIndicator,
          sharingItemImageView, sharingItemTitle);
    }
    // Reached only through a break. id still holds the first ID that failed, so if both the image
    // and the title are missing, the message names only sharingItemImageView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
