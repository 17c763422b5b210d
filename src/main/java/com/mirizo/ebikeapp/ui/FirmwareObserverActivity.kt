package com.mirizo.ebikeapp.ui

import android.os.Bundle

import com.mirizo.ebikeapp.EBikeApplication
import com.mirizo.ebikeapp.backend.NetworkInfo
import com.mirizo.ebikeapp.backend.Prefs
import com.mirizo.ebikeapp.ui.settings.FragmentListenerActivity
import com.mirizo.ebikeapp.ui.settings.mybike.MyBikeActivity
import com.mirizo.ebikeapp.ui.settings.mybike.fwupdate.DeviceFirmwareOverlayActivity
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Asks the firmware server once per screen, as soon as the network is up, whether the connected
 * device has a newer firmware for the unit the screen shows, and if so shows the overlay notice.
 * The overlay's update button sets Prefs.showFirmwareFragment, which the subclass reads when it
 * resumes.
 */
abstract class FirmwareObserverActivity : FragmentListenerActivity() {

    protected lateinit var prefs: Prefs

    private var firmwareChecked = false
    private var firmwareDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        prefs = Prefs(this)
        // A recreated screen has already shown its notice.
        firmwareChecked = savedInstanceState != null
        NetworkInfo.state().observe(this) { connected ->
            if (connected && !firmwareChecked) {
                firmwareChecked = true
                checkFirmware()
            }
        }
    }

    private fun checkFirmware() {
        val app = application as EBikeApplication
        val device = app.deviceManager.currentDevice
        if (!app.firmwareManager.checkFirmwareUpdatePossible(device)) return
        firmwareDisposable = app.firmwareManager.getFirmwareUpdate(device!!).subscribe({ response ->
            // The screen's unit type is the dcID of its offer.
            val unitType = intent.getStringExtra(MyBikeActivity.EXTRA_EOX_DEVICE_TYPE)
            if (response.updateAvailable) {
                response.deviceList?.find { it.device.dcID == unitType }?.let {
                    startActivity(DeviceFirmwareOverlayActivity.newIntent(this, it.device))
                }
            }
        }, { })
    }

    override fun onDestroy() {
        firmwareDisposable?.dispose()
        super.onDestroy()
    }
}
