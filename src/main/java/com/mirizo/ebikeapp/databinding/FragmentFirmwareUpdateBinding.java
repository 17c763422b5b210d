/*
 * Gives typed access to the views of the fragment_firmware_update layout. These cover device
 * details, firmware version and status text, a changelog area, the update button, the
 * newFWAvailableView and upToDateView containers, and an included toolbar. The inflate overloads
 * build the layout and pass its root to bind. bind looks up all sixteen required children in a
 * fixed order, wraps the toolbar view in a ToolbarBinding, and throws on the first id it cannot
 * find. On success, the private constructor stores the root and the children; the object holds
 * references only and changes no view state.
 */
package com.mirizo.ebikeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirizo.ebikeapp.R;

public final class FragmentFirmwareUpdateBinding implements ViewBinding {
    /**
     * Root RelativeLayout, private and final, exposed only through getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout body;

    @NonNull
    public final ScrollView changelogScrollview;

    @NonNull
    public final TextView changelogText;

    @NonNull
    public final TextView changelogTitle;

    @NonNull
    public final TextView changelogUrlTitle;

    @NonNull
    public final ImageView deviceImage;

    @NonNull
    public final TextView deviceName;

    /**
     * A plain View, so any widget with the divider id satisfies the lookup.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final TextView firmwareStatus;

    @NonNull
    public final TextView firmwareVersion;

    @NonNull
    public final TextView firmwareVersionStatus;

    /**
     * Looked up as a RelativeLayout, so the view with this id must be one, or the typed assignment
     * in bind throws ClassCastException.
     */
    @NonNull
    public final RelativeLayout newFWAvailableView;

    /**
     * A nested binding built by ToolbarBinding.bind from the child with id toolbar, not a view.
     */
    @NonNull
    public final ToolbarBinding toolbar;

    @NonNull
    public final TextView upToDateText;

    /**
     * Looked up as a LinearLayout, unlike newFWAvailableView, which must be a RelativeLayout.
     */
    @NonNull
    public final LinearLayout upToDateView;

    @NonNull
    public final Button updateButton;

    private FragmentFirmwareUpdateBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout body, @NonNull ScrollView changelogScrollview,
            @NonNull TextView changelogText, @NonNull TextView changelogTitle,
            @NonNull TextView changelogUrlTitle, @NonNull ImageView deviceImage,
            @NonNull TextView deviceName, @NonNull View divider, @NonNull TextView firmwareStatus,
            @NonNull TextView firmwareVersion, @NonNull TextView firmwareVersionStatus,
            @NonNull RelativeLayout newFWAvailableView, @NonNull ToolbarBinding toolbar,
            @NonNull TextView upToDateText, @NonNull LinearLayout upToDateView,
            @NonNull Button updateButton) {
        this.rootView = rootView;
        this.body = body;
        this.changelogScrollview = changelogScrollview;
        this.changelogText = changelogText;
        this.changelogTitle = changelogTitle;
        this.changelogUrlTitle = changelogUrlTitle;
        this.deviceImage = deviceImage;
        this.deviceName = deviceName;
        this.divider = divider;
        this.firmwareStatus = firmwareStatus;
        this.firmwareVersion = firmwareVersion;
        this.firmwareVersionStatus = firmwareVersionStatus;
        this.newFWAvailableView = newFWAvailableView;
        this.toolbar = toolbar;
        this.upToDateText = upToDateText;
        this.upToDateView = upToDateView;
        this.updateButton = updateButton;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFirmwareUpdateBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root receives no container layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFirmwareUpdateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so it returns the layout root itself, while a given
        // parent still supplies layout params. If attachToParent is true, parent must be non-null,
        // because parent.addView is then called.
        View root = inflater.inflate(R.layout.fragment_firmware_update, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFirmwareUpdateBinding bind(@NonNull View rootView) {
        // Any missing view breaks out of the block with its id for the error message.
        int id;
        missingId: {
            // Lookups follow this order, with id tracking the current one. For example, if
            // firmwareStatus is missing, the eight views from body through divider have been
            // found, id is R.id.firmwareStatus at the break, and the remaining seven, toolbar
            // included, are never searched.
            id = R.id.body;
            LinearLayout body = ViewBindings.findChildViewById(rootView, id);
            if (body == null) {
                break missingId;
            }

            id = R.id.changelogScrollview;
            ScrollView changelogScrollview = ViewBindings.findChildViewById(rootView, id);
            if (changelogScrollview == null) {
                break missingId;
            }

            id = R.id.changelogText;
            TextView changelogText = ViewBindings.findChildViewById(rootView, id);
            if (changelogText == null) {
                break missingId;
            }

            id = R.id.changelogTitle;
            TextView changelogTitle = ViewBindings.findChildViewById(rootView, id);
            if (changelogTitle == null) {
                break missingId;
            }

            // The resource id is named changelog_url_title, so an error for this view reports that
            // name, not the field name changelogUrlTitle.
            id = R.id.changelog_url_title;
            TextView changelogUrlTitle = ViewBindings.findChildViewById(rootView, id);
            if (changelogUrlTitle == null) {
                break missingId;
            }

            id = R.id.deviceImage;
            ImageView deviceImage = ViewBindings.findChildViewById(rootView, id);
            if (deviceImage == null) {
                break missingId;
            }

            id = R.id.deviceName;
            TextView deviceName = ViewBindings.findChildViewById(rootView, id);
            if (deviceName == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.firmwareStatus;
            TextView firmwareStatus = ViewBindings.findChildViewById(rootView, id);
            if (firmwareStatus == null) {
                break missingId;
            }

            id = R.id.firmwareVersion;
            TextView firmwareVersion = ViewBindings.findChildViewById(rootView, id);
            if (firmwareVersion == null) {
                break missingId;
            }

            id = R.id.firmwareVersionStatus;
            TextView firmwareVersionStatus = ViewBindings.findChildViewById(rootView, id);
            if (firmwareVersionStatus == null) {
                break missingId;
            }

            id = R.id.newFWAvailableView;
            RelativeLayout newFWAvailableView = ViewBindings.findChildViewById(rootView, id);
            if (newFWAvailableView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            // Found as a plain View and then wrapped. The nested binding is made before the last
            // three lookups, so a missing upToDateText, upToDateView or updateButton discards it
            // when the exception is thrown.
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // Nothing here catches exceptions, so any exception from ToolbarBinding.bind leaves
            // this method directly instead of producing the missing-id message.
            ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

            id = R.id.upToDateText;
            TextView upToDateText = ViewBindings.findChildViewById(rootView, id);
            if (upToDateText == null) {
                break missingId;
            }

            id = R.id.upToDateView;
            LinearLayout upToDateView = ViewBindings.findChildViewById(rootView, id);
            if (upToDateView == null) {
                break missingId;
            }

            id = R.id.updateButton;
            Button updateButton = ViewBindings.findChildViewById(rootView, id);
            if (updateButton == null) {
                break missingId;
            }

            // The cast requires the layout's root element to be a RelativeLayout; any other root
            // throws ClassCastException after all the lookups have succeeded.
            return new FragmentFirmwareUpdateBinding((RelativeLayout) rootView, body,
                    changelogScrollview, changelogText, changelogTitle, changelogUrlTitle,
                    deviceImage, deviceName, divider, firmwareStatus, firmwareVersion,
                    firmwareVersionStatus, newFWAvailableView, binding_toolbar, upToDateText,
                    upToDateView, updateButton);
        }
        // Reached only via a break. getResourceName converts the last tried id into its full
        // resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
