package com.mirizo.ebikeapp.backend

import android.Manifest
import android.location.Location
import com.mirizo.ebikeapp.backend.TripManager.RecordingState
import com.mirizo.ebikeapp.db.entity.Trip
import com.mirizo.ebikeapp.db.entity.TripEntry
import com.mirizo.hmilib.model.LiveData
import com.mirizo.hmilib.protocol.message.ControlCommandMessage.CommandType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TripManagerTest {
    private val run = Managers().connect()
    private val gps = shadowOf(run.app.getSystemService(android.location.LocationManager::class.java))

    /** Hears the manager as RecordTripViewModel does. */
    private class Heard : TripManager.TripManagerCallback {
        // Raised on every filter pass; ride compares it with the count taken before its sample.
        var filtered = 0
        var failed = false
        override fun onUserLocationChanged(location: Location) {}
        override fun onTripUpdated(trip: Trip, tripEntry: TripEntry) {}
        override fun onTripEntriesFiltered(tripId: Long) { filtered++ }
        override fun onSavedTripResumed(trip: Trip) {}
        override fun onRecordingStateChanged(newState: RecordingState, oldState: RecordingState) {}
        // Only this callback sets failed, and the last test waits for it.
        override fun onRecordingFailed() { failed = true }
    }
    private val heard = Heard()

    // As RecordTripViewModel makes it.
    private fun tripManager() = TripManager(run.deviceManager, run.hmiManager, run.repository, LocationManager(run.app), Prefs(run.app))
        .apply { callback = heard }

    /** One second of riding: a position, then a sample from the display, stored before the next. */
    private fun ride(tripId: Long, latitude: Double, tripTime: Int, tripDistance: Int, heartrate: Int = 0) {
        // The count before this sample, so the wait below needs one new filter pass.
        val filtered = heard.filtered
        gps.simulateLocation(Location(android.location.LocationManager.GPS_PROVIDER).apply {
            this.latitude = latitude
            longitude = 8.0
            // One second a sample: closer fixes are dropped.
            time = 1_000_000L + tripTime * 10L
            // Fix time and elapsed time move together: tripTime 100 gives 1_001_000 ms, one second
            // after tripTime 0, and 1_001_000_000_000 ns.
            elapsedRealtimeNanos = time * 1_000_000L
        })
        // The sample carries tripTime, tripDistance and heart rate, with the heart-rate flag set
        // only when a rate is given; every other value is the same in each sample.
        run.display.sendLiveData(LiveData(5f, tripTime, tripDistance, 10, 100, 20, 70, 150, 40, heartrate, heartrate > 0, 0, 25_000, true,
            1f, 18f, 2, 1, 90, 3))
        // The sample's filter pass writes the trip once more, so the next sample waits for it too.
        waitFor { heard.filtered > filtered && trip(tripId).trainingTime == tripTime }
    }

    private fun entries(tripId: Long) = run.io { run.repository.loadTripEntriesSync(tripId) }
    private fun trip(tripId: Long) = run.io { run.repository.loadTripSync(tripId) }!!

    /** Records two samples from the display at two positions, then stops. */
    private fun record(beforeStop: (Long) -> Unit = {}): Long {
        // Fine location is granted before the location manager is set up to use it.
        shadowOf(run.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val manager = tripManager().apply { initLocationManager(true); startTrip(5) }
        waitFor { manager.recordingState == RecordingState.RESUMED }
        // startTrip stores the recording trip's id in Prefs, where it is read back.
        val tripId = Prefs(run.app).recordingTripId!!
        // Two samples: distance 0 at tripTime 0, then distance 5 at tripTime 100.
        ride(tripId, 49.0, 0, 0)
        ride(tripId, 49.001, 100, 5)
        beforeStop(tripId)
        manager.stopTrip()
        // For these tests, stopping is done once the display has received the stop command.
        waitFor { run.display.controlCommands.lastOrNull() == CommandType.STOP_REC_MODE }
        return tripId
    }

    @Test
    fun aRecordedTripIsStoredWithItsEntriesAndTotals() {
        val tripId = record()
        // The display saw exactly one start command and one stop command.
        assertEquals(listOf(CommandType.START_REC_MODE, CommandType.STOP_REC_MODE), run.display.controlCommands)
        val trip = trip(tripId)
        assertEquals(5f, trip.distance)
        assertEquals(100, trip.trainingTime)
        assertEquals(49.0, trip.latitudeStart!!, 0.0)
        assertEquals(49.001, trip.latitudeEnd!!, 0.0)
        assertEquals("remote500", trip.unitType)
        waitFor { entries(tripId).size == 2 }
        // Entry distances are per sample: 0 for the first sample, then 5 - 0 = 5.
        assertEquals(listOf(0f, 5f), entries(tripId).map { it.distance })
        assertEquals(listOf(49.0, 49.001), entries(tripId).map { it.latitude })
    }

    @Test
    fun resumingASavedTripContinuesIt() {
        val tripId = record()
        // The saved trip comes back PAUSED; the next sample is expected to move it to RESUMED.
        val manager = tripManager().apply { resumeSavedTrip(tripId, false) }
        waitFor { manager.recordingState == RecordingState.PAUSED }
        ride(tripId, 49.002, 200, 15)
        assertEquals(RecordingState.RESUMED, manager.recordingState)
        assertEquals(15f, trip(tripId).distance)
        waitFor { entries(tripId).size == 3 }
        // The trip total becomes the display's 15, while the new entry holds 15 - 5 = 10 since the
        // last sample.
        assertEquals(10f, entries(tripId).last().distance)
    }

    @Test
    fun aHeartRateSensorPairedDuringTheTripAveragesItsOwnValues() {
        val tripId = record { ride(it, 49.002, 200, 10, heartrate = 120) }
        // Only the third sample has a rate; the earlier zero rates are not counted, so the average
        // stays 120.
        assertEquals(120.0, trip(tripId).averageHeartrate!!, 0.0)
    }

    @Test
    fun aResumeTheDisplayDoesNotTakeLeavesTheTripPaused() {
        val tripId = record()
        val manager = tripManager().apply { resumeSavedTrip(tripId, false) }
        waitFor { manager.recordingState == RecordingState.PAUSED }
        // A silent display answers no command, so resumeTrip ends in onRecordingFailed.
        run.display.silent = true
        manager.resumeTrip()
        waitFor { heard.failed }
        assertEquals(RecordingState.PAUSED, manager.recordingState)
    }
}
