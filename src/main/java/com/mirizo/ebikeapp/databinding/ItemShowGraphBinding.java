/*
 * Binds the item_show_graph layout, whose RelativeLayout root contains an image, a Switch and a
 * title text. inflate builds the view tree and hands its root to bind. bind resolves the children
 * in the order image, switch, title, and returns a binding only if none of them is missing.
 * Otherwise it throws, naming the first ID it could not find.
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

public final class ItemShowGraphBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final Switch switchValue;

  @NonNull
  public final TextView titleTextView;

  private ItemShowGraphBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageView,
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
  public static ItemShowGraphBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShowGraphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so that bind receives the layout's own root. It is added to
    // parent afterwards only when attachToParent is true, and that call fails if parent is null.
    View root = inflater.inflate(R.layout.item_show_graph, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShowGraphBinding bind(@NonNull View rootView) {
    // Breaks out of the block with id set to the first missing view.
    int id;
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.switchValue;
      Switch switchValue = ViewBindings.findChildViewById(rootView, id);
      if (switchValue == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout assumes the layout's top element has that type. A view
      // of another type passed directly to bind throws ClassCastException here.
      return new ItemShowGraphBinding((RelativeLayout) rootView, imageView, switchValue,
          titleTextView);
    }
    // getResourceName turns the remembered numeric ID back into its resource name, so the
    // exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
