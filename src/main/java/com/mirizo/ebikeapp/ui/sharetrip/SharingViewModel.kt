/*
 * Combines the settings, one trip and its entries from DataRepository into a single TripData
 * stream, and starts the background share of that trip. loadTripData must run first: it attaches
 * the three repository LiveData to a MediatorLiveData. Each emission rebuilds TripData, which is
 * published only once all three values are present. The latest values are also cached in public
 * properties, which shareTrip and the setSharedTo methods read. onCleared detaches the sources and
 * the permanent observer.
 */
package com.mirizo.ebikeapp.ui.sharetrip

import android.app.Application
import android.content.Context
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager
import com.mirizo.android.auth.ISharingStatusListener
import com.mirizo.ebikeapp.backend.filter.ChartPoints
import com.mirizo.ebikeapp.backend.filter.MapPoints
import com.mirizo.ebikeapp.backend.sharing.SharingManager
import com.mirizo.ebikeapp.backend.sharing.SharingWorkManager
import com.mirizo.ebikeapp.db.DataRepository
import com.mirizo.ebikeapp.db.entity.Settings
import com.mirizo.ebikeapp.db.entity.Trip
import com.mirizo.ebikeapp.db.entity.TripEntry
import com.mirizo.ebikeapp.ui.base.BaseTripEntryUIModel
import com.mirizo.ebikeapp.ui.base.BaseTripUIModel
import java.lang.ref.WeakReference

class SharingViewModel(private val dataRepository: DataRepository, application: Application) : AndroidViewModel(application) {

    private lateinit var settingsLiveData: LiveData<Settings>
    private lateinit var tripLiveData: LiveData<Trip>
    private lateinit var tripEntriesLiveData: LiveData<List<TripEntry>>

    private val mediatorTripData = MediatorLiveData<TripData>()

    /**
     * Weak, so the ViewModel does not keep the context alive; if it has been collected, shareTrip
     * does nothing.
     */
    private var context: WeakReference<Context> = WeakReference(application.baseContext)

    /**
     * Registered with observeForever so the mediator stays active and keeps pulling from its
     * sources even with no UI observer; it only logs.
     */
    private val tripDataObserver = Observer<TripData> {
        Log.d(TAG, "tripData refreshed")
    }

    var settings: Settings? = null
    var trip: Trip? = null
    var tripEntries: List<TripEntry>? = null

    val tripData: LiveData<TripData>
        get() = mediatorTripData


    override fun onCleared() {
        // tripEntriesLiveData is assigned last in loadTripData, so if it is initialized, all three
        // sources were added.
        if (this::tripEntriesLiveData.isInitialized) {
            mediatorTripData.removeSource(settingsLiveData)
            mediatorTripData.removeSource(tripLiveData)
            mediatorTripData.removeSource(tripEntriesLiveData)
        }
        mediatorTripData.removeObserver(tripDataObserver)
        settings = null
        trip = null
        tripEntries = null
        super.onCleared()
    }

    fun loadTripData(tripId: Long) {
        // Once data has been published, later calls return here, so their tripId is ignored and
        // the sources are not added twice.
        if (mediatorTripData.value != null) {
            return
        }
        settingsLiveData = dataRepository.loadSettings()
        tripLiveData = dataRepository.loadTrip(tripId)
        tripEntriesLiveData = dataRepository.loadTripEntries(tripId)

        // Each source rebuilds the result from the current values of all three, so whichever
        // source arrives last produces the first TripData.
        mediatorTripData.addSource(settingsLiveData) {
            settings = it
            val data = combineResult(settingsLiveData, tripLiveData, tripEntriesLiveData)
            if (data != null) {
                mediatorTripData.value = data
            }
        }

        mediatorTripData.addSource(tripLiveData) {
            val data = combineResult(settingsLiveData, tripLiveData, tripEntriesLiveData)
            if (data != null) {
                mediatorTripData.value = data
            }
        }

        mediatorTripData.addSource(tripEntriesLiveData) {
            val data = combineResult(settingsLiveData, tripLiveData, tripEntriesLiveData)
            if (data != null) {
                mediatorTripData.value = data
            }
        }

        mediatorTripData.observeForever(tripDataObserver)
    }

    fun shareTrip(listener: ISharingStatusListener, oAuthId: SharingManager.OAuthId) {
        val context: Context? = context.get()
        // Without a context or a loaded trip, nothing is enqueued and the listener is not passed
        // on.
        if (context == null || trip == null) {
            return
        }

        val sharingWorker = SharingWorkManager(listener, oAuthId, dataRepository, context)
        val workRequest = sharingWorker.createWorkRequest(trip!!)
        if (workRequest != null) {
            Log.d("SharingManager", "WorkInfo-Observer added")
            // The unique name with REPLACE means that enqueueing while a previous share is pending
            // or running cancels that work and runs the new request.
            WorkManager.getInstance(context).enqueueUniqueWork("SHW", ExistingWorkPolicy.REPLACE, workRequest)
        }
    }

    /**
     * Stores the remote id on the cached trip, stamps the modification time and persists it; this
     * does nothing until the trip has loaded.
     */
    fun setSharedToStrava(id: Long) {
        val myTrip = trip
        if (myTrip != null) {
            myTrip.sharedToStrava = id
            myTrip.modificationDate = System.currentTimeMillis()
            dataRepository.updateTrip(myTrip)
        }
    }

    fun setSharedToKomoot(id: Long) {
        val myTrip = trip
        if (myTrip != null) {
            myTrip.sharedToKomoot = id
            myTrip.modificationDate = System.currentTimeMillis()
            dataRepository.updateTrip(myTrip)
        }
    }

    fun setSharedToSigmaStatistics() {
        val myTrip = trip
        if (myTrip != null) {
            myTrip.sharedToSigmaStatistics = true
            myTrip.modificationDate = System.currentTimeMillis()
            dataRepository.updateTrip(myTrip)
        }
    }

    private fun combineResult(
            settingsLiveData: LiveData<Settings>,
            tripLiveData: LiveData<Trip>,
            tripEntriesLiveData: LiveData<List<TripEntry>>
    ): TripData? {
        settings = settingsLiveData.value
        trip = tripLiveData.value
        tripEntries = tripEntriesLiveData.value

        val settings: Settings? = settings
        val trip: Trip? = trip
        val tripEntries = tripEntries

        // Null until all three have values; for example, with settings and trip loaded but entries
        // still null, the result is null and the mediator keeps its previous value.
        return if (settings != null && trip != null && tripEntries != null) {
            val chartPoints = ChartPoints.make(tripEntries)
            val mapPoints = MapPoints.make(tripEntries)
            val tripModel = convertTripToUIModel(trip, tripEntries)
            TripData(settings, tripModel, chartPoints, mapPoints)
        } else {
            null
        }
    }

    private fun convertTripToUIModel(trip: Trip, tripEntries: List<TripEntry>): BaseTripUIModel {
        return BaseTripUIModel(trip, convertTripEntriesToUIModels(tripEntries))
    }

    private fun convertTripEntriesToUIModels(tripEntries: List<TripEntry>): List<BaseTripEntryUIModel> {
        val uiModelList = ArrayList<BaseTripEntryUIModel>()
        for (tripEntry in tripEntries) {
            uiModelList.add(BaseTripEntryUIModel(tripEntry))
        }
        return uiModelList
    }

    companion object {
        const val TAG = "SharingViewModel"
    }
}
