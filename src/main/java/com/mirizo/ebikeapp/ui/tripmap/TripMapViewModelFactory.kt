package com.mirizo.ebikeapp.ui.tripmap

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.mirizo.ebikeapp.db.DataRepository

class TripMapViewModelFactory(private val dataRepository: DataRepository) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return TripMapViewModel(dataRepository) as T
    }
}
