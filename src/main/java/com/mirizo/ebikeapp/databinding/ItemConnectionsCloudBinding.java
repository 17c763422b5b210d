/*
 * Binds R.layout.item_connections_cloud, a RelativeLayout row with an ImageView, a Switch and two
 * TextViews, title and subtitle. inflate builds the tree and passes it to bind. bind looks up
 * imageView, subtitle, switchValue and title in that order and throws NullPointerException naming
 * the first missing id. A binding therefore exists only with all four views present.
 */
package com.mirizo.ebikeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirizo.ebikeapp.R;

/**
 * Holds the views of R.layout.item_connections_cloud.
 */
public final class ItemConnectionsCloudBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final Switch switchValue;

  @NonNull
  public final TextView title;

  private ItemConnectionsCloudBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageView, @NonNull TextView subtitle, @NonNull Switch switchValue,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.subtitle = subtitle;
    this.switchValue = switchValue;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConnectionsCloudBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConnectionsCloudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated unattached and added to parent only when attachToParent is true, and
    // parent must then not be null.
    View root = inflater.inflate(R.layout.item_connections_cloud, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConnectionsCloudBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order decides the error. If subtitle and title are both missing, the message
      // names subtitle.
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.switchValue;
      // findChildViewById casts without checking, so a non-Switch view with this id throws
      // ClassCastException at this assignment.
      Switch switchValue = ViewBindings.findChildViewById(rootView, id);
      if (switchValue == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the row's root to be a RelativeLayout.
      return new ItemConnectionsCloudBinding((RelativeLayout) rootView, imageView, subtitle, switchValue, title);
    }
    // The int id is turned into its resource name so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
