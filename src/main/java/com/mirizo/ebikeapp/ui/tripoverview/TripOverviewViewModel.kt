/*
 * Loads one trip by id, with its entries and the app settings, and merges the three repository
 * streams into a single TripData value that the UI observes. loadTripData registers all three
 * LiveData sources on one MediatorLiveData. Each emission retries combineResult, which publishes
 * only once every source has a value, and then builds chart points, map points and UI models from
 * the entries. The remaining public methods change one field of the Trip held in the current
 * TripData, stamp modificationDate and hand the Trip to the repository, so they do nothing until
 * that first combined value exists.
 */
package com.mirizo.ebikeapp.ui.tripoverview

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import com.google.android.gms.maps.model.LatLng
import com.mirizo.ebikeapp.backend.filter.ChartPoints
import com.mirizo.ebikeapp.backend.filter.MapPoints
import com.mirizo.ebikeapp.db.DataRepository
import com.mirizo.ebikeapp.db.entity.Settings
import com.mirizo.ebikeapp.db.entity.Trip
import com.mirizo.ebikeapp.db.entity.TripEntry
import com.mirizo.ebikeapp.ui.base.BaseTripEntryUIModel
import com.mirizo.ebikeapp.ui.base.BaseTripUIModel

class TripOverviewViewModel(private val dataRepository: DataRepository) : ViewModel() {

    companion object {
        const val TAG = "TripOverviewViewModel"
    }

    /**
     * Value published to observers. updateXValues changes the chartPoints entries in place without
     * posting a new value, so observers holding this object see those changes directly.
     */
    class TripData(
        val settings: Settings,
        var trip: BaseTripUIModel,
        var chartPoints: ChartPoints,
        val mapPoints: List<LatLng>
    )

    /**
     * Written on each settings emission, but combineResult reads settings from the LiveData itself
     * rather than from this field.
     */
    private var settings: Settings? = null
    /**
     * By androidx rules, a MediatorLiveData only observes its sources while it has active
     * observers, so nothing is combined until the UI observes tripData.
     */
    private val mutableTripData: MediatorLiveData<TripData> = MediatorLiveData()

    // Expose LiveData
    val tripData: LiveData<TripData>
        get() = mutableTripData

    fun loadTripData(tripId: Long) {
        // A non-null value means a combination has already succeeded, so a repeated call adds no
        // second set of sources. A call made before the first combination completes passes this
        // check and registers the new LiveData objects as well.
        if(mutableTripData.value != null) {
            // trip data already loaded -> use existing
            return
        }

        // The three streams are independent, and the order of their first emissions is not fixed,
        // which is why every callback below tries the full combination.
        val settingsLiveData = getLocalSettings()
        val tripLiveData = dataRepository.loadTrip(tripId)
        val tripEntriesLiveData = dataRepository.loadTripEntries(tripId)

        // Each callback ignores its own argument and reads all three current values, so whichever
        // source emits last completes the combination. Any later emission rebuilds TripData from
        // scratch.
        mutableTripData.addSource(settingsLiveData) { settings ->
            this.settings = settings
            val result: TripData? = combineResult(settingsLiveData, tripLiveData, tripEntriesLiveData)
            result?.let { mutableTripData.value = it }
        }

        mutableTripData.addSource(tripLiveData) {trip ->
            val result: TripData? = combineResult(settingsLiveData, tripLiveData, tripEntriesLiveData)
            result?.let { mutableTripData.value = it }
        }

        mutableTripData.addSource(tripEntriesLiveData) { tripEntries ->
            val result: TripData? = combineResult(settingsLiveData, tripLiveData, tripEntriesLiveData)
            result?.let { mutableTripData.value = it }
        }
    }

    /**
     * Returns null while any source has not yet delivered a value, for example when settings and
     * trip are loaded but entries are still null. In that case the published value stays as it
     * was.
     */
    private fun combineResult(settingsLiveData: LiveData<Settings>,
                              tripLiveData: LiveData<Trip>,
                              tripEntriesLiveData: LiveData<List<TripEntry>>): TripData? {
        val settings: Settings? = settingsLiveData.value
        val trip: Trip? = tripLiveData.value
        val tripEntries: List<TripEntry>? = tripEntriesLiveData.value
        if(settings != null && trip != null && tripEntries != null) {
            // Chart and map points depend only on the entries, yet both are recomputed on every
            // successful combination, even when only settings changed.
            val chartPoints = ChartPoints.make(tripEntries)
            val mapPoints = MapPoints.make(tripEntries)
            return TripData(settings, convertTripToUIModel(trip, tripEntries), chartPoints, mapPoints)
        }

        return null
    }

