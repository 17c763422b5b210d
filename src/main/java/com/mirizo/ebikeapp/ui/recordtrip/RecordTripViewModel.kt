/*
 * Backs the trip-recording screen by turning callbacks into LiveData state for the UI: callbacks
 * from the bike's BLE connection, from the HMI's live data and key presses, and from a TripManager
 * it builds itself. Button handlers pass requests on to TripManager. TripManager then reports back
 * through onRecordingStateChanged, onTripUpdated and the other TripManagerCallback methods, which
 * update viewState, recordingEvent and tripData. Connection changes pause and resume the recording
 * on their own. The class registers itself as a callback in init and unregisters in onCleared.
 * Most handlers do nothing until settings have loaded from the repository. An inner Simulator can
 * feed random live data and locations straight into the TripManager.
 */
package com.mirizo.ebikeapp.ui.recordtrip

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.location.Location
import android.os.Handler
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.android.gms.maps.model.LatLng
import com.mirizo.core.unit.LengthUnit
import com.mirizo.ebikeapp.EBikeApplication
import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.backend.DeviceManager
import com.mirizo.ebikeapp.backend.LocationManager
import com.mirizo.ebikeapp.backend.Prefs
import com.mirizo.ebikeapp.backend.SingleLiveEvent
import com.mirizo.ebikeapp.backend.TripManager
import com.mirizo.ebikeapp.backend.filter.ChartPoints
import com.mirizo.ebikeapp.backend.filter.MapPoints
import com.mirizo.ebikeapp.db.DataRepository
import com.mirizo.ebikeapp.db.entity.Device
import com.mirizo.ebikeapp.db.entity.Settings
import com.mirizo.ebikeapp.db.entity.Trip
import com.mirizo.ebikeapp.db.entity.TripEntry
import com.mirizo.ebikeapp.ui.base.BaseTripEntryUIModel
import com.mirizo.ebikeapp.ui.base.BaseTripUIModel
import com.mirizo.hmilib.ble.BleManager
import com.mirizo.hmilib.ble.HmiManager
import com.mirizo.hmilib.model.HmiKeyPressNotification
import kotlin.math.max
import kotlin.math.min
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements every callback interface itself, so each is attached in registerCallbacks and
 * detached in onCleared, and all of them write to the same LiveData fields.
 */
