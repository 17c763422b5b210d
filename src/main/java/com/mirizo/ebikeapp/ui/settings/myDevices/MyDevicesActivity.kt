/*
 * Shows either the device list or an empty-state fragment, depending on how many devices
 * MyDevicesViewModel reports. Back presses first close the list's delete mode or FAB menu before
 * leaving the screen.
 */
package com.mirizo.ebikeapp.ui.settings.myDevices

import android.os.Bundle

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.mirizo.ebikeapp.EBikeApplication
import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.backend.DeviceManager
import com.mirizo.ebikeapp.ui.settings.FragmentListenerActivity

class MyDevicesActivity : FragmentListenerActivity() {

    private lateinit var deviceManager: DeviceManager
    /**
     * Starts at -1, a count no list can have, so the first emission, whether 0 or 3, always
     * installs a fragment.
     */
    private var numberOfDevices = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_my_devices)

        deviceManager = (application as EBikeApplication).deviceManager

        // On recreation the restored fragment is kept and no count observer is registered.
        if (savedInstanceState == null) {
            ViewModelProvider(this)[MyDevicesViewModel::class.java].numberOfDevices
                .observe(this, Observer {
                    // The fragment is replaced only when the count changes: 0 to 1 swaps in the
                    // list, and a repeated 1 does nothing.
                    if (it != numberOfDevices) {
                        if (it == 0) {
                            showNoDevicesFragment()
                        } else {
                            showMyDevicesFragment()
                        }
                        numberOfDevices = it
                    }
                })
        }
    }

    private fun showMyDevicesFragment() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, MyDevicesFragment.newInstance(), "MyDevicesFragment")
            .commit()
    }

    private fun showNoDevicesFragment() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, NoDevicesFragment.newInstance(), "NoDevicesFragment")
            .commit()
    }

    override fun onBackPressed() {
        // Each press undoes one thing: delete mode first, then the open FAB menu, then normal
        // back.
        when (val currentFragment = supportFragmentManager.findFragmentById(R.id.fragmentContainer)) {
            is MyDevicesFragment -> {
                if (currentFragment.isDeleteMode) {
                    currentFragment.cancelDeleteMode()
                    return
                } else if (currentFragment.isFABOpen) {
                    currentFragment.closeFABMenu()
                    return
                }
            }
        }
        super.onBackPressed()
    }
}