    /**
     * Sets each chart entry's xBaseDistance flag, walking the series in a fixed order: altitude,
     * speed, heart rate, cadence, power, temperature, then battery level. When it reaches an entry
     * that already holds the requested flag, the whole method returns, so every series after it
     * keeps its current values. For example, if altitude already matches, nothing changes
     * anywhere. Returns at once if no TripData is loaded.
     */
    fun updateXValues(baseDistance: Boolean) {
        val chartData: ChartPoints = tripData.value?.chartPoints ?: return
        if(chartData.altitudePoints.isNotEmpty()) {
            for(entry in chartData.altitudePoints) {
                if(entry.xBaseDistance == baseDistance) {
                    return
                }
                entry.xBaseDistance = baseDistance
            }
        }

        if(chartData.speedPoints.isNotEmpty()) {
            for(entry in chartData.speedPoints) {
                if(entry.xBaseDistance == baseDistance) {
                    return
                }
                entry.xBaseDistance = baseDistance
            }
        }

        if(chartData.heartratePoints.isNotEmpty()) {
            for(entry in chartData.heartratePoints) {
                if(entry.xBaseDistance == baseDistance) {
                    return
                }
                entry.xBaseDistance = baseDistance
            }
        }

        if(chartData.cadencePoints.isNotEmpty()) {
            for(entry in chartData.cadencePoints) {
                if(entry.xBaseDistance == baseDistance) {
                    return
                }
                entry.xBaseDistance = baseDistance
            }
        }

        if(chartData.powerPoints.isNotEmpty()) {
            for(entry in chartData.powerPoints) {
                if(entry.xBaseDistance == baseDistance) {
                    return
                }
                entry.xBaseDistance = baseDistance
            }
        }

        if(chartData.temperaturePoints.isNotEmpty()) {
            for(entry in chartData.temperaturePoints) {
                if(entry.xBaseDistance == baseDistance) {
                    return
                }
                entry.xBaseDistance = baseDistance
            }
        }
        if(chartData.batteryLevelPoints.isNotEmpty()) {
            for(entry in chartData.batteryLevelPoints) {
                if(entry.xBaseDistance == baseDistance) {
                    return
                }
                entry.xBaseDistance = baseDistance
            }
        }
    }

    private fun getLocalSettings(): LiveData<Settings> {
        return dataRepository.loadSettings()
    }

    /**
     * Keeps the entries in their original order. An empty list gives a model with no entry models.
     */
    private fun convertTripToUIModel(trip: Trip, tripEntries: List<TripEntry>): BaseTripUIModel {
        return BaseTripUIModel(
            trip,
            convertTripEntriesToUIModels(tripEntries))
    }

    private fun convertTripEntriesToUIModels(tripEntries: List<TripEntry>): List<BaseTripEntryUIModel> {
        val tripEntriesUIModels: MutableList<BaseTripEntryUIModel> = ArrayList()
        for (tripEntry in tripEntries) tripEntriesUIModels.add(BaseTripEntryUIModel(tripEntry))
        return tripEntriesUIModels
    }

    /**
     * Like every setter below, this does nothing until TripData exists, and it changes the Trip
     * object that current observers already hold. If the repository's trip LiveData emits again
     * after the update, the source callback rebuilds TripData.
     */
    fun setSharedToStrava(id: Long) {
        getTrip()?.apply {
            sharedToStrava = id
            modificationDate = System.currentTimeMillis()
            dataRepository.updateTrip(this)
        }
    }

    fun setSharedToKomoot(id: Long) {
        getTrip()?.apply {
            sharedToKomoot = id
            modificationDate = System.currentTimeMillis()
            dataRepository.updateTrip(this)
        }
    }

    fun setSharedToSigmaStatistics() {
        getTrip()?.apply {
            sharedToSigmaStatistics = true
            modificationDate = System.currentTimeMillis()
            dataRepository.updateTrip(this)
        }
    }

    fun onTripNameChanged(name: String) {
        getTrip()?.apply {
            this.name = name
            modificationDate = System.currentTimeMillis()
            dataRepository.updateTrip(this)
        }
    }

    fun onSportTypeChanged(sportId: Int) {
        getTrip()?.apply {
            this.sportId = sportId
            modificationDate = System.currentTimeMillis()
            dataRepository.updateTrip(this)
        }
    }

    fun onFeelingChanged(feelingId: Int) {
        getTrip()?.apply {
            feeling = feelingId
            modificationDate = System.currentTimeMillis()
            dataRepository.updateTrip(this)
        }
    }

    fun onWeatherChanged(weatherId: Int) {
        getTrip()?.apply {
            weather = weatherId
            modificationDate = System.currentTimeMillis()
            dataRepository.updateTrip(this)
        }
    }

    fun onWindChanged(windId: Int) {
        getTrip()?.apply {
            wind = windId
            modificationDate = System.currentTimeMillis()
            dataRepository.updateTrip(this)
        }
    }

    /**
     * The trip is flagged rather than removed, and both changed fields go to the repository in the
     * same updateTrip call.
     */
    fun deleteTrip() {
        getTrip()?.apply {
            modificationDate = System.currentTimeMillis()
            isDeleted = true
            dataRepository.updateTrip(this)
        }
    }

    /**
     * Returns null until the first combined TripData is published, which is what makes the setters
     * above skip silently.
     */
    private fun getTrip() = mutableTripData.value?.trip?.trip

}
