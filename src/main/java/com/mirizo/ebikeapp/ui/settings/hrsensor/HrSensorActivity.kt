/*
 * Hosts the heart-rate sensor setup flow as a series of fragments in one container. The first
 * fragment is set without a back-stack entry. Each later one is pushed with its tag as the
 * back-stack name. Fragments call onNavigateNext with their own tag, and the activity chooses the
 * next step, finishing after the last one. A connection-state callback is registered in onCreate
 * and removed in onDestroy; it closes the activity with a toast when the device disconnects.
 */
package com.mirizo.ebikeapp.ui.settings.hrsensor

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.mirizo.ebikeapp.EBikeApplication
import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.ui.settings.FragmentListenerActivity
import com.mirizo.hmilib.ble.BleManager
import com.mirizo.hmilib.ble.HmiManager

class HrSensorActivity : FragmentListenerActivity(), NavigationListener {

    companion object {
        const val TAG: String = "HrSensorActivity"

        fun newIntent(context: Context): Intent {
            return Intent(context, HrSensorActivity::class.java)
        }
    }

    private lateinit var hmiManager: HmiManager

    /**
     * Only disconnection acts here; connect and connect-failure events are ignored.
     */
    private val connectionStateCallback = object : BleManager.ConnectionStateCallback {
        override fun onDeviceConnected(bluetoothDevice: BluetoothDevice) { }

        override fun onDeviceDisconnected(bluetoothDevice: BluetoothDevice) {
            Toast.makeText(this@HrSensorActivity, R.string.my_bike_toast_connection_lost, Toast.LENGTH_LONG).show()
            finish()
        }

        override fun onConnectFailed(bluetoothDevice: BluetoothDevice) {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hr_sensor)
        hmiManager = (application as EBikeApplication).hmiManager

        // After recreation the fragment manager restores the fragments itself, so the first step
        // is set only on a fresh start. Replacing again would discard the restored fragment.
        if (savedInstanceState == null) {
            showHrSensorFragment()
        }

        hmiManager.addConnectionStateCallback(connectionStateCallback)
    }

    /**
     * Unregisters the callback so a destroyed activity no longer gets the toast and finish on
     * disconnect.
     */
    override fun onDestroy() {
        hmiManager.removeConnectionStateCallback(connectionStateCallback)
        super.onDestroy()
    }

    /**
     * This step goes in without addToBackStack, so it is the base that popBackStack returns to.
     */
    private fun showHrSensorFragment() {
        val fragment = HrSensorFragment.newInstance()
        supportFragmentManager.beginTransaction()
                .replace(R.id.fragmentContainer, fragment, "HrSensorFragment")
                .commit()
    }

    override fun onNavigateBack() {
        supportFragmentManager.popBackStack()
    }

    /**
     * Tags not listed are ignored. Example: the list fragment passes "HrSensorListFragment", so
     * the connected fragment is pushed. The connected fragment then passes its TAG, so the
     * activity finishes.
     */
    override fun onNavigateNext(fromTag: String) {
        when (fromTag) {
            "HrSensorFragment" -> showFragment(HrSensorListFragment.newInstance(), "HrSensorListFragment")
            "HrSensorListFragment" -> showFragment(HrSensorConnectedFragment.newInstance(), HrSensorConnectedFragment.TAG)
            HrSensorConnectedFragment.TAG -> finish()
        }
    }

    /**
     * Back never pops a step. If the connected step is the top back-stack entry, the press is
     * swallowed. Otherwise, including when the back stack is empty, the whole activity closes.
     * Stepping back within the flow only happens through onNavigateBack.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            val backStackEntryName = supportFragmentManager
                    .getBackStackEntryAt(supportFragmentManager.backStackEntryCount - 1)
                    .name
            if (backStackEntryName == HrSensorConnectedFragment.TAG) {
                return
            }
        }
        finish()
    }

    /**
     * The back-stack entry name equals the tag; onBackPressed reads it to detect the connected
     * step.
     */
    private fun showFragment(fragment: Fragment, tag: String) {
        supportFragmentManager.beginTransaction()
                .replace(R.id.fragmentContainer, fragment, tag)
                .addToBackStack(tag)
                .commit()
    }
}
