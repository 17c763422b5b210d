/*
 * Hosts the device search screen: a fresh start places SearchForDeviceFragment in the container.
 * It also reads the application's shared HmiManager so that back presses are ignored during a
 * connection attempt.
 */
package com.mirizo.ebikeapp.ui.settings.myDevices

import android.os.Bundle

import com.mirizo.ebikeapp.EBikeApplication
import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.ui.settings.FragmentListenerActivity
import com.mirizo.ebikeapp.ui.setupwizard.searchforbike.SearchForDeviceFragment
import com.mirizo.hmilib.ble.HmiManager

class ConnectDeviceActivity : FragmentListenerActivity() {

    private lateinit var hmiManager: HmiManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_connect_device)

        // After recreation the fragment manager restores the existing fragment, so it is not added
        // again.
        if (savedInstanceState == null) {
            showSearchForDeviceFragment()
        }

        hmiManager = (application as EBikeApplication).hmiManager
    }

    override fun onBackPressed() {
        // Leaving is blocked only while isConnecting is true.
        if(hmiManager.isConnecting) return
        super.onBackPressed()
    }


    private fun showSearchForDeviceFragment() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, SearchForDeviceFragment.newInstance(), "SearchForDeviceFragment")
                .commit()
    }

}
