/*
 * Binds the fragment_edit_trip layout to typed fields: a trip name editor, four TripPropertyView
 * rows, a scroll view and an included toolbar. The inflate overloads create the layout and
 * delegate to bind. bind locates each required child under the root, throws on the first one
 * missing, and builds the object through the private constructor. The toolbar is handled
 * differently from the rest: bind finds it as a plain View and wraps it with ToolbarBinding.bind,
 * so the toolbar field holds that nested binding rather than a view.
 */
package com.mirizo.ebikeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirizo.ebikeapp.R;
import com.mirizo.ebikeapp.ui.custom.SimpleDoneEditText;
import com.mirizo.ebikeapp.ui.custom.TripPropertyView;

public final class FragmentEditTripBinding implements ViewBinding {
    /**
     * Root LinearLayout, private and final, reachable only through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TripPropertyView feelingView;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final TripPropertyView sportTypeView;

    /**
     * Holds the ToolbarBinding built from the child view with id toolbar, not the view itself.
     */
    @NonNull
    public final ToolbarBinding toolbar;

    @NonNull
    public final SimpleDoneEditText tripNameEditText;

    @NonNull
    public final TripPropertyView weatherView;

    @NonNull
    public final TripPropertyView windView;

    /**
     * Called only from bind, once every child has been found, so none of the stored references is
     * null.
     */
    private FragmentEditTripBinding(@NonNull LinearLayout rootView,
            @NonNull TripPropertyView feelingView, @NonNull ScrollView scrollView,
            @NonNull TripPropertyView sportTypeView, @NonNull ToolbarBinding toolbar,
            @NonNull SimpleDoneEditText tripNameEditText, @NonNull TripPropertyView weatherView,
            @NonNull TripPropertyView windView) {
        this.rootView = rootView;
        this.feelingView = feelingView;
        this.scrollView = scrollView;
        this.sportTypeView = sportTypeView;
        this.toolbar = toolbar;
        this.tripNameEditText = tripNameEditText;
        this.weatherView = weatherView;
        this.windView = windView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEditTripBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEditTripBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach, so it returns the layout root itself. With
        // attachToParent true, parent must be non-null, because parent.addView is called on it.
        View root = inflater.inflate(R.layout.fragment_edit_trip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEditTripBinding bind(@NonNull View rootView) {
        // Any missing view breaks out of the block with its id for the error message.
        int id;
        missingId: {
            // Views are searched in this fixed order, with id tracking the current one. If both
            // feelingView and windView are missing, the message names feelingView, because the
            // first failed lookup ends the search.
            id = R.id.feelingView;
            TripPropertyView feelingView = ViewBindings.findChildViewById(rootView, id);
            if (feelingView == null) {
                break missingId;
            }

            id = R.id.scrollView;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.sportTypeView;
            TripPropertyView sportTypeView = ViewBindings.findChildViewById(rootView, id);
            if (sportTypeView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            // Looked up as a plain View because it is only handed to ToolbarBinding.bind. The
            // nested binding is created before the last three lookups, so if tripNameEditText,
            // weatherView or windView is missing, that binding is simply dropped when the
            // exception is thrown.
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // Nothing here catches exceptions, so any exception from ToolbarBinding.bind leaves
            // this method unchanged instead of reaching the missing-id message below.
            ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

            id = R.id.tripNameEditText;
            SimpleDoneEditText tripNameEditText = ViewBindings.findChildViewById(rootView, id);
            if (tripNameEditText == null) {
                break missingId;
            }

            id = R.id.weatherView;
            TripPropertyView weatherView = ViewBindings.findChildViewById(rootView, id);
            if (weatherView == null) {
                break missingId;
            }

            id = R.id.windView;
            TripPropertyView windView = ViewBindings.findChildViewById(rootView, id);
            if (windView == null) {
                break missingId;
            }

            // The cast requires the layout's root element to be a LinearLayout; any other type
            // throws ClassCastException.
            return new FragmentEditTripBinding((LinearLayout) rootView, feelingView, scrollView,
                    sportTypeView, binding_toolbar, tripNameEditText, weatherView, windView);
        }
        // Converts the failing numeric id into its full resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
