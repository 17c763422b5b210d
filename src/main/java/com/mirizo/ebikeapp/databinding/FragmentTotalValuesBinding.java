/*
 * Wraps the total-values layout, whose root is a LinearLayout, and keeps typed references to a
 * content container, a progress bar and two included value rows. inflate creates the view tree and
 * passes it to bind. bind resolves every child by ID in a fixed order and either builds the
 * binding through the private constructor or throws for the first ID it could not find.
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

public final class FragmentTotalValuesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * This field and totalTripDistance are nested bindings for two instances of the same included
   * item layout, told apart only by their include IDs.
   */
  @NonNull
  public final ItemTotalValuesBinding totalRideTime;

  @NonNull
  public final ItemTotalValuesBinding totalTripDistance;

  private FragmentTotalValuesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull ProgressBar progressBar,
      @NonNull ItemTotalValuesBinding totalRideTime,
      @NonNull ItemTotalValuesBinding totalTripDistance) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.progressBar = progressBar;
    this.totalRideTime = totalRideTime;
    this.totalTripDistance = totalTripDistance;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTotalValuesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTotalValuesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then adds the view by hand when asked. A true attachToParent
    // therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_total_values, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTotalValuesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break leaves it pointing at the missing view used in the
    // exception below.
    missingId: {
      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.totalRideTime;
      View totalRideTime = ViewBindings.findChildViewById(rootView, id);
      if (totalRideTime == null) {
        break missingId;
      }
      // Binds the included row right after it is found, before the next lookup.
      ItemTotalValuesBinding binding_totalRideTime = ItemTotalValuesBinding.bind(totalRideTime);

      id = R.id.totalTripDistance;
      View totalTripDistance = ViewBindings.findChildViewById(rootView, id);
      if (totalTripDistance == null) {
        break missingId;
      }
      ItemTotalValuesBinding binding_totalTripDistance = ItemTotalValuesBinding.bind(totalTripDistance);

      // The cast requires a LinearLayout root; any other root type throws a ClassCastException.
      return new FragmentTotalValuesBinding((LinearLayout) rootView, contentLayout, progressBar,
          binding_totalRideTime, binding_totalTripDistance);
    }
    // Converts the numeric ID into its resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
