/*
 * Shows a full-screen overlay offering a firmware update for one bike unit, built from a
 * FirmwareUpdateUnitResponse that newIntent turns into JSON in an intent extra and onCreate reads
 * back. onCreate hosts DeviceFirmwareOverlayFragment and starts listening to the network state and
 * the HMI connection. The activity finishes when the fragment calls onClose, when the bike
 * disconnects, when the network state turns false, or when it is recreated from saved state.
 * onDestroy removes both listeners.
 */
package com.mirizo.ebikeapp.ui.settings.mybike.fwupdate

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.Observer
import com.mirizo.ebikeapp.EBikeApplication
import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.backend.FirmwareUpdateUnitResponse
import com.mirizo.ebikeapp.backend.NetworkInfo
import com.mirizo.ebikeapp.ui.settings.FragmentListenerActivity
import com.mirizo.hmilib.ble.BleManager
import com.mirizo.hmilib.ble.HmiManager
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

class DeviceFirmwareOverlayActivity : FragmentListenerActivity(),
    DeviceFirmwareOverlayFragment.IDeviceFirmwareOverlayListener {

    private lateinit var hmiManager: HmiManager

    companion object {
        const val FIRMWARE_UPDATE_UNIT_RESPONSE = "firmwareUpdateUnitResponse"

        /**
         * The key and this one adapter are used both to write the extra in newIntent and to parse
         * it in onCreate, so the two always agree on the JSON format.
         */
        private val moshi = Moshi.Builder().build()
        private val firmwareResponseAdapter: JsonAdapter<FirmwareUpdateUnitResponse> =
            moshi.adapter(FirmwareUpdateUnitResponse::class.java)

        fun newIntent(
            context: Context,
            firmwareUpdateUnitResponse: FirmwareUpdateUnitResponse
        ): Intent {
            val intent = Intent(context, DeviceFirmwareOverlayActivity::class.java)
            intent.putExtra(
                FIRMWARE_UPDATE_UNIT_RESPONSE,
                firmwareResponseAdapter.toJson(firmwareUpdateUnitResponse)
            )
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_device_firmware_overlay)

        // A recreated activity closes instead of rebuilding the overlay. Returning here leaves
        // hmiManager unset and registers no listeners.
        if (savedInstanceState != null) {
            finish()
            return
        }

        hmiManager = (application as EBikeApplication).hmiManager

        // If the extra is missing or parses to null, no fragment is added. The listeners below are
        // still registered, so the empty activity stays open until one of the close paths fires.
        this.intent?.getStringExtra(FIRMWARE_UPDATE_UNIT_RESPONSE)?.let {
            val updateDevice = firmwareResponseAdapter.fromJson(it)
            updateDevice?.let { firmwareUpdateResponse ->
                showDeviceFirmwareOverlayFragment(firmwareUpdateResponse)
            }
        }

        // observeForever is not tied to the lifecycle, so the matching removeObserver in onDestroy
        // is required to avoid leaking this activity.
        NetworkInfo.state().observeForever(networkStateChangedObserver)
        hmiManager.addConnectionStateCallback(connectionStateCallback)
    }

    override fun onDestroy() {
        // onCreate may have finished early without setting up the manager
        if (::hmiManager.isInitialized) {
            hmiManager.removeConnectionStateCallback(connectionStateCallback)
        }
        NetworkInfo.state().removeObserver(networkStateChangedObserver)
        super.onDestroy()
    }

    private fun showDeviceFirmwareOverlayFragment(updateDevice: FirmwareUpdateUnitResponse) {
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.fragmentContainer,
                DeviceFirmwareOverlayFragment.newInstance(updateDevice),
                DeviceFirmwareOverlayFragment.TAG
            )
            .commit()
    }

    override fun onClose() {
        finish()
    }

    /**
     * Built once per instance, so add and remove get the same object reference.
     */
    private val connectionStateCallback: BleManager.ConnectionStateCallback =
        object : BleManager.ConnectionStateCallback {
            override fun onDeviceDisconnected(bluetoothDevice: BluetoothDevice) {
                Toast.makeText(
                    this@DeviceFirmwareOverlayActivity,
                    R.string.my_bike_toast_connection_lost,
                    Toast.LENGTH_LONG
                ).show()
                finish()
            }

            // Only a disconnect closes the overlay; connect events are ignored.
            override fun onConnectFailed(bluetoothDevice: BluetoothDevice) {
            }

            override fun onDeviceConnected(bluetoothDevice: BluetoothDevice) {
            }
        }
    private val networkStateChangedObserver: Observer<Boolean> =
        Observer { state ->
            if (!state) {
                finish()
            }
        }
}
