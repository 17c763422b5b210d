/*
 * Binds the service-interval screen: inflate builds the fragment_service_interval tree and bind
 * resolves four required children in order, contentLayout, the two included service rows and the
 * progress bar, before the private constructor stores them. The two rows share the
 * ItemServiceIntervalBinding type, each bound over its own included view so their inner fields
 * stay separate. Any missing child aborts binding with an exception naming it.
 */
package com.mirizo.ebikeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirizo.ebikeapp.R;

public final class FragmentServiceIntervalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Wraps the row included under nextServiceDate; nextServiceDistance is a second, separate
   * instance of the same binding type.
   */
  @NonNull
  public final ItemServiceIntervalBinding nextServiceDate;

  @NonNull
  public final ItemServiceIntervalBinding nextServiceDistance;

  @NonNull
  public final ProgressBar progressBar;

  private FragmentServiceIntervalBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull ItemServiceIntervalBinding nextServiceDate,
      @NonNull ItemServiceIntervalBinding nextServiceDistance,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.nextServiceDate = nextServiceDate;
    this.nextServiceDistance = nextServiceDistance;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServiceIntervalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServiceIntervalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent only for layout params; attaching happens below, and only with a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_service_interval, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServiceIntervalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Set before each lookup so the error path reports the one that failed, e.g.
      // R.id.progressBar if only the progress bar is absent.
      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      View nextServiceDate;
      id = R.id.nextServiceDate;
      nextServiceDate = ViewBindings.findChildViewById(rootView, id);
      if (nextServiceDate == null) {
        break missingId;
      }
      // Reached only with a non-null view, which the row binding then resolves its own children
      // from.
      ItemServiceIntervalBinding binding_nextServiceDate = ItemServiceIntervalBinding.bind(nextServiceDate);

      View nextServiceDistance;
      id = R.id.nextServiceDistance;
      nextServiceDistance = ViewBindings.findChildViewById(rootView, id);
      if (nextServiceDistance == null) {
        break missingId;
      }
      ItemServiceIntervalBinding binding_nextServiceDistance = ItemServiceIntervalBinding.bind(nextServiceDistance);

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all four children are found.
      return new FragmentServiceIntervalBinding((LinearLayout) rootView, contentLayout,
          binding_nextServiceDate, binding_nextServiceDistance, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning a binding with a missing field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
