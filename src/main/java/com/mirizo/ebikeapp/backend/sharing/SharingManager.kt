/*
 * Runs automatic sharing of trips to Strava and Komoot. Login and auto-sync changes from both
 * OAuth objects call validateTripsObserver, which attaches or detaches tripsObserver on the
 * repository's trips-to-share LiveData. When a delivered list passes tripsObserver's checks,
 * startSharing begins a run that walks the list one trip at a time. Each trip goes out as a
 * WorkManager job, and its listener callback calls shareNextTrip, so the run advances only through
 * callbacks.
 */
package com.mirizo.ebikeapp.backend.sharing

import android.content.Context
import android.util.Log
import androidx.lifecycle.Observer
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager
import com.mirizo.android.auth.CommonOAuth
import com.mirizo.android.auth.ISharingStatusListener
import com.mirizo.android.auth.oauth2.KomootOAuth
import com.mirizo.android.auth.oauth2.StravaOAuth
import com.mirizo.ebikeapp.EBikeApplication
import com.mirizo.ebikeapp.backend.NetworkInfo
import com.mirizo.ebikeapp.backend.Prefs
import com.mirizo.ebikeapp.db.DataRepository
import com.mirizo.ebikeapp.db.entity.Trip

class SharingManager(val context: Context, val dataRepository: DataRepository) {
    private var listener: ISharingStatusListener? = null
    /**
     * This is true from startSharing until shareNextTrip finds the list empty; while it is true,
     * tripsObserver drops any list it receives rather than queueing it.
     */
    private var sharingStarted = false

    enum class OAuthId(val id: Int) {
        KOMOOT(0),
        STRAVA(1),
        SIGMASTATISTICS(2);

        companion object {
            private val values = values().associateBy { it.id }
            /**
             * Looks up an entry by its numeric id; any id other than 0, 1 or 2 throws
             * IllegalArgumentException.
             */
            fun fromValue(value: Int) = values[value] ?: throw IllegalArgumentException("Not valid $value")
        }
    }

    private val stravaOAuth = (context.applicationContext as EBikeApplication).stravaOAuth
    private val komootOAuth = (context.applicationContext as EBikeApplication).komootOAuth
    private val prefs = Prefs(context)

    /**
     * Holds the remaining trips of the current run, head first. It is set only by startSharing, so
     * shareNextTrip must not run before that.
     */
    lateinit var trips: List<Trip>

    private val tripsObserver = Observer<List<Trip>> { response ->

        if (sharingStarted) {
            Log.d(TAG, "trip sharing request stopped: sharing is running")
            return@Observer
        }
        if (!NetworkInfo.isConnected()) {
            Log.d(TAG, "trip sharing request stopped: need internet")
            return@Observer
        }
        if (prefs.recordingTripId != null) {
            Log.d(TAG, "trip sharing request stopped: recording state")
            return@Observer
        }

        if (response.isEmpty()) {
            Log.d(TAG, "trip sharing request stopped: no trips to share found")
            return@Observer
        }
        if (!komootOAuth.autoSync && !stravaOAuth.autoSync) {
            Log.d("SigmaCloudManager", "trip sharing request stopped: autosharing not enabled")
            return@Observer
        }
        Log.d(TAG, "trip share request started, trips found: ${response.size}")
        startSharing(response)
    }

    private val autoSharingObserver = Observer { _ : Boolean? ->
      validateTripsObserver()
    }


    init {
        stravaOAuth.loggedOutLiveData.observeForever(autoSharingObserver)
        komootOAuth.loggedOutLiveData.observeForever(autoSharingObserver)
        stravaOAuth.autoSyncEnabled.observeForever(autoSharingObserver)
        komootOAuth.autoSyncEnabled.observeForever(autoSharingObserver)
    }

    private fun validateTripsObserver() {
        dataRepository.updateAutoSharingToStravaActiveDate(stravaOAuth.autoSyncEnabledTimestamp)
        dataRepository.updateAutoSharingToKomootActiveDate(komootOAuth.autoSyncEnabledTimestamp)

        // If both providers are logged out, the trips observer is detached. If either has
        // auto-sync, it is removed and re-attached. Otherwise it is detached, and each removal is
        // guarded by hasActiveObservers.
        if (komootOAuth.loggedOut && stravaOAuth.loggedOut) {
            if (dataRepository.loadTripsToShare().hasActiveObservers()) {
                dataRepository.loadTripsToShare().removeObserver(tripsObserver)
            }
        } else if (komootOAuth.autoSync || stravaOAuth.autoSync) {
            if (dataRepository.loadTripsToShare().hasActiveObservers())
                dataRepository.loadTripsToShare().removeObserver(tripsObserver)
            dataRepository.loadTripsToShare().observeForever(tripsObserver) // continous observation repo
        } else {
            if (dataRepository.loadTripsToShare().hasActiveObservers()) {
                dataRepository.loadTripsToShare().removeObserver(tripsObserver) // delete repo observer since no auto sharing is enabled
            }
        }
    }

