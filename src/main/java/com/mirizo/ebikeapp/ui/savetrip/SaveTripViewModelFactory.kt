/*
 * Builds SaveTripViewModel from the repository, prefs, trip id and optional preset feeling, which
 * defaults to null.
 */
package com.mirizo.ebikeapp.ui.savetrip

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.mirizo.ebikeapp.backend.Prefs
import com.mirizo.ebikeapp.db.DataRepository

class SaveTripViewModelFactory(
    val dataRepository: DataRepository,
    val prefs: Prefs,
    val tripId: Long,
    val feeling: Int? = null,
    val application: Application
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is ignored, so this factory only suits requests for SaveTripViewModel.
        @Suppress("UNCHECKED_CAST")
        return SaveTripViewModel(dataRepository, prefs, tripId, feeling, application) as T
    }
}
