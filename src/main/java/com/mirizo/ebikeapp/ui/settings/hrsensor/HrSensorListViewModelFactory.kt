package com.mirizo.ebikeapp.ui.settings.hrsensor

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.mirizo.hmilib.ble.HmiManager

class HrSensorListViewModelFactory(private val hmiManager: HmiManager) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return HrSensorListViewModel(hmiManager) as T
    }
}
