/*
 * Binds the product-not-found screen, a RelativeLayout root holding a NavigationBar footer, two
 * text views, a nested RelativeLayout and three image views, all kept as public final fields.
 * inflate builds the tree and passes its root to bind. bind looks the seven children up by id in
 * field order and calls the private constructor only when all were found. Otherwise it throws,
 * naming the first absent one.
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

public final class FragmentProductNotFoundBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NavigationBar footerBar;

  @NonNull
  public final TextView headerText;

  /**
   * Found among the root's descendants like the others, so it is a separate container from
   * rootView even though both are RelativeLayouts.
   */
  @NonNull
  public final RelativeLayout helpLinkBase;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView linkText;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ImageView questionMark;

  /**
   * Private, so a caller can only obtain an instance through bind once all seven children exist.
   */
  private FragmentProductNotFoundBinding(@NonNull RelativeLayout rootView,
      @NonNull NavigationBar footerBar, @NonNull TextView headerText,
      @NonNull RelativeLayout helpLinkBase, @NonNull ImageView icon, @NonNull TextView linkText,
      @NonNull ImageView logo, @NonNull ImageView questionMark) {
    this.rootView = rootView;
    this.footerBar = footerBar;
    this.headerText = headerText;
    this.helpLinkBase = helpLinkBase;
    this.icon = icon;
    this.linkText = linkText;
    this.logo = logo;
    this.questionMark = questionMark;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductNotFoundBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProductNotFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the layout's own root, which bind needs;
    // attachToParent is honoured by adding it below.
    View root = inflater.inflate(R.layout.fragment_product_not_found, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductNotFoundBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message below.
    int id;
    missingId: {
      id = R.id.footerBar;
      NavigationBar footerBar = ViewBindings.findChildViewById(rootView, id);
      if (footerBar == null) {
        break missingId;
      }

      // The id is header_text while the field is headerText; the lookup goes by the id, so
      // renaming the field would not change which view is found. The same holds for link_text and
      // question_mark below.
      id = R.id.header_text;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.helpLinkBase;
      RelativeLayout helpLinkBase = ViewBindings.findChildViewById(rootView, id);
      if (helpLinkBase == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.link_text;
      TextView linkText = ViewBindings.findChildViewById(rootView, id);
      if (linkText == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.question_mark;
      ImageView questionMark = ViewBindings.findChildViewById(rootView, id);
      if (questionMark == null) {
        break missingId;
      }

      // icon, logo and questionMark are all ImageViews, and headerText and linkText are both
      // TextViews, so swapped arguments would compile yet bind the wrong views. The cast throws
      // unless rootView is a RelativeLayout.
      return new FragmentProductNotFoundBinding((RelativeLayout) rootView, footerBar, headerText,
          helpLinkBase, icon, linkText, logo, questionMark);
    }
    // Example: if logo is absent, the first five children are found, id holds logo's id,
    // questionMark is never searched, and the exception names logo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
