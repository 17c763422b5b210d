/*
 * Hosts the connection settings screens in one fragment container. It also acts as the listener
 * that the Komoot, Sigma cloud and Strava fragments call after a logout. On a fresh start it
 * places the connections list fragment, and each logout callback pops the back stack to return to
 * the previous screen.
 */
package com.mirizo.ebikeapp.ui.settings.connections

import android.os.Bundle
import android.view.View
import android.widget.Switch
import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.ui.settings.FragmentListenerActivity

class ConnectionsActivity : FragmentListenerActivity(), KomootFragment.KomootFragmentListener,
    SigmaCloudFragment.SigmaCloudFragmentListener, StravaFragment.StravaFragmentListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_connections)

        // After recreation the fragment manager restores the current fragments itself, so the
        // initial fragment is only placed on a fresh start.
        if (savedInstanceState == null) {
            showConnectionsFragment()
        }
    }

    private fun showConnectionsFragment() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, ConnectionsFragment.newInstance(), "ConnectionsFragment")
            .commit()
    }

    override fun onKomootLoggedOut() {
        supportFragmentManager.popBackStack()
    }

    override fun onSigmaCloudLoggedOut() {
        supportFragmentManager.popBackStack()
    }

    override fun onStravaLoggedOut() {
        supportFragmentManager.popBackStack()
    }

    /**
     * Flips the switch inside the clicked row, so a tap on the whole row works like a tap on its
     * switch. A view without that switch is ignored.
     */
    fun changeSwitchOnItemClicked(v: View) {
        val s = v.findViewById<Switch>(R.id.switchValue)
        s?.apply {
            isChecked = !isChecked
        }
    }
}
