/*
 * Keeps the stored Settings and DeviceSettings and the connected HMI's settings in step, choosing
 * the direction by comparing modification timestamps in seconds. startSync queues a date/time push
 * and then a settings sync; each step calls syncNext on success or syncError on failure, and an
 * empty queue ends the sync with a COMPLETED event. Local database changes schedule a debounced
 * settings sync, and an HMI settings-changed event runs one at once. While the sync's own writes
 * land, isLocalSync holds off the local triggers. setDeviceManager must run before any sync step,
 * since deviceManager is lateinit.
 */
package com.mirizo.ebikeapp.backend

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mirizo.core.type.ScaleUnit
import com.mirizo.core.unit.LengthUnit
import com.mirizo.core.unit.SpeedUnit
import com.mirizo.core.unit.TemperatureUnit
import com.mirizo.core.unit.WeightUnit
import com.mirizo.ebikeapp.db.DataRepository
import com.mirizo.ebikeapp.db.entity.DeviceSettings
import com.mirizo.ebikeapp.db.entity.Settings
import com.mirizo.ebikeapp.ui.settings.mybike.ebcValues.BCPageDefinition
import com.mirizo.hmilib.ble.BleManager
import com.mirizo.hmilib.ble.HmiManager
import com.mirizo.hmilib.model.Event
import com.mirizo.hmilib.model.GeneralInformation
import com.mirizo.hmilib.model.PageDefinitionSegmentEbc
import com.mirizo.hmilib.request.GetPageDefinitionSegmentEbcRequest
import com.mirizo.hmilib.request.GetSettingsRequest
import com.mirizo.hmilib.request.SendPageDefinitionSegmentEbcRequest
import com.mirizo.hmilib.request.SendSettingsRequest
import com.mirizo.hmilib.request.UpdateTimeAndDateRequest
import com.mirizo.hmilib.utils.DateUtils

import kotlin.math.max

private const val TAG = "SyncManager"
/**
 * Debounce window in milliseconds used by syncSettingsDelayed.
 */
private const val SYNC_SETTINGS_DELAY = 1000L

/*
    Handle Settings changes in
    - database model
    - HMI
 */
