/*
 * Binds item_service_interval to a LinearLayout root and four TextViews: label, nextServiceValue,
 * status and statusInfo. inflate creates the tree, and bind looks up the four children in that
 * order. bind either returns a fully populated instance or throws. The fields are final, so a
 * binding never changes which views it points to.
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

/**
 * Holds the views of R.layout.item_service_interval.
 */
public final class ItemServiceIntervalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView nextServiceValue;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView statusInfo;

  private ItemServiceIntervalBinding(@NonNull LinearLayout rootView, @NonNull TextView label,
      @NonNull TextView nextServiceValue, @NonNull TextView status, @NonNull TextView statusInfo) {
    this.rootView = rootView;
    this.label = label;
    this.nextServiceValue = nextServiceValue;
    this.status = status;
    this.statusInfo = statusInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServiceIntervalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServiceIntervalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adding to the parent by hand, rather than letting the inflater attach, keeps root as the
    // inflated layout, which bind needs as its argument.
    View root = inflater.inflate(R.layout.item_service_interval, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServiceIntervalBinding bind(@NonNull View rootView) {
    int id;
    // Because the first failure breaks out, a tree missing both status and statusInfo reports only
    // status.
    missingId: {
      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.nextServiceValue;
      TextView nextServiceValue = ViewBindings.findChildViewById(rootView, id);
      if (nextServiceValue == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.statusInfo;
      TextView statusInfo = ViewBindings.findChildViewById(rootView, id);
      if (statusInfo == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null views; the cast requires the root to
      // be a LinearLayout.
      return new ItemServiceIntervalBinding((LinearLayout) rootView, label, nextServiceValue, status, statusInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Callers that want to handle a layout lacking a required child must catch
    // NullPointerException, the type thrown here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
