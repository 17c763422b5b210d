/*
 * Exports a fully filled trip and its entries to XML and to a FIT file, then reads them back. The
 * XML tests expect the trip, the entries and the settings to come back equal. The FIT test decodes
 * the file with the Garmin FIT SDK, collecting sessions and counting record messages. It then
 * checks the sport, the session totals and one record for each entry.
 */
package com.mirizo.ebikeapp.backend.mapper

import com.garmin.fit.Decode
import com.garmin.fit.MesgBroadcaster
import com.garmin.fit.RecordMesgListener
import com.garmin.fit.SessionMesg
import com.garmin.fit.SessionMesgListener
import com.garmin.fit.Sport
import com.garmin.fit.SubSport
import com.mirizo.core.type.Gender
import com.mirizo.core.unit.LengthUnit
import com.mirizo.ebikeapp.backend.SportType
import com.mirizo.ebikeapp.db.entity.Settings
import com.mirizo.ebikeapp.db.entity.Trip
import com.mirizo.ebikeapp.db.entity.TripEntry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TripExportTest {
    // startDate in whole seconds: the SLF date text carries no milliseconds.
    private val trip = Trip(guid = "trip-1", modificationDate = 1_700_000_000_123L, altitudeDifferencesDownhill = 120,
        altitudeDifferencesUphill = 130, averageCadence = 70.5, averageHeartrate = 120.0, averagePower = 150.25, averageSpeed = 6.5,
        averageTemperature = 18.5, calories = 500, distance = 12345.5f, distanceAssistModeOff = 100f, distanceAssistMode3 = 300f,
        exerciseTime = 400_000, feeling = 3, latitudeEnd = 49.1, latitudeStart = 49.0, longitudeEnd = 8.1, longitudeStart = 8.0,
        minimumAltitude = 100_000, maximumAltitude = 250_000, maximumCadence = 95, minimumHeartrate = 80, maximumHeartrate = 170,
        maximumPower = 400, maximumSpeed = 12.5f, maximumTemperature = 22.5f, name = "Evening ride", sportId = SportType.MTB.id,
        startDate = 1_700_000_000_000L, trainingTime = 360_000, weather = 2, wind = 3, availableAssistLevels = 5,
        sharedToStrava = 987L, sharedToSigmaStatistics = true, unitType = "remote500", manufacturerId = 3)
    /**
     * The first entry fills every field with its own value; the second keeps the defaults but
     * turns off useForTrack and useForChart, so those flags must survive too.
     */
    private val entries = listOf(
        TripEntry(tripId = 0, altitude = 100_500, altitudeDifferencesDownhill = 1, altitudeDifferencesUphill = 2, assistLevel = 3,
            batteryLevel = 80, cadence = 72.5f, calories = 1.5f, caloriesAbsolute = 10.25f, distance = 5.5f, distanceAbsolute = 55.5f,
            heartrate = 121f, incline = 2.5f, latitude = 49.01, longitude = 8.01, bearing = 90f, power = 180, speed = 6.25f,
            temperature = 18.5f, trainingTime = 100, trainingTimeAbsolute = 1_000),
        TripEntry(tripId = 0, distanceAbsolute = 60f, trainingTimeAbsolute = 1_100, useForTrack = false, useForChart = false))

    @Test
    fun tripAndEntriesReadBackFromTheirXml() {
        // Trip and entries go into one XML text, and each is read back by its own mapper.
        val xml = TripMapper.generateXML(trip, entries, Settings.createDefaultSettings())

        assertEquals(trip, TripMapper.fromXML(xml))
        assertEquals(entries, TripEntryMapper.fromXML(xml))
    }

    @Test
    fun settingsReadBackFromTheirXml() {
        // The changed fields include an enum, a unit and goal values well away from the defaults.
        val settings = Settings.createDefaultSettings().copy(userName = "Anna", gender = Gender.FEMALE,
            distanceUnit = LengthUnit.MILE, goalStatus = true, goalYear = 3000, goalWeek = 60)

        // The device guid passed in is not compared, because only the Settings object is checked
        // for equality.
        assertEquals(settings, SettingsMapper.fromXML(SettingsMapper.generateXML(settings, "device-1")))
    }

    @Test
    fun fitFileDecodesWithSportSessionTotalsAndRecords() {
        val sessions = mutableListOf<SessionMesg>()
        var records = 0
        val decode = Decode()
        val broadcaster = MesgBroadcaster(decode)
        // The broadcaster passes each decoded message to the listener for its type.
        broadcaster.addListener(SessionMesgListener { sessions.add(it) })
        broadcaster.addListener(RecordMesgListener { records++ })

        val file = TripMapper.generateFit(trip, entries)
        // checkFileIntegrity reads the whole file, so a fresh stream is opened for decoding.
        assertTrue(file.inputStream().use { decode.checkFileIntegrity(it) })
        file.inputStream().use { decode.read(it, broadcaster, broadcaster) }

        val session = sessions.single()
        // The MTB sport id is expected to map to cycling with the mountain sub-sport.
        assertEquals(listOf(Sport.CYCLING, SubSport.MOUNTAIN), listOf(session.sport, session.subSport))
        // Expected totals: trainingTime 360_000 becomes 3600 s of timer time and exerciseTime
        // 400_000 becomes 4000 s elapsed, both divided by 100; distance, calories and maximum
        // heart rate carry over.
        assertEquals(listOf(12345.5f, 3600f, 4000f, 500, 170.toShort()),
            listOf(session.totalDistance, session.totalTimerTime, session.totalElapsedTime, session.totalCalories, session.maxHeartRate))
        // minimumAltitude 100_000 comes out as 100, a factor of 1000.
        assertEquals(100f, session.minAltitude)
        // Both entries are written as records, including the one with useForTrack and useForChart
        // off.
        assertEquals(entries.size, records)
        // generateFit returns a file on disk, which is removed once checked.
        file.delete()
    }
}
