/*
 * Binds R.layout.group_divider, which has no child views to look up. bind only rejects a null root
 * and keeps it as a plain View.
 */
package com.mirizo.ebikeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mirizo.ebikeapp.R;

/**
 * Holds the views of R.layout.group_divider.
 */
public final class GroupDividerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private GroupDividerBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.group_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupDividerBinding bind(@NonNull View rootView) {
    // With no ids to check, this null check is the only validation. A null root fails with the
    // message "rootView" instead of a resource name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The root is cast only to View, so a layout root of any type is accepted.
    return new GroupDividerBinding((View) rootView);
  }
}
