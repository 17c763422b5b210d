/*
 * Records an e-bike trip by combining live ride data from the HMI connection with location fixes
 * and persisting the results through DataRepository. startTrip inserts a Trip row and sends
 * START_REC_MODE. Each LiveData sample then updates running statistics, is turned into a TripEntry
 * with deltas against the previous sample, and is written to the database. After an entry is
 * written, the stored entries may be run through TripValidator. Pause, resume and stop switch the
 * HMI recording mode and carry totals over through offset fields. Every change is reported to a
 * single optional TripManagerCallback.
 */
package com.mirizo.ebikeapp.backend

import android.location.Location
import android.util.Log
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mirizo.ebikeapp.backend.filter.TripValidator
import com.mirizo.ebikeapp.db.DataRepository
import com.mirizo.ebikeapp.db.entity.Trip
import com.mirizo.ebikeapp.db.entity.TripEntry
import com.mirizo.ebikeapp.db.entity.unitType
import com.mirizo.hmilib.ble.HmiManager
import com.mirizo.hmilib.model.LiveData
import com.mirizo.hmilib.protocol.message.ControlCommandMessage
import com.mirizo.hmilib.request.SendControlCommandRequest
import java.util.UUID
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Registered with HmiManager only while recording, and with LocationManager only when location is
 * enabled, so both callback streams feed the same mutable statistics below.
 */
