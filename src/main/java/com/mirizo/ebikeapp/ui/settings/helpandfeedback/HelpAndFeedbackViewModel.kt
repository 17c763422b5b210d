/*
 * Exposes the stored device list to the help-and-feedback screen. A MediatorLiveData mirrors the
 * repository's device query, and `devices` publishes it read-only.
 */
package com.mirizo.ebikeapp.ui.settings.helpandfeedback

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.mirizo.ebikeapp.db.DataRepository
import com.mirizo.ebikeapp.db.entity.Device

class HelpAndFeedbackViewModel(application: Application) : AndroidViewModel(application) {

    val devices: LiveData<List<Device>> get() = devicesLiveData

    private val repository = DataRepository.getInstance(application)
    var devicesLiveData: MediatorLiveData<List<Device>> = MediatorLiveData()

    init {
        // Each emission of the repository query replaces the mediator's value. The cast needs the
        // emitted list to be an ArrayList; any other list type throws ClassCastException.
        devicesLiveData.addSource(repository.loadDevices(false)) { value: List<Device> ->
            devicesLiveData.value = value as ArrayList<Device>
        }
    }

    companion object {
        private const val TAG = "HelpAndFeedbackViewModel"
    }
}
