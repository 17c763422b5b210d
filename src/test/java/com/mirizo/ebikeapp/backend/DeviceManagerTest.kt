package com.mirizo.ebikeapp.backend

import android.Manifest
import com.mirizo.ebikeapp.ui.utils.ConnectResult
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeviceManagerTest {
    private val run = Managers().connect()

    @Test
    fun connectingANewDisplayStoresItWithItsSettings() {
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

    @Test
    fun aDeviceWithoutAddressIsFoundAgainByItsSerialNumber() {
        // The copy has no stored address, so the address expected afterwards can only come from
        // finding the display again.
        val device = run.deviceManager.currentDevice!!.copy(hmiMacAddress = null)
        run.hmiManager.disconnect()
        // The old link must be fully down before reconnecting.
        waitFor { !run.hmiManager.isConnected }
        // Clears the result of the setup connect so that only this attempt is checked.
        run.connectResults.clear()
        // Both Bluetooth runtime permissions are granted before connecting.
        shadowOf(run.app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        run.deviceManager.connectDevice(device)
        waitFor { run.connectResults.isNotEmpty() }
        assertEquals(listOf(ConnectResult.SUCCESS), run.connectResults)
        assertEquals(run.display.address, run.deviceManager.currentDevice?.hmiMacAddress)
    }

    @Test
    fun aDisplayThatDoesNotAnswerItsInformationRequestFailsTheConnect() {
        run.hmiManager.disconnect()
        waitFor { !run.hmiManager.isConnected }
        run.connectResults.clear()
        // With the display silent, the connect with a 3000 ms timeout must end in a single FAILED
        // result.
        run.display.silent = true
        run.hmiManager.connect(run.display.address, 3000)
        waitFor { run.connectResults.isNotEmpty() }
        assertEquals(listOf(ConnectResult.FAILED), run.connectResults)
    }
}
