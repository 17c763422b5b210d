/*
 * Gives typed access to the fragment_hr_sensor_device_list layout: a LinearLayout root holding two
 * TextViews and a RecyclerView, with no nested bindings. bind looks up the three IDs in order and
 * throws NullPointerException naming the first one missing. The inflate overloads create the tree
 * and pass it to bind.
 */
package com.mirizo.ebikeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirizo.ebikeapp.R;

@SuppressWarnings("AndroidJdkLibsChecker")
public final class FragmentHrSensorDeviceListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView groupHeader;

  @NonNull
  public final TextView infoText;

  /**
   * Only the view reference is held; nothing in this class sets an adapter or layout manager on
   * it.
   */
  @NonNull
  public final RecyclerView recyclerView;

  private FragmentHrSensorDeviceListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView groupHeader, @NonNull TextView infoText,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.groupHeader = groupHeader;
    this.infoText = infoText;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHrSensorDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHrSensorDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view equal to the new root. Any attaching is
    // done below, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_hr_sensor_device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHrSensorDeviceListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in declaration order, so with both infoText and recyclerView missing, only
    // infoText is named.
    missingId: {
      id = R.id.groupHeader;
      TextView groupHeader = ViewBindings.findChildViewById(rootView, id);
      if (groupHeader == null) {
        break missingId;
      }

      id = R.id.infoText;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // All three lookups succeeded; the cast requires the layout's root to be a LinearLayout.
      return new FragmentHrSensorDeviceListBinding((LinearLayout) rootView, groupHeader, infoText,
          recyclerView);
    }
    // Reached only through a break, with id still set to the ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
