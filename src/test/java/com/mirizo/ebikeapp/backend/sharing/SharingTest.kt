package com.mirizo.ebikeapp.backend.sharing

import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager
import com.garmin.fit.Decode
import com.garmin.fit.MesgBroadcaster
import com.garmin.fit.RecordMesgListener
import com.mirizo.android.auth.ISharingStatusListener
import com.mirizo.ebikeapp.backend.AppOnServer
import com.mirizo.ebikeapp.backend.SportType
import com.mirizo.ebikeapp.backend.sharing.SharingManager.OAuthId
import com.mirizo.ebikeapp.db.entity.Trip
import com.mirizo.ebikeapp.db.entity.TripEntry
import java.io.ByteArrayInputStream
import java.net.URL
import java.util.zip.ZipInputStream
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SharingTest {
    private val on = AppOnServer()

    @After
    fun stop() = on.close()

    /** A recorded trip with a few track points, stored. */
    private fun saveTrip(): Trip {
        val now = System.currentTimeMillis()
        // The guid carries the current time, so each saved trip is distinct.
        val trip = Trip(guid = "trip-$now", modificationDate = now, sportId = SportType.EBI.id, startDate = now, distance = 300f,
            trainingTime = 6000, name = "Evening ride", unitType = "remote500", latitudeStart = 49.0, longitudeStart = 8.0)
        // The inserted row id is set on the trip, and the entries below refer to it.
        trip.id = on.io { on.repository.insertTripSync(trip) }
        // Three entries with rising distance and latitude, so each FIT file should hold three
        // records.
        on.io { on.repository.insertTripEntries((1..3).map { TripEntry(tripId = trip.id, distanceAbsolute = it * 100f,
            trainingTimeAbsolute = it * 2000, latitude = 49.0 + it / 1000.0, longitude = 8.0, speed = 5f) }) }
        return trip
    }

    /** Shares as the share screen does (SharingViewModel.shareTrip), returning what the listener heard. */
    private fun share(trip: Trip, to: OAuthId): Any {
        var result: Any? = null
        val listener = object : ISharingStatusListener {
            override fun onSharingComplete(id: Long?) { result = id }
            override fun onSharingComplete(url: String?) { result = url }
            // An error becomes a text result, so a failed share still ends the wait and shows up
            // in the assertion.
            override fun onSharingError(message: String?) { result = "error $message" }
        }
        // The !! expects a work request for every trip these tests share.
        val request = SharingWorkManager(listener, to, on.repository, on.app).createWorkRequest(trip)!!
        // Unique work under one name with REPLACE: a new share replaces any share still pending
        // under that name.
        WorkManager.getInstance(on.app).enqueueUniqueWork("SHW", ExistingWorkPolicy.REPLACE, request)
        on.waitFor { result != null }
        return result!!
    }

    private fun fitRecords(bytes: ByteArray): Int {
        var records = 0
        val decode = Decode()
        val broadcaster = MesgBroadcaster(decode).apply { addListener(RecordMesgListener { records++ }) }
        // The integrity check uses up its stream, so decoding reads from a second one.
        assertTrue(decode.checkFileIntegrity(ByteArrayInputStream(bytes)))
        decode.read(ByteArrayInputStream(bytes), broadcaster, broadcaster)
        return records
    }

    @Test
    fun tripSharedToStravaAndKomootArrivesAsFitFile() {
        on.signIn(on.app.stravaOAuth)
        on.signIn(on.app.komootOAuth)
        val trip = saveTrip()

        val stravaId = share(trip, OAuthId.STRAVA)
        val komootId = share(trip, OAuthId.KOMOOT)

        // The uploads are expected in the order shared: Strava first, then Komoot.
        val (strava, komoot) = on.server.uploads
        // The ids the listener received must be the upload ids the server handed out.
        assertEquals(listOf(stravaId, komootId), listOf(strava.id, komoot.id))
        assertEquals("Evening ride", strava.fields["name"])
        // Each FIT file holds one record for each stored entry.
        assertEquals(listOf(3, 3), listOf(fitRecords(strava.bytes), fitRecords(komoot.bytes)))
    }

    @Test
    fun statisticsUploadGivesTheTripPage() {
        val trip = saveTrip()

        // Statistics sharing answers with a URL, and fetching it returns the trip's page from the
        // server.
        val page = URL(share(trip, OAuthId.SIGMASTATISTICS) as String).readText()

        assertTrue(page, "Trip ${trip.guid}" in page)
        val upload = on.server.uploads.single()
        // The upload is a zip whose first entry is the SLF text, which must name the trip's guid.
        val slf = ZipInputStream(ByteArrayInputStream(upload.bytes)).run { nextEntry; readBytes().decodeToString() }
        assertTrue(slf, trip.guid in slf)
    }

    @Test
    fun newTripIsSharedAutomaticallyWhenAutoShareIsOn() {
        on.signIn(on.app.stravaOAuth)
        // Auto sharing is switched on before the trip is saved, so storing the trip triggers the
        // share.
        on.app.stravaOAuth.autoSync = true
        val trip = saveTrip()

        on.waitFor { on.io { on.repository.loadTrip(trip.guid) }?.sharedToStrava != null }
        // sharedToStrava holds the id the server gave the upload.
        assertEquals(on.server.uploads.single().id, on.io { on.repository.loadTrip(trip.guid) }?.sharedToStrava)
    }

    @Test
    fun failedAutomaticShareEndsTheRun() {
        on.signIn(on.app.stravaOAuth)
        // With every token revoked, the automatic upload fails.
        on.server.tokens.values.forEach { it.revoked = true }
        on.app.stravaOAuth.autoSync = true
        saveTrip()

        // The run (SharingManager.trips) gets to its end instead of sharing the trip again and again.
        on.waitFor { runCatching { on.app.sharingManager.trips.isEmpty() }.getOrNull() == true }
        // The failed share never reached the server.
        assertTrue(on.server.uploads.isEmpty())
    }
}
