/*
 * Shows a web view inside a retained dialog fragment tagged "oauth_dialog" and tears it down
 * again. showDialog replaces any earlier fragment with that tag by a new OAuthDialogFragment.
 * dismissDialog destroys the web view and dismisses the tagged fragment, and a cancel of the
 * dialog reaches the listener through onDialogCancelled. The fragment manager is dropped on
 * dismiss, so showDialog must not follow dismissDialog on the same controller.
 */
package com.mirizo.android.auth.webViewer;

import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.FragmentManager;

public class DialogFragmentController {
    private static final String FRAGMENT_TAG = "oauth_dialog";
    private DialogFragmentCancelledListener listener;
    private FragmentManagerCompat fragmentManager;
    private final WebView webView;

    public interface DialogFragmentCancelledListener {
        void dialogFragmentCancelled();
    }

    public DialogFragmentController(final FragmentManager fragmentManager,
                                    final WebView webView,
                                    final DialogFragmentCancelledListener listener) {
        this.fragmentManager = new FragmentManagerCompat(fragmentManager);
        this.webView = webView;
        this.listener = listener;
    }

    Object getFragmentManager(){
        return fragmentManager.getFragmentManager();
    }

    public void dismissDialog(){
        // The web view is destroyed even when no tagged fragment is found.
        webView.destroy();

        final DialogFragmentCompat dialogFragmentCompat = fragmentManager.findFragmentByTag(DialogFragmentCompat.class, FRAGMENT_TAG);
        if (dialogFragmentCompat != null) {
            dialogFragmentCompat.dismissAllowingStateLoss();
        }
        fragmentManager = null;
    }

    public void showDialog() {
        if (fragmentManager.isDestroyed()) {
            return;
        }

        final FragmentTransactionCompat transaction = fragmentManager.beginTransaction();
        final FragmentCompat prev = fragmentManager.findFragmentByTag(FragmentCompat.class, FRAGMENT_TAG);
        if (prev != null) {
            // Removing and adding in one transaction makes the new dialog replace the old one in a
            // single commit.
            transaction.remove(prev);
        }

        final DialogFragmentCompat dialogFragmentCompat = OAuthDialogFragment.newInstance(this, webView);
        dialogFragmentCompat.showAllowingStateLoss(transaction, FRAGMENT_TAG);
    }

    /**
     * The listener is notified once and then released.
     */
    void onDialogCancelled() {
        listener.dialogFragmentCancelled();
        listener = null;
    }

    /**
     * Returning null makes the dialog build its own layout around the web view.
     */
    public View onCreateView() {
        return null;
    }

    void onPrepareDialog() {
        // No-op
    }
}
