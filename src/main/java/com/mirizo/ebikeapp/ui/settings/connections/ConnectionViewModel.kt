/*
 * Exposes the repository's settings as LiveData through a MediatorLiveData. Each emitted value is
 * also stored in a private field.
 */
package com.mirizo.ebikeapp.ui.settings.connections

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.mirizo.ebikeapp.db.DataRepository
import com.mirizo.ebikeapp.db.entity.Settings

class ConnectionViewModel(application: Application) : AndroidViewModel(application) {
    private val repository = DataRepository.getInstance(application)

    /**
     * Null until the repository delivers its first settings value.
     */
    private var currentSettings: Settings? = null

    private val settingsLiveData = MediatorLiveData<Settings>()

    init {
        // MediatorLiveData only observes its sources while it has an active observer, so nothing
        // is loaded until a fragment observes settings.
        settingsLiveData.addSource(repository.loadSettings()) {
            currentSettings = it
            settingsLiveData.value = it
        }
    }

    val settings: LiveData<Settings>
    get() {
        return settingsLiveData
    }
}
