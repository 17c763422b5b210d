/*
 * Base view model for a firmware update screen for one device type. It watches network state, asks
 * the firmware manager whether an update exists for the current device, and publishes a ViewState
 * with the installed version, the offered version, the changelog and the file URL. Subclasses
 * implement the download and transfer, and report through the protected hooks, which run a
 * 20-second watchdog on the main thread and emit one-shot started, complete and error events.
 * Nothing is checked until start is called. onCleared removes the network observer, disposes any
 * pending check and resets the connection priority raised in init.
 */
package com.mirizo.ebikeapp.ui.settings.mybike.fwupdate

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.mirizo.ebikeapp.EBikeApplication
import com.mirizo.ebikeapp.backend.DeviceManager
import com.mirizo.ebikeapp.backend.EoxDeviceType
import com.mirizo.ebikeapp.backend.FirmwareManager
import com.mirizo.ebikeapp.backend.FirmwareUpdateResponse
import com.mirizo.ebikeapp.backend.NetworkInfo
import com.mirizo.ebikeapp.backend.Prefs
import com.mirizo.ebikeapp.backend.SingleLiveEvent
import com.mirizo.ebikeapp.db.entity.Device
import com.mirizo.hmilib.ble.HmiManager
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

abstract class FirmwareUpdateViewModel(
    val context: Context,
    application: Application,
    protected val hmiManager: HmiManager,
    protected val eoxDeviceType: EoxDeviceType
) :
    AndroidViewModel(application), CoroutineScope by MainScope() {

    /**
     * Non-null only while a watchdog callback is posted and has not yet run.
     */
    private var timeoutRunnable: Runnable? = null
    /**
     * Holds the running server query so a later network change can dispose it before starting a
     * new one.
     */
    private var firmwareCheck: Disposable? = null

    protected val deviceManager: DeviceManager = (application as EBikeApplication).deviceManager
    /**
     * Read once at construction, so later changes to the manager's current device are not seen
     * here.
     */
    protected val currentDevice: Device? = deviceManager.currentDevice

    private val _viewState = MutableLiveData<ViewState>()
    var viewState: LiveData<ViewState> = _viewState
    protected var _statusText = MutableLiveData<String>()
    var statusText: LiveData<String> = _statusText
    protected var _progress = MutableLiveData<Float>()
    var progress: LiveData<Float> = _progress
    private val _updateError = SingleLiveEvent<Unit>()
    var updateError: LiveData<Unit> = _updateError
    private val _updateComplete = SingleLiveEvent<Unit>()
    var updateComplete: LiveData<Unit> = _updateComplete
    private val _updateStarted = SingleLiveEvent<Unit>()
    var updateStarted: LiveData<Unit> = _updateStarted
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Watchdog delay in milliseconds.
     */
    private val timeout: Long = 20000 // 20 seconds

    protected var firmwareManager: FirmwareManager
    protected var prefs: Prefs

    fun start() {
        // observeForever is not tied to a lifecycle, so onCleared must remove this observer. Each
        // network change re-runs the check, and LiveData delivers the current value at once if one
        // is set.
        NetworkInfo.state().observeForever(networkStateChangedObserver)
    }

    private val networkStateChangedObserver = Observer<Boolean> { connected ->
        if (connected) {
            // The server is queried only when the manager allows it; otherwise the screen shows
            // the installed version with nothing newer.
            if (firmwareManager.checkFirmwareUpdatePossible(currentDevice)) {
                firmwareCheck?.dispose()
                firmwareCheck = firmwareManager.getFirmwareUpdate(currentDevice!!)
                        .subscribe(
                                { firmwareResponse: FirmwareUpdateResponse ->
                                    updateFirmwareStatus(firmwareResponse)
                                },
                                {
                                    onFWProcessError()
                                })
            }
            else {
                noNewerFirmwareAvailable()
            }
        }
        else {
            // Losing the network is reported as an update error, whether or not a transfer is
            // running.
            onFWProcessError()
        }
    }

    private fun updateFirmwareStatus(firmwareResponse: FirmwareUpdateResponse) {
        if (firmwareResponse.updateAvailable) {
            // Only the list entry whose dcID equals this view model's unit type is used. A missing
            // list or no matching entry falls through to the no-update state.
            firmwareResponse.deviceList?.find { it.device.dcID == eoxDeviceType.unitType }?.device?.let { unit ->
                _viewState.value = ViewState(
                    eoxDeviceType = eoxDeviceType,
                    currentFwVersion = getCurrentFwVersion(),
                    availableFwVersion = getNewFwVersion(unit.newFirmware),
                    changelog = unit.changeLogText,
                    fileURL = unit.fileURL
                )
            } ?: run {
                noNewerFirmwareAvailable()
            }
        }
        else {
            noNewerFirmwareAvailable()
        }
    }

    private fun noNewerFirmwareAvailable() {
        _viewState.value = ViewState(
            eoxDeviceType = eoxDeviceType,
            currentFwVersion = getCurrentFwVersion(),
            availableFwVersion = null,
            changelog = null,
            fileURL = null
        )
    }

    private fun getCurrentFwVersion(): String {
        val major: Int
        val minor: Int
        // A null device, or a type not listed below, is shown as 1.00. With major 2 and minor 5
        // the result is "2.05".
        if (currentDevice != null) {
            when (eoxDeviceType) {
                EoxDeviceType.VIEW1200 -> {
                    major = currentDevice.ebcFwVersionMajor
                    minor = currentDevice.ebcFwVersionMinor
                }

                EoxDeviceType.REMOTE500 -> {
                    major = currentDevice.hmiFwVersionMajor
                    minor = currentDevice.hmiFwVersionMinor
                }

                EoxDeviceType.VIEW1300 -> {
                    major = currentDevice.ebcFwVersionMajor
                    minor = currentDevice.ebcFwVersionMinor
                }

                else -> {
                    major = 1
                    minor = 0
                }
            }
        }
        else {
            major = 1
            minor = 0
        }
        return String.format("%d.%02d", major, minor)
    }

    // The server sends the version as a single number: major * 1000 + minor
    private fun getNewFwVersion(versionFromServer: String): String {
        // For example, "2015" gives major 2 and minor 15, formatted as "2.15".
        val versionNumber = versionFromServer.toInt()
        val major = versionNumber / 1000
        val minor = versionNumber - (major * 1000)
        return String.format("%d.%02d", major, minor)
    }

    protected fun stopTimeout() {
        timeoutRunnable?.let {
            mainHandler.removeCallbacks(it)
            timeoutRunnable = null
        }
    }

    /**
     * Restarts the 20-second watchdog, so subclasses call it on each sign of progress. If no call
     * arrives in time, the runnable reports an error.
     */
    protected fun refreshTimeout() {
        stopTimeout()
        timeoutRunnable = Runnable {
            // Cleared first so that the stopTimeout call inside onFWProcessError finds nothing
            // left to remove.
            timeoutRunnable = null
            onFWProcessError()
        }
        mainHandler.postDelayed(timeoutRunnable!!, timeout)
    }

    protected fun onFWProcessStarted() {
        refreshTimeout()
        // postValue lets this be called from background threads. SingleLiveEvent delivers each
        // event once.
        _updateStarted.postValue(null)
    }

    /**
     * A stop without a complete transfer only cancels the watchdog and emits no event.
     */
    protected fun onFWProcessStopped(transferComplete: Boolean) {
        stopTimeout()
        if (transferComplete) {
            _updateComplete.postValue(null)
        }
    }

    protected fun onFWProcessError() {
        stopTimeout()
        _updateError.postValue(null)
    }

    override fun onCleared() {
        NetworkInfo.state().removeObserver(networkStateChangedObserver)
        firmwareCheck?.dispose()
        // Undoes the priority of 1 requested in init.
        hmiManager.requestConnectionPriority(0)
        super.onCleared()
    }

    abstract fun downloadFileAndUpdateFirmware(fileURL: String)

    init {
        // Kept raised for the whole life of the view model.
        hmiManager.requestConnectionPriority(1)
        firmwareManager = (context.applicationContext as EBikeApplication).firmwareManager
        prefs = Prefs(context)
    }
}
