package com.mirizo.ebikeapp.ui.tripoverview

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.mirizo.ebikeapp.db.DataRepository

class TripOverviewViewModelFactory(private val dataRepository: DataRepository) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return TripOverviewViewModel(dataRepository) as T
    }
}