    private fun startSharing(trips_: List<Trip>) {
        trips = trips_
        sharingStarted = true
        stravaOAuth.checkLogin()
        komootOAuth.checkLogin()
        shareNextTrip()
    }

    private fun stopSharing() {
        sharingStarted = false
    }

    private fun isTripSharable(trip: Trip, oAuth: CommonOAuth): Boolean {
        // A trip with null or zero training time is never shared; one with no start latitude is
        // shared only if that provider allows sharing without GPS.
        if ((trip.trainingTime ?: 0) == 0 ) { return false }
        return if (trip.latitudeStart == null) {
            oAuth.sharingNoGPSAllowed
        } else {
            true
        }
    }
    /**
     * Handles only the head trip and one provider per call, trying Strava before Komoot. A
     * provider is picked when the trip suits it, auto-sync is on, the trip is not yet shared
     * there, and it was modified after auto-sync was enabled. For example, a new GPS trip with
     * both providers on goes to Strava first, then on the next call to Komoot, and is dropped on
     * the third.
     */
    fun shareNextTrip() {
        if (trips.isEmpty()) {
            stopSharing()
        } else {
            val trip = trips.first()

            if (isTripSharable(trip, stravaOAuth) && stravaOAuth.autoSync && trip.sharedToStrava == null && (trip.modificationDate > stravaOAuth.autoSyncEnabledTimestamp)) {
                shareTripAuto(trip, OAuthId.STRAVA)
            } else if (isTripSharable(trip, komootOAuth) && komootOAuth.autoSync && trip.sharedToKomoot == null && (trip.modificationDate > komootOAuth.autoSyncEnabledTimestamp)) {
                shareTripAuto(trip, OAuthId.KOMOOT)
            } else {
                // The head is dropped only when neither provider applies, and the recursion then
                // tries the next trip.
                trips = trips.drop(1)
                shareNextTrip()
            }
        }
    }

    private fun shareTripAuto(trip: Trip, oAuthId: OAuthId) {

        listener = object : ISharingStatusListener {
            override fun onSharingComplete(url: String) {
            }
            override fun onSharingComplete(id: Long) {
                Log.d(TAG, "[SHARING] - onSharingComplete: Trip ID: ${trip.id} ")
                // This is true when the trip is the last one left in the run, and only then is the
                // provider's autoSync set to true.
                val newAUTOSharing = trips.size == 1
                when (oAuthId) {
                    OAuthId.KOMOOT -> {
                        trip.sharedToKomoot = id
                        if (newAUTOSharing)
                            komootOAuth.autoSync = true
                    }
                    OAuthId.STRAVA -> {
                        trip.sharedToStrava = id
                        if (newAUTOSharing)
                            stravaOAuth.autoSync = true
                    }
                    else -> {}
                }
                // The fresh date is later than the other provider's enable timestamp, which lets
                // the same trip pass that check on the next call.
                trip.modificationDate = System.currentTimeMillis()
                dataRepository.updateTrip(trip)
                // The trip is not dropped here, so the next call re-checks it for the remaining
                // provider before moving on.
                shareNextTrip()
            }

            override fun onSharingError(msg: String) {
                Log.d(TAG, "[SHARING] - onSharingError: Trip ID: ${trip.id} Message: $msg")
                // The failed trip leaves this run (it stays unshared for the next one), else it
                // would be shared again at once, forever.
                trips = trips.drop(1)
                shareNextTrip()
            }
        }

        val sharingWorkManager = SharingWorkManager(listener!!, oAuthId, dataRepository, context)

        val request = sharingWorkManager.createWorkRequest(trip)
        request?.let {
            // The job is enqueued under one fixed unique name with REPLACE, so any pending or
            // running job under that name is replaced; when createWorkRequest returns null,
            // nothing is queued.
            WorkManager.getInstance(context).enqueueUniqueWork(UNIQUE_WORKER_NAME, ExistingWorkPolicy.REPLACE,
                it
            )
        }
    }

    companion object {
        const val TAG = "SharingManager"
        const val UNIQUE_WORKER_NAME = "SHW"
    }
}
