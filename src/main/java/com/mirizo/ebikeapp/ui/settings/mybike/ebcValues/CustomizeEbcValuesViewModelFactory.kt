/*
 * Builds CustomizeEbcValuesViewModel with a repository and device type, so the view model can
 * receive constructor arguments.
 */
package com.mirizo.ebikeapp.ui.settings.mybike.ebcValues

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.mirizo.ebikeapp.backend.EoxDeviceType
import com.mirizo.ebikeapp.db.DataRepository

class CustomizeEbcValuesViewModelFactory(private val dataRepository: DataRepository, private val eoxDeviceType: EoxDeviceType):
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Ignores modelClass and always returns this view model with an unchecked cast.
        return CustomizeEbcValuesViewModel(dataRepository, eoxDeviceType) as T
    }
}
