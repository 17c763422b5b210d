/*
 * Drives the bike-search step: it scans over BLE for devices advertising the two HMI service
 * UUIDs, lists them, and connects to the one the user picks through the application's shared
 * HmiManager. When built, it loads the stored devices once, so each scan result can be flagged as
 * already stored. A click stops the scan and, for an unstored device, connects and then waits on
 * the EventBus for a sync result. Sync success or failure, or a failed or lost connection, is
 * reported once through the one-shot connectionEvent. The raw devices list and the scannedDevices
 * list share the same order, so a clicked position indexes both.
 */
package com.mirizo.ebikeapp.ui.setupwizard.searchforbike

import android.app.Application
import android.bluetooth.BluetoothDevice

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

import com.mirizo.ebikeapp.EBikeApplication
import com.mirizo.ebikeapp.backend.EventBus
import com.mirizo.ebikeapp.backend.SingleLiveEvent
import com.mirizo.ebikeapp.backend.SyncManager
import com.mirizo.ebikeapp.db.DataRepository
import com.mirizo.ebikeapp.db.entity.Device
import com.mirizo.ebikeapp.ui.utils.ConnectResult
import com.mirizo.ebikeapp.ui.utils.ConnectionEvent
import com.mirizo.ebikeapp.ui.utils.ViewState
import com.mirizo.ebikeapp.ui.utils.ViewStateLiveData
import com.mirizo.hmilib.ble.BleManager
import com.mirizo.hmilib.ble.BleScanner
import com.mirizo.hmilib.ble.HmiManager

import io.reactivex.rxjava3.disposables.Disposable

/**
 * Used both as the scan duration and as the timeout passed to hmiManager.connect.
 */
private const val SCAN_PERIOD_MILLIS = 10_000L

/**
 * The ViewModel containing the business logic.
 */
class SearchForDeviceViewModel(application: Application) : AndroidViewModel(application) {

    private val repository: DataRepository = DataRepository.getInstance(application)
    private val bleScanner: BleScanner = BleScanner(application)
    private val viewStateLiveData = ViewStateLiveData()
    private val mutableConnectionEvent = SingleLiveEvent<ConnectionEvent>()
    private val hmiManager: HmiManager = getApplication<EBikeApplication>().hmiManager
    /**
     * Holds the sync subscription for the current connection attempt; it is disposed before a new
     * attempt, on either sync result and in onCleared.
     */
    private var syncDisposable: Disposable? = null

    // remember bluetooth devices (needed for connection)
    private val devices = mutableListOf<BluetoothDevice>()
    /**
     * isStored is true when a stored device's hmiMacAddress equals this address; clicking such an
     * entry does not connect.
     */
    data class BluetoothDeviceUiModel(val name: String, val macAddress: String, val isStored: Boolean)

    private val mutableScannedDevices = MediatorLiveData<List<BluetoothDeviceUiModel>>()
    val scannedDevices: LiveData<List<BluetoothDeviceUiModel>> = mutableScannedDevices

    private var localDevices: List<Device> = mutableListOf()
    var localDevicesLiveData = MediatorLiveData<List<Device>>()

    /**
     * This is a one-shot read: the observer removes itself on the first emission, so later
     * repository changes are seen only when this is called again, as onSyncCompleted does.
     */
    private fun checkLocalDevices() {
        val localDevicesResultData = repository.loadDevices(false)
        localDevicesResultData.observeForever(object: Observer<List<Device>> {
            override fun onChanged(newDevices: List<Device>?) {
                localDevicesResultData.removeObserver(this)

                // a stored device with an HMI address means a bike is set up already
                if (newDevices?.any { it.hmiMacAddress != null } == true) {
                    mutableConnectionEvent.postValue(ConnectionEvent(ConnectResult.SUCCESS))
                }

                localDevices = newDevices as ArrayList<Device>
                localDevicesLiveData.setValue(localDevices)

                createBluetoothDevicesUiModel()
            }
        })
    }

    private val scanCallback = object : BleScanner.ScanCallback {
        override fun onDeviceFound(bluetoothDevice: BluetoothDevice) {
            // The whole UI list is rebuilt from devices on each find, which keeps UI positions
            // equal to devices indices.
            devices.add(bluetoothDevice)
            createBluetoothDevicesUiModel()
        }

        // Clears the spinner and marks the timeout once the scanner stops.
        override fun onScanStopped() {
            viewStateLiveData.isRefreshing = false
            viewStateLiveData.isTimedOut = true
        }
    }

