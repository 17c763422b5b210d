/*
 * Creates a TripsViewModel from the repository, prefs and application passed in, and returns it
 * cast to the requested class.
 */
package com.mirizo.ebikeapp.ui.trips

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.mirizo.ebikeapp.backend.Prefs
import com.mirizo.ebikeapp.db.DataRepository

class TripsViewModelFactory(private val repository: DataRepository, private val prefs: Prefs, private val application: Application) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T
    {
        return TripsViewModel(repository, prefs, application) as T
    }
}
