/*
 * Wraps an androidx Fragment behind package-private hooks. newInstance wraps only real Fragment
 * objects, and getFragment and getView hand out the wrapped fragment and its view. The lifecycle
 * methods do nothing here, so subclasses override only the callbacks the hosts forward to them.
 */
package com.mirizo.android.auth.webViewer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

class FragmentCompat {
    private Fragment fragment;

    static {
        FragmentCompat.newInstance(null);
    }

    FragmentCompat(final Fragment fragment) {
        this.fragment = fragment;
    }

    static FragmentCompat newInstance(final Object fragment) {
        if (fragment == null) {
            return null;
        } else if (fragment instanceof Fragment) {
            return new FragmentCompat((Fragment) fragment);
        } else {
            return null;
        }
    }

    Object getFragment() {
        return this.fragment;
    }

    View getView() {
        return this.fragment.getView();
    }

    /**
     * Null means no view is supplied.
     */
    View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return null;
    }

    void onViewCreated(final View view, final Bundle savedInstanceState) {
        // No-op
    }

    void onActivityCreated(final Bundle savedInstanceState) {
        // No-op
    }

    void onDestroy() {
        // No-op
    }
}