class TripManager(
    private val deviceManager: DeviceManager,
    private val hmiManager: HmiManager,
    private val repository: DataRepository,
    private val locationManager: LocationManager,
    private val prefs: Prefs): HmiManager.LiveDataCallback, LocationManager.LocationCallback {

    companion object {
        private const val TAG = "TripManager"

        const val simulateRecording = false
        const val simulatedTrips = false
    }

    /**
     * Events pushed to the UI layer; onTripEntriesFiltered is posted on the Main dispatcher, and
     * the others run on whichever thread triggered them.
     */
    interface TripManagerCallback {
        fun onUserLocationChanged(location: Location)
        fun onTripUpdated(trip: Trip, tripEntry: TripEntry)
        fun onTripEntriesFiltered(tripId: Long)
        fun onSavedTripResumed(trip: Trip)
        fun onRecordingStateChanged(newState: RecordingState, oldState: RecordingState)
        fun onRecordingFailed()
    }
    /**
     * When null, every event is silently dropped; recording still proceeds.
     */
    var callback: TripManagerCallback? = null

    private var trip: Trip? = null
    /**
     * Totals reached before the latest resumeTrip; live counters are added to these, so after a
     * pause at distance 1200 a live tripDistance of 300 yields 1500.
     */
    private var trainingTimeOffset = 0
    private var caloriesOffset = 0
    private var distanceOffset = 0f

    /**
     * Current cumulative totals, equal to the live value plus its offset; createTripEntry derives
     * per-entry deltas from them.
     */
    private var trainingTime = 0
    private var calories = 0
    private var distance = 0f

    /**
     * Last altitude sample, used as the base for the next uphill/downhill difference; null means
     * no base yet, so the next sample adds no difference.
     */
    private var altitude: Int? = null
    private var altitudeDifferencesUphill: Int? = null
    private var altitudeDifferencesDownhill: Int? = null
    private var minimumAltitude: Int? = null
    private var maximumAltitude: Int? = null

    private var averageCadence = 0.0
    private var maximumCadence = 0

    private var averageHeartrate: Double? = null
    private var minimumHeartrate: Int? = null
    private var maximumHeartrate: Int? = null

    private var averagePower = 0.0
    private var maximumPower = 0

    private var averageSpeed: Double = 0.0
    private var maximumSpeed = 0f

    private var averageTemperature: Double? = null
    private var maximumTemperature: Float? = null

    private var locationStart: LatLng? = null
    private var lastLocation: LatLng? = null
    private var bearing: Float? = null

    /**
     * Set by resumeSavedTrip so the state flips from PAUSED to RESUMED only once the first live
     * sample actually arrives.
     */
    private var resumeRecordingOnLiveData = false
    /**
     * Fallback returned by validateAssistLevel when a reported level exceeds the trip's available
     * levels.
     */
    private var lastValidAssistLevel: Int? = null

    /**
     * Number of entries already recorded for the trip; it acts as the sample count in
     * calculateAverage and drives the filtering interval in needsFilter.
     */
    private var countEntries = 0

    /**
     * Guards startTrip against a second start until stopTrip clears it.
     */
    private var tripStarted: Boolean = false
    var recordingState: RecordingState = RecordingState.STOPPED
        private set

    private var isLocationEnabled = false

    init {
        // Seeds lastLocation so that the first location update can compute a bearing; startTrip's
        // reset clears it again.
        locationManager.getLastKnownLocation {
            if (it != null) {
                lastLocation = LatLng(it.latitude, it.longitude)
            }
        }
    }

    /**
     * Clears per-trip state before a new trip. Offsets return to zero so the new trip's totals
     * come only from live values.
     */
    private fun reset() {
        trip = null
        trainingTimeOffset = 0
        caloriesOffset = 0
        distanceOffset = 0f

        trainingTime = 0
        calories = 0
        distance = 0f

        altitude = null
        altitudeDifferencesUphill = null
        altitudeDifferencesDownhill = null
        minimumAltitude = null
        maximumAltitude = null

        averageCadence = 0.0
        maximumCadence = 0

        averageHeartrate = null
        minimumHeartrate = null
        maximumHeartrate = null

        averagePower = 0.0
        maximumPower = 0

        averageSpeed = 0.0
        maximumSpeed = 0f
        
        averageTemperature = null
        maximumTemperature = null

        locationStart = null
        lastLocation = null
        bearing = 0f

        countEntries = 0
    }

    /**
     * Restores a persisted trip's aggregates so recording can continue where it left off. Loading
     * runs on IO, and the callback, location and live data setup happen afterwards on Main.
     */
    fun resumeSavedTrip(tripId: Long, locationEnabled: Boolean) {
        GlobalScope.launch(context = Dispatchers.Main) {
            withContext(Dispatchers.IO) { // runs in background thread without blocking the Main Thread
                trip = repository.loadTripSync(tripId)
                // Only the count is kept; it restores the sample weight used by the running
                // averages.
                countEntries = repository.loadTripEntriesSync(tripId).count()

                trip?.let { trip ->
                    trainingTime = trip.trainingTime ?: 0
                    calories = trip.calories ?: 0
                    distance = trip.distance ?: 0f

                    // Cleared rather than restored, so the first new altitude sample sets a fresh
                    // base instead of being differenced against an unknown value.
                    altitude = null
                    altitudeDifferencesUphill = trip.altitudeDifferencesUphill
                    altitudeDifferencesDownhill = trip.altitudeDifferencesDownhill
                    minimumAltitude = trip.minimumAltitude
                    maximumAltitude = trip.maximumAltitude

                    averageCadence = trip.averageCadence ?: 0.0
                    maximumCadence = trip.maximumCadence ?: 0

                    averageHeartrate = trip.averageHeartrate
                    minimumHeartrate = trip.minimumHeartrate
                    maximumHeartrate = trip.maximumHeartrate

                    averagePower = trip.averagePower ?: 0.0
                    maximumPower = trip.maximumPower ?: 0

                    averageSpeed = trip.averageSpeed ?: 0.0
                    maximumSpeed = trip.maximumSpeed ?: 0f

                    averageTemperature = trip.averageTemperature
                    maximumTemperature = trip.maximumTemperature

                    if (trip.latitudeStart != null && trip.longitudeStart != null) {
                        locationStart = LatLng(trip.latitudeStart!!, trip.longitudeStart!!)
                    }
                    if (trip.latitudeEnd != null && trip.longitudeEnd != null) {
                        lastLocation = LatLng(trip.latitudeEnd!!, trip.longitudeEnd!!)
                    }
                }
            }

            callback?.onSavedTripResumed(trip!!)

            isLocationEnabled = locationEnabled
            startLocationUpdates()

            // Live data is registered without sending START_REC_MODE; the state stays PAUSED until
            // a sample arrives and onLiveDataReceived switches it to RESUMED.
            hmiManager.addLiveDataCallback(this@TripManager)
            resumeRecordingOnLiveData = true
            notifyRecordingStateChanged(RecordingState.PAUSED)
        }
    }

    /**
     * Blocking insert, so it is called only from the IO context in startTrip. All statistics start
     * as null, and the returned Trip carries the database-assigned id.
     */
    private fun insertTrip(date: Long, availableAssistLevels: Int): Trip {
        val trip = Trip(
            guid = UUID.randomUUID().toString(),
            modificationDate = date,
            startDate = date,
            trainingTime = null,
            calories = null,
            distance = null,
            altitudeDifferencesUphill = null,
            altitudeDifferencesDownhill = null,
            minimumAltitude = null,
            maximumAltitude = null,
            averageCadence = null,
            averageHeartrate = null,
            averagePower = null,
            averageSpeed = null,
            averageTemperature = null,
            maximumCadence = null,
            maximumHeartrate = null,
            maximumPower = null,
            maximumTemperature = null,
            maximumSpeed = null,
            availableAssistLevels = availableAssistLevels,
            sportId = SportType.EBI.id,
            unitType = null,
            manufacturerId = null
        )
        trip.id = repository.insertTripSync(trip)
        return trip
    }

    /**
     * Records whether location may be used; start and stop of location updates are no-ops while
     * this is false.
     */
    fun initLocationManager(locationEnabled: Boolean) {
        isLocationEnabled = locationEnabled
        startLocationUpdates()
    }

    fun startLocationUpdates() {
        if (isLocationEnabled) {
            locationManager.addCallback(this)
            locationManager.startLocationUpdates()
        }
    }

    fun stopLocationUpdates() {
        if (isLocationEnabled) {
            locationManager.removeCallback(this)
            locationManager.stopLocationUpdates()
        }
    }

    /**
     * Ignored while a trip is already started. The trip row is inserted on IO, and START_REC_MODE
     * is sent only after the row exists, so live samples always have a trip to update.
     */
    fun startTrip(availableAssistLevels: Int) {
        if (tripStarted) {
            return
        }

        tripStarted = true
        reset()

        GlobalScope.launch(context = Dispatchers.Main) {
            withContext(Dispatchers.IO) { // runs in background thread without blocking the Main Thread
                val currentDate = System.currentTimeMillis()
                trip = insertTrip(currentDate, availableAssistLevels)
            }
            // On failure the freshly inserted row is deleted and the trip is stopped, so no empty
            // trip remains and tripStarted is cleared for a retry.
            startLiveData { success ->
                if (!success) {
                    trip?.let { repository.deleteTrip(it) }
                    stopTrip()
                    callback?.onRecordingFailed()
                } else {
                    // Stored so that the recording trip can later be found by its id, for example
                    // to pass to resumeSavedTrip.
                    prefs.recordingTripId = trip?.id
                    notifyRecordingStateChanged(RecordingState.RESUMED)
                }
            }
        }
    }

    /**
     * Leaves the accumulated statistics in place; they are cleared only by the next startTrip.
     */
    fun stopTrip() {
        tripStarted = false
        stopLocationUpdates()
        stopLiveData()
        notifyRecordingStateChanged(RecordingState.STOPPED)
    }

    fun pauseTrip() {
        stopLiveData()
        notifyRecordingStateChanged(RecordingState.PAUSED)
    }

    /**
     * Snapshots the current totals as offsets before live data restarts, so that later live
     * counters are added on top of them in updateTrip.
     */
    fun resumeTrip() {
        trainingTimeOffset = trainingTime
        distanceOffset = distance
        caloriesOffset = calories
        startLiveData { success ->
            if (success) {
                notifyRecordingStateChanged(RecordingState.RESUMED)
            } else {
                // startLiveData registered this listener before the command failed, so it is
                // removed here to avoid recording while not RESUMED.
                hmiManager.removeLiveDataCallback(this)
                callback?.onRecordingFailed()
            }
        }
    }

    /**
     * The old state is read before being overwritten, so listeners receive the actual transition,
     * for example PAUSED to RESUMED.
     */
    private fun notifyRecordingStateChanged(newState: RecordingState) {
        val oldState = recordingState
        recordingState = newState
        callback?.onRecordingStateChanged(newState, oldState)
    }

    /**
     * Registers for samples before sending START_REC_MODE, so no sample sent right after the
     * command is missed. The lambda reports the command outcome.
     */
    private fun startLiveData(callback: (success: Boolean) -> Unit) {
        hmiManager.addLiveDataCallback(this)
        SendControlCommandRequest(hmiManager, ControlCommandMessage.CommandType.START_REC_MODE).sucess {
            Log.d("RecordTripViewModel", "ControlCommand [START_REC_MODE] -> HMI: Success")
            callback(true)
        }.fail {
            Log.e("RecordTripViewModel", "ControlCommand [START_REC_MODE] -> HMI: Failed")
            FirebaseCrashlytics.getInstance().log("ControlCommand [START_REC_MODE] -> HMI: Failed")
            callback(false)
        }.enqueue()
    }

    /**
     * Unregisters first, so no further entries are recorded even if STOP_REC_MODE fails; the
     * outcome is only logged.
     */
    private fun stopLiveData() {
        hmiManager.removeLiveDataCallback(this)
        SendControlCommandRequest(hmiManager, ControlCommandMessage.CommandType.STOP_REC_MODE).sucess {
            Log.d("RecordTripViewModel", "ControlCommand [STOP_REC_MODE] -> HMI: Success")
        }.fail {
            Log.e("RecordTripViewModel", "ControlCommand [STOP_REC_MODE] -> HMI: Failed")
            FirebaseCrashlytics.getInstance().log("ControlCommand [STOP_REC_MODE] -> HMI: Failed")
        }.enqueue()
    }

    /**
     * Runs once per HMI sample: it updates the statistics, builds the entry, persists both and
     * notifies the callback. The previous totals are captured first because updateTrip overwrites
     * them and the entry needs the deltas.
     */
    override fun onLiveDataReceived(liveData: LiveData) {
        if (resumeRecordingOnLiveData) {
            resumeRecordingOnLiveData = false
            notifyRecordingStateChanged(RecordingState.RESUMED)
        }

        val lastTrainingTime = trainingTime
        val lastDistance = distance
        val lastCalories = calories
        val lastAltitude = altitude

        // Check to ignore initial live data values sent from HMI
        if (countEntries > 0 && lastTrainingTime > 0 && liveData.tripTime == 0) {
            return
        }
        // For the first sample of a trip that already has elapsed time, a zeroed baseline sample
        // is recorded first. The real sample is then processed, so its deltas are measured from
        // zero. The baseline run makes countEntries 1, so the second call passes both checks.
        if (countEntries == 0 && trainingTime == 0 && liveData.tripTime > 0) {
            onLiveDataReceived(LiveData(
                currentSpeed = liveData.currentSpeed,
                tripDistance = 0,
                tripCalories = 0,
                motorTorque = liveData.motorTorque,
                motorPower = liveData.motorPower,
                treadleTorque = liveData.treadleTorque,
                treadleRpm = liveData.treadleRpm,
                treadlePower = liveData.treadlePower,
                estimatedRange = liveData.estimatedRange,
                currentHeartrate = liveData.currentHeartrate,
                hrSensorPaired = liveData.hrSensorPaired,
                tripTime = 0,
                actualAltitude = liveData.actualAltitude,
                altitudeSensorAvailable = liveData.altitudeSensorAvailable,
                actualGradient = liveData.actualGradient,
                temperature = liveData.temperature,
                actualAssistLevel = validateAssistLevel(liveData.actualAssistLevel!!),
                actualFrontGearLevel = liveData.actualFrontGearLevel,
                actualBatteryLevel = liveData.actualBatteryLevel,
                actualRearGearLevel = liveData.actualRearGearLevel
            ))

            onLiveDataReceived(liveData)
            return
        }

        // Must run before createTripEntry, which reads the updated totals and altitude.
        val trip = updateTrip(liveData)

        val tripEntry = createTripEntry(trip.id, lastTrainingTime, lastDistance, lastCalories, lastAltitude, liveData)

        writeToDatabase(trip)
        writeToDatabase(tripEntry) {
            filterIfNeeded(trip)
        }

        // Stored after the copy so that the next updateTrip and validateAssistLevel see the latest
        // values.
        this.trip = trip
        countEntries++

        callback?.onTripUpdated(trip, tripEntry)
    }

    /**
     * The first fix of a trip becomes the start point. Each fix's bearing is measured from the
     * previous fix and is 0 when there is none; entries take the latest fix and bearing.
     */
    override fun onLocationUpdate(location: Location) {
        if (locationStart == null) {
            locationStart = LatLng(location.latitude, location.longitude)
        }

        if (lastLocation == null) {
            this.bearing = 0f
        } else {
            val previousLocation: Location = Location("").apply {
                latitude = lastLocation!!.latitude
                longitude = lastLocation!!.longitude
            }
            bearing = previousLocation.bearingTo(location)
        }
        lastLocation = LatLng(location.latitude, location.longitude)

        callback?.onUserLocationChanged(location)
    }

    private fun writeToDatabase(trip: Trip) {
        repository.updateTrip(trip)
    }

    /**
     * The insert and completeCallback both run on the IO dispatcher, which lets filterIfNeeded use
     * blocking repository loads.
     */
    private fun writeToDatabase(tripEntry: TripEntry, completeCallback: (tripEntry: TripEntry) -> Unit) {
        GlobalScope.launch(context = Dispatchers.Main) {
            withContext(Dispatchers.IO) { // runs in background thread without blocking the Main Thread
                tripEntry.id = repository.insertTripEntrySync(tripEntry)
                completeCallback(tripEntry)
            }
        }
    }

    /**
     * Loads all entries of the trip and passes them to TripValidator together with the needsFilter
     * flag. Its result is persisted, and then the UI is told on Main that the entries changed.
     */
    private fun filterIfNeeded(currentTrip: Trip) {
        val tripEntriesToValidate = repository.loadTripEntriesSync(currentTrip.id).toMutableList()
        TripValidator().validate(currentTrip, tripEntriesToValidate, needsFilter()) { filteredTripEntries ->
            repository.updateTripEntries(filteredTripEntries)
            repository.updateTrip(currentTrip)

            // Notify about the filtered entries on the UI thread
            GlobalScope.launch(context = Dispatchers.Main) {
                withContext(Dispatchers.Main) {
                    callback?.onTripEntriesFiltered(currentTrip.id)
                }
            }
        }
    }

    /**
     * True only when countEntries is a positive multiple of 120 (120, 240, …) and a trip exists.
     * It reads countEntries at the moment the insert completes.
     */
    private fun needsFilter(): Boolean {
        return (countEntries >= 120) && (countEntries % 120 == 0) && trip != null
    }

    /**
     * Folds one sample into the running statistics and returns an updated copy of the current
     * trip. It requires trip to be non-null.
     */
    private fun updateTrip(liveData: LiveData): Trip {
        // Update altitude stats
        if (liveData.altitudeSensorAvailable) {
            altitude?.let {
                // Example: a previous altitude of 100 and a new one of 103 add 3 uphill, a new one
                // of 98 adds 2 downhill, and an equal value adds nothing.
                val altitudeDifference = (liveData.actualAltitude!! - it)
                if (altitudeDifference > 0) {
                    altitudeDifferencesUphill = (altitudeDifferencesUphill ?: 0).plus(abs(altitudeDifference))
                } else if (altitudeDifference < 0) {
                    altitudeDifferencesDownhill = (altitudeDifferencesDownhill ?: 0).plus(abs(altitudeDifference))
                }
            }
            altitude = liveData.actualAltitude!!
            minimumAltitude = minimumAltitude?.let { min(it, altitude!!) } ?: altitude
            maximumAltitude = maximumAltitude?.let { max(it, altitude!!) } ?: altitude
        }

        // Update cadence stats
        averageCadence = calculateAverage(averageCadence, liveData.treadleRpm.toDouble(), countEntries)
        // Cadence and power are averaged over every sample, including zero readings.
        maximumCadence = max(maximumCadence, liveData.treadleRpm)

        // Update heartrate stats
        if (liveData.hrSensorPaired) {
            // Heart rate statistics change only while a sensor is paired, so unpaired samples
            // neither count nor lower the minimum.
            averageHeartrate = calculateAverage(averageHeartrate, liveData.currentHeartrate.toDouble(), countEntries)
            minimumHeartrate = minimumHeartrate?.let { min(it, liveData.currentHeartrate) } ?: liveData.currentHeartrate
            maximumHeartrate = maximumHeartrate?.let { max(it, liveData.currentHeartrate) } ?: liveData.currentHeartrate
        }

        // Update power stats
        averagePower = calculateAverage(averagePower, liveData.treadlePower.toDouble(), countEntries)
        maximumPower = max(maximumPower, liveData.treadlePower)

        // Update temperature stats
        val tempEnabled = deviceManager.currentDevice?.temperatureSensorAvailable == true
        // Temperature is sampled only if the current device reports a sensor.
        if (tempEnabled) {
            val temperature = liveData.temperature
            averageTemperature = calculateAverage(averageTemperature, temperature.toDouble(), countEntries)
            maximumTemperature = maximumTemperature?.let { max(it, temperature) } ?: temperature
        }

        // Update general stats
        calories = (liveData.tripCalories + caloriesOffset)
        distance = (liveData.tripDistance + distanceOffset)
        trainingTime = (liveData.tripTime + trainingTimeOffset)
        // Example: distance 500 with trainingTime 10000 gives 500 / 100.0 = 5.0; zero time yields
        // 0.0 to avoid dividing by zero.
        averageSpeed = if (trainingTime > 0) (distance / (trainingTime / 100.0)) else 0.0
        maximumSpeed = max(maximumSpeed, liveData.currentSpeed)

        // calories are stored only while a heart rate sensor is paired; unitType and
        // manufacturerId fall back to fixed defaults when no device is current.
        return trip!!.copy(
            altitudeDifferencesDownhill = altitudeDifferencesDownhill,
            altitudeDifferencesUphill = altitudeDifferencesUphill,
            averageCadence = averageCadence,
            averageHeartrate = averageHeartrate,
            averagePower = averagePower,
            averageSpeed = averageSpeed,
            averageTemperature = averageTemperature,
            calories = if (liveData.hrSensorPaired) calories else null,
            distance = distance,
            exerciseTime = getExerciseTime(trip!!.startDate),
            latitudeEnd = lastLocation?.latitude,
            latitudeStart = locationStart?.latitude,
            longitudeEnd = lastLocation?.longitude,
            longitudeStart = locationStart?.longitude,
            maximumAltitude = maximumAltitude,
            maximumCadence = maximumCadence,
            maximumHeartrate = maximumHeartrate,
            maximumPower = maximumPower,
            maximumSpeed = maximumSpeed,
            maximumTemperature = maximumTemperature,
            trainingTime = trainingTime,
            unitType = deviceManager.currentDevice?.unitType ?: EoxDeviceType.REMOTE500.unitType,
            manufacturerId = deviceManager.currentDevice?.motorType?.toShort() ?: 0.toShort()
        )
    }

    /**
     * Incremental mean in which countEntries is the number of samples already averaged. Example:
     * average 10 over 3 samples plus 14 gives (30 + 14) / 4 = 11. A null average starts at the new
     * value.
     */
    private fun calculateAverage(currentAverage: Double?, newValue: Double, countEntries: Int): Double {
        return if (currentAverage != null) {
            ((currentAverage * countEntries) + newValue) / (countEntries + 1)
        } else {
            newValue
        }
    }

    private fun getExerciseTime(tripDate: Long): Int {
        // Elapsed wall time since the trip start in hundredths of a second, for example 12 345 ms
        // gives 1234.
        return ((System.currentTimeMillis() - tripDate) / 10).toInt()
    }

    /**
     * Builds the per-sample entry, with deltas against the totals captured before updateTrip and
     * absolute values after it. Example: lastDistance 1500 and distance 1520 give distance 20 and
     * distanceAbsolute 1520.
     */
    private fun createTripEntry(tripId: Long, lastTrainingTime: Int, lastDistance: Float, lastCalories: Int, lastAltitude: Int?, liveData: LiveData): TripEntry {
        // No difference is computed without a sensor or without a previous altitude, so the first
        // altitude sample stores neither uphill nor downhill.
        val altitudeDifference = if (liveData.altitudeSensorAvailable && lastAltitude != null) {
            liveData.actualAltitude?.minus(lastAltitude)
        } else {
            null
        }
        // At most one direction is set; an unchanged altitude leaves both null.
        val altitudeDifferenceUphill = if ((altitudeDifference ?: 0) > 0) abs(altitudeDifference!!) else null
        val altitudeDifferenceDownhill = if ((altitudeDifference ?: 0) < 0) abs(altitudeDifference!!) else null

        return TripEntry(
            tripId = tripId,
            altitude = altitude,
            altitudeDifferencesDownhill = altitudeDifferenceDownhill,
            altitudeDifferencesUphill = altitudeDifferenceUphill,
            assistLevel = validateAssistLevel(liveData.actualAssistLevel!!),
            batteryLevel = liveData.actualBatteryLevel!!,
            cadence = liveData.treadleRpm.toFloat(),
            calories = (calories - lastCalories).toFloat(),
            caloriesAbsolute = calories.toFloat(),
            distance = (distance - lastDistance),
            distanceAbsolute = distance,
            heartrate = if (liveData.hrSensorPaired) liveData.currentHeartrate.toFloat() else null,
            incline = liveData.actualGradient,
            power = liveData.treadlePower,
            speed = liveData.currentSpeed,
            temperature = if (deviceManager.currentDevice?.temperatureSensorAvailable == true) liveData.temperature else null,
            trainingTime = (trainingTime - lastTrainingTime),
            trainingTimeAbsolute = trainingTime,

            latitude = lastLocation?.latitude,
            longitude = lastLocation?.longitude,
            bearing = bearing,

            useForTrack = true,
            useForChart = true
        )
    }

    /**
     * Clamps an HMI assist level to the trip's available levels. Example: with 5 levels, a 3 is
     * accepted and remembered, and a later 7 returns 3; before any valid level, 0 is returned.
     * Without a trip, levels above 9 become 0.
     */
    private fun validateAssistLevel(assistLevel: Int): Int {
        val availableAssistLevels = trip?.availableAssistLevels
        if (availableAssistLevels != null) {
            if (assistLevel <= availableAssistLevels) {
                lastValidAssistLevel = assistLevel
            } else {
                print("invalid assist level validated...")
            }
            return lastValidAssistLevel ?: 0
        } else {
            return if (assistLevel > 9) 0 else assistLevel
        }
    }

    /**
     * Recording lifecycle reported through onRecordingStateChanged.
     */
    enum class RecordingState {
        STOPPED,
        RESUMED,
        PAUSED
    }
}
