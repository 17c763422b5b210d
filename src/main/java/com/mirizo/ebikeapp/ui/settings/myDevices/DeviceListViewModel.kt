/*
 * Shared view model for device lists: it exposes the stored devices, the connecting flag, the sync
 * flag and one-shot connection events, and it starts a connection when a device is tapped. A tap
 * on the device that is already connected waits for sync to stop and then reports success. Any
 * other tap disconnects whatever HmiManager holds, waits 500 ms, and connects through
 * DeviceManager. DeviceManager reports back through connectResultCallback, which clears the
 * connecting flag and emits the result as an event.
 */
package com.mirizo.ebikeapp.ui.settings.myDevices

import android.app.Application
import android.os.Handler
import android.util.Log

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.mirizo.ebikeapp.EBikeApplication
import com.mirizo.ebikeapp.backend.DeviceManager
import com.mirizo.ebikeapp.backend.DeviceManager.ConnectResultCallback
import com.mirizo.ebikeapp.backend.SingleLiveEvent
import com.mirizo.ebikeapp.backend.SyncManager
import com.mirizo.ebikeapp.db.DataRepository
import com.mirizo.ebikeapp.db.entity.Device
import com.mirizo.ebikeapp.ui.utils.ConnectResult
import com.mirizo.ebikeapp.ui.utils.ConnectionEvent
import com.mirizo.ebikeapp.ui.utils.ViewState
import com.mirizo.ebikeapp.ui.utils.ViewStateLiveData
import com.mirizo.hmilib.ble.HmiManager

abstract class DeviceListViewModel(application: Application): AndroidViewModel(application) {

    protected val repository = DataRepository.getInstance(application)
    private val devicesLiveData: MediatorLiveData<List<Device>> = MediatorLiveData()

    protected val hmiManager: HmiManager
    internal val syncManager: SyncManager
    protected val deviceManager: DeviceManager
    private val viewState: ViewStateLiveData
    internal val connectionEvent: SingleLiveEvent<ConnectionEvent>
    private val connectResultCallback: ConnectResultCallback
    /**
     * Set only when the repository first emits; because it is lateinit, reading it earlier throws.
     */
    lateinit var devices: ArrayList<Device>
    private val handler = Handler()
    /**
     * Kept so that a later tap or onCleared can remove the previous forever-observer before
     * another is added.
     */
    private var syncObserver: Observer<Boolean?>? = null

    init {
        val app = application as EBikeApplication
        hmiManager = app.hmiManager
        syncManager = app.syncManager
        deviceManager = app.deviceManager
        viewState = ViewStateLiveData()
        connectionEvent = SingleLiveEvent()

        devicesLiveData.addSource(repository.loadDevices(false)) {
            devices = it as ArrayList<Device>
            devicesLiveData.value = devices
        }

        connectResultCallback = object : ConnectResultCallback {
            override fun connectResult(result: ConnectResult) {
                // The callback detaches itself on the first result, so each connectDevice call
                // yields one event.
                deviceManager.connectResultCallback = null
                viewState.isConnecting = false
                connectionEvent.postValue(ConnectionEvent(result))
            }
        }
    }

    fun getAllDevicesLiveData(): MutableLiveData<List<Device>> {
        return devicesLiveData
    }

    companion object {
        const val TAG = "DeviceListViewModel"
    }

    fun onDeviceItemClicked(device: Device) {
        if (deviceManager.isConnected()) {
            val currentDevice = deviceManager.currentDevice!!
            if (currentDevice!!.hmiMacAddress == device.hmiMacAddress) {
                // same device already connected --> report success once no sync is running
                handler.postDelayed(Runnable {
                    //check sync is finished
                    syncObserver?.let { syncManager.syncRunning.removeObserver(it) }
                    // observeForever delivers the current value right away, so if sync has already
                    // reported false, the success event is posted at once.
                    syncObserver = object : Observer<Boolean?> {
                        override fun onChanged(syncRunning: Boolean?) {
                            Log.d(TAG, "Waiting for syncRunning: $syncRunning")
                            if (syncRunning == false) {
                                // An observer added with observeForever has no lifecycle, so it
                                // must remove itself. If sync never reports false, it stays
                                // registered until the view model is cleared.
                                syncManager.syncRunning.removeObserver(this)
                                connectionEvent.postValue(ConnectionEvent(ConnectResult.SUCCESS))
                            }
                        }
                    }
                    syncManager.syncRunning.observeForever(syncObserver!!)
                   }, 500);
                // Returning here skips the disconnect path and leaves the existing connection in
                // place.
                return
            }
        }
        // other device
        if (hmiManager.isConnecting || hmiManager.isConnected) {
            // If HmiManager is busy or connected, it is disconnected and the new connection starts
            // 500 ms later on a fresh Handler.
            hmiManager.disconnect()
            Handler().postDelayed(Runnable { connectDevice(device)
                }, 500);
        } else {
            connectDevice(device)
        }
    }

    private fun connectDevice(device: Device) {
        // The callback is installed before the connect call so that the result has a receiver.
        deviceManager.connectResultCallback = connectResultCallback
        deviceManager.connectDevice(device)
        viewState.isConnecting = true
    }

    fun getSyncRunning(): LiveData<Boolean> {
        return syncManager.syncRunning
    }

    fun getViewState(): LiveData<ViewState> {
        return viewState
    }

    fun getConnectionEvent(): LiveData<ConnectionEvent> {
        return connectionEvent
    }

    override fun onCleared() {
        // Leaving the screen reconnects the recording product through DeviceManager if it is not
        // already connected.
        if(! deviceManager.isProductForRecordingConnected()) {
            deviceManager.connectProductForRecording()
        }
        // Cancels a pending same-device check and removes its sync observer so that neither
        // outlives the model.
        handler.removeCallbacksAndMessages(null)
        syncObserver?.let { syncManager.syncRunning.removeObserver(it) }
        syncObserver = null
        super.onCleared()
    }
}
