/*
 * Holds the editable state of one trip for the save screen. It loads the trip once from the
 * repository and applies an optional preset feeling. The on* methods then replace the held Trip
 * with modified copies. Separately, it maps the trip's entries to a path of map points and
 * combines the trip with settings into ride time and distance. saveTrip and deleteTrip stamp a
 * modification time and write the held trip back, and they do nothing until the first load has
 * arrived.
 */
package com.mirizo.ebikeapp.ui.savetrip

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations

import com.google.android.gms.maps.model.LatLng
import com.mirizo.ebikeapp.backend.Prefs
import com.mirizo.ebikeapp.backend.filter.MapPoints
import com.mirizo.ebikeapp.db.DataRepository
import com.mirizo.ebikeapp.db.entity.Settings
import com.mirizo.ebikeapp.db.entity.Trip

class SaveTripViewModel(
    val dataRepository: DataRepository,
    val prefs: Prefs,
    val tripId: Long,
    val feeling: Int?,
    application: Application
) : AndroidViewModel(application) {
    /**
     * Read-only view of the trip being edited; every edit goes through the on* methods, which post
     * to mutableTrip.
     */
    val trip: LiveData<Trip> get() = mutableTrip
    private val mutableTrip = MutableLiveData<Trip>()

    val tripPath: LiveData<List<LatLng>>
    val rideTimeAndDistance: LiveData<RideTimeAndDistance> get() = mutableRideTimeAndDistance
    private val mutableRideTimeAndDistance = MediatorLiveData<RideTimeAndDistance>()

    init {
        val tripLiveData = dataRepository.loadTrip(tripId)
        // Take the first loaded trip only, applying a preselected feeling if given
        tripLiveData.observeForever(object : Observer<Trip> {
            override fun onChanged(trip: Trip?) {
                // Unsubscribing on the first emission means later database updates never overwrite
                // edits already held in mutableTrip.
                tripLiveData.removeObserver(this)
                if (feeling != null) {
                    // The preset feeling is set on the loaded object before it is published, so
                    // observers never see the stored feeling first.
                    trip?.feeling = feeling
                }
                mutableTrip.value = trip
            }

        })
        tripPath = Transformations.map(dataRepository.loadTripEntries(tripId)) { tripEntries ->
            MapPoints.make(tripEntries)
        }
        val settingsLiveData = dataRepository.loadSettings()
        // Both sources call combineResult, which emits only once both have values. For example, if
        // settings arrive first nothing is posted, and the trip's arrival then emits. This tracks
        // the repository trip, not local edits.
        mutableRideTimeAndDistance.addSource(tripLiveData) {
            combineResult(tripLiveData, settingsLiveData)?.let {
                mutableRideTimeAndDistance.value = it
            }
        }
        mutableRideTimeAndDistance.addSource(settingsLiveData) {
            combineResult(tripLiveData, settingsLiveData)?.let {
                mutableRideTimeAndDistance.value = it
            }
        }
    }

    private fun combineResult(
        tripLiveData: LiveData<Trip>,
        settingsLiveData: LiveData<Settings>
    ): RideTimeAndDistance? {
        val trip = tripLiveData.value
        val settings = settingsLiveData.value
        return if (trip != null && settings != null) {
            // A missing trainingTime or distance is reported as 0 or 0f rather than suppressing
            // the result.
            RideTimeAndDistance(
                rideTime = trip.trainingTime ?: 0,
                distance = trip.distance ?: 0f,
                distanceUnit = settings.distanceUnit
            )
        } else {
            null
        }
    }

    fun saveTrip() {
        trip.value?.let {
            // The timestamp is in epoch milliseconds and is set on the held object just before the
            // write.
            it.modificationDate = System.currentTimeMillis()
            dataRepository.updateTrip(it)
        }
    }

    fun deleteTrip() {
        trip.value?.also {
            // Deletion is a soft flag written through updateTrip; the row stays in storage.
            it.isDeleted = true
            it.modificationDate = System.currentTimeMillis()
            dataRepository.updateTrip(it)
        }
    }

    fun onTripNameChanged(name: String) {
        // copy gives observers a new instance; if the trip has not loaded yet, this posts null.
        mutableTrip.value = trip.value?.copy(name = name)
    }

    fun onSportTypeChanged(sportId: Int) {
        mutableTrip.value = trip.value?.copy(sportId = sportId)
    }

    fun onFeelingChanged(feelingId: Int) {
        mutableTrip.value = trip.value?.copy(feeling = feelingId)
    }

    fun onWeatherChanged(weatherId: Int) {
        mutableTrip.value = trip.value?.copy(weather = weatherId)
    }

    fun onWindChanged(windId: Int) {
        mutableTrip.value = trip.value?.copy(wind = windId)
    }

    companion object {
        const val TAG = "SaveTripViewModel"
    }
}
