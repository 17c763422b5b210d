/*
 * Binds R.layout.item_connections, a RelativeLayout row with an ImageView, a Switch and a
 * TextView. bind checks imageView, switchValue and titleTextView in that order and throws with the
 * name of the first one that is absent. A returned binding therefore always holds all three views.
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
 * Holds the views of R.layout.item_connections.
 */
public final class ItemConnectionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final Switch switchValue;

  @NonNull
  public final TextView titleTextView;

  private ItemConnectionsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageView,
      @NonNull Switch switchValue, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.switchValue = switchValue;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConnectionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConnectionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated view is attached by hand only when asked, and then bind validates it.
    View root = inflater.inflate(R.layout.item_connections, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConnectionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If this lookup fails, the message names imageView even when the later ids are missing too.
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.switchValue;
      // The field is typed as android.widget.Switch, so a layout that uses another switch class
      // fails here with ClassCastException rather than the missing-id message.
      Switch switchValue = ViewBindings.findChildViewById(rootView, id);
      if (switchValue == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast requires the row's root to be a RelativeLayout.
      return new ItemConnectionsBinding((RelativeLayout) rootView, imageView, switchValue, titleTextView);
    }
    // This line is reached only through a break, and id holds the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
