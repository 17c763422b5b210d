/*
 * Binds the navigationbar layout's two buttons, one of them named optional. inflate requires a
 * parent and adds the layout's content to it, then binds against that parent. As a result, getRoot
 * returns the container the caller passed, not a view of the layout itself.
 */
package com.mirizo.ebikeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirizo.ebikeapp.R;

public final class NavigationbarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button navigationBarButton;

  @NonNull
  public final Button navigationBarButtonOptional;

  private NavigationbarBinding(@NonNull View rootView, @NonNull Button navigationBarButton,
      @NonNull Button navigationBarButtonOptional) {
    this.rootView = rootView;
    this.navigationBarButton = navigationBarButton;
    this.navigationBarButtonOptional = navigationBarButtonOptional;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationbarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is mandatory because the two-argument inflate attaches the layout's content to it
    // and bind then searches it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.navigationbar, parent);
    // Binding the parent means the button lookups search all of its descendants, including any
    // views the parent already held.
    return bind(parent);
  }

  @NonNull
  public static NavigationbarBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.navigationBarButton;
      Button navigationBarButton = ViewBindings.findChildViewById(rootView, id);
      if (navigationBarButton == null) {
        break missingId;
      }

      id = R.id.navigationBarButtonOptional;
      Button navigationBarButtonOptional = ViewBindings.findChildViewById(rootView, id);
      if (navigationBarButtonOptional == null) {
        break missingId;
      }

      // No cast is needed since the root is kept as a plain View.
      return new NavigationbarBinding(rootView, navigationBarButton, navigationBarButtonOptional);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
