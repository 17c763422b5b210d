package com.mirizo.ebikeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirizo.ebikeapp.R;

/**
 * Binding class for the {@code fragment_customize_ebc_values.xml} layout file.
 * This class provides access to all views defined in the layout, and includes:
 * <ul>
 *     <li>A {@link LinearLayout} as the root view</li>
 *     <li>A {@link TextView} to show informational text</li>
 *     <li>A {@link NestedScrollView} for scrollable content</li>
 *     <li>A {@link RecyclerView} to display a list of customizable EBC values</li>
 *     <li>A reusable {@link ToolbarBinding} included via the {@code toolbar} ID</li>
 * </ul>
 */
public final class FragmentCustomizeEbcValuesBinding implements ViewBinding {
  /** The root view of the binding (typically the layout container). */
  @NonNull
  private final LinearLayout rootView;

  /** TextView used to display informational or instructional text. */
  @NonNull
  public final TextView infoText;

  /** ScrollView container for all the scrollable UI content. */
  @NonNull
  public final NestedScrollView nestedScrollViewCustomize;

  /** RecyclerView to dynamically display the list of customizable EBC values. */
  @NonNull
  public final RecyclerView recyclerView;

  /** A nested reusable toolbar layout binding for the fragment's header. */
  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Constructor that assigns all views from the inflated layout to this binding's fields.
   *
   * @param rootView The root view of the layout.
   * @param infoText The informational TextView.
   * @param nestedScrollViewCustomize The scroll container.
   * @param recyclerView The list of EBC values.
   * @param toolbar The reusable toolbar binding.
   */
  private FragmentCustomizeEbcValuesBinding(@NonNull LinearLayout rootView,
      @NonNull TextView infoText, @NonNull NestedScrollView nestedScrollViewCustomize,
      @NonNull RecyclerView recyclerView, @NonNull ToolbarBinding toolbar) {
    // Reached only from bind, once all four views were found, so every field is non-null.
    this.rootView = rootView;
    this.infoText = infoText;
    this.nestedScrollViewCustomize = nestedScrollViewCustomize;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  /**
   * Returns the root view of the layout.
   *
   * @return The root {@link LinearLayout} view.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the {@link FragmentCustomizeEbcValuesBinding} from the given {@link LayoutInflater}.
   *
   * @param inflater LayoutInflater used to inflate the view.
   * @return A new instance of this binding class.
   */
  @NonNull
  public static FragmentCustomizeEbcValuesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent leaves the root without generated layout params.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the {@link FragmentCustomizeEbcValuesBinding} from the given {@link LayoutInflater}.
   * Optionally attaches the inflated view to a parent container.
   *
   * @param inflater         LayoutInflater used to inflate the view.
   * @param parent           Optional parent ViewGroup to attach the view to.
   * @param attachToParent   Whether to attach the view to the parent.
   * @return A new instance of this binding class.
   */
  @NonNull
  public static FragmentCustomizeEbcValuesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params. Attaching is done separately so that root stays
    // the LinearLayout root that bind casts.
    View root = inflater.inflate(R.layout.fragment_customize_ebc_values, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds a given root view to the binding class by resolving all child views.
   *
   * @param rootView The already inflated view.
   * @return A new instance of this binding class with all views resolved.
   * @throws NullPointerException If any view is missing from the layout.
   */
  @NonNull
  public static FragmentCustomizeEbcValuesBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // A failed lookup breaks straight to the throw with id set to the failing ID. Only the first
    // missing view in this order is reported.
    missingId: {
      id = R.id.infoText;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.nestedScrollViewCustomize;
      NestedScrollView nestedScrollViewCustomize = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollViewCustomize == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is an included layout. It is found by the include's ID and wrapped by
      // ToolbarBinding, which can throw for a missing inner view.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // rootView must be this layout's LinearLayout root, or the cast throws ClassCastException.
      return new FragmentCustomizeEbcValuesBinding((LinearLayout) rootView, infoText,
          nestedScrollViewCustomize, recyclerView, binding_toolbar);
    }
    // Reached only through a break, so id names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
