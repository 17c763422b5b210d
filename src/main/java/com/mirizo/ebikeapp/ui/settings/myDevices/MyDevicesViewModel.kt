/*
 * Soft-deletes the chosen devices and keeps the recording device choice in preferences valid. Each
 * device is removed from the in-memory list at once. Marking it deleted in the repository,
 * together with its settings, runs later on the IO dispatcher. If the stored hmi MAC address
 * belonged to a deleted device, a replacement is picked from the devices that remain.
 */
package com.mirizo.ebikeapp.ui.settings.myDevices

import android.app.Application
import android.util.Log
import androidx.lifecycle.LiveData
import com.mirizo.ebikeapp.backend.EoxDeviceType
import com.mirizo.ebikeapp.backend.Prefs
import com.mirizo.ebikeapp.db.entity.Device
import com.mirizo.ebikeapp.db.entity.eoxView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MyDevicesViewModel(application: Application) : DeviceListViewModel(application) {

    private var prefs = Prefs(application.applicationContext)

    val numberOfDevices: LiveData<Int>
        get() = repository.getNumberOfDevices()


    fun deleteDevices(devicesToDelete: ArrayList<Device>) {
        var isHmiDeleted = false
        devicesToDelete.forEach { device ->
            if (device.hmiMacAddress == prefs.hmiMacAddress) {
                isHmiDeleted = true
            }
            // The hmi link is dropped only when the connected device is the one being deleted.
            if (this.deviceManager.isConnected() && this.deviceManager.currentDevice!!.guid == device.guid) {
                this.hmiManager.disconnect()
            }
            // The list is updated synchronously, so the replacement choice below sees only the
            // remaining devices even before the database writes finish.
            this.devices.remove(device)
            GlobalScope.launch(Dispatchers.Main) {
                withContext(Dispatchers.IO) {
                    device.isDeleted = true
                    device.modificationDate = System.currentTimeMillis()
                    this@MyDevicesViewModel.repository.updateDevice(device)
                    this@MyDevicesViewModel.repository.loadDeviceSettingsSync(device.guid)?.let {
                        it.isDeleted = true
                        // The device sync timestamp is reset to 0 while modificationDate is set to
                        // now.
                        it.modificationDateDeviceSync = 0
                        it.modificationDate = System.currentTimeMillis()
                        repository.updateDeviceSettings(it)
                    }
                }
            }
        }

        if (isHmiDeleted) {
            Log.d("MyDevicesViewModel", "ProductForRecording was deleted")
            // The devices are sorted newest first, so findLast and lastOrNull pick the oldest. For
            // example, with dates 300, 200 and 100, the device dated 100 wins if it is a VIEW1300.
            if (this.devices.size > 1) {
                this.devices.sortByDescending { x -> x.modificationDate }
            }
            val rdDevice = this.devices.findLast { device -> device.eoxView == EoxDeviceType.VIEW1300 }
            if (rdDevice != null) {
                prefs.hmiMacAddress = rdDevice.hmiMacAddress
            } else {
                // With no VIEW1300 left, the oldest remaining device is used; with none left at
                // all, the address becomes null.
                prefs.hmiMacAddress = this.devices.lastOrNull()?.hmiMacAddress
            }
        }
    }
}
