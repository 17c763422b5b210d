/*
 * Holds typed references to the views of the fragment_device_firmware_overlay layout, so callers
 * avoid repeated id lookups. Either inflate overload builds the layout and hands its root to bind,
 * or a caller passes an already inflated root straight to bind. bind finds each of the eleven
 * required children by id under that root and throws at the first one missing. Otherwise it passes
 * the root and all children to the private constructor. The object only stores these references,
 * and getRoot returns the top RelativeLayout, which is the view to place on screen.
 */
package com.mirizo.ebikeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirizo.ebikeapp.R;

public final class FragmentDeviceFirmwareOverlayBinding implements ViewBinding {
    /**
     * Top of the inflated layout. It is private and final, so callers reach it only through
     * getRoot and cannot replace it.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ScrollView changelogScrollview;

    @NonNull
    public final TextView changelogText;

    @NonNull
    public final TextView changelogTitle;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final ImageView deviceImage;

    @NonNull
    public final TextView deviceName;

    /**
     * Held as a plain View, so any widget carrying the divider id passes the lookup.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final TextView firmwareVersion;

    @NonNull
    public final Button skipButton;

    @NonNull
    public final Button updateButton;

    /**
     * Child RelativeLayout with the id view. It is a separate object from rootView, which is what
     * getRoot returns.
     */
    @NonNull
    public final RelativeLayout view;

    private FragmentDeviceFirmwareOverlayBinding(@NonNull RelativeLayout rootView,
            @NonNull ScrollView changelogScrollview, @NonNull TextView changelogText,
            @NonNull TextView changelogTitle, @NonNull ImageView closeButton,
            @NonNull ImageView deviceImage, @NonNull TextView deviceName, @NonNull View divider,
            @NonNull TextView firmwareVersion, @NonNull Button skipButton,
            @NonNull Button updateButton, @NonNull RelativeLayout view) {
        this.rootView = rootView;
        this.changelogScrollview = changelogScrollview;
        this.changelogText = changelogText;
        this.changelogTitle = changelogTitle;
        this.closeButton = closeButton;
        this.deviceImage = deviceImage;
        this.deviceName = deviceName;
        this.divider = divider;
        this.firmwareVersion = firmwareVersion;
        this.skipButton = skipButton;
        this.updateButton = updateButton;
        this.view = view;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDeviceFirmwareOverlayBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a container and is
        // attached nowhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDeviceFirmwareOverlayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater's attach flag is always false here, so it returns the layout's own root
        // rather than the parent, while a given parent still supplies layout params. Passing
        // attachToParent as true requires a non-null parent, because parent.addView is then called
        // on it.
        View root = inflater.inflate(R.layout.fragment_device_firmware_overlay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDeviceFirmwareOverlayBinding bind(@NonNull View rootView) {
        // Any missing view breaks out of the block with its id for the error message.
        int id;
        missingId: {
            // Lookups run in this order, and id always holds the one being tried. For example, if
            // deviceImage is absent, the four earlier lookups succeed, the break leaves id as
            // R.id.deviceImage, and the six later views are never searched.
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

            id = R.id.closeButton;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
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

            id = R.id.firmwareVersion;
            TextView firmwareVersion = ViewBindings.findChildViewById(rootView, id);
            if (firmwareVersion == null) {
                break missingId;
            }

            id = R.id.skipButton;
            Button skipButton = ViewBindings.findChildViewById(rootView, id);
            if (skipButton == null) {
                break missingId;
            }

            id = R.id.updateButton;
            Button updateButton = ViewBindings.findChildViewById(rootView, id);
            if (updateButton == null) {
                break missingId;
            }

            id = R.id.view;
            RelativeLayout view = ViewBindings.findChildViewById(rootView, id);
            if (view == null) {
                break missingId;
            }

            // The cast assumes the layout's root element is a RelativeLayout. Any other root type
            // throws ClassCastException here, after all the children were found.
            return new FragmentDeviceFirmwareOverlayBinding((RelativeLayout) rootView,
                    changelogScrollview, changelogText, changelogTitle, closeButton, deviceImage,
                    deviceName, divider, firmwareVersion, skipButton, updateButton, view);
        }
        // Reached only through a break. getResourceName turns the numeric id into its full
        // resource name, so the exception names the missing view rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
