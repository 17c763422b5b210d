package com.mirizo.ebikeapp.backend

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeviceManagerTest {
    @Test
    fun connectingANewDisplayStoresItWithItsSettings() {
        val run = Managers().connect()
        val device = run.io { run.repository.loadDeviceSync(run.display.address) }!!
        val info = run.display.generalInformation
        assertEquals(info.serialNumber.toString(), device.serialNumber)
        assertEquals(info.hmiFwVersionMinor, device.hmiFwVersionMinor)
        assertEquals(device.guid, run.deviceManager.currentDevice?.guid)
        // The first sync takes the display's settings into the new device's default settings.
        val settings = run.io { run.repository.loadDeviceSettingsSync(device.guid) }!!
        assertEquals(run.display.settings.displayContrast, settings.contrast)
        assertEquals(run.display.address, Prefs(run.app).hmiMacAddress)
    }
}
