/*
 * Wraps an item_inline_input_material tree whose root is a RelativeLayout, exposing a Material
 * TextInputEditText as input and a TextView as title. Callers either inflate a new tree or bind
 * one they already hold. bind checks input first and title second and throws on the first one
 * missing; the constructor only stores what bind found.
 */
package com.mirizo.ebikeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import com.mirizo.ebikeapp.R;

/**
 * Holds the views of R.layout.item_inline_input_material.
 */
public final class ItemInlineInputMaterialBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextInputEditText input;

  @NonNull
  public final TextView title;

  private ItemInlineInputMaterialBinding(@NonNull RelativeLayout rootView,
      @NonNull TextInputEditText input, @NonNull TextView title) {
    this.rootView = rootView;
    this.input = input;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInlineInputMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInlineInputMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching is wanted, because a true value would make
    // inflate return the parent instead of the inflated root that bind needs.
    View root = inflater.inflate(R.layout.item_inline_input_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInlineInputMaterialBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.input;
      // findChildViewById searches below rootView, so an input ID on the root itself would not be
      // found.
      TextInputEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemInlineInputMaterialBinding((RelativeLayout) rootView, input, title);
    }
    // If only title is absent, id here is R.id.title, and the message ends with its full name in
    // the form package:id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
