/*
 * Binds the selection-list screen, whose fragment_selection_list tree needs just one child, the
 * ListView; inflate builds the tree and bind checks for that view before the private constructor
 * stores it with the root.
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

public final class FragmentSelectionListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView selectionListView;

  private FragmentSelectionListBinding(@NonNull LinearLayout rootView,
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
  public static FragmentSelectionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_selection_list, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectionListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, id can only hold R.id.selectionListView when the error path runs.
      id = R.id.selectionListView;
      ListView selectionListView = ViewBindings.findChildViewById(rootView, id);
      if (selectionListView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new FragmentSelectionListBinding((LinearLayout) rootView, selectionListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown when the list view is absent, for instance if bind is given a tree from another
    // layout; the message carries the resource name of selectionListView.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
