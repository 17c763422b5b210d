/*
 * Supplies ViewModelProvider with a way to build RecordTripViewModel from the objects the activity
 * creates; the provider calls `create` only when it has no stored instance.
 */
package com.mirizo.ebikeapp.ui.recordtrip

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.mirizo.ebikeapp.backend.LocationManager
import com.mirizo.ebikeapp.backend.Prefs
import com.mirizo.ebikeapp.db.DataRepository
import com.mirizo.hmilib.ble.HmiManager

class RecordTripViewModelFactory(private val context: Context, private val hmiManager: HmiManager, private val dataRepository: DataRepository, private val locationManager: LocationManager, private val prefs: Prefs) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Ignores `modelClass`; the constructor takes `locationManager` before `dataRepository`,
        // unlike this factory's own order.
        return RecordTripViewModel(context, hmiManager, locationManager, dataRepository, prefs) as T
    }

}
