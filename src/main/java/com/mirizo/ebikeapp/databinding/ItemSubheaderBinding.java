/*
 * Binds the item_subheader layout, which consists only of a TextView. For that reason bind
 * searches no children, and getRoot and title return the same TextView instance.
 */
package com.mirizo.ebikeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mirizo.ebikeapp.R;

public final class ItemSubheaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView title;

  private ItemSubheaderBinding(@NonNull TextView rootView, @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubheaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubheaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching, so that bind gets the TextView and not parent. It is
    // then attached only if attachToParent is true.
    View root = inflater.inflate(R.layout.item_subheader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubheaderBinding bind(@NonNull View rootView) {
    // A null argument is reported as NullPointerException with message "rootView" instead of
    // failing inside the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // title and the root are one object. Passing a view that is not a TextView throws
    // ClassCastException.
    TextView title = (TextView) rootView;

    return new ItemSubheaderBinding((TextView) rootView, title);
  }
}
