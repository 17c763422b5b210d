/*
 * Backs the bike settings screen. It mirrors the repository's settings, device list and per-device
 * settings into LiveData that the UI observes, and it caches the latest values in fields so that
 * change handlers can edit them in place. Each setting handler changes the cached deviceSettings,
 * and refreshMyBikeSettings then stamps it, marks hasToSync and writes it back through the
 * repository, whose LiveData re-emits into deviceSettingsLiveData. loadDeviceSettings must have
 * delivered a value before any on…Changed handler runs, because those handlers read the lateinit
 * field.
 */
package com.mirizo.ebikeapp.ui.settings.mybike

import android.app.Application
import android.util.Log

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mirizo.core.type.Language
import com.mirizo.core.type.LightMode
import com.mirizo.ebikeapp.EBikeApplication
import com.mirizo.ebikeapp.backend.DeviceManager
import com.mirizo.ebikeapp.backend.EoxDeviceType
import com.mirizo.ebikeapp.backend.Prefs
import com.mirizo.ebikeapp.db.DataRepository
import com.mirizo.ebikeapp.db.entity.Device
import com.mirizo.ebikeapp.db.entity.DeviceSettings
import com.mirizo.ebikeapp.db.entity.Settings
import com.mirizo.ebikeapp.db.entity.eoxView
import com.mirizo.hmilib.ble.HmiManager
import com.mirizo.hmilib.model.DiagnosticData
import com.mirizo.hmilib.request.GetDiagnosticDataRequest
import com.mirizo.hmilib.utils.DateUtils

class MyBikeViewModel(application: Application): AndroidViewModel(application)  {
    companion object {
        private const val TAG = "MyBikeViewModel"
    }
    private var repository: DataRepository = DataRepository.getInstance(application)
    private lateinit var settings: Settings
    private lateinit var deviceSettings: DeviceSettings
    private var hmiManager: HmiManager
    private var deviceManager: DeviceManager

    private var settingsLiveData = MediatorLiveData<Settings?>()
    private var deviceSettingsLiveData = MediatorLiveData<DeviceSettings?>()

    /**
     * Set to true by any settings edit, or when a changed page definition arrives from the
     * repository; nothing here sets it back to false.
     */
    var hasToSync = false
        private set

    /**
     * Filled by the device-list source in init; reading it before the first emission throws.
     */
    lateinit var devices: ArrayList<Device>
    var devicesLiveData :MediatorLiveData<List<Device>> = MediatorLiveData<List<Device>>()
    var prefs: Prefs

    /**
     * Each read starts a new request and returns a new LiveData, which stays empty if the request
     * fails, so observers must read the property again to refresh.
     */
    val diagnosticData: LiveData<DiagnosticData>
        get() {
            var data = MutableLiveData<DiagnosticData>()
            GetDiagnosticDataRequest(hmiManager).sucess {
                data.value = it
            }.fail {
                Log.e(
                    TAG,
                    "GetDiagnosticDataRequest: FAILED, reason: $it"
                )
                FirebaseCrashlytics.getInstance().log("GetDiagnosticDataRequest: FAILED, reason: $it")
            }.enqueue()

            return data
        }

    init {
        hmiManager = (application as EBikeApplication).hmiManager
        deviceManager = (application as EBikeApplication).deviceManager
        prefs = Prefs(application.applicationContext)

        with(settingsLiveData) {
            addSource(repository.loadSettings()) { result ->
                this@MyBikeViewModel.settings = result
                settingsLiveData.value = result
            }
        }

        with(devicesLiveData) {
            addSource(repository.loadDevices(false)) { res ->
                devices = res as ArrayList<Device>
                devicesLiveData.value = devices
            }
        }
    }

    fun loadDeviceSettings(deviceGUID: String) {
        deviceSettingsLiveData.addSource(repository.loadDeviceSettings(deviceGUID)) { settings ->
            // a changed page definition has to be synced to the device
            if (this::deviceSettings.isInitialized) {
                // The first emission only fills the field; comparisons start from the second
                // emission on.
                if (settings.bcPageDefinition != deviceSettings.bcPageDefinition) hasToSync = true
            }
            deviceSettings = settings
            deviceSettingsLiveData.value = settings
        }
    }

    fun getSettings(): LiveData<Settings?> {
        return settingsLiveData
    }

    fun getDeviceSettings(): LiveData<DeviceSettings?> {
        return deviceSettingsLiveData
    }

    fun getDevices():LiveData<List<Device>>{
        return devicesLiveData
    }

    val device: Device?
        get() = deviceManager.currentDevice

    val currentDeviceIsProductForRecording: Boolean
        get() = if (device?.hmiMacAddress.equals(prefs.hmiMacAddress))
                   true
                else false
    fun setCurrentDeviceIsProductForRecording(value: Boolean){
        device?.let { current ->
            if (!value){
                // hand recording over to another device, preferring a VIEW1300
                if (devices.size > 1) devices.sortByDescending { it.modificationDate }
                // After the descending sort, findLast picks the least recently modified match. For
                // example, with dates 300, 200 and 100, it returns the device dated 100.
                var dev = devices.findLast { it.eoxView == EoxDeviceType.VIEW1300 && it.guid != current.guid }
                if (dev != null)
                    prefs.hmiMacAddress = dev.hmiMacAddress
                else {
                    // If no other device exists, the stored address becomes null.
                    prefs.hmiMacAddress = devices.findLast { it.guid != current.guid }?.hmiMacAddress
                }
            } else {
                prefs.hmiMacAddress = current.hmiMacAddress
            }
        }
    }

    fun onNameChanged(newVal: String?) {
        device?.let {
            it.name = newVal
            // Stamping the rename changes this device's position when the device list is sorted by
            // modificationDate.
            it.modificationDate = System.currentTimeMillis()
            repository.updateDevice(it)
        }
    }

    fun onLightModeChanged(newVal: LightMode) {
        deviceSettings.lightMode = newVal
        refreshMyBikeSettings()
    }

    fun onLightStatusPopUpChanged(newVal: Boolean) {
        deviceSettings.lightStatusPopup = newVal
        refreshMyBikeSettings()
    }

    fun onAssistLevelPopUpChanged(newVal: Boolean) {
        deviceSettings.assistLevelPopup = newVal
        refreshMyBikeSettings()
    }

    fun onContrastChanged(newVal: Int) {
        deviceSettings.contrast = newVal
        refreshMyBikeSettings()
    }

    fun onLanguageChanged(newVal: Language) {
        deviceSettings.language = newVal
        refreshMyBikeSettings()
    }

    private fun refreshMyBikeSettings() {
        // Runs after every single-field edit, so each change is written to the repository at once
        // rather than batched.
        hasToSync = true
        // Two timestamps are kept: the device-sync one comes from DateUtils' local Unix time, and
        // modificationDate comes from the system clock.
        deviceSettings.modificationDateDeviceSync = DateUtils.getLocalUnixTimestampMillis()
        deviceSettings.modificationDate = System.currentTimeMillis()
        repository.updateDeviceSettings(deviceSettings)
    }
}
