/*
 * Manages the e-bike display connection: it connects by stored MAC address or, without one, scans
 * and tries each found device until one reports the wanted serial number. After a connect, it
 * requests the general information, saves it into the repository as a Device with a GUID built
 * from the serial number, and starts a sync. Sync outcomes come back through the EventBus
 * subscription set up in init, and they decide whether the device becomes the product for
 * recording or, for a newly inserted device, is rolled back. The flags checkProductForRecording
 * and isRollbackable carry state from saveDevice to those handlers, and every outcome is reported
 * through connectResultCallback.
 */
package com.mirizo.ebikeapp.backend

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.os.Build
import android.os.Handler
import android.util.Log

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mirizo.ebikeapp.EBikeApplication
import com.mirizo.ebikeapp.db.DataRepository
import com.mirizo.ebikeapp.db.entity.Device
import com.mirizo.ebikeapp.db.entity.DeviceSettings
import com.mirizo.ebikeapp.db.entity.eoxView
import com.mirizo.ebikeapp.ui.utils.CONNECT_TIMEOUT_MILLIS
import com.mirizo.ebikeapp.ui.utils.ConnectResult
import com.mirizo.ebikeapp.utils.bluetooth.isBluetoothPermissionGranted
import com.mirizo.hmilib.ble.BleManager
import com.mirizo.hmilib.ble.BleScanner
import com.mirizo.hmilib.ble.HmiManager
import com.mirizo.hmilib.model.GeneralInformation
import com.mirizo.hmilib.protocol.Util
import com.mirizo.core.utils.toByteArray
import com.mirizo.hmilib.request.GetGeneralInformationRequest

import io.reactivex.rxjava3.disposables.Disposable

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Registers itself with SyncManager and HmiManager at construction, so HmiManager calls back here
 * for connects and disconnects, and the sync subscription is live for the object's whole life.
 */
