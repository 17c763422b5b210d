/*
 * Holds the id of a trip that was still recording when the app last stopped, and turns the
 * unfinished-trip dialog's choices into navigation events or a delete. checkUnfinishedTrip must
 * run first: it loads the id into tripId and fires the dialog event. The three Callback methods
 * then act on that stored id.
 */
package com.mirizo.ebikeapp.ui.main

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.mirizo.ebikeapp.backend.Prefs
import com.mirizo.ebikeapp.backend.SingleLiveEvent
import com.mirizo.ebikeapp.db.DataRepository
import com.mirizo.hmilib.ble.HmiManager

class MainViewModel(private val repository: DataRepository, private val prefs: Prefs, private val hmiManager: HmiManager, application: Application)
    : AndroidViewModel(application), UnfinishedTripDialog.Callback {

    private val _showUnfinishedTripDialog : SingleLiveEvent<Unit> = SingleLiveEvent()
    var showUnfinishedTripDialog: LiveData<Unit> = _showUnfinishedTripDialog

    private val _navigateToSaveTrip : SingleLiveEvent<Long?> = SingleLiveEvent()
    var navigateToSaveTrip: LiveData<Long?> = _navigateToSaveTrip

    private val _navigateToRecordTrip : SingleLiveEvent<Long?> = SingleLiveEvent()
    var navigateToRecordTrip: LiveData<Long?> = _navigateToRecordTrip

    /**
     * Stays 0 until checkUnfinishedTrip finds a saved recording id, so the callbacks read 0 if
     * they run before it.
     */
    private var tripId: Long = 0

    fun checkUnfinishedTrip() {
        val recordingTripId = prefs.recordingTripId
        if(recordingTripId != null) {
            tripId = recordingTripId.toLong()
            _showUnfinishedTripDialog.call()
        }
    }

    override fun onResumeTripClicked() {
        _navigateToRecordTrip.value = tripId
    }

    override fun onSaveTripClicked() {
        _navigateToSaveTrip.value = tripId
    }

    override fun onDeleteTripClicked() {
        prefs.recordingTripId = null
        repository.deleteTrip(tripId)
    }
}
