/*
 * Wraps an androidx DialogFragment so dialog lifecycle work can live in a plain class. Two host
 * fragments, one on the platform DialogFragment and one on androidx, forward their lifecycle
 * callbacks to the wrapper they are given through BaseDialogFragmentImpl, and subclasses override
 * those hooks. The wrapper shows its fragment by adding it to a wrapped transaction, dismisses it
 * directly and exposes its dialog. Both hosts retain their instance, so the same fragment and
 * dialog survive configuration changes.
 */
package com.mirizo.android.auth.webViewer;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

class DialogFragmentCompat extends FragmentCompat {

    /**
     * The wrapped fragment, which is the same object the superclass wraps; showing, dismissing and
     * dialog access all go through it.
     */
    private DialogFragment dialogFragment;

    static {
        DialogFragmentCompat.newInstance(null);
    }

    DialogFragmentCompat(final DialogFragment dialogFragment) {
        super(dialogFragment);
        this.dialogFragment = dialogFragment;
    }

    /**
     * Returns a wrapper only for a DialogFragment; null and any other object give null.
     */
    static DialogFragmentCompat newInstance(final Object fragment) {
        if (fragment == null) {
            return null;
        } else if (fragment instanceof DialogFragment) {
            return new DialogFragmentCompat((DialogFragment) fragment);
        } else {
            return null;
        }
    }

    /**
     * Adds the fragment under tag to the transaction, which may already hold other steps such as a
     * remove, then commits. commitAllowingStateLoss does not throw when the host's state is
     * already saved, at the cost that the change can be lost if the host is later restored.
     */
    final void showAllowingStateLoss(final FragmentTransactionCompat transaction, final String tag) {
        ((FragmentTransaction) transaction.getFragmentTransaction()).add(dialogFragment, tag);
        ((FragmentTransaction) transaction.getFragmentTransaction()).commitAllowingStateLoss();
    }

    final void dismissAllowingStateLoss() {
        dialogFragment.dismissAllowingStateLoss();
    }

    final Dialog getDialog() {
        return dialogFragment.getDialog();
    }

    /**
     * Default dialog built from the fragment's activity and theme; the hosts reach it through
     * their onCreateDialog, and subclasses may wrap it.
     */
    Dialog onCreateDialog(final Bundle savedInstanceState) {
        return new Dialog(dialogFragment.getActivity(), dialogFragment.getTheme());
    }

    /**
     * Hook for subclasses, called by the hosts when the dialog is cancelled.
     */
    @SuppressWarnings("EmptyMethod")
    void onCancel(final DialogInterface dialog) {
    }

    /**
     * Platform-fragment host that forwards lifecycle callbacks to mCompat. mCompat is set only by
     * setDialogFragmentCompat, so an instance created any other way forwards nothing and returns
     * null from onCreateView and onCreateDialog.
     */
    public static class NativeDialogFragmentImpl extends android.app.DialogFragment implements BaseDialogFragmentImpl {
        private DialogFragmentCompat mCompat;

        @Override
        public void setDialogFragmentCompat(final DialogFragmentCompat compat) {
            mCompat = compat;
        }

        @Override
        public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
            return mCompat == null ? null : mCompat.onCreateView(inflater, container, savedInstanceState);
        }

        @Override
        public void onViewCreated(final View view, final Bundle savedInstanceState) {
            if (mCompat == null) {
                return;
            }
            mCompat.onViewCreated(view, savedInstanceState);
        }

        @Override
        public void onActivityCreated(final Bundle savedInstanceState) {
            // Without a dialog, turning off showsDialog before super.onActivityCreated lets the
            // fragment act as a plain fragment instead of placing its view into a dialog that does
            // not exist.
            if (getDialog() == null) {
                setShowsDialog(false);
            }
            super.onActivityCreated(savedInstanceState);

            if (mCompat == null) {
                return;
            }
            mCompat.onActivityCreated(savedInstanceState);
        }

        @Override
        public void onDestroy() {
            // The wrapper is told first, so it can release its views while the fragment is still
            // intact.
            if (mCompat != null) {
                mCompat.onDestroy();
            }
            super.onDestroy();
        }

        @Override
        public Dialog onCreateDialog(final Bundle savedInstanceState) {
            return mCompat == null ? null : mCompat.onCreateDialog(savedInstanceState);
        }

        @Override
        public void onCancel(final DialogInterface dialog) {
            if (mCompat != null) {
                mCompat.onCancel(dialog);
            }
        }

        @Override
        public void onCreate(final Bundle bundle) {
            super.onCreate(bundle);

            // Retaining the instance keeps mCompat, which is held in no bundle, alive across
            // configuration changes.
            setRetainInstance(true);
        }

        @Override
        public void onDestroyView() {
            // Clear the dismiss message so the retained dialog is not dismissed with the view.
            if (getDialog() != null && getRetainInstance()) {
                getDialog().setDismissMessage(null);
            }
            super.onDestroyView();
        }

    }

    /**
     * Same forwarding as NativeDialogFragmentImpl, but on the androidx DialogFragment, the type
     * the wrapper holds.
     */
    public static class SupportDialogFragmentImpl extends DialogFragment implements BaseDialogFragmentImpl {
        private DialogFragmentCompat mCompat;

        @Override
        public void setDialogFragmentCompat(final DialogFragmentCompat compat) {
            mCompat = compat;
        }

        @Override
        public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
            return mCompat == null ? null : mCompat.onCreateView(inflater, container, savedInstanceState);
        }

        @Override
        public void onViewCreated(final View view, final Bundle savedInstanceState) {
            if (mCompat == null) {
                return;
            }
            mCompat.onViewCreated(view, savedInstanceState);
        }

        @Override
        public void onActivityCreated(final Bundle savedInstanceState) {
            if (getDialog() == null) {
                setShowsDialog(false);
            }
            super.onActivityCreated(savedInstanceState);

            if (mCompat == null) {
                return;
            }
            mCompat.onActivityCreated(savedInstanceState);
        }

        @Override
        public void onDestroy() {
            if (mCompat != null) {
                mCompat.onDestroy();
            }
            super.onDestroy();
        }

        @Override
        public Dialog onCreateDialog(final Bundle savedInstanceState) {
            return mCompat == null ? null : mCompat.onCreateDialog(savedInstanceState);
        }

        @Override
        public void onCancel(final DialogInterface dialog) {
            if (mCompat != null) {
                mCompat.onCancel(dialog);
            }
        }

        @Override
        public void onCreate(final Bundle bundle) {
            super.onCreate(bundle);

            // Keep the same instance and dialog across configuration changes.
            setRetainInstance(true);
        }

        @Override
        public void onDestroyView() {
            // Clear the dismiss message so the retained dialog is not dismissed with the view.
            if (getDialog() != null && getRetainInstance()) {
                getDialog().setDismissMessage(null);
            }
            super.onDestroyView();
        }
    }

    /**
     * Lets a host receive the wrapper it forwards to; OAuthDialogFragment.newInstance calls it
     * once, right after creating both.
     */
    public interface BaseDialogFragmentImpl {
        void setDialogFragmentCompat(DialogFragmentCompat compat);
    }
}
