/*
 * Gives typed access to the fragment_hr_sensor_connected layout: a RelativeLayout root with an
 * ImageView, a NavigationBar, a title TextView and an included toolbar. Apart from having no text
 * field, it follows the same lookup order and failure path as the plain sensor screen's binding.
 * bind stops at the first missing ID and throws NullPointerException with its resource name.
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
public final class FragmentHrSensorConnectedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final TextView title;

  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Private, because bind is the path that has checked every argument for null before
   * construction.
   */
  private FragmentHrSensorConnectedBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageView, @NonNull NavigationBar navigationBar,
      @NonNull TextView title, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.navigationBar = navigationBar;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHrSensorConnectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHrSensorConnectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attaching is done below so that bind gets the
    // new root.
    View root = inflater.inflate(R.layout.fragment_hr_sensor_connected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHrSensorConnectedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup assigns id first, so when a lookup returns null and breaks, id identifies that
    // view for the message.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      // A view under this ID that is not a NavigationBar fails the cast at this assignment.
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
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
      // Binding the included toolbar can itself throw if one of its own views is missing.
      ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbar);

      // Requires the layout's root to be a RelativeLayout, or the cast throws.
      return new FragmentHrSensorConnectedBinding((RelativeLayout) rootView, imageView,
          navigationBar, title, toolbarBinding);
    }
    // getResourceName resolves the stored numeric ID to a name like package:id/toolbar for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
