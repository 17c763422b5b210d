/*
 * Binds the setup-complete screen: inflate builds the fragment_setup_complete tree and bind finds
 * its two required children, an ImageView and a NavigationBar, before the private constructor
 * stores them with the ConstraintLayout root.
 */
package com.mirizo.ebikeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirizo.ebikeapp.R;
import com.mirizo.ebikeapp.ui.custom.NavigationBar;

public final class FragmentSetupCompleteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final NavigationBar recordButtonBar;

  private FragmentSetupCompleteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull NavigationBar recordButtonBar) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.recordButtonBar = recordButtonBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetupCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetupCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; attaching is done below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_setup_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetupCompleteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // imageView is looked up first, so if both children are missing only R.id.imageView is
      // named.
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.recordButtonBar;
      NavigationBar recordButtonBar = ViewBindings.findChildViewById(rootView, id);
      if (recordButtonBar == null) {
        break missingId;
      }

      // The cast to ConstraintLayout comes last; a root of another class fails here even after
      // both lookups succeed.
      return new FragmentSetupCompleteBinding((ConstraintLayout) rootView, imageView,
          recordButtonBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so the root and both fields are non-null on any returned
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
