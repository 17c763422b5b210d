/*
 * Loads a trip's settings, trip record and trip entries from the repository and waits until all
 * three have values. It then builds the screen state: a UI model of the trip, map points with
 * assist-level distances, chart points and the selectable value modes. Completion is signalled
 * once per load through dataLoadedEvent. The lateinit fields are set only in onDataLoaded, so
 * callers must wait for that event before reading them or calling updateXValues.
 */
package com.mirizo.ebikeapp.ui.tripmap

import android.util.SparseArray
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.google.android.gms.maps.model.LatLng
import com.mirizo.ebikeapp.backend.SingleLiveEvent
import com.mirizo.ebikeapp.backend.ValueMode
import com.mirizo.ebikeapp.backend.filter.ChartPoints
import com.mirizo.ebikeapp.db.DataRepository
import com.mirizo.ebikeapp.db.entity.Settings
import com.mirizo.ebikeapp.db.entity.Trip
import com.mirizo.ebikeapp.db.entity.TripEntry
import com.mirizo.ebikeapp.ui.base.BaseTripEntryUIModel
import com.mirizo.ebikeapp.ui.base.BaseTripUIModel

class TripMapViewModel(private val dataRepository: DataRepository) : ViewModel() {
    companion object {
        const val TAG = "TripMapViewModel"
    }

    /**
     * One track point for the map, built in createMapData; any missing sensor value is stored as
     * 0.
     */
    data class MapPoint(
        val position: LatLng,
        var speed: Float,
        val altitude: Int,
        val heartrate: Float,
        val batteryLevel: Int,
        val assistLevel: Int
    )

    /**
     * Summary ranges are copied from the trip model, not computed from points.
     * distanceByAssistLevel is keyed 0 to 9, where 0 is assist off, and is empty when the trip has
     * no assist levels.
     */
    data class MapData(
        val points: List<MapPoint>,
        val maximumSpeed: Float,
        val minimumAltitude: Int,
        val maximumAltitude: Int,
        val minimumHeartrate: Int,
        val maximumHeartrate: Int,
        val availableAssistLevels: Int,
        val distanceByAssistLevel: SparseArray<Float>
    )

    /**
     * Fired by call() in onDataLoaded and exposed read-only through dataLoadedEvent.
     */
    private val onDataLoadedEvent = SingleLiveEvent<Unit>()

    /**
     * Each loadTripData call adds one mediator/observer pair, so repeated calls keep several
     * mediators active until onCleared removes them all.
     */
    private val allDataObservers = mutableListOf<Pair<MediatorLiveData<Unit>, Observer<Unit>>>()

    val dataLoadedEvent: LiveData<Unit>
        get() = onDataLoadedEvent

    lateinit var settings: Settings
    lateinit var trip: BaseTripUIModel
    /**
     * Nullable rather than lateinit, so it reads as null before loading finishes instead of
     * throwing.
     */
    var mapData: MapData? = null
    lateinit var chartData: ChartPoints

    lateinit var valueModes: List<ValueMode>
    lateinit var valueMode: ValueMode