class DeviceManager(
    val context: Context,
    private val hmiManager: HmiManager,
    private val syncManager: SyncManager,
    internal val repository: DataRepository,
) : BleManager.ConnectionStateCallback, BleScanner.ScanCallback {

    companion object {
        const val EOXGUID = "XXXXXXXX-1B3E-4F40-9615-7CDE731B044C"
        const val TAG = "DeviceManager"
    }

    /**
     * Non-null while a serial-number reconnect is in progress. It is cleared when a sync completes
     * or fails, or when the list of scanned devices runs out.
     */
    private var serialNumberToReconnect: Long? = null
    val reconnectDevice get() = serialNumberToReconnect != null

    internal var currentMacAddress: String? = null
    var currentDevice: Device? = null
    var prefs : Prefs = Prefs(context)
    @Volatile internal var checkProductForRecording = false
    @Volatile internal var isRollbackable = false

    /**
     * Candidates from the current scan, kept in the order found and consumed from the front by
     * tryConnectToNextDevice.
     */
    private val foundDevices = ArrayList<BluetoothDevice>()
    /**
     * Null when EBikeApplication.appContext is null; every use below goes through ?. so scanning
     * calls then do nothing.
     */
    private val bleScanner =
        EBikeApplication.appContext?.let { BleScanner(it) }

    private val SCAN_PERIOD_MILLIS: Long = 3000
    private val syncDisposable: Disposable

    var connectResultCallback : ConnectResultCallback? = null

    init {
        // add DeviceManager to SyncManager
        syncManager.setDeviceManager(this)

        // add DeviceManager to HmiManager
        hmiManager.addConnectionStateCallback(this)

        // subscribe SyncEvents
        val syncFlow = EventBus.publisher
            .filter { it is SyncManager.SyncEvent}
            .map { it as SyncManager.SyncEvent }
        // Only COMPLETED and FAILED sync events change connection state; all other event types are
        // ignored.
        syncDisposable = syncFlow.subscribe { event ->
            when (event.syncEventType) {
                SyncManager.SyncEventType.COMPLETED -> onSyncCompleted()
                SyncManager.SyncEventType.FAILED -> onSyncFailed()
                else -> {}
            }
        }
    }

    fun isConnected() : Boolean {
        return currentDevice != null
    }

    fun isProductForRecordingConnected() : Boolean {
        // Compares the connected device's stored MAC with the MAC saved in prefs as the product
        // for recording.
        return isConnected() && currentDevice!!.hmiMacAddress == prefs.hmiMacAddress
    }

    fun connectProductForRecording() {
        val macAddress = prefs.hmiMacAddress
        if (macAddress != null) {
            // The reconnect is posted 500 ms later because tryToConnect returns without connecting
            // while hmiManager.isConnected is still true.
            if (hmiManager.isConnected) {
                hmiManager.disconnect()
                Handler().postDelayed({
                    tryToConnect(macAddress, 0)
                }, 500)
            } else {
                tryToConnect(macAddress, 0)
            }
        }
    }

    /**
     * Called from onSyncCompleted only when saveDevice set checkProductForRecording, so it uses
     * the device and MAC from the connection just synced.
     */
    private fun setProductForRecording() {
        val prefs = Prefs(context)

        // If the newly onboarded device has an EoxDeviceType.VIEW1300, it will be set as the product for recording.
        if (currentDevice?.eoxView == EoxDeviceType.VIEW1300) {
            prefs.hmiMacAddress = currentMacAddress
        }
        else {
            // The current device is not a VIEW1300 here, so it takes the recording role only if no
            // loaded device is a VIEW1300.
            GlobalScope.launch(Dispatchers.Main) {
                withContext(Dispatchers.IO) {
                    val devices = repository.loadDevicesSync(false)
                    val recordingDevices = devices.filter { it.eoxView == EoxDeviceType.VIEW1300 }
                    if (recordingDevices.isEmpty()) {
                        // There are no other recording devices so we take this one
                        prefs.hmiMacAddress = currentMacAddress
                    }
                }
            }
        }
    }

    private fun saveDevice(generalInformation: GeneralInformation) {
        // Replaces the XXXXXXXX prefix of EOXGUID with the hex text of the serial number's four
        // bytes, so the same serial number always gives the same GUID and loadDeviceByGUID can
        // find an earlier record.
        val guid = EOXGUID.replace("XXXXXXXX",
            Util.bytesToHex(generalInformation.serialNumber.toByteArray(4), null))
        val timeLastSeen = System.currentTimeMillis()
        val ebcType = generalInformation.ebcType
        // The !! throws a NullPointerException if the display reports no temperature sensor flag.
        val tempSensorAvailable = generalInformation.temperatureSensorAvailable!!
        val availableAssistLevels = generalInformation.availableAssistLevels
        val altitudeSensorAvailable = generalInformation.altitudeSensorAvailable
        val availableFrontGearLevels = generalInformation.availableFrontGearLevels
        val availableRearGearLevels = generalInformation.availableRearGearLevels
        val ebcBootloaderVersionMajor = generalInformation.ebcBootloaderMajor
        val ebcBootloaderVersionMinor = generalInformation.ebcBootloaderMinor
        val ebcFirmwareVersionMajor = generalInformation.ebcFwVersionMajor
        val ebcFirmwareVersionMinor = generalInformation.ebcFwVersionMinor
        val ebcHardwareVersionMajor = generalInformation.ebcHwVersionMajor
        val ebcHardwareVersionMinor = generalInformation.ebcHwVersionMinor
        val hmiBootloaderVersionMajor = generalInformation.hmiBootloaderMajor
        val hmiBootloaderVersionMinor = generalInformation.hmiBootloaderMinor
        val hmiFirmwareVersionMajor = generalInformation.hmiFwVersionMajor
        val hmiFirmwareVersionMinor = generalInformation.hmiFwVersionMinor
        val hmiHardwareVersionMajor = generalInformation.hmiHwVersionMajor
        val hmiHardwareVersionMinor = generalInformation.hmiHwVersionMinor
        val hmiModel = generalInformation.hmiModel
        val lightAvailable = generalInformation.lightAvailable
        val manufacturer = generalInformation.manufacturer
        val sigmaManufacturerId = generalInformation.sigmaManufacturerId
        val maximumMotorPower = generalInformation.maximumMotorPower
        // Stored as text; connectDevice later turns it back into a Long to look for the device by
        // serial number.
        val serialNumberString = generalInformation.serialNumber.toString()

        val newDevice = Device(
            guid = guid,
            modificationDate = timeLastSeen,
            isDeleted = false,
            hmiMacAddress = currentMacAddress!!,
            hmiModel = hmiModel,
            serialNumber = serialNumberString,
            manufacturer = manufacturer,
            motorType = sigmaManufacturerId,
            hmiBootloaderMajor = hmiBootloaderVersionMajor,
            hmiBootloaderMinor = hmiBootloaderVersionMinor,
            hmiFwVersionMajor = hmiFirmwareVersionMajor,
            hmiFwVersionMinor = hmiFirmwareVersionMinor,
            hmiHwVersionMajor = hmiHardwareVersionMajor,
            hmiHwVersionMinor = hmiHardwareVersionMinor,
            ebcType = ebcType,
            ebcBootloaderMajor = ebcBootloaderVersionMajor,
            ebcBootloaderMinor = ebcBootloaderVersionMinor,
            ebcFwVersionMajor = ebcFirmwareVersionMajor,
            ebcFwVersionMinor = ebcFirmwareVersionMinor,
            ebcHwVersionMajor = ebcHardwareVersionMajor,
            ebcHwVersionMinor = ebcHardwareVersionMinor,
            availableAssistLevels = availableAssistLevels,
            availableFrontGearLevels = availableFrontGearLevels,
            availableRearGearLevels = availableRearGearLevels,
            lightAvailable = lightAvailable,
            altitudeSensorAvailable = altitudeSensorAvailable,
            temperatureSensorAvailable = tempSensorAvailable,
            maximumMotorPower =  maximumMotorPower
        )

        GlobalScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                // check for existing devices
                checkProductForRecording = false
                isRollbackable = false
                // An existing row keeps its id, guid and name. All other fields, including
                // modificationDate, are overwritten with the values just read from the device.
                val existingDevice = repository.loadDeviceByGUID(newDevice.guid)
                if (existingDevice != null) {
                    newDevice.id = existingDevice.id
                    newDevice.guid = existingDevice.guid
                    newDevice.name = existingDevice.name
                    repository.updateDevice(newDevice)

                    // check if the device is deleted OR has no macAddress and is not being reconnected
                    checkProductForRecording = existingDevice.isDeleted || (existingDevice.hmiMacAddress == null && !reconnectDevice)
                } else {
                    // new Device -> save in db
                    repository.insertDeviceSync(newDevice)
                    // The row's id is given by the database; currentDevice needs it for later updates.
                    newDevice.id = repository.loadDeviceByGUID(newDevice.guid)!!.id
                    // generate DeviceSettings
                    repository.insertDeviceSettingsSync(DeviceSettings.createDefaultDeviceSettings(newDevice.guid, newDevice.ebcType))
                    // set rollbackable to true
                    isRollbackable = true
                    // set check for recording device
                    checkProductForRecording = true
                }
            }
            syncManager.startSync()
        }
        // Assigned at once while the save is still running on IO; the database id is written into
        // this same object once the insert finishes.
        currentDevice = newDevice
    }

    /**
     * Disconnects first and empties the candidate list so that only devices seen in this scan are
     * tried; the scan ends after SCAN_PERIOD_MILLIS and onScanStopped starts the connection
     * attempts.
     */
    private fun searchForDeviceBySerialNumber(serialNumber: Long) {
        foundDevices.clear()
        hmiManager.disconnect()
        serialNumberToReconnect = serialNumber
        bleScanner?.setScanCallback(this)
        bleScanner?.startScan(listOf(HmiManager.WUART_SERVICE_UUID, HmiManager.EBIKE_SERVICE_UUID), SCAN_PERIOD_MILLIS)
    }

    fun connectDevice(device: Device) {
        if (device.hmiMacAddress.isNullOrEmpty()) {
            // A null or empty MAC sends the device to the scan path; toLong throws
            // NumberFormatException if the stored serial number is not numeric.
            searchForDeviceBySerialNumber(device.serialNumber.toLong())
        }
        else {
            tryToConnect(device.hmiMacAddress!!, CONNECT_TIMEOUT_MILLIS)
        }
    }

    /**
     * Returns without reporting any ConnectResult when the permission is missing, Bluetooth is off
     * or a connection already exists.
     */
    private fun tryToConnect(macAddress: String, timeout: Long) {
        // ensure that the bluetooth permission is granted
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (!isBluetoothPermissionGranted(context)) {
                return
            }
        }
        if (!BleManager.isBluetoothEnabled(context) || hmiManager.isConnected) {
            return
        }
        hmiManager.connect(macAddress, timeout)
    }

    private fun getGeneralInformation() {
        GetGeneralInformationRequest(hmiManager)
            .sucess {
                if (reconnectDevice) {
                    // During a reconnect, a device with another serial number is skipped and the
                    // next candidate is tried without saving anything.
                    if (it.serialNumber != serialNumberToReconnect) {
                        tryConnectToNextDevice()
                        return@sucess
                    }
                }
                // saveDevice starts the sync once its save has set checkProductForRecording and
                // isRollbackable, which the sync outcome handlers read.
                saveDevice(it)
            }
            .fail {
                val errorMessage = "GetGeneralInformationRequest: FAILED, reason: $it"
                Log.e(TAG, errorMessage)
                FirebaseCrashlytics.getInstance().log(errorMessage + " " + getRemoteFirmwareAsString())
                // A failed request during a reconnect moves on to the next candidate instead of
                // ending the attempt.
                if (reconnectDevice) {
                    tryConnectToNextDevice()
                } else {
                    connectResultCallback?.connectResult(ConnectResult.FAILED)
                }
            }
            .enqueue()
    }

    fun getRemoteFirmwareAsString(): String {
        val device = currentDevice
        if (device != null) {
            // Example: firmware major 2 and minor 5 give ", Remote FW Version: 2.05", since %02d
            // pads the minor version to two digits.
            return ", Remote FW Version: %d.%02d".
                format(device.hmiFwVersionMajor, device.hmiFwVersionMinor)
        }
        return "-"
    }

    override fun onDeviceConnected(bluetoothDevice: BluetoothDevice) {
        Log.d(TAG, "onDeviceConnected")
        currentMacAddress = bluetoothDevice.address
        GlobalScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                // Loads whatever the repository holds for this address, so currentDevice reflects
                // the stored record until saveDevice replaces it.
                currentDevice = repository.loadDeviceSync(bluetoothDevice.address)
            }
            // Only after the load, so that the stored device cannot replace the one saveDevice
            // sets from the general information.
            getGeneralInformation()
        }
    }

    override fun onDeviceDisconnected(bluetoothDevice: BluetoothDevice) {
        Log.d(TAG, "onDeviceDisconnected")
        AppReviewManager.respondToRecordedActivity = true
        currentMacAddress = null
        currentDevice = null
        // Reconnect attempts disconnect on purpose when moving between candidates, so DISCONNECTED
        // is reported only outside a reconnect.
        if (!reconnectDevice) {
            connectResultCallback?.connectResult(ConnectResult.DISCONNECTED)
        }
        currentDevice = null
    }

    override fun onConnectFailed(bluetoothDevice: BluetoothDevice) {
        Log.d(TAG, "onConnectFailed")
        if (reconnectDevice) {
            tryConnectToNextDevice()
        }
        else {
            connectResultCallback?.connectResult(ConnectResult.FAILED)
        }
    }

    private fun onSyncCompleted() {
        Log.d(TAG, "onSyncCompleted")
        // Ends the reconnect so that later disconnects are reported again and further scan results
        // are no longer collected.
        if (reconnectDevice) {
            serialNumberToReconnect = null
            bleScanner?.setScanCallback(null)
        }
        if (checkProductForRecording) {
            setProductForRecording()
        }
        connectResultCallback?.connectResult(ConnectResult.SUCCESS)
    }

    private fun onSyncFailed() {
        Log.d(TAG, "Sync failed")
        if (reconnectDevice) {
            serialNumberToReconnect = null
            bleScanner?.setScanCallback(null)
        }
        // roll back new device
        if (isRollbackable) {
            currentDevice?.let {
                GlobalScope.launch(Dispatchers.Main) {
                    withContext(Dispatchers.IO) {
                        repository.deleteDevice(it.guid)
                        repository.deleteDeviceSettings(it.guid)
                    }
                }
            }
        }
        connectResultCallback?.connectResult(ConnectResult.FAILED)
    }

    override fun onDeviceFound(bluetoothDevice: BluetoothDevice) {
        Log.d(TAG, "onDeviceFound: ${bluetoothDevice.address} ")
        if (reconnectDevice) {
            // Devices found outside a reconnect are ignored.
            foundDevices.add(bluetoothDevice)
        }
    }

    override fun onScanStopped() {
        Log.d(TAG, "onScanStopped")
        tryConnectToNextDevice()
    }

    private fun tryConnectToNextDevice() {
        if (foundDevices.isNotEmpty()) {
            // Candidates are tried one at a time in the order the scan found them; each failure
            // path calls back here for the next one.
            val device = foundDevices.removeAt(0)
            Log.d(TAG,"tryToConnectTo: ${device.address}")
            if (hmiManager.isConnected) {
                hmiManager.disconnect()
                Handler().postDelayed({
                    tryToConnect(device.address, CONNECT_TIMEOUT_MILLIS)
                }, 500)
            }
            else {
                tryToConnect(device.address, CONNECT_TIMEOUT_MILLIS)
            }
        }
        else {
            Log.d(TAG,"Keine Geräte mehr im Array")
            serialNumberToReconnect = null
            bleScanner?.setScanCallback(null)
            connectResultCallback?.connectResult(ConnectResult.RECONNECT_FAILED)
        }
    }

    /**
     * Receives SUCCESS, FAILED, DISCONNECTED or RECONNECT_FAILED from this class; the value is
     * dropped if no callback is set.
     */
    interface ConnectResultCallback {
        fun connectResult(result: ConnectResult)
    }
}