    /**
     * Each handler unregisters the callback, so it serves a single connection attempt. A
     * successful connect only unregisters, because success is reported by the sync event instead.
     */
    private val connectionStateCallback = object : BleManager.ConnectionStateCallback {
        override fun onDeviceConnected(bluetoothDevice: BluetoothDevice) {
            hmiManager.removeConnectionStateCallback(this)
        }

        override fun onDeviceDisconnected(bluetoothDevice: BluetoothDevice) {
            hmiManager.removeConnectionStateCallback(this)

            viewStateLiveData.isConnecting = false
            mutableConnectionEvent.postValue(ConnectionEvent(ConnectResult.FAILED))
        }

        override fun onConnectFailed(bluetoothDevice: BluetoothDevice) {
            hmiManager.removeConnectionStateCallback(this)

            viewStateLiveData.isConnecting = false
            mutableConnectionEvent.postValue(ConnectionEvent(ConnectResult.FAILED))
        }
    }

    init {
        checkLocalDevices()
    }

    /**
     * Example: with devices [A, B] and a stored device whose hmiMacAddress is B's address, the
     * result is [A false, B true].
     */
    private fun createBluetoothDevicesUiModel() {
        // remember that device was already stored
        val bluetoothDevicesUiModel = devices.map { newBluetoothDevice ->
            val isStored = localDevices.firstOrNull { it.hmiMacAddress == newBluetoothDevice.address } != null
            // A device without a name is shown with an empty string.
            BluetoothDeviceUiModel(newBluetoothDevice.name ?: "", newBluetoothDevice.address, isStored)
        }
        mutableScannedDevices.setValue(bluetoothDevicesUiModel)
    }

    val viewState: LiveData<ViewState> = viewStateLiveData
    val connectionEvent: LiveData<ConnectionEvent> = mutableConnectionEvent

    /**
     * Stops any running scan and drops the current HMI connection before a fresh search. The clear
     * followed by a rebuild empties the shown list at once.
     */
    fun startScan() {
        if (bleScanner.isScanning) {
            bleScanner.stopScan()
        }
        hmiManager.disconnect()

        devices.clear()
        createBluetoothDevicesUiModel()
        bleScanner.setScanCallback(scanCallback)
        bleScanner.startScan(listOf(HmiManager.WUART_SERVICE_UUID, HmiManager.EBIKE_SERVICE_UUID), SCAN_PERIOD_MILLIS)
        viewStateLiveData.isTimedOut = false
        viewStateLiveData.isRefreshing = true
    }

    fun stopScan() {
        if (bleScanner.isScanning) {
            bleScanner.stopScan()
        }
        // With the callback removed, results that arrive after stopping are no longer added to the
        // list.
        bleScanner.setScanCallback(null)
        viewStateLiveData.isRefreshing = false
    }

    fun onDeviceClicked(position: Int) {
        stopScan()
        // Clicking a stored device only stops the scan.
        val isStored = scannedDevices.value!![position].isStored

        if (!isStored) {
            connectDevice(devices[position])
        }
    }

    private fun connectDevice(bluetoothDevice: BluetoothDevice) {
        hmiManager.addConnectionStateCallback(connectionStateCallback)

        // wait for the sync result
        val receiveSyncCompleted = EventBus.publisher
            .filter { it is SyncManager.SyncEvent }
            .map { it as SyncManager.SyncEvent }
        // Dropping the previous subscription stops a repeated click from leaving two listeners.
        syncDisposable?.dispose()
        // The subscription is made before connect is called, so a sync event that follows the
        // connection is not missed.
        syncDisposable = receiveSyncCompleted.subscribe {
            when (it.syncEventType) {
                SyncManager.SyncEventType.COMPLETED -> onSyncCompleted()
                SyncManager.SyncEventType.FAILED -> onSyncFailed()
                else -> { /* ignore*/ }
            }
        }

        hmiManager.connect(bluetoothDevice.address, SCAN_PERIOD_MILLIS)
        viewStateLiveData.isConnecting = true
    }

    /**
     * Re-reads the stored devices so the isStored flags reflect the newly synced device.
     */
    private fun onSyncCompleted() {
        syncDisposable?.dispose()

        // read stored devices
        checkLocalDevices()

        viewStateLiveData.isConnecting = false
        mutableConnectionEvent.postValue(ConnectionEvent(ConnectResult.SUCCESS))
        // The connection callback has already unregistered itself on connect, so this disconnect
        // does not post FAILED.
        hmiManager.disconnect()
    }

    private fun onSyncFailed() {
        syncDisposable?.dispose()
        viewStateLiveData.isConnecting = false
        mutableConnectionEvent.postValue(ConnectionEvent(ConnectResult.FAILED))
        hmiManager.disconnect()
    }

    /**
     * Disposing here ends a pending sync wait when the ViewModel goes away.
     */
    override fun onCleared() {
        syncDisposable?.dispose()
        super.onCleared()
    }
}
