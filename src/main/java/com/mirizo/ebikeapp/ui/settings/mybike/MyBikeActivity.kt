/*
 * Hosts the bike settings screens for one device, picked by a GUID and a unit type passed in the
 * intent. On first creation it checks both extras and loads the device settings through
 * MyBikeViewModel. It then puts a fragment chosen by device type into fragmentContainer, or shows
 * a closing dialog when a VIEW1200 reports no EBC. A BLE disconnect closes the screen unless a DFU
 * firmware update is running. Back with an empty back stack and pending changes waits for any
 * running sync to end, starts a new sync, and finishes on the first SyncEvent from EventBus.
 */
package com.mirizo.ebikeapp.ui.settings.mybike

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Switch
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.mirizo.ebikeapp.EBikeApplication
import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.backend.EoxDeviceType
import com.mirizo.ebikeapp.backend.EventBus
import com.mirizo.ebikeapp.backend.SyncManager
import com.mirizo.ebikeapp.db.entity.Device
import com.mirizo.ebikeapp.ui.FirmwareObserverActivity
import com.mirizo.ebikeapp.ui.settings.mybike.ebcValues.CustomizeEBCValuesFragment
import com.mirizo.ebikeapp.ui.settings.mybike.ebcValues.SelectEBCValuesFragment
import com.mirizo.ebikeapp.ui.settings.mybike.ebcValues.ValuesItem
import com.mirizo.ebikeapp.ui.settings.mybike.fwupdate.FirmwareUpdateFragment
import com.mirizo.ebikeapp.ui.utils.ProgressDialog
import com.mirizo.hmilib.ble.BleManager
import com.mirizo.hmilib.ble.HmiManager
import com.mirizo.hmilib.model.GeneralInformation
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable

class MyBikeActivity : FirmwareObserverActivity(), SelectEBCValuesFragment.SelectEbcValuesFragmentListener, LanguageFragment.LanguageFragmentListener, LightModeFragment.LightModeFragmentListener{

    companion object{
        /**
         * The device type travels as its unitType string and is read back through
         * EoxDeviceType.fromUnitType.
         */
        const val EXTRA_DEVICE_GUID = "deviceGUID"
        const val EXTRA_EOX_DEVICE_TYPE = "eoxDeviceType"

        const val TAG = "MyBikeActivity"

        /**
         * Shared by every instance and outlives the activity. It is assigned in
         * showMyBikeFragment, or in onCreate from the intent after a recreation with saved state,
         * and read in onResume.
         */
        var eoxDeviceType: EoxDeviceType = EoxDeviceType.REMOTE500

        /**
         * Both extras are required: showMyBikeFragment throws through validateExtras when either
         * is missing.
         */
        fun newIntent(
            context: Context,
            deviceGUID: String,
            eoxDeviceType: EoxDeviceType
        ): Intent {
            val intent = Intent(context, MyBikeActivity::class.java)
            intent.putExtra(EXTRA_DEVICE_GUID, deviceGUID)
            intent.putExtra(EXTRA_EOX_DEVICE_TYPE, eoxDeviceType.unitType)
            return intent
        }
    }

    private lateinit var viewModel: MyBikeViewModel
    private lateinit var syncManager: SyncManager
    private lateinit var hmiManager : HmiManager