class RecordTripViewModel(
    val context: Context,
    private val hmiManager: HmiManager,
    locationManager: LocationManager,
    internal val dataRepository: DataRepository,
    prefs: Prefs
):
    ViewModel(),
    TripManager.TripManagerCallback,
    HmiManager.LiveDataCallback,
    HmiManager.HmiKeyPressNotificationCallback,
    BleManager.ConnectionStateCallback
{
    // Holds the recording state and connection flag together, so each update replaces one field
    // through copy() and keeps the other.
    data class ViewState(
            val recordingStatus: TripManager.RecordingState,
            val isHmiConnected: Boolean
    )

    // Groups the UI trip model with the chart and map series built from the same entries;
    // onTripUpdated adds to chartPoints in place instead of rebuilding it.
    data class TripData(var trip: BaseTripUIModel, val chartPoints: ChartPoints, val mapPoints: List<LatLng>)

    // The counts default to 0, but unit has no default and always comes from the loaded settings.
    data class EstimatedRange(
        val availableAssistLevels: Int = 0,
        val assistLevel: Int = 0,
        val range: Int = 0,
        val unit: LengthUnit
    )

    private val deviceManager: DeviceManager
    // Built in init from the constructor arguments and owned by this view model; its callback
    // field is set to this and cleared again on teardown.
    internal val tripManager: TripManager
    // Separate from the prefs constructor argument, which goes only to the TripManager; this one
    // is built from the context and used for baseValueDistance.
    internal val prefs: Prefs

    // Set once at the end of init and only replaced by copies after that, so viewState() can
    // dereference it with !!.
    private val _viewState = MutableLiveData<ViewState>()
    val viewState: LiveData<ViewState>
        get() = _viewState

    enum class RecordingEvent {
        RESUMED,
        STOPPED,
    }

    // Stays null until the repository's settings LiveData first emits. Trip updates and range
    // estimates are dropped until then.
    private val settingsLiveData = MediatorLiveData<Settings>()
    private val _recordingEvent = SingleLiveEvent<RecordingEvent>()
    // Replaced on each trip update; the whole replacement is built and filled on the main thread.
    internal val tripLiveData = MediatorLiveData<TripData>()
    private val _toastMessage = SingleLiveEvent<Int>()
    private val _estimatedRange = MutableLiveData<EstimatedRange>()
    private val _userLocation = MediatorLiveData<LatLng>()
    private val _productForRecording = MediatorLiveData<Device>()
    // Set by initLocationManager so callers can tell whether location tracking has been requested
    // yet.
    var locationManagerInitialized = false

    val recordingEvent: LiveData<RecordingEvent>
        get() = _recordingEvent

    val toastMessage: LiveData<Int>
        get() = _toastMessage

    val settings: LiveData<Settings>
        get() = settingsLiveData

    val userLocation: LiveData<LatLng>
        get() = _userLocation

    val productForRecording: LiveData<Device>
        get() = _productForRecording

    val tripData: LiveData<TripData>
        get() = tripLiveData

    val estimatedRange: LiveData<EstimatedRange>
        get() = _estimatedRange

    // Plain MutableLiveData rather than SingleLiveEvent, so the last scroll or control event is
    // sent again to a new observer.
    private val _scrollEvent = MutableLiveData<ScrollEvent>()
    val scrollEvent: LiveData<ScrollEvent> = _scrollEvent

    private val _recordControlEvent = MutableLiveData<RecordControlEvent>()
    val recordControlEvent: LiveData<RecordControlEvent> = _recordControlEvent

    // The order matters: deviceManager must exist before the TripManager, and callbacks are
    // registered before the initial ViewState is assigned.
    init {
        deviceManager = (context.applicationContext as EBikeApplication).deviceManager
        tripManager = TripManager(deviceManager, hmiManager, dataRepository, locationManager, prefs)
        this.prefs = Prefs(context)
        registerCallbacks()

        // Mirrors every emission, so the settings keep updating for as long as the repository
        // LiveData is observed.
        settingsLiveData.addSource(dataRepository.loadSettings()) {
            settingsLiveData.value = it
        }

        // use live data to get products associated with the bike
        Prefs(context).hmiMacAddress?.let { macAdress ->
            _productForRecording.addSource(dataRepository.loadDevice(macAdress)) {
                // Only wired up when a HMI MAC address is stored; otherwise productForRecording
                // never gets a value.
                _productForRecording.value = it
            }
        }

        // Starts as STOPPED; the connection flag is read from hmiManager.isReady at construction
        // time.
        _viewState.value = ViewState(
                recordingStatus = TripManager.RecordingState.STOPPED,
                isHmiConnected = isHmiConnected()
        )
    }

    // Removing the callbacks here stops the HMI manager and TripManager from calling into a
    // cleared view model.
    override fun onCleared() {

        unregisterCallbacks()
    }

    private fun registerCallbacks() {
        hmiManager.addConnectionStateCallback(this)
        hmiManager.addLiveDataCallback(this)
        hmiManager.addHmiKeyPressNotificationCallback(this)
        tripManager.callback = this
    }

    private fun unregisterCallbacks() {
        hmiManager.removeConnectionStateCallback(this)
        hmiManager.removeLiveDataCallback(this)
        hmiManager.removeHmiKeyPressNotificationCallback(this)
        tripManager.callback = null
    }

    private fun isHmiConnected(): Boolean {
        return hmiManager.isReady
    }

    // Prefers the connected device, then the product loaded for the stored MAC address, then 0.
    // For example, if nothing is connected and the product has 5 levels, it returns 5.
    fun getAvailableAssistLevels(): Int {
        return deviceManager.currentDevice?.availableAssistLevels ?: _productForRecording.value?.availableAssistLevels ?: 0
    }

    fun getTemperatureAvailable(): Boolean {
        return deviceManager.currentDevice?.temperatureSensorAvailable ?: false
    }

    fun isRecordingPaused(): Boolean {
        return viewState().recordingStatus == TripManager.RecordingState.PAUSED
    }

    fun isRecordingActive(): Boolean {
        return viewState().recordingStatus == TripManager.RecordingState.RESUMED
    }

    // Throws if it is read before init has set _viewState.
    private fun viewState() : ViewState {
        return _viewState.value!!
    }

    // Sets the flag before delegating, so it is already true if TripManager throws.
    fun initLocationManager(locationEnabled: Boolean) {
        locationManagerInitialized = true
        tripManager.initLocationManager(locationEnabled)
    }

    fun stopLocationUpdates() {
        tripManager.stopLocationUpdates()
    }

    override fun onUserLocationChanged(location: Location) {
        _userLocation.value = LatLng(location.latitude, location.longitude)
    }

    /**
     * called when the start button is pressed
     */
    fun onStartPressed(): Boolean {
        // Refuses to start without a ready HMI connection and returns false, so the caller can
        // tell a rejected start apart from an accepted one.
        if (!isHmiConnected())
        {
            showToastMessage(R.string.record_trip_no_bike_connected)
            return false
        }

        val availableAssistLevels = getAvailableAssistLevels()
        tripManager.startTrip(availableAssistLevels)
        return true
    }

    /**
     * called when the pause button is pressed
     */
    fun onPausePressed() {
        tripManager.pauseTrip()
    }

    /**
     * called when the resume button is pressed
     */
    fun onResumePressed() {

        // The same connection check as in onStartPressed; a resume while disconnected shows a
        // toast and changes nothing.
        if (!isHmiConnected())
        {
            showToastMessage(R.string.record_trip_no_bike_connected)
            return
        }

        tripManager.resumeTrip()
    }

    /**
     * called when the stop button is pressed
     */
    fun onStopPressed() {
        tripManager.stopTrip()
    }

    /**
     * called when the back button is pressed.
     * returns true while recording is active
     */
    fun onBackPressed(): Boolean {
        // Only RESUMED counts here, so back is not held while paused or stopped.
        return isRecordingActive()
    }

    /**
     * should be called when a saved trip is resumed
     */
    fun resumeSavedTrip(tripId: Long, locationEnabled: Boolean) {
        tripManager.resumeSavedTrip(tripId, locationEnabled)
    }

    // Uses SingleLiveEvent, so each message is shown once and not replayed after a configuration
    // change.
    private fun showToastMessage(@StringRes resourceId: Int) {
        _toastMessage.value = resourceId
    }

    enum class ScrollEvent {
        UP, DOWN
    }

    enum class RecordControlEvent {
        START,
        PAUSE,
        RESUME
    }

    fun deleteTrip() {
        // Does nothing when no trip data has been loaded yet.
        val trip = tripLiveData.value?.trip?.trip
        if (trip != null) {
            // Marks the trip as deleted and stamps the modification time instead of removing the
            // row.
            trip.isDeleted = true
            trip.modificationDate = System.currentTimeMillis()
            dataRepository.updateTrip(trip)
        }
    }

    /**
     * [TripManager.TripManagerCallback] interface implementation
     */
    override fun onRecordingStateChanged(
        state: TripManager.RecordingState,
        previousState: TripManager.RecordingState
    ) {
        // Updates viewState for every state, PAUSED included, but only RESUMED and STOPPED also
        // send a one-shot recordingEvent.
        _viewState.value = viewState().copy(recordingStatus = state)

        when (state) {
            TripManager.RecordingState.RESUMED -> {
                _recordingEvent.value = RecordingEvent.RESUMED
            }
            TripManager.RecordingState.STOPPED -> {
                _recordingEvent.value = RecordingEvent.STOPPED
            }
            else -> {}
        }
    }

    override fun onRecordingFailed() {
        showToastMessage(R.string.record_trip_start_recording_failed)
    }

    override fun onSavedTripResumed(trip: Trip) {
        // Nothing is loaded while settings are missing; a later call with settings present loads
        // the trip.
        if (settingsLiveData.value == null) {
            return
        }

        // The entries are read synchronously on IO, and the LiveData is written back on Main,
        // because setting value needs the main thread.
        GlobalScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                // The UI model, chart series and map series are all built from this one list, so
                // they describe the same entries.
                var tripEntries = dataRepository.loadTripEntriesSync(trip.id).toMutableList()
                withContext(Dispatchers.Main) {
                    val tripData = BaseTripUIModel(trip, convertToUIModel(tripEntries))
                    val chartPoints = ChartPoints.make(tripEntries)
                    updateXValues(prefs.baseValueDistance, chartPoints)
                    val mapPoints = MapPoints.make(tripEntries)
                    tripLiveData.value = TripData(tripData, chartPoints, mapPoints)
                }
            }
        }
    }

    override fun onTripUpdated(trip: Trip, tripEntry: TripEntry) {
        // With no earlier trip data, this starts from an empty ChartPoints and an empty map list,
        // so the first entry becomes the first point.
        var newTripData = tripLiveData.value

        if (settingsLiveData.value == null) {
            return
        }
        if (newTripData == null) {
            newTripData = TripData(BaseTripUIModel(trip), ChartPoints(), emptyList())
        }

        // The existing ChartPoints object is extended in place, so observers of the old TripData
        // see the added points as well.
        val chartPoints = newTripData.chartPoints
        val newTempChartPoint = ChartPoints.make(listOf(tripEntry))
        // The new points are brought to the current x-axis base before merging, so the merged
        // series uses one base throughout.
        updateXValues(prefs.baseValueDistance, newTempChartPoint)
        chartPoints.add(newTempChartPoint)

        // Map points are copied into a new list, and only entries flagged useForTrack are added; a
        // null result from MapPoints.make is skipped.
        val mapPoints = newTripData.mapPoints.toMutableList()
        if (tripEntry.useForTrack) {
            MapPoints.make(tripEntry)?.let { mapPoints.add(it) }
        }

        // The entry list is copied with the new entry at the end, and the trip is rebuilt with the
        // latest Trip passed in.
        val tripEntries = newTripData.trip.tripEntries.toMutableList()
        tripEntries.add(BaseTripEntryUIModel(tripEntry))
        val updatedTrip = BaseTripUIModel(trip, tripEntries)

        tripLiveData.value = TripData(updatedTrip, chartPoints, mapPoints)
    }

    override fun onTripEntriesFiltered(tripId: Long) {
        // Needs existing trip data, because the Trip object is taken from it and not reloaded.
        var tripData = tripLiveData.value ?: return
        if (settingsLiveData.value == null) {
            return
        }

        GlobalScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                var tripEntries = dataRepository.loadTripEntriesSync(tripId).toMutableList()
                withContext(Dispatchers.Main) {
                    // All three series are rebuilt from the filtered entries, which replaces the
                    // points onTripUpdated had added one by one.
                    val newTripData = BaseTripUIModel(tripData.trip.trip, convertToUIModel(tripEntries))
                    val chartPoints = ChartPoints.make(tripEntries)
                    updateXValues(prefs.baseValueDistance, chartPoints)
                    val mapPoints = MapPoints.make(tripEntries)
                    tripLiveData.value = TripData(newTripData, chartPoints, mapPoints)
                }
            }
        }
    }

    /**
     * converts array of TripEntry to BaseTripEntryUIModel
     * @param tripEntries tripEntries array of TripEntry
     * @return converted array of BaseTripEntryUIModel
     */
    internal fun convertToUIModel(tripEntries: List<TripEntry>): List<BaseTripEntryUIModel> {
        // Produces one UI model per entry in the same order; an empty input gives an empty list.
        var baseTripEntryUIModels: MutableList<BaseTripEntryUIModel> = mutableListOf()
        for (tEntry: TripEntry in tripEntries) {
            baseTripEntryUIModels.add(BaseTripEntryUIModel(tEntry))
        }
        return baseTripEntryUIModels
    }

    /**
     * helper for basevaluedistance for chartpoints
     * stops as soon as a point already has the given xBaseDistance
     * @param baseDistance the base on how to update x values, delivered from prefs
     * @param chartPoints the whole point stored in viewmodel
     */
    fun updateXValues(baseDistance: Boolean, chartPoints: ChartPoints?) {

        // The lists are visited in a fixed order: altitude, speed, heartrate, cadence, power,
        // temperature, battery level. Null or empty lists are skipped.
        if (chartPoints != null) {
            if (!chartPoints.altitudePoints.isNullOrEmpty()) {
                for (element in chartPoints.altitudePoints) {
                    // The return leaves the whole method, not just this loop. For example, with
                    // baseDistance true, altitude holding two points set to false and speed
                    // holding one set to true, both altitude points become true, the method
                    // returns at the speed point, and every later list is left unchanged.
                    if (element.xBaseDistance == baseDistance)
                        return
                    element.xBaseDistance = baseDistance
                }
            }
            if (!chartPoints.speedPoints.isNullOrEmpty()) {
                for (element in chartPoints.speedPoints) {
                    if (element.xBaseDistance == baseDistance)
                        return
                    element.xBaseDistance = baseDistance
                }
            }

            if (!chartPoints.heartratePoints.isNullOrEmpty()) {
                for (element in chartPoints.heartratePoints) {
                    if (element.xBaseDistance == baseDistance)
                        return
                    element.xBaseDistance = baseDistance
                }
            }
            if (!chartPoints.cadencePoints.isNullOrEmpty()) {
                for (element in chartPoints.cadencePoints) {
                    if (element.xBaseDistance == baseDistance)
                        return
                    element.xBaseDistance = baseDistance
                }
            }
            if (!chartPoints.powerPoints.isNullOrEmpty()) {
                for (element in chartPoints.powerPoints) {
                    if (element.xBaseDistance == baseDistance)
                        return
                    element.xBaseDistance = baseDistance
                }
            }
            if (!chartPoints.temperaturePoints.isNullOrEmpty()) {
                for (element in chartPoints.temperaturePoints) {
                    if (element.xBaseDistance == baseDistance)
                        return
                    element.xBaseDistance = baseDistance
                }
            }
            if (!chartPoints.batteryLevelPoints.isNullOrEmpty()) {
                for (element in chartPoints.batteryLevelPoints) {
                    if (element.xBaseDistance == baseDistance)
                        return
                    element.xBaseDistance = baseDistance
                }
            }
        }
    }

    //region region ConnectionStateCallback implementation ---
    override fun onDeviceConnected(bluetoothDevice: BluetoothDevice) {
        // The flag is updated before the pause check, so observers see the connection before the
        // recording state changes.
        _viewState.value = viewState().copy(isHmiConnected = true)

        // resume a paused recording once the bike is connected again
        if (isRecordingPaused()) {
            // Resumes only PAUSED recordings; a STOPPED recording is not restarted on reconnect.
            tripManager.resumeTrip()
        }
    }

    override fun onDeviceDisconnected(bluetoothDevice: BluetoothDevice) {
        // The disconnect is recorded first, and only a RESUMED recording is then paused.
        _viewState.value = viewState().copy(isHmiConnected = false)
        // pause an active recording when the bike disconnects
        if (isRecordingActive()) {
            tripManager.pauseTrip()
        }
    }

    // Marks the HMI as disconnected but leaves the recording state unchanged.
    override fun onConnectFailed(bluetoothDevice: BluetoothDevice) {
        _viewState.value = viewState().copy(isHmiConnected = false)
    }
    //endregion ---

    /**
     * [HmiManager.LiveDataCallback] interface implementation
     */
    override fun onLiveDataReceived(liveData: com.mirizo.hmilib.model.LiveData) {
        // Range estimates are published only while recording is RESUMED; while paused or stopped
        // the last value stays.
        if (isRecordingActive()) {
            updateEstimatedRange(liveData)
        }
    }

    /**
     * [HmiManager.HmiKeyPressNotificationCallback] interface implementation
     */
    override fun onHmiKeyPressNotificationReceived(hmiKeyPressNotification: HmiKeyPressNotification) {
        // Only the release of keys A, B and C maps to an action; every other key info is ignored.
        when (hmiKeyPressNotification.keyInfo) {
            HmiKeyPressNotification.KeyInfo.KEY_A_RELEASE -> {
                _scrollEvent.value = ScrollEvent.UP
            }
            HmiKeyPressNotification.KeyInfo.KEY_C_RELEASE -> {
                _scrollEvent.value = ScrollEvent.DOWN
            }
            HmiKeyPressNotification.KeyInfo.KEY_B_RELEASE -> {
                // Reads TripManager's own recording state rather than viewState, and sends the
                // action that would change it: running to pause, paused to resume, stopped to
                // start.
                _recordControlEvent.value = when(tripManager.recordingState) {
                    TripManager.RecordingState.RESUMED -> RecordControlEvent.PAUSE
                    TripManager.RecordingState.PAUSED -> RecordControlEvent.RESUME
                    TripManager.RecordingState.STOPPED -> RecordControlEvent.START
                }
            }
            else -> {}
        }
    }

    private fun updateEstimatedRange(liveData: com.mirizo.hmilib.model.LiveData) {
        // Returns early while settings are still loading, so unit always comes from loaded
        // settings.
        val settings = settingsLiveData.value ?: return

        // The device must be connected, because currentDevice is dereferenced with !! for its
        // assist level count.
        if (deviceManager.isConnected() && settings != null) {
            _estimatedRange.value = EstimatedRange(
                availableAssistLevels = deviceManager.currentDevice!!.availableAssistLevels,
                assistLevel = liveData.actualAssistLevel,
                range = liveData.estimatedRange,
                unit = settings.distanceUnit
            )
        }
    }


    // Built when the view model is constructed; its handler is tied to the looper of the
    // constructing thread.
    private val simulator: Simulator = Simulator()

    /**
     * simulator for random data to check recording
     */
    inner class Simulator {

        // The fixed level count the simulator draws random assist levels from; new levels fall in
        // 0 through this value.
        val AVAILABLE_ASSIST_LEVELS = 4
        // The number of ticks left before the assist level is drawn again; the first draw gives 0
        // through 29.
        var assistLevelCount = Random.nextInt(0, 30)

        var currentLat = 0.0
        var currentLon = 0.0
        var locationLatDiff = 0.0f
        var locationLonDiff = 0.0f
        var totalDistance = 0
        var totalTime = 0
        var altitude = 0
        var temperature = 0f
        var assistLevel = 0
        var heartrate = 0
        var batteryLevel = 0f

        // The no-argument Handler uses the looper of the thread that creates it, so ticks run on
        // that thread.
        private val handler = Handler()

        // Each run sends one sample and then reposts itself after 1000 ms, so it repeats until
        // removeCallbacks stops it.
        private val runnable = object : Runnable {
            var count = 0
            override fun run() {

                // The per-tick distance is drawn from 6 to 19, and the same value is added to
                // totalDistance after the sample is sent.
                val distance = Random.nextInt(6, 20)
                val liveData = com.mirizo.hmilib.model.LiveData(
                    distance.toFloat(),
                    totalTime,
                    totalDistance,
                    0,
                    0,
                    0,
                    0,
                    Random.nextInt(0,  2000),
                    0,
                    heartrate,
                    true,
                    82,
                    altitude,
                    false,
                    1.2f,
                    temperature,
                    assistLevel,
                    3,
                    batteryLevel.toInt(),
                    5
                )

                // Only latitude and longitude are filled in before the location goes to
                // TripManager.
                val location = android.location.Location("")
                location.latitude = currentLat
                location.longitude = currentLon

                // Sends data directly to TripManager's handlers, so it goes through the same path
                // as real HMI and location updates.
                tripManager.onLiveDataReceived(liveData)
                tripManager.onLocationUpdate(location)

                // increase the data by random values
                totalDistance += distance
                totalTime += 100
                // Altitude moves by a whole multiple of 1000 from -4000 to 3000 per tick.
                altitude += Random.nextInt(-4, 4) * 1000
                temperature += Random.nextFloat() * Random.nextInt(-1, 1)

                // Clamps temperature to the range -15 to 40.
                temperature = max(temperature, -15f)
                temperature = min(40f, temperature)
                heartrate += Random.nextInt(-2, 3)
                // The battery level drops by less than 1 per tick and is held at 0 once it would
                // go below.
                batteryLevel -= Random.nextFloat()
                if (batteryLevel < 0) {
                    batteryLevel = 0f
                }

                // move one step further
                currentLon += locationLonDiff
                currentLat += locationLatDiff

                // change direction every 5 seconds
                if (count % 5 == 0) {
                    // Every fifth tick, counting from the first, picks a new step per axis: a
                    // multiple of 0.00003 from -0.00018 to 0.00015. A draw of 3, for example,
                    // gives 0.00009.
                    locationLatDiff = Random.nextInt(-6, 6) * 0.00003f
                    locationLonDiff = Random.nextInt(-6, 6) * 0.00003f
                }

                // change assist level
                if (Random.nextBoolean()) {
                    // On about half of the ticks the level is forced to 255, and the countdown is
                    // not decremented on those ticks.
                    assistLevel = 255
                } else {
                    // When the countdown runs out, a new level from 0 to 4 and a new countdown are
                    // drawn together.
                    if (assistLevelCount <= 0) {
                        assistLevelCount = Random.nextInt(0, 30)
                        assistLevel = Random.nextInt(0, AVAILABLE_ASSIST_LEVELS + 1)
                    }
                    assistLevelCount--
                }

                count += 1
                handler.postDelayed(this, 1000)
            }
        }

        // Restores the starting values, including a random altitude from 111000 to 487000 in steps
        // of 1000, a fixed start position and a fresh direction.
        private fun reset() {
            totalDistance = 0
            totalTime = 0
            // nextInt excludes its upper bound, so the largest factor is 487.
            altitude = Random.nextInt(111, 488) * 1000
            temperature = 5f
            heartrate = 80
            batteryLevel = 100f
            currentLat = 49.345525
            currentLon = 8.173255
            locationLatDiff = Random.nextInt(-6, 6) * 0.00003f
            locationLonDiff = Random.nextInt(-6, 6) * 0.00003f
            // Resetting count makes the next tick count as tick 0, so the direction changes on it.
            runnable.count = 0
        }

        /**
         * start simulator with initial values
         */
        fun start() {
            // Resets before posting, so every start begins from fresh values and not from where a
            // previous run stopped.
            reset()
            handler.post(runnable)
        }

        /**
         * pause simulator
         */
        fun pause() {
            // Stops the ticks and zeroes distance, time and tick count, but keeps the position,
            // altitude and battery level for resume.
            handler.removeCallbacks(runnable)
            totalDistance = 0
            totalTime = 0
            runnable.count = 0
        }

        /**
         * resume simulator
         */
        fun resume() {
            // Posts without a reset, so the run continues from the values pause left behind.
            handler.post(runnable)
        }

        /**
         * stop simulator
         */
        fun stop() {
            // Only removes pending ticks; values are reset on the next start.
            handler.removeCallbacks(runnable)
        }

        fun getAvailableAssistLevels(): Int {
            return AVAILABLE_ASSIST_LEVELS
        }
    }

    companion object {
        const val TAG = "RecordTripViewModel"
    }
}
