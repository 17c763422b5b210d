/*
 * Builds MainViewModel with its repository, prefs, hmiManager and application, which the default
 * factory cannot supply.
 */
package com.mirizo.ebikeapp.ui.main

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.mirizo.ebikeapp.backend.Prefs
import com.mirizo.ebikeapp.db.DataRepository
import com.mirizo.hmilib.ble.HmiManager

class MainViewModelFactory(
    val repository: DataRepository,
    val prefs: Prefs,
    val hmiManager: HmiManager,
    val application: Application,
)
    : ViewModelProvider.Factory {
    /**
     * Ignores modelClass: every request gets a MainViewModel cast to T.
     */
    override fun <T: ViewModel> create(modelClass: Class<T>): T {
        return MainViewModel(repository, prefs, hmiManager, application) as T
    }
}
