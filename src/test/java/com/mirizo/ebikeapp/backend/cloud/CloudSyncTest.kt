package com.mirizo.ebikeapp.backend.cloud

import com.mirizo.ebikeapp.backend.AppOnServer
import com.mirizo.ebikeapp.backend.SportType
import com.mirizo.ebikeapp.backend.mapper.TripMapper
import com.mirizo.ebikeapp.db.entity.Settings
import com.mirizo.ebikeapp.db.entity.Trip
import com.mirizo.ebikeapp.db.entity.TripEntry
import com.mirizo.stubs.server.StandInServer
import java.io.ByteArrayOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class CloudSyncTest {
    private val on = AppOnServer()
    /**
     * Filled by the LiveData observer; the tests look for SYNC_COMPLETE and SYNC_ERROR in it.
     */
    private val states = mutableListOf<SyncState>()

    @After
    fun stop() = on.close()

    /**
     * The trip starts one hour (3_600_000 ms) before its modification time, and name equals guid,
     * so a downloaded trip can be told apart by name.
     */
    private fun trip(guid: String, modified: Long) = Trip(guid = guid, modificationDate = modified, sportId = SportType.EBI.id,
        startDate = modified - 3_600_000, distance = 5000f, trainingTime = 360_000, name = guid, unitType = "remote500")

    @Test
    fun syncUploadsNewTripDownloadsServerTripAndDeletesDeletedOne() {
        val now = System.currentTimeMillis()
        val activities = on.server.cloudItems("rider", "ACTIVITY")
        val onlyOnServer = trip("server-trip", now - 5000)
        // The server copy is a zip holding the trip's XML, built by zip below.
        activities["server-trip"] = StandInServer.CloudItem("server-trip", now - 5000, false,
            zip(TripMapper.generateXML(onlyOnServer, listOf(TripEntry(tripId = 0, distanceAbsolute = 10f)), Settings.createDefaultSettings())), emptyMap())
        // On the server this trip is older and not deleted; the phone's copy is newer (now - 1000)
        // and deleted, so the deletion is expected to win.
        activities["deleted-trip"] = StandInServer.CloudItem("deleted-trip", now - 9000, false, ByteArray(0), emptyMap())
        on.io {
            val id = on.repository.insertTripSync(trip("new-trip", now))
            on.repository.insertTripEntries(listOf(TripEntry(tripId = id, distanceAbsolute = 10f, latitude = 49.0, longitude = 8.0)))
            on.repository.insertTripSync(trip("deleted-trip", now - 1000).apply { isDeleted = true })
        }
        // observeForever needs no lifecycle, so every state posted during the sync is recorded.
        on.app.sigmaCloudManager.syncStateLiveData.observeForever { states += it }

        on.signIn(on.app.sigmaCloudOAuth)
        on.waitFor { SyncState.SYNC_COMPLETE in states }

        // A zip on the server item means the phone-only trip was uploaded.
        assertNotNull(activities.getValue("new-trip").zip)
        assertEquals("server-trip", on.io { on.repository.loadTrip("server-trip") }?.name)
        // The server item is marked deleted and the local row is gone.
        assertTrue(activities.getValue("deleted-trip").deleted)
        assertNull(on.io { on.repository.loadTrip("deleted-trip") })
    }

    /** With a trip deleted on the phone, signs in and waits until the sync has put the settings up. */
    private fun syncUntilTheSettingsAreUp() {
        // The deleted trip shows how far the sync got: a sync that reaches its end removes it, and
        // one that stops early keeps it.
        on.io { on.repository.insertTripSync(trip("deleted-trip", System.currentTimeMillis()).apply { isDeleted = true }) }
        on.app.sigmaCloudManager.syncStateLiveData.observeForever { states += it }
        on.signIn(on.app.sigmaCloudOAuth)
        // DEVICE_SETTING items on the server show that the sync is under way.
        on.waitFor { on.server.cloudItems("rider", "DEVICE_SETTING").isNotEmpty() }
    }

    @Test
    fun syncStoppedBySignOutIsNotCountedComplete() {
        syncUntilTheSettingsAreUp()
        // The user signs out (the token is gone) while the server holds the sync's next request.
        synchronized(on.server) { on.app.sigmaCloudOAuth.doLogout() }
        on.waitFor { on.server.tokens.values.all { it.revoked } }
        // Two more seconds let the sync run on, so a late SYNC_COMPLETE would still be caught.
        on.runFor(2000)

        assertFalse(SyncState.SYNC_COMPLETE in states)
        // lastUpload stays 0, so no upload time was stored.
        assertEquals(0L, on.app.sigmaCloudOAuth.lastUpload)
        assertNotNull(on.io { on.repository.loadTrip("deleted-trip") })
    }

    @Test
    fun aFailedSyncStepStopsTheSyncAndKeepsTheDeletedTrip() {
        syncUntilTheSettingsAreUp()
        // The server refuses the sync's token.
        synchronized(on.server) { on.server.tokens.values.forEach { it.revoked = true } }
        // The refused request ends in SYNC_ERROR.
        on.waitFor { SyncState.SYNC_ERROR in states }
        on.runFor(2000)

        assertFalse(SyncState.SYNC_COMPLETE in states)
        assertNotNull(on.io { on.repository.loadTrip("deleted-trip") })
    }

    /**
     * use closes the ZipOutputStream, which writes the end of the archive, before toByteArray
     * reads the bytes.
     */
    private fun zip(xml: String) = ByteArrayOutputStream().also { bytes ->
        ZipOutputStream(bytes).use { it.putNextEntry(ZipEntry("trip.slf")); it.write(xml.toByteArray()) }
    }.toByteArray()
}
