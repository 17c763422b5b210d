/*
 * Holds the multi-selection list layout's root and its ListView as typed fields. inflate builds
 * the tree and passes the root to bind. bind checks for the list by id before the private
 * constructor runs, so a returned instance never carries a null list.
 */
package com.mirizo.ebikeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirizo.ebikeapp.R;

public final class FragmentMultiSelectionListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView selectionListView;

  private FragmentMultiSelectionListBinding(@NonNull LinearLayout rootView,
      @NonNull ListView selectionListView) {
    this.rootView = rootView;
    this.selectionListView = selectionListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMultiSelectionListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without a container's layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMultiSelectionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_multi_selection_list, parent, false);
    // Adding the root here, rather than through the inflater, keeps root as the layout's own top
    // view for bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMultiSelectionListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message below.
    int id;
    missingId: {
      id = R.id.selectionListView;
      ListView selectionListView = ViewBindings.findChildViewById(rootView, id);
      if (selectionListView == null) {
        break missingId;
      }

      return new FragmentMultiSelectionListBinding((LinearLayout) rootView, selectionListView);
    }
    // Reached only when selectionListView was not found; id then holds its id, which is turned
    // into the resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
