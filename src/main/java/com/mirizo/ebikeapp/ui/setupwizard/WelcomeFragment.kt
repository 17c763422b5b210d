/*
 * First wizard step with a title and a static layout, whose main bar button opens
 * ConnectionsFragment through the host.
 */
package com.mirizo.ebikeapp.ui.setupwizard

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.ui.custom.IFragmentListener
import com.mirizo.ebikeapp.ui.custom.NavigationBar
import com.mirizo.ebikeapp.ui.settings.connections.ConnectionsFragment

class WelcomeFragment : NavigationBarFragment() {

    override fun getTitleResId(): Int? {
        return R.string.welcome_title
    }

    private lateinit var listener: WelcomeFragmentListener

    /**
     * Adds no members to IFragmentListener; it marks the hosts, such as SetupWizardActivity, that
     * this fragment accepts in onAttach.
     */
    interface WelcomeFragmentListener : IFragmentListener

    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            // A host lacking the interface fails here with a ClassCastException rather than at the
            // first button press.
            listener = context as WelcomeFragmentListener
        } catch (exception: Exception) {
            throw ClassCastException("$context must implement WelcomeFragmentListener")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_welcome, container, false)
        return rootView
    }

    override fun setupNavigationBar(navigationBar: NavigationBar) {
        // Only the click is wired here. The button's visibility is left as the host set it, and
        // SetupWizardActivity makes it visible before calling this.
        navigationBar.navigationBarButton.setOnClickListener {
            listener.showFragment(ConnectionsFragment.newInstance())
        }
    }

    companion object {

        const val TAG = "WelcomeFragment"

        fun newInstance(): WelcomeFragment {
            return WelcomeFragment()
        }
    }
}