class SyncManager(
    val context: Context,
    private val hmiManager: HmiManager,
    private val dataRepository: DataRepository
) {

    /**
     * These are the steps that startSync queues, date and time first.
     */
    enum class SyncOption {
        DATE_AND_TIME,
        SETTINGS,
    }

    /**
     * Main-looper handler, so the debounced sync and the delayed isLocalSync reset run on the main
     * thread, where LiveData values may be set.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var syncSettingsRunnable: Runnable? = null

    /**
     * syncNext consumes this from the head. startSync replaces the list, so items left after a
     * failure are dropped on the next start.
     */
    private var syncQueue = mutableListOf<SyncOption>()
    /**
     * While true, the Settings and DeviceSettings observers schedule no sync. It is set on connect
     * and before local writes, and cleared 500 ms after a sync ends.
     */
    internal var isLocalSync = false

    /**
     * Read by getLocalDeviceSettings, syncSettings and the request failure logs; access before
     * setDeviceManager throws UninitializedPropertyAccessException.
     */
    private lateinit var deviceManager: DeviceManager

    fun setDeviceManager(deviceManager: DeviceManager) {
        this.deviceManager = deviceManager
    }

    private val syncRunningLiveData = MediatorLiveData<Boolean>()
    /**
     * Null until the first setSyncRunning call.
     */
    private val isSyncRunning: Boolean? get() = syncRunningLiveData.value

    val syncRunning: LiveData<Boolean>
        get() = syncRunningLiveData

    private fun setSyncRunning(b: Boolean) {
        // Only changes are set, so observers of syncRunning see no repeated values.
        if (syncRunningLiveData.value != b) {
            syncRunningLiveData.value = b
        }
    }

    /**
     * Posted through EventBus when a sync ends: COMPLETED from stopSync, FAILED from syncError.
     */
    data class SyncEvent(val syncEventType: SyncEventType)

    enum class SyncEventType {
        COMPLETED,
        FAILED
    }

    private fun notifySyncCompleted() {
        EventBus.post(SyncEvent(SyncEventType.COMPLETED))
    }

    private fun notifySyncFailed() {
        EventBus.post(SyncEvent(SyncEventType.FAILED))
    }

    //region Settings

    private val connectionStateCallback = object : BleManager.ConnectionStateCallback {

        override fun onDeviceConnected(bluetoothDevice: BluetoothDevice) {

            // observeForever delivers the current value straight away. Because isLocalSync is
            // already true, that first delivery schedules no sync, and the flag stays set until a
            // sync ends.
            isLocalSync = true

            getLocalDeviceSettings().observeForever(deviceSettingsObserver)
        }

        override fun onDeviceDisconnected(bluetoothDevice: BluetoothDevice) {

            // Stops following DeviceSettings for the disconnected device.
            getLocalDeviceSettings().removeObserver(deviceSettingsObserver)

            // Null counts as running, so a disconnect before any sync state was set also reports
            // FAILED.
            if (isSyncRunning != false) {
                syncError()
            }
        }

        override fun onConnectFailed(bluetoothDevice: BluetoothDevice) {
            // nothing to do
        }
    }

    private val eventCallback = object : HmiManager.EventCallback {

        override fun onEventReceived(event: Event) {

            Log.d(TAG, "onEventReceived")

            if (event.type == Event.Type.SETTINGS_CHANGED) {
                Log.d(TAG, "Remote settings changed event received")

                // Runs outside the queue and without setting syncRunning. When it finishes,
                // syncNext runs whatever is left in the queue, and an empty queue goes to stopSync
                // and posts COMPLETED.
                syncSettings()
            }
        }
    }

    // Observer local `Settings`
    private val settingsObserver = Observer<Settings> {
        // A local change syncs only when the HMI is ready and the change does not come from the
        // sync itself.
        if (hmiManager.isReady && !isLocalSync) {
            syncSettingsDelayed()
        }
    }

    // Observer local `DeviceSettings`
    private val deviceSettingsObserver = Observer<DeviceSettings> {
        if (hmiManager.isReady && !isLocalSync) {
            syncSettingsDelayed()
        }
    }

    init {
        hmiManager.addConnectionStateCallback(connectionStateCallback)
        hmiManager.addEventCallback(eventCallback)

        // Observed for the manager's lifetime, while the DeviceSettings observer is attached only
        // between connect and disconnect.
        dataRepository.loadSettings().observeForever(settingsObserver)
    }

    fun startSync() {
        Log.d(TAG, "Start sync")

        // Drops a pending debounced sync so it cannot start in the middle of the queued steps.
        syncSettingsRunnable?.let {
            handler.removeCallbacks(it)
            syncSettingsRunnable = null
        }

        syncQueue = mutableListOf(
            SyncOption.DATE_AND_TIME,
            SyncOption.SETTINGS,
        )

        // Set before the steps run, so the sync's own database writes do not schedule another
        // sync.
        isLocalSync = true

        setSyncRunning(true)

        syncNext()
    }

    private fun stopSync() {
        Log.d(TAG, "Stop sync")

        // The reset is delayed 500 ms so that database emissions caused by this sync's own writes
        // still reach the observers while they are held off; clearing it at once would let those
        // emissions schedule a fresh sync.
        handler.postDelayed({
            isLocalSync = false
        }, 500)

        // syncRunning goes false right away, before the delayed isLocalSync reset.
        setSyncRunning(false)

        notifySyncCompleted()
    }

    private fun syncError() {
        Log.d(TAG, "Sync error -> stop sync")

        // Uses the same delayed reset as stopSync.
        handler.postDelayed({
            isLocalSync = false
        }, 500)

        setSyncRunning(false)

        notifySyncFailed()
    }

    internal fun syncNext() {
        if (syncQueue.isEmpty()) {
            stopSync()
            return
        }

        // Removes from the head, so steps run in queue order and one at a time; the next step
        // starts only from the previous step's success callback.
        when (syncQueue.removeAt(0)) {
            SyncOption.DATE_AND_TIME -> syncDateAndTime()
            SyncOption.SETTINGS -> syncSettings()
        }
    }

    private fun syncDateAndTime() {
        val time = DateUtils.getLocalUnixTimestamp()

        Log.d(TAG, "Update time and date on HMI [local date=${DateUtils.formatUtc(time)}]")

        UpdateTimeAndDateRequest(hmiManager, time).apply {
            // Only success moves on to the next queued step.
            sucess {
                Log.d(TAG, "Update time and date: succesful")
                syncNext()

            }.fail { message ->
                Log.e(TAG, "Update time and date: failed, reason: $message")
                FirebaseCrashlytics.getInstance().log("Update time and date: failed, reason: $message")
                // Ends the sync without clearing the rest of the queue.
                syncError()
            }.enqueue()
        }
    }


    /**
     * Holds one snapshot of both sides; pageDefinitionSegmentEbc is null on the path without an
     * EBC.
     */
    class SyncSettings(
        val localSettings: Settings,
        val localDeviceSettings: DeviceSettings,
        val remoteSettings: com.mirizo.hmilib.model.Settings,
        val pageDefinitionSegmentEbc: PageDefinitionSegmentEbc?
    )

    /**
     * Combine multiple nullable informations to one
     */
    private fun combineResult(
        settingsLiveData: LiveData<Settings>,
        deviceSettingsLiveData: LiveData<DeviceSettings>,
        remoteSettingsLiveData: LiveData<com.mirizo.hmilib.model.Settings>,
        pageDefinitionSegmentEbcLiveData: LiveData<PageDefinitionSegmentEbc>
    ): SyncSettings? {

        val settings = settingsLiveData.value
        val deviceSettings = deviceSettingsLiveData.value
        val remoteSettings = remoteSettingsLiveData.value
        val pageDefinitionSegmentEbc = pageDefinitionSegmentEbcLiveData.value

        /**
         * Returns null until all four sources have a value, so the mediator emits only a complete
         * snapshot.
         */
        if (settings != null && deviceSettings != null && remoteSettings != null && pageDefinitionSegmentEbc != null) {
            return SyncSettings(
                localSettings = settings,
                localDeviceSettings = deviceSettings,
                remoteSettings = remoteSettings,
                pageDefinitionSegmentEbc = pageDefinitionSegmentEbc
            )
        }

        return null
    }

    /**
     * Combine multiple nullable informations to one
     */
    private fun combineResult(
        settingsLiveData: LiveData<Settings>,
        deviceSettingsLiveData: LiveData<DeviceSettings>,
        remoteSettingsLiveData: LiveData<com.mirizo.hmilib.model.Settings>,
        ): SyncSettings? {

        val settings = settingsLiveData.value
        val deviceSettings = deviceSettingsLiveData.value
        val remoteSettings = remoteSettingsLiveData.value

        // Works like the four-source version for three sources, with no page definitions.
        if (settings != null && deviceSettings != null && remoteSettings != null) {
            return SyncSettings(
                localSettings = settings,
                localDeviceSettings = deviceSettings,
                remoteSettings = remoteSettings,
                pageDefinitionSegmentEbc = null
            )
        }
        return null
    }

    /**
     * Feeds the mediator from the two database sources and from fresh HMI requests for settings
     * and page definitions. The requests are sent as soon as this method runs.
     */
    private fun syncSettingsEBC(loadSettings: MediatorLiveData<SyncSettings>) {
        val localSettings = getLocalSettings()
        val localDeviceSettings = getLocalDeviceSettings()
        val remoteSettings = getRemoteSettings()
        val pageDefinitionSegmentEbc = getPageDefinitionSegmentEbc()

        // Each source recomputes the snapshot when it emits, so the first complete result comes
        // from whichever of the four arrives last.
        loadSettings.addSource(localSettings) {
            val result =
                combineResult(localSettings, localDeviceSettings, remoteSettings, pageDefinitionSegmentEbc)
            result?.let {
                loadSettings.value = result
            }
        }

        loadSettings.addSource(localDeviceSettings) {
            val result =
                combineResult(localSettings, localDeviceSettings, remoteSettings, pageDefinitionSegmentEbc)
            result?.let {
                loadSettings.value = result
            }
        }

        loadSettings.addSource(remoteSettings) {
            val result =
                combineResult(localSettings, localDeviceSettings, remoteSettings, pageDefinitionSegmentEbc)
            result?.let {
                loadSettings.value = result
            }
        }

        loadSettings.addSource(pageDefinitionSegmentEbc) {
            val result =
                combineResult(localSettings, localDeviceSettings, remoteSettings, pageDefinitionSegmentEbc)
            result?.let {
                loadSettings.value = result
            }
        }
    }

    /**
     * Same pattern as syncSettingsEBC, without the page definition request or source.
     */
    private fun syncSettingsRemote(loadSettings: MediatorLiveData<SyncSettings>) {
        val localSettings = getLocalSettings()
        val localDeviceSettings = getLocalDeviceSettings()
        val remoteSettings = getRemoteSettings()
        loadSettings.addSource(localSettings) {
            val result = combineResult(localSettings, localDeviceSettings, remoteSettings)
            result?.let {
                loadSettings.value = result
            }
        }

        loadSettings.addSource(localDeviceSettings) {
            val result = combineResult(localSettings, localDeviceSettings, remoteSettings)
            result?.let {
                loadSettings.value = result
            }
        }

        loadSettings.addSource(remoteSettings) {
            val result = combineResult(localSettings, localDeviceSettings, remoteSettings)
            result?.let {
                loadSettings.value = result
            }
        }
    }

    private fun syncSettings() {
        Log.d(TAG, "Sync Settings")

        // A new mediator for each call keeps the sources and result of each run separate.
        val loadSettings = MediatorLiveData<SyncSettings>()
    //Zuerst die Abhängigeit feststellen
        //dann LiveData Objekte definieren
        if (deviceManager.currentDevice?.ebcType == GeneralInformation.EbcType.NO_EBC_CONNECTED) {
            // Only an explicit NO_EBC_CONNECTED skips the page definition request; a null current
            // device takes the EBC path below.
            syncSettingsRemote(loadSettings)
        }
        else {
            syncSettingsEBC(loadSettings)
        }
        loadSettings.observeForever(object : Observer<SyncSettings> {
            override fun onChanged(syncSettings: SyncSettings) {
                // Removed on the first complete snapshot, so later database emissions do not
                // re-run the comparison for this call.
                loadSettings.removeObserver(this)

                val localSettings = syncSettings.localSettings
                val localDeviceSettings = syncSettings.localDeviceSettings
                val remoteSettings = syncSettings.remoteSettings
                // Both local fields are in milliseconds. The larger one is cut to whole seconds to
                // match the HMI timestamp: 5000 and 7900 ms give 7 s, so an HMI value of 8 makes
                // the HMI newer.
                val localTime = (max(localSettings.modificationDateDeviceSync, localDeviceSettings.modificationDateDeviceSync) / 1000).toInt()
                val hmiTime = remoteSettings.modificationTimestamp

                Log.d(TAG, "Settings timestamp [local]: ${DateUtils.formatUtc(localTime)}")
                Log.d(TAG, "Settings timestamp [remote]: ${DateUtils.formatUtc(hmiTime)}")

                // A DeviceSettings sync stamp of 0 takes the HMI values even when the local
                // timestamp is newer.
                if (hmiTime > localTime || localDeviceSettings.modificationDateDeviceSync == 0L) {
                    // Holds off the observers before updateLocalSettings writes to the database.
                    isLocalSync = true

                    updateLocalSettings(
                        localSettings,
                        localDeviceSettings,
                        remoteSettings,
                        syncSettings.pageDefinitionSegmentEbc
                    )

                } else if (hmiTime < localTime) {

                    // Local is newer, so local values are pushed to the HMI, and the send
                    // callbacks advance the queue.
                    updateRemoteSettings(
                        localSettings,
                        localDeviceSettings
                    )

                } else {
                    // Timestamps are equal, but the HMI has page definitions and the local copy is
                    // empty. Only those are filled in, and modificationDateDeviceSync is left
                    // unchanged. Either way the queue goes on.
                    if (localDeviceSettings.bcPageDefinition.isEmpty() && syncSettings.pageDefinitionSegmentEbc != null) {
                        updateLocalPageDefinitions(
                            localDeviceSettings,
                            syncSettings.pageDefinitionSegmentEbc
                        )
                    }
                    syncNext()
                }
            }
        })
    }

    /**
     * Each call cancels the pending runnable and restarts the delay, so changes at 0 ms and 400 ms
     * give one sync at 1400 ms.
     */
    private fun syncSettingsDelayed() {
        syncSettingsRunnable?.let {
            handler.removeCallbacks(it)
        }

        syncSettingsRunnable = Runnable {
            // Marks the sync as running without filling the queue, so when syncSettings finishes,
            // syncNext runs whatever is queued or stops.
            setSyncRunning(true)

            // The runnable reference is cleared after syncSettings returns, while its HMI requests
            // may still be in flight.
            syncSettings()

            syncSettingsRunnable = null
        }.also {
            handler.postDelayed(it, SYNC_SETTINGS_DELAY)
        }
    }

    private fun getLocalSettings(): LiveData<Settings> {
        return dataRepository.loadSettings()
    }

    private fun getLocalDeviceSettings(): LiveData<DeviceSettings> {
        val device = deviceManager.currentDevice
        val deviceGuid = device?.guid ?: ""
        return dataRepository.loadDeviceSettings(deviceGuid)
    }

    private fun getRemoteSettings(): LiveData<com.mirizo.hmilib.model.Settings> {
        val remoteSettingsLiveData = MutableLiveData<com.mirizo.hmilib.model.Settings>()

        // The LiveData gets a value only on success. On failure it stays empty, so the combined
        // snapshot never completes and the sync ends through syncError.
        GetSettingsRequest(hmiManager).apply {
            sucess {
                remoteSettingsLiveData.value = it
            }.fail { message ->
                syncError()
                Log.e(TAG, "GetSettingsRequest: FAILED, reason: $message")
                FirebaseCrashlytics.getInstance().log("GetSettingsRequest: FAILED, reason: $message ${deviceManager.getRemoteFirmwareAsString()}")
            }.enqueue()
        }

        return remoteSettingsLiveData
    }

    private fun getPageDefinitionSegmentEbc(): LiveData<PageDefinitionSegmentEbc> {
        val pageDefinitionSegmentEbcLiveData = MutableLiveData<PageDefinitionSegmentEbc>()

        // As in getRemoteSettings, a failure leaves this source empty and ends the sync through
        // syncError.
        GetPageDefinitionSegmentEbcRequest(hmiManager).apply {
            sucess {
                pageDefinitionSegmentEbcLiveData.value = it
            }.fail { message ->
                syncError()
                Log.e(TAG, "GetPageDefinitionSegmentEbcRequest: FAILED, reason: $message")
                FirebaseCrashlytics.getInstance().log("GetPageDefinitionSegmentEbcRequest: FAILED, reason: $message ${deviceManager.getRemoteFirmwareAsString()} ")
            }.enqueue()
        }

        return pageDefinitionSegmentEbcLiveData
    }

    internal fun updateLocalPageDefinitions(localDeviceSettings: DeviceSettings, pageDefinitionSegment: PageDefinitionSegmentEbc?) {

        // Copies the HMI's position for each field into a BCPageDefinition and stores its
        // toString() text, which updateRemoteSettings later reads back with
        // BCPageDefinition.fromJSON.
        if (pageDefinitionSegment != null) {
                val bcPageDefinition = BCPageDefinition()
                bcPageDefinition.tripDistancePosition  = pageDefinitionSegment.tripDistancePos
                bcPageDefinition.rideTimePosition  = pageDefinitionSegment.rideTimePos
                bcPageDefinition.averageSpeedPosition  = pageDefinitionSegment.averageSpeedPos
                bcPageDefinition.maximumSpeedPosition  = pageDefinitionSegment.maximumSpeedPos
                bcPageDefinition.temperaturePosition  = pageDefinitionSegment.temperaturePos
                bcPageDefinition.cadencePosition  = pageDefinitionSegment.cadencePos
                bcPageDefinition.actualPowerPosition  = pageDefinitionSegment.actualPowerPos
                bcPageDefinition.assistLevelPosition  = pageDefinitionSegment.assistLevelPos
                bcPageDefinition.estimatedRangePosition  = pageDefinitionSegment.estimatedRangePos
                bcPageDefinition.batteryPosition  = pageDefinitionSegment.batteryPos
                bcPageDefinition.assistLevelEstimatedRangePosition  = pageDefinitionSegment.assistLevelAndEstimatedRangePos
                bcPageDefinition.lightPosition  = pageDefinitionSegment.lightPos
                bcPageDefinition.actualHeartratePosition  = pageDefinitionSegment.actualHeartrateAndZonePos
                bcPageDefinition.caloriesPosition  = pageDefinitionSegment.caloriesPos
                bcPageDefinition.datePosition  = pageDefinitionSegment.datePos
                bcPageDefinition.clockPosition  = pageDefinitionSegment.clockPos
                bcPageDefinition.powerComparePosition  = pageDefinitionSegment.powerComparePos
                bcPageDefinition.navigationPosition  = pageDefinitionSegment.navigationPos
                bcPageDefinition.shiftPosition  = pageDefinitionSegment.shiftPos

                localDeviceSettings.bcPageDefinition = bcPageDefinition.toString()
        } else {
            // Without a segment the stored page definition becomes empty, which
            // updateRemoteSettings and the equal-timestamp branch treat as none stored.
            localDeviceSettings.bcPageDefinition = ""
        }

        Log.d(TAG, "Update local settings")

        // Writes the passed object, which this method has changed in place.
        dataRepository.updateDeviceSettings(localDeviceSettings)
    }

    /**
     * Pulls HMI values into copies of both local records; fields that are not named in the copy
     * calls keep their local values.
     */
    internal fun updateLocalSettings(
        localSettings: Settings,
        localDeviceSettings: DeviceSettings,
        remoteSettings: com.mirizo.hmilib.model.Settings,
        pageDefinitionSegmentEbc: PageDefinitionSegmentEbc?,
    ) {

        val bodyHeight: Float
        // Only a positive HMI height or weight replaces the local value, so userHeight 0 keeps a
        // local 180.
        if (remoteSettings.userHeight > 0) {
            bodyHeight = remoteSettings.userHeight
        } else {
            bodyHeight = localSettings.bodyHeight
        }

        val bodyWeight: Float
        if (remoteSettings.userWeight > 0) {
            bodyWeight = remoteSettings.userWeight.toFloat()
        } else {
            bodyWeight = localSettings.bodyWeight
        }

        // Both sync stamps become the HMI timestamp in milliseconds, and 1000L widens the value to
        // Long before multiplying. The next comparison then finds the two sides equal: 8 s is
        // stored as 8000 ms and reads back as 8.
        val updateSettings = localSettings.copy(
            modificationDate = System.currentTimeMillis(),
            modificationDateDeviceSync = (remoteSettings.modificationTimestamp * 1000L),
            // HMI settings
            dateFormat = remoteSettings.dateFormat,
            clockMode = remoteSettings.clockFormat,
            gender = remoteSettings.gender,
            bodyHeight = bodyHeight,
            bodyWeight = bodyWeight,
            bodyHeightUnit = remoteSettings.heightUnit,
            bodyWeightUnit = remoteSettings.weightUnit,
            speedUnit = remoteSettings.speedUnit,
            temperatureUnit = remoteSettings.temperatureUnit,
            altitudeUnit = remoteSettings.altitudeUnit,
            unitSetting = remoteSettings.scaleUnit,
            // separate HMI settings
            hrMax = remoteSettings.hrMax,
            hrMaxOption = remoteSettings.hrMaxCalculationMode,
            yearOfBirth = remoteSettings.yearOfBirth
        )

        // METRIC and IMPERIAL replace the units copied above with a fixed set that includes
        // distanceUnit, which is not copied from the HMI. Any other scale keeps the HMI's
        // individual units and the local distance unit.
        when (remoteSettings.scaleUnit) {
            ScaleUnit.METRIC ->
        {
            updateSettings.speedUnit = SpeedUnit.Factory.KMH
            updateSettings.temperatureUnit = TemperatureUnit.Factory.CELSIUS
            updateSettings.distanceUnit = LengthUnit.Factory.KILOMETER
            updateSettings.altitudeUnit = LengthUnit.Factory.METER
            updateSettings.bodyWeightUnit = WeightUnit.Factory.KG
            updateSettings.bodyHeightUnit = LengthUnit.Factory.CENTIMETER
        }
            ScaleUnit.IMPERIAL ->
        {
            updateSettings.speedUnit = SpeedUnit.Factory.MPH
            updateSettings.temperatureUnit = TemperatureUnit.Factory.FAHRENHEIT
            updateSettings.distanceUnit = LengthUnit.Factory.MILE
            updateSettings.altitudeUnit = LengthUnit.Factory.FEET
            updateSettings.bodyWeightUnit = WeightUnit.Factory.LB
            updateSettings.bodyHeightUnit = LengthUnit.Factory.INCH
        }
            else -> {
            }
        }

        Log.d(TAG, "Update local settings")

        // When called from syncSettings, isLocalSync is already true, so this write schedules no
        // new sync.
        dataRepository.updateSettings(updateSettings)

        // actualAltitude arrives from the HMI as a whole number and is stored as a Float.
        val updateDeviceSettings = localDeviceSettings.copy(
            modificationDate = System.currentTimeMillis(),
            modificationDateDeviceSync = (remoteSettings.modificationTimestamp * 1000L),
            // HMI dependent settings
            language = remoteSettings.language,
            contrast = remoteSettings.displayContrast,
            assistLevelPopup = remoteSettings.assistLevelPopup,
            lightStatusPopup = remoteSettings.lightStatusPopup,
            systemTone = remoteSettings.systemSound,
            buttonTone = remoteSettings.buttonSound,
            // Stored as globalMessages, which updateRemoteSettings sends back as doNotDisturb.
            globalMessages = remoteSettings.doNotDisturb,
            // device specific updates
            actualAltitude = remoteSettings.actualAltitude.toFloat(),
            lightMode = remoteSettings.lightMode
        )

        // Persists the device settings as well; a null segment, as on the no-EBC path, clears the
        // stored page definition.
        updateLocalPageDefinitions(updateDeviceSettings, pageDefinitionSegmentEbc)

        // The queue advances only after both writes have been issued.
        syncNext()
    }

    /**
     * Builds the HMI settings from both local records. The send callbacks, not this method's
     * return, advance the queue.
     */
    internal fun updateRemoteSettings(
        localSettings: Settings,
        localDeviceSettings: DeviceSettings
    ) {
        // Uses the same max-of-both stamp as the comparison, so after a successful send the HMI
        // and local timestamps are equal. Weight and altitude are truncated to Int, so 72.8 is
        // sent as 72.
        val remoteSettings = com.mirizo.hmilib.model.Settings(
            modificationTimestamp = (max(localSettings.modificationDateDeviceSync, localDeviceSettings.modificationDateDeviceSync) / 1000).toInt(),
            // HMI settings
            speedUnit = localSettings.speedUnit,
            temperatureUnit = localSettings.temperatureUnit,
            weightUnit = localSettings.bodyWeightUnit,
            altitudeUnit = localSettings.altitudeUnit,
            clockFormat = localSettings.clockMode,
            dateFormat = localSettings.dateFormat,
            gender = localSettings.gender,
            heightUnit = localSettings.bodyHeightUnit,
            language = localDeviceSettings.language,
            displayContrast = localDeviceSettings.contrast,
            assistLevelPopup = localDeviceSettings.assistLevelPopup,
            lightStatusPopup = localDeviceSettings.lightStatusPopup,
            hrMaxCalculationMode = localSettings.hrMaxOption,
            systemSound = localDeviceSettings.systemTone,
            buttonSound = localDeviceSettings.buttonTone,
            doNotDisturb = localDeviceSettings.globalMessages,
            scaleUnit = localSettings.unitSetting,
            actualAltitude = localDeviceSettings.actualAltitude.toInt(),
            // separate settings
            hrMax = localSettings.hrMax,
            yearOfBirth = localSettings.yearOfBirth,
            userHeight = localSettings.bodyHeight,
            userWeight = localSettings.bodyWeight.toInt(),
            lightMode = localDeviceSettings.lightMode
        )

        Log.d(TAG, "Update settings on HMI")

        SendSettingsRequest(hmiManager, remoteSettings, false).apply {
            sucess {
                Log.d(TAG, "Update settings: successful")

               // Without an EBC, or with no stored page definitions, sending settings is the last
               // step and advances the queue here. Otherwise the page definition send below
               // advances it.
               if (deviceManager.currentDevice?.ebcType == GeneralInformation.EbcType.NO_EBC_CONNECTED ||
                   localDeviceSettings.bcPageDefinition.isEmpty()) {
                   syncNext()
               }
            }.fail { message ->
                syncError()
                Log.e(TAG, "Update settings: failed, reason: $message")
                FirebaseCrashlytics.getInstance().log("Update settings: failed, reason: $message")
            }.enqueue()
        }

        // These two returns match the condition in the success callback above, which advances the
        // queue in exactly these cases.
        if (deviceManager.currentDevice?.ebcType == GeneralInformation.EbcType.NO_EBC_CONNECTED) {
            return
        }

        if (localDeviceSettings.bcPageDefinition.isEmpty()) {
            return
        }

        // Parses the text stored by updateLocalPageDefinitions back into field positions for the
        // HMI segment.
        val bcPageDefinition = BCPageDefinition.fromJSON(localDeviceSettings.bcPageDefinition)

        val pageDefinitionSegment = PageDefinitionSegmentEbc(
            tripDistancePos = bcPageDefinition.tripDistancePosition,
            rideTimePos = bcPageDefinition.rideTimePosition,
            averageSpeedPos = bcPageDefinition.averageSpeedPosition,
            maximumSpeedPos = bcPageDefinition.maximumSpeedPosition,
            temperaturePos = bcPageDefinition.temperaturePosition,
            cadencePos = bcPageDefinition.cadencePosition,
            actualPowerPos = bcPageDefinition.actualPowerPosition,
            assistLevelPos = bcPageDefinition.assistLevelPosition,
            estimatedRangePos = bcPageDefinition.estimatedRangePosition,
            batteryPos = bcPageDefinition.batteryPosition,
            assistLevelAndEstimatedRangePos = bcPageDefinition.assistLevelEstimatedRangePosition,
            lightPos = bcPageDefinition.lightPosition,
            actualHeartrateAndZonePos = bcPageDefinition.actualHeartratePosition,
            caloriesPos = bcPageDefinition.caloriesPosition,
            datePos = bcPageDefinition.datePosition,
            clockPos = bcPageDefinition.clockPosition,
            powerComparePos = bcPageDefinition.powerComparePosition,
            navigationPos = bcPageDefinition.navigationPosition,
            shiftPos = bcPageDefinition.shiftPosition )

        Log.d(TAG, "Update page definitions on HMI")

        // Enqueued right after the settings request, without waiting for its result; its success
        // advances the queue.
        SendPageDefinitionSegmentEbcRequest(hmiManager, pageDefinitionSegment).apply {
            sucess {
                Log.d(TAG, "Update page definitions: successful")

                syncNext()
            }.fail { message ->
                syncError()
                Log.e(TAG, "Update page definitions: failed, reason: $message")
                FirebaseCrashlytics.getInstance().log("Update page definitions: failed, reason: $message")
            }.enqueue()
        }
    }
    //endregion
}
