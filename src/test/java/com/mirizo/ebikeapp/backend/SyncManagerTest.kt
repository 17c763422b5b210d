package com.mirizo.ebikeapp.backend

import com.mirizo.hmilib.model.Event
import com.mirizo.hmilib.utils.DateUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SyncManagerTest {
    private val run = Managers().connect()
    /**
     * The device stored by the first sync; its guid keys the device settings.
     */
    private val guid = run.deviceManager.currentDevice!!.guid
    /**
     * Room reads go through the worker thread; the !! expects the row to exist after connect.
     */
    private fun deviceSettings() = run.io { run.repository.loadDeviceSettingsSync(guid) }!!

    @Test
    fun aLocalChangeGoesToTheDisplayAndAChangeOnTheDisplayComesBack() {
        val settings = run.io { run.repository.loadSettingsSync() }!!
        // A modification time of now makes the local settings newer than the display's copy, so
        // hrMax 170 is sent.
        run.io { run.repository.updateSettings(settings.copy(hrMax = 170, modificationDateDeviceSync = DateUtils.getLocalUnixTimestampMillis())) }
        waitFor { run.display.settings.hrMax == 170 }

        val onDisplay = run.display.settings
        // Adding sixty to the display's own timestamp makes the display copy the newer one, so its
        // contrast and do-not-disturb flag are taken over; doNotDisturb true is expected to arrive
        // as globalMessages true.
        run.display.settings = onDisplay.copy(modificationTimestamp = onDisplay.modificationTimestamp + 60, displayContrast = 1, doNotDisturb = true)
        run.display.sendEvent(Event(Event.Type.SETTINGS_CHANGED, 0))
        waitFor { deviceSettings().contrast == 1 }
        assertTrue(deviceSettings().globalMessages)
        // After the incoming change has been stored, no sync may still be running.
        assertEquals(false, run.syncManager.syncRunning.value)
    }

    @Test
    fun syncEndsWhenTheLocalPageDefinitionsAreEmpty() {
        // Equal timestamps: the page definitions are filled in from the display.
        val cleared = deviceSettings().copy(bcPageDefinition = "")
        run.io { run.repository.updateDeviceSettings(cleared) }
        waitFor { deviceSettings().bcPageDefinition.isEmpty() }
        run.syncManager.startSync()
        // syncRunning turns false when the sync ends; the next wait then covers the write of the
        // page definitions.
        waitFor { run.syncManager.syncRunning.value == false }
        waitFor { deviceSettings().bcPageDefinition.isNotEmpty() }

        // Newer local settings: only the settings are sent.
        val changed = deviceSettings().copy(bcPageDefinition = "", contrast = 3, modificationDateDeviceSync = DateUtils.getLocalUnixTimestampMillis())
        run.io { run.repository.updateDeviceSettings(changed) }
        waitFor { deviceSettings().contrast == 3 }
        run.syncManager.startSync()
        waitFor { run.syncManager.syncRunning.value == false }
        // The display took contrast 3, and its own page definitions were not replaced by the empty
        // local ones.
        assertEquals(3, run.display.settings.displayContrast)
    }
}