    /**
     * These are kept as fields so onDestroy can dismiss the dialog, unregister the observer and
     * dispose the subscription if the activity goes away while a sync is pending.
     */
    private var syncAlert: ProgressDialog? = null
    private var syncDisposable : Disposable? = null
    private var syncObserver: Observer<Boolean>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_bike)

        viewModel = ViewModelProvider(this).get(MyBikeViewModel::class.java)
        hmiManager = (application as EBikeApplication).hmiManager
        syncManager = (application as EBikeApplication).syncManager

        // On recreation the fragment manager restores the shown fragment, so only the shared
        // device type is rebuilt from the intent; companion values do not survive a new process.
        if (savedInstanceState == null) {
            showMyBikeFragment()
        } else {
            // A missing or unknown unit type falls back to REMOTE500, the same default
            // showMyBikeFragment uses.
            eoxDeviceType = EoxDeviceType.fromUnitType(intent.getStringExtra(EXTRA_EOX_DEVICE_TYPE) ?: "") ?: EoxDeviceType.REMOTE500
        }
        // connectionStateCallback is a property initializer, so it already exists here; it is
        // removed again in onDestroy.
        hmiManager.addConnectionStateCallback(connectionStateCallback)
    }

    private val connectionStateCallback: BleManager.ConnectionStateCallback =
        object : BleManager.ConnectionStateCallback {
            override fun onDeviceConnected(device: BluetoothDevice) {}
            override fun onConnectFailed(device: BluetoothDevice) {}
            override fun onDeviceDisconnected(device: BluetoothDevice) {
                // A disconnect during a DFU firmware update is ignored, so the screen stays open.
                if ((application as EBikeApplication).firmwareManager.dfuFwUpdateInProgress) {
                    return
                }
                // connection lost during my bike settings
                Toast.makeText(
                    this@MyBikeActivity,
                    R.string.my_bike_toast_connection_lost,
                    Toast.LENGTH_LONG
                ).show()
                finish()
            }
        }

    override fun onResume() {
        super.onResume()

        // One-shot flag: it is cleared before the fragment is shown, so each set of the flag opens
        // the firmware screen once.
        if (prefs.showFirmwareFragment) {
            prefs.showFirmwareFragment = false

            showFragment(FirmwareUpdateFragment.newInstance(eoxDeviceType), "FirmwareUpdateFragment")
        }
    }

    override fun onDestroy() {
        hmiManager.removeConnectionStateCallback(connectionStateCallback)
        syncAlert?.dismiss()
        // The observer was added with observeForever, which is not tied to this activity's
        // lifecycle, so it must be removed by hand.
        syncObserver?.let { syncManager.syncRunning.removeObserver(it) }
        syncDisposable?.dispose()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // With fragments stacked, back only pops one; the sync path runs only when leaving the
        // activity itself.
        if (supportFragmentManager.backStackEntryCount == 0) {
            if (viewModel.hasToSync) {
                // If syncRunning is true, the dialog shows and the observer waits; once it reports
                // false, the observer removes itself, subscribes to sync events and starts a sync.
                syncManager.syncRunning.observeForever(object : Observer<Boolean> {
                    override fun onChanged(isSyncRunning: Boolean?) {
                        showSyncAlert()

                        Log.d(TAG, "Waiting for syncRunning: $isSyncRunning")
                        if (isSyncRunning == false) {
                            syncManager.syncRunning.removeObserver(this)

                            // The subscription is made before startSync is called, so events the
                            // sync publishes reach onSyncStateChanged.
                            val eventObservable: Observable<SyncManager.SyncEvent> = EventBus.publisher
                                .filter { obj: Any? -> obj is SyncManager.SyncEvent }
                                .map { b: Any? -> b as SyncManager.SyncEvent }

                            syncDisposable = eventObservable.subscribe(
                                { onSyncStateChanged(it) }
                            )
                            syncManager.startSync()
                        }
                    }
                }.also { syncObserver = it })
            } else {
                super.onBackPressed()
            }
        } else {
            super.onBackPressed()
        }
    }

    private fun showSyncAlert() {
        // The dialog is created once and reused, since onChanged may call this several times.
        if (syncAlert == null) {
            syncAlert =
                ProgressDialog(this, R.string.settings_my_bike_device_sync_alert_text)
        }
        syncAlert!!.show()
    }

    /**
     * Any SyncEvent ends the wait, whatever its content: the subscription is dropped and the
     * activity finishes.
     */
    private fun onSyncStateChanged(syncState: SyncManager.SyncEvent) {
        syncDisposable?.dispose()
        finish()
    }

    /**
     * Only the presence of the extras is checked, not their values.
     */
    private fun validateExtras(intent: Intent) {
        if (!intent.hasExtra(EXTRA_DEVICE_GUID)) {
            throw RuntimeException("Missing arguments: No value passed for EXTRA_DEVICE_GUID")
        }
        if (!intent.hasExtra(EXTRA_EOX_DEVICE_TYPE)) {
            throw RuntimeException("Missing arguments: No value passed for EXTRA_EOX_DEVICE_TYPE")
        }
    }

    private fun showNoEBCConnectedDialog() {
        val builder = AlertDialog.Builder(
            this
        )
        builder.setTitle(getString(R.string.my_bike_connection_ebc_lost_title))
            .setMessage(getString(R.string.my_bike_connection_ebc_lost_text))
            .setPositiveButton(
                R.string.all_ok
            ) { dialog, id -> finish() }
        // Create the AlertDialog object and show it
        val ebcAlert = builder.create()
        ebcAlert.show()
    }

    private fun showMyBikeFragment() {
        validateExtras(intent)
        val deviceGUID = intent.getStringExtra(EXTRA_DEVICE_GUID) ?: ""
        val eoxDeviceType: EoxDeviceType? = EoxDeviceType.fromUnitType(intent.getStringExtra(EXTRA_EOX_DEVICE_TYPE) ?: "")
        // Writes the companion field, not the local of the same name.
        MyBikeActivity.eoxDeviceType = eoxDeviceType ?: EoxDeviceType.REMOTE500
        // viewModel.device is read right after this call, so the checks below see whatever it
        // holds by then.
        viewModel.loadDeviceSettings(deviceGUID)

        if (MyBikeActivity.eoxDeviceType == EoxDeviceType.VIEW1200) {
            val currentDevice: Device? = viewModel.device
            // A null device does not match here and falls through to the null check below.
            if (currentDevice?.ebcType == GeneralInformation.EbcType.NO_EBC_CONNECTED) {
                showNoEBCConnectedDialog()
                return
            }
        }

        // if device settings were loaded successfully, show my bike settings fragment
        if (viewModel.device != null) {
            // The when covers all three device types, so every loaded device gets a fragment.
            val fragment: Fragment = when (MyBikeActivity.eoxDeviceType) {
                EoxDeviceType.REMOTE500 -> RemoteFragment.newInstance()
                EoxDeviceType.VIEW1200 -> V1200Fragment.newInstance()
                EoxDeviceType.VIEW1300 -> V1300Fragment.newInstance()
            }
            // Not added to the back stack, so back on this fragment reaches the sync handling in
            // onBackPressed.
            supportFragmentManager.beginTransaction().replace(R.id.fragmentContainer, fragment, "").commit()
        }
    }

    /**
     * Toggles the switch inside the clicked row. Rows without switchValue are ignored. The switch
     * is pressed while it toggles, as when tapped itself, so its listener takes the change.
     */
    fun changeSwitchOnItemClicked(v: View) {
        val v2 = v.findViewById<Switch>(R.id.switchValue)
        if (v2 != null) {
            v2.isPressed = true
            v2.setChecked(!v2.isChecked())
            v2.isPressed = false
        }
    }

    // callback from SelectEBCValuesFragment, forwarded to the CustomizeEBCValuesFragment
    override fun onEbcValuesSelected(ebcValuesList: List<ValuesItem>) {
        // Popping removes the select screen first; the customize fragment is then found by tag,
        // and nothing happens if it is absent.
        supportFragmentManager.popBackStack()
        (supportFragmentManager.findFragmentByTag("CustomizeEBCValuesFragment") as? CustomizeEBCValuesFragment)?.onEbcValuesSelected(ebcValuesList)
    }

    override fun onLanguageChanged() {
        // A finished choice closes the picker fragment and returns to the previous screen.
        supportFragmentManager.popBackStack()
    }

    override fun onLightModeChanged() {
        supportFragmentManager.popBackStack()
    }

}
