/*
 * Shows the HR sensor device list fragment in this activity's container on first creation. The
 * device manager is fetched from the application in onCreate.
 */
package com.mirizo.ebikeapp.ui.settings.hrsensor

import android.os.Bundle
import com.mirizo.ebikeapp.EBikeApplication
import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.backend.DeviceManager
import com.mirizo.ebikeapp.ui.settings.FragmentListenerActivity

class HrSensorDeviceListActivity : FragmentListenerActivity() {

    private lateinit var deviceManager: DeviceManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hr_sensor_device_list)
        deviceManager = (application as EBikeApplication).deviceManager

        // Skipped on recreation because the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            showHrSensorDeviceListFragment()
        }
    }

    private fun showHrSensorDeviceListFragment() {
        val fragment = HrSensorDeviceListFragment.newInstance()
        // The fragment is registered under the tag "HrSensorFragment", the same tag
        // HrSensorActivity gives its first step.
        supportFragmentManager.beginTransaction()
                .replace(R.id.fragmentContainer, fragment, "HrSensorFragment")
                .commit()
    }
}
