/*
 * Wraps the fragment_edit_trip_property layout, whose only required child is the LinearLayout
 * propertyContainer. inflate creates the layout and hands it to bind, which checks for that single
 * child and throws if it is absent. With only one lookup, bind needs no labelled block or id
 * variable.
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

public final class FragmentEditTripPropertyBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout propertyContainer;

    private FragmentEditTripPropertyBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout propertyContainer) {
        this.rootView = rootView;
        this.propertyContainer = propertyContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEditTripPropertyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEditTripPropertyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so it returns the layout root. Setting attachToParent to
        // true needs a non-null parent, because parent.addView is called on it.
        View root = inflater.inflate(R.layout.fragment_edit_trip_property, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEditTripPropertyBinding bind(@NonNull View rootView) {
        // If the container is absent, getResourceName converts its id into the full resource name
        // used in the NullPointerException message.
        LinearLayout propertyContainer = ViewBindings.findChildViewById(rootView, R.id.propertyContainer);
        if (propertyContainer == null) {
            String missingId = rootView.getResources().getResourceName(R.id.propertyContainer);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast assumes the layout root is a LinearLayout; any other root throws
        // ClassCastException.
        return new FragmentEditTripPropertyBinding((LinearLayout) rootView, propertyContainer);
    }
}
