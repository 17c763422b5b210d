/*
 * Inherits all behaviour from DeviceListViewModel; as its own class it gets a separate provider
 * entry.
 */
package com.mirizo.ebikeapp.ui.settings.hrsensor

import android.app.Application
import com.mirizo.ebikeapp.ui.settings.myDevices.DeviceListViewModel

class HrSensorDeviceListViewModel(application: Application) : DeviceListViewModel(application) {

}
