/*
 * Binds the migration error layout, whose LinearLayout root holds a single TextView, and exposes
 * that view as a field. Both inflate overloads end in bind, which looks the view up by id and
 * throws if it is absent.
 */
package com.mirizo.ebikeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirizo.ebikeapp.R;

public final class FragmentMigrationErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView migrationError;

  private FragmentMigrationErrorBinding(@NonNull LinearLayout rootView,
      @NonNull TextView migrationError) {
    this.rootView = rootView;
    this.migrationError = migrationError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMigrationErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMigrationErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false so the inflater returns the layout root, which bind needs; when
    // attachToParent is true, the root is added to parent just after.
    View root = inflater.inflate(R.layout.fragment_migration_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMigrationErrorBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message below.
    int id;
    missingId: {
      id = R.id.migrationError;
      // The lookup searches the children of rootView, not rootView itself, and yields null when no
      // view has this id.
      TextView migrationError = ViewBindings.findChildViewById(rootView, id);
      if (migrationError == null) {
        break missingId;
      }

      // With only one lookup, reaching this line means migrationError is non-null; the cast fails
      // if rootView is not a LinearLayout.
      return new FragmentMigrationErrorBinding((LinearLayout) rootView, migrationError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
