/*
 * Binds the fragment_v1200 layout, holding its LinearLayout root and one required LinearLayout
 * child, looked up by R.id.ebcContainer. inflate builds the tree and calls bind, which returns
 * both references or throws, naming the id it could not find.
 */
package com.mirizo.ebikeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirizo.ebikeapp.R;

public final class FragmentV1200Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout ebcContainer;

  private FragmentV1200Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout ebcContainer) {
    this.rootView = rootView;
    this.ebcContainer = ebcContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentV1200Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentV1200Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching. parent.addView runs only when attachToParent is true, so parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.fragment_v1200, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentV1200Binding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception below, naming its id.
    int id;
    // A null result breaks to the throw with id still R.id.ebcContainer. Otherwise the root is
    // cast to LinearLayout and returned wrapped.
    missingId: {
      id = R.id.ebcContainer;
      LinearLayout ebcContainer = ViewBindings.findChildViewById(rootView, id);
      if (ebcContainer == null) {
        break missingId;
      }

      return new FragmentV1200Binding((LinearLayout) rootView, ebcContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