    fun loadTripData(tripId: Long?) {
        // A null or 0 id counts as no trip: nothing is observed and dataLoadedEvent never fires.
        if (tripId == null || tripId == 0L) {
            return
        }
        // wait for the settings and the rest of the trip data before setting up the view
        val settingsLiveData = dataRepository.loadSettings()
        val tripLiveData = dataRepository.loadTrip(tripId)
        val tripEntriesLiveData = dataRepository.loadTripEntries(tripId)
        val allDataLiveData = MediatorLiveData<Unit>()
        // Each source callback rechecks all three values, so whichever source arrives last
        // triggers onDataLoaded. Later emissions from any source run onDataLoaded again and
        // rebuild all derived state.
        allDataLiveData.addSource(settingsLiveData) {
            settings = it
            if (isLoadFinished(
                    settingsLiveData,
                    tripLiveData,
                    tripEntriesLiveData
                )
            ) {
                // The non-null assertions hold because isLoadFinished has just checked these
                // values.
                onDataLoaded(tripLiveData.value!!, tripEntriesLiveData.value!!)
            }
        }
        allDataLiveData.addSource(tripLiveData) {
            if (isLoadFinished(
                    settingsLiveData,
                    tripLiveData,
                    tripEntriesLiveData
                )
            ) {
                onDataLoaded(tripLiveData.value!!, tripEntriesLiveData.value!!)
            }
        }
        allDataLiveData.addSource(tripEntriesLiveData) {
            if (isLoadFinished(
                    settingsLiveData,
                    tripLiveData,
                    tripEntriesLiveData
                )
            ) {
                onDataLoaded(tripLiveData.value!!, tripEntriesLiveData.value!!)
            }
        }
        // the mediator only forwards its sources while it has an active observer
        val allDataObserver = object : Observer<Unit> {
            override fun onChanged(t: Unit?) {
                allDataLiveData.removeObserver(this)
            }
        }
        // observeForever keeps the mediator active without a lifecycle owner; the pair is recorded
        // so onCleared can detach it.
        allDataLiveData.observeForever(allDataObserver)
        allDataObservers.add(allDataLiveData to allDataObserver)
    }

    override fun onCleared() {
        // Removing the forever observers lets each mediator go inactive and stop observing the
        // repository sources.
        allDataObservers.forEach { (liveData, observer) -> liveData.removeObserver(observer) }
        allDataObservers.clear()
        super.onCleared()
    }

    private fun isLoadFinished(
        settingsLiveData: LiveData<Settings>,
        tripLiveData: LiveData<Trip>,
        tripEntriesLiveData: LiveData<List<TripEntry>>
    ): Boolean {
        // Only non-null values are checked, so an empty entry list still counts as loaded.
        return settingsLiveData.value != null && tripLiveData.value != null && tripEntriesLiveData.value != null
    }

    /**
     * Sets the xBaseDistance flag on every point of each chart series. The return inside forEach
     * exits the whole method, not just the loop. For example, called with true while the first
     * altitude point is already true, it returns without visiting speed or any later series. This
     * relies on all points having been switched together. Reading chartData before loading
     * finishes throws.
     */
    fun updateXValues(baseDistance: Boolean) {
        val chartData = chartData

        if (chartData.altitudePoints.isNotEmpty()) {
            chartData.altitudePoints.forEach {
                if (it.xBaseDistance == baseDistance) {
                    return
                }
                it.xBaseDistance = baseDistance
            }
        }

        if (chartData.speedPoints.isNotEmpty()) {
            chartData.speedPoints.forEach {
                if (it.xBaseDistance == baseDistance) {
                    return
                }
                it.xBaseDistance = baseDistance
            }
        }

        if (chartData.heartratePoints.isNotEmpty()) {
            chartData.heartratePoints.forEach {
                if (it.xBaseDistance == baseDistance) {
                    return
                }
                it.xBaseDistance = baseDistance
            }
        }

        if (chartData.cadencePoints.isNotEmpty()) {
            chartData.cadencePoints.forEach {
                if (it.xBaseDistance == baseDistance) {
                    return
                }
                it.xBaseDistance = baseDistance
            }
        }

        if (chartData.powerPoints.isNotEmpty()) {
            chartData.powerPoints.forEach {
                if (it.xBaseDistance == baseDistance) {
                    return
                }
                it.xBaseDistance = baseDistance
            }
        }

        if (chartData.temperaturePoints.isNotEmpty()) {
            chartData.temperaturePoints.forEach {
                if (it.xBaseDistance == baseDistance) {
                    return
                }
                it.xBaseDistance = baseDistance
            }
        }

        if (chartData.batteryLevelPoints.isNotEmpty()) {
            chartData.batteryLevelPoints.forEach {
                if (it.xBaseDistance == baseDistance) {
                    return
                }
                it.xBaseDistance = baseDistance
            }
        }
    }

