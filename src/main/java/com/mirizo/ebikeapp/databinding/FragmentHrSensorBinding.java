/*
 * Gives typed access to the fragment_hr_sensor layout: a RelativeLayout root with an ImageView, a
 * NavigationBar, two TextViews and an included toolbar. bind checks each ID in order, binds the
 * toolbar as its own nested binding, and throws NullPointerException naming the first missing ID.
 * The inflate overloads create the tree and hand it to bind.
 */
package com.mirizo.ebikeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirizo.ebikeapp.R;
import com.mirizo.ebikeapp.ui.custom.NavigationBar;

@SuppressWarnings("AndroidJdkLibsChecker")
public final class FragmentHrSensorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageView;

  /**
   * Typed as the app's own NavigationBar class, so the view under this ID must be that class or a
   * subclass.
   */
  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  @NonNull
  public final ToolbarBinding toolbar;

  private FragmentHrSensorBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageView,
      @NonNull NavigationBar navigationBar, @NonNull TextView text, @NonNull TextView title,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.navigationBar = navigationBar;
    this.text = text;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHrSensorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHrSensorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding below keeps the returned view equal to the new root
    // rather than the parent. With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_hr_sensor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHrSensorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      // The generic lookup casts to NavigationBar here, so a view of a different class under this
      // ID throws ClassCastException.
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is looked up last, so a missing toolbar is reported only when every earlier
      // view was found.
      ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbar);

      // Requires the layout's root to be a RelativeLayout.
      return new FragmentHrSensorBinding((RelativeLayout) rootView, imageView, navigationBar, text,
          title, toolbarBinding);
    }
    // Reached only by a break, with id naming the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
