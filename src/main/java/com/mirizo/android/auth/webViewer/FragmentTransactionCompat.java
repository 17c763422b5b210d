/*
 * Wraps an androidx FragmentTransaction so callers can queue steps on it; remove unwraps the given
 * FragmentCompat to its Fragment and returns this wrapper, allowing chained calls.
 */
package com.mirizo.android.auth.webViewer;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

class FragmentTransactionCompat  {
    private final FragmentTransaction fragmentTransaction;

    FragmentTransactionCompat(final FragmentTransaction fragmentTransaction) {
        this.fragmentTransaction = fragmentTransaction;
    }

    Object getFragmentTransaction() {
        return this.fragmentTransaction;
    }

    FragmentTransactionCompat remove(final FragmentCompat fragment) {
       this.fragmentTransaction.remove((Fragment) fragment.getFragment());
       return this;
    }
}
