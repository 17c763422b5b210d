/*
 * Holds user settings for the settings screens. It mirrors the repository's settings LiveData into
 * its own MediatorLiveData and caches each emission in currentSettings. Every change method edits
 * that cached object in place. refreshUser then stamps modification times and passes it to
 * DataRepository.updateSettings.
 */
package com.mirizo.ebikeapp.ui.settings.user

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.mirizo.core.type.Gender
import com.mirizo.core.type.HrMaxOption
import com.mirizo.ebikeapp.db.DataRepository
import com.mirizo.ebikeapp.db.entity.Settings
import com.mirizo.hmilib.utils.DateUtils

class UserViewModel(application: Application) : AndroidViewModel(application) {

    private val repository: DataRepository = DataRepository.getInstance(application)

    /**
     * Set only when the source emits. A change method called earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var currentSettings: Settings

    private var settingsLiveData = MediatorLiveData<Settings>()

    init {
        // MediatorLiveData listens to this source only while it has an active observer.
        settingsLiveData.addSource(repository.loadSettings()) { settings ->
            this.currentSettings = settings
            settingsLiveData.value = settings
        }
    }

    val settings: LiveData<Settings>
            get() = settingsLiveData

    fun onNameChanged(newVal: String) {
        currentSettings.userName = newVal
        refreshUser()
    }

    fun onBirthYearChanged(newVal: Int) {
        currentSettings.yearOfBirth = newVal
        refreshUser()
    }

    fun onBodyHeightChanged(newVal: Number) {
        // Accepts any Number and narrows it to Float, e.g. Int 180 becomes 180.0f.
        currentSettings.bodyHeight = newVal.toFloat()
        refreshUser()
    }

    fun onBodyWeightChanged(newVal: Number) {
        currentSettings.bodyWeight = newVal.toFloat()
        refreshUser()
    }

    fun onGenderChanged(newVal: Gender) {
        currentSettings.gender = newVal
        refreshUser()
    }

    fun onHRMaxChanged(newVal: HrMaxOption) {
        currentSettings.hrMaxOption = newVal
        refreshUser()
    }

    fun onHRMaxValueChanged(newVal: Int) {
        currentSettings.hrMax = newVal
        refreshUser()
    }

    /**
     * Both timestamps are taken at save time, one from DateUtils and one as epoch milliseconds.
     */
    private fun refreshUser() {
        currentSettings.modificationDateDeviceSync = DateUtils.getLocalUnixTimestampMillis()
        currentSettings.modificationDate = System.currentTimeMillis()
        repository.updateSettings(currentSettings)
    }

}
