/*
 * Binds the two TextView entries of the fragment_eox_manuals layout under a LinearLayout root.
 * inflate builds the layout and passes its root to bind. bind looks up manualItem1, then
 * manualItem2, and throws a NullPointerException naming the first one it cannot find. When both
 * exist, the private constructor stores them with the root, and getRoot returns that root for
 * display.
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

public final class FragmentEoxManualsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView manualItem1;

    @NonNull
    public final TextView manualItem2;

    /**
     * Only bind calls this, after both lookups succeed.
     */
    private FragmentEoxManualsBinding(@NonNull LinearLayout rootView, @NonNull TextView manualItem1,
            @NonNull TextView manualItem2) {
        this.rootView = rootView;
        this.manualItem1 = manualItem1;
        this.manualItem2 = manualItem2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEoxManualsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEoxManualsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is done here rather than by the inflater, so the returned view is the layout
        // root. With attachToParent true, parent must be non-null.
        View root = inflater.inflate(R.layout.fragment_eox_manuals, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEoxManualsBinding bind(@NonNull View rootView) {
        // Any missing view breaks out of the block with its id for the error message.
        int id;
        missingId: {
            id = R.id.manualItem1;
            TextView manualItem1 = ViewBindings.findChildViewById(rootView, id);
            if (manualItem1 == null) {
                break missingId;
            }

            // Searched only after manualItem1 is found, so when both are missing the message names
            // manualItem1.
            id = R.id.manualItem2;
            TextView manualItem2 = ViewBindings.findChildViewById(rootView, id);
            if (manualItem2 == null) {
                break missingId;
            }

            // Requires the layout root to be a LinearLayout, or the cast throws
            // ClassCastException.
            return new FragmentEoxManualsBinding((LinearLayout) rootView, manualItem1,
                    manualItem2);
        }
        // Only a break reaches this line. It reports whichever id was being looked up when the
        // search stopped.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
