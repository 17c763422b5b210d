/*
 * Binds the navigation_view_show_graph layout, whose root is itself a NavigationView, so navView
 * and getRoot refer to the same object. Both inflate overloads lead to bind, which only
 * null-checks and casts without searching for children.
 */
package com.mirizo.ebikeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.navigation.NavigationView;
import com.mirizo.ebikeapp.R;

public final class NavigationViewShowGraphBinding implements ViewBinding {
  @NonNull
  private final NavigationView rootView;

  @NonNull
  public final NavigationView navView;

  private NavigationViewShowGraphBinding(@NonNull NavigationView rootView,
      @NonNull NavigationView navView) {
    this.rootView = rootView;
    this.navView = navView;
  }

  @Override
  @NonNull
  public NavigationView getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationViewShowGraphBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the NavigationView gets no container layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationViewShowGraphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.navigation_view_show_graph, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationViewShowGraphBinding bind(@NonNull View rootView) {
    // Needed because casting null succeeds, which would leave both fields null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a NavigationView throws ClassCastException here.
    NavigationView navView = (NavigationView) rootView;

    return new NavigationViewShowGraphBinding((NavigationView) rootView, navView);
  }
}
