package com.mirizo.android.auth.webViewer;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Wraps an androidx FragmentManager; found fragments come back wrapped in the compat type asked for.
 */
class FragmentManagerCompat {
    private final FragmentManager fragmentManager;

    FragmentManagerCompat(final FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    Object getFragmentManager() {
        return this.fragmentManager;
    }

    /**
     * Null when no fragment has the tag, or when it is not of the kind the type wraps.
     */
    <T extends FragmentCompat> T findFragmentByTag(final Class<T> type, final String tag) {
        final Fragment fragment = this.fragmentManager.findFragmentByTag(tag);
        final FragmentCompat compat = type == DialogFragmentCompat.class
                ? DialogFragmentCompat.newInstance(fragment) : FragmentCompat.newInstance(fragment);
        return type.cast(compat);
    }

    boolean isDestroyed() {
        return this.fragmentManager.isDestroyed();
    }

    FragmentTransactionCompat beginTransaction() {
        return new FragmentTransactionCompat(this.fragmentManager.beginTransaction());
    }
}
