/*
 * Builds the dialog that shows the controller's web view. newInstance picks a host fragment by the
 * kind of fragment manager and links it with this wrapper, whose hooks the host then calls.
 * onCreateView places the web view full size in a frame together with a hidden vertical panel, and
 * onActivityCreated stretches the dialog window. onCancel reports to the controller, and onDestroy
 * destroys the web view and drops both references.
 */
package com.mirizo.android.auth.webViewer;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

class OAuthDialogFragment extends DialogFragmentCompat {

    private WebView mWebView;
    private DialogFragmentController mController;
    private FrameLayout root;

    private OAuthDialogFragment(final DialogFragment dialogFragment) {
        super(dialogFragment);
    }

    private void setController(final DialogFragmentController controller) {
        this.mController = controller;
    }

    private void setWebView(final WebView webView) {
        this.mWebView = webView;
    }

    static public OAuthDialogFragment newInstance(final DialogFragmentController controller, final WebView webView) {
        final BaseDialogFragmentImpl dialogFragment;
        final OAuthDialogFragment fragmentCompat;

        // The androidx manager gets the androidx host; any other object gets the platform host.
        if (controller.getFragmentManager() instanceof FragmentManager) {
            dialogFragment = new SupportDialogFragmentImpl();
            fragmentCompat = new OAuthDialogFragment((DialogFragment) dialogFragment);
        } else {
            dialogFragment = new NativeDialogFragmentImpl();
            fragmentCompat = new OAuthDialogFragment((DialogFragment) dialogFragment);
        }
        // This link is what makes the host's lifecycle callbacks reach the overrides below;
        // without it they return null or do nothing.
        dialogFragment.setDialogFragmentCompat(fragmentCompat);
        fragmentCompat.setWebView(webView);
        fragmentCompat.setController(controller);
        return fragmentCompat;
    }

    @Override
    final Dialog onCreateDialog(final Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The controller hook runs after the base dialog exists and before the framework receives
        // it.
        this.mController.onPrepareDialog();
        return dialog;
    }

    @Override
    final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // A non-null view from the controller replaces the built layout;
        // DialogFragmentController.onCreateView returns null, so the layout below is built.
        View view = this.mController.onCreateView();
        if (view != null) {
            return view;
        }
        final Context context = inflater.getContext();

        // The panel is 80% of the screen height, capped at 1024 pixels: 2000 pixels gives 1600,
        // which is capped to 1024, while 1000 gives 800.
        final int height = (int) Math.min(((context.getResources().getDisplayMetrics().heightPixels) * .8f), 1024.f);

        this.root = new FrameLayout(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.root.setLayoutParams(params);

        this.mWebView.setId(android.R.id.primary);
        this.root.addView(this.mWebView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        final LinearLayout extraLayout = new LinearLayout(context);
        extraLayout.setId(android.R.id.widget_frame);
        extraLayout.setOrientation(LinearLayout.VERTICAL);
        // The panel starts hidden, leaving the web view as the only visible child.
        extraLayout.setVisibility(View.GONE);
        extraLayout.setGravity(Gravity.CENTER);
        this.root.addView(extraLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return this.root;
    }

    @Override
    final void onActivityCreated(final Bundle savedInstanceState) {
        // Matching the parent in both directions and dropping the window background lets the web
        // view fill the screen instead of a default dialog frame.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().getWindow().setBackgroundDrawable(null);
    }

    @Override
    final void onDestroy() {
        // Runs from the host's onDestroy before the framework's own teardown; clearing the
        // references lets the destroyed web view and the controller be released even though the
        // host instance is retained.
        if(this.mWebView != null) {
            this.mWebView.destroy();
        }
        if (this.root != null) {
            this.root.removeAllViews();
        }
        setController(null);
        setWebView(null);
    }

    @Override
    final void onCancel(final DialogInterface dialog) {
        super.onCancel(dialog);
        // The controller passes the cancel on to its listener.
        mController.onDialogCancelled();
    }
}