    /**
     * The order matters: trip is assigned first because createMapData and initValueModes read it.
     * The event fires last so observers see every field set.
     */
    private fun onDataLoaded(trip: Trip, tripEntries: List<TripEntry>) {
        this.trip = convertTripToUIModel(trip, tripEntries)
        mapData = createMapData(this.trip, this.trip.tripEntries)
        // Chart points are built from the raw entries, not from the UI models.
        chartData = ChartPoints.make(tripEntries)
        initValueModes()
        onDataLoadedEvent.call()
    }

    private fun initValueModes() {
        // Speed and battery are always offered; the other modes are offered only when the trip
        // reports that data. The selection resets to SPEED on every load.
        val valueModes: MutableList<ValueMode> = mutableListOf(ValueMode.SPEED, ValueMode.BATTERY)

        if (trip.altitudeAvailable) {
            valueModes.add(ValueMode.ALTITUDE)
        }
        if (trip.heartrateAvailable) {
            valueModes.add(ValueMode.HEARTRATE)
        }
        if (trip.availableAssistLevels > 0) {
            valueModes.add(ValueMode.ASSIST_LEVEL)
        }

        this.valueModes = valueModes
        this.valueMode = ValueMode.SPEED
    }

    private fun convertTripToUIModel(trip: Trip, tripEntries: List<TripEntry>): BaseTripUIModel {
        return BaseTripUIModel(trip, convertTripEntriesToUIModels(tripEntries))
    }

    private fun convertTripEntriesToUIModels(tripEntries: List<TripEntry>): List<BaseTripEntryUIModel> {
        // Creates one UI model per entry, in the same order.
        return ArrayList<BaseTripEntryUIModel>().apply {
            tripEntries.forEach {
                add(
                    BaseTripEntryUIModel(it)
                )
            }
        }
    }

    private fun createMapData(trip: BaseTripUIModel, tripEntries: List<BaseTripEntryUIModel>): MapData {
        val mapPoints = mutableListOf<MapPoint>()
        val distancesByAssistLevel = SparseArray<Float>()
        tripEntries.forEach { tripEntry ->
            val lat = tripEntry.latitude
            val lon = tripEntry.longitude

            // Every iteration writes the same ten keys from trip-level totals, so the map ends up
            // holding keys 0 to 9 once. It stays empty when there are no assist levels or no
            // entries.
            if (trip.availableAssistLevels > 0) {
                distancesByAssistLevel.put(0, trip.distanceAssistModeOff)
                distancesByAssistLevel.put(1, trip.distanceAssistMode1)
                distancesByAssistLevel.put(2, trip.distanceAssistMode2)
                distancesByAssistLevel.put(3, trip.distanceAssistMode3)
                distancesByAssistLevel.put(4, trip.distanceAssistMode4)
                distancesByAssistLevel.put(5, trip.distanceAssistMode5)
                distancesByAssistLevel.put(6, trip.distanceAssistMode6)
                distancesByAssistLevel.put(7, trip.distanceAssistMode7)
                distancesByAssistLevel.put(8, trip.distanceAssistMode8)
                distancesByAssistLevel.put(9, trip.distanceAssistMode9)
            }

            // An entry is kept only when it is flagged for the track and both coordinates are
            // present and non-zero. For example, latitude 0.0 with longitude 13.4 is dropped.
            if (tripEntry.useForTrack && lat != null && lon != null && lat != 0.0 && lon != 0.0) {
                val point = MapPoint(
                    LatLng(lat, lon),
                    tripEntry.speed ?: 0f,
                    tripEntry.altitude ?: 0,
                    tripEntry.heartrate ?: 0f,
                    tripEntry.batteryLevel ?: 0,
                    tripEntry.assistLevel ?: 0
                )
                mapPoints.add(point)
            }
        }

        // The maxima and minima come from the whole trip summary, so they can cover entries that
        // were left off the map.
        return MapData(
            mapPoints,
            trip.maximumSpeed,
            trip.minimumAltitude,
            trip.maximumAltitude,
            trip.minimumHeartrate,
            trip.maximumHeartrate,
            trip.availableAssistLevels,
            distancesByAssistLevel
        )
    }
}
