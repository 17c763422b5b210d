/*
 * Checks DataRepository against a real Room database under Robolectric. Each test first clears the
 * AppDatabase and DataRepository singletons. It then opens a fresh repository and waits for its
 * settings row before writing and reading trips, trip entries, settings and devices. Every
 * database call goes through io, which runs it on one worker thread and blocks for the result. The
 * Before hook makes AsyncTask writes run inline, so a read right after a write sees it. The last
 * test writes a version-1 SQLite file by hand, then opens it through the repository so that every
 * migration runs before the surviving rows are checked.
 */
package com.mirizo.ebikeapp.db

import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import com.mirizo.core.unit.LengthUnit
import com.mirizo.ebikeapp.backend.SportType
import com.mirizo.ebikeapp.db.entity.Device
import com.mirizo.ebikeapp.db.entity.DeviceSettings
import com.mirizo.ebikeapp.db.entity.Settings
import com.mirizo.ebikeapp.db.entity.Trip
import com.mirizo.ebikeapp.db.entity.TripEntry
import com.mirizo.hmilib.model.GeneralInformation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPausedAsyncTask
import java.util.concurrent.Callable
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class DataRepositoryTest {
    /**
     * Both openRepository and the migration test resolve files through this application, so the
     * hand-made version-1 file lands under the database path the repository opens.
     */
    private val context = RuntimeEnvironment.getApplication()

    // The repository's AsyncTask writes run at once on the calling thread, so a read right after a write sees it.
    @Before
    fun runWritesInline() = ShadowPausedAsyncTask.overrideExecutor { it.run() }

    // Room refuses the main thread; as the app's callers do, the test reads and writes on a worker.
    private val worker = Executors.newSingleThreadExecutor()
    /**
     * Submits the block to the single worker thread and waits on get. An exception thrown inside
     * comes back wrapped in an ExecutionException. With one thread, io calls run strictly in the
     * order they are made.
     */
    private fun <T> io(block: () -> T): T = worker.submit(Callable(block)).get()

    /** Opens the database as the app does, in this test's own files, once the default settings row is in. */
    private fun openRepository(): DataRepository {
        // Each class keeps its instance in a static INSTANCE field. Setting it to null through
        // reflection makes getInstance build a new database and repository rather than reuse one
        // left by an earlier test in the same JVM.
        for (singleton in listOf(AppDatabase::class.java, DataRepository::class.java)) {
            singleton.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        }
        val repository = DataRepository.getInstance(context)
        // The settings row appears asynchronously after getInstance. Polling loadSettingsSync on
        // the worker makes every test start with that row present; if no row shows up, waitFor
        // fails the test.
        io { waitFor { repository.loadSettingsSync() } }
        return repository
    }

    /**
     * Calls read at most 500 times and sleeps 10 ms after each null. The first non-null value
     * leaves through a non-local return from the lambda, so the limit is at least five seconds
     * before the AssertionError.
     */
    private fun <T> waitFor(read: () -> T?): T {
        repeat(500) { read()?.let { return it }; Thread.sleep(10) }
        throw AssertionError("timed out")
    }

    @Test
    fun tripWithEntriesIsStoredAndReadBack() {
        val repository = openRepository()
        val trip = Trip(guid = "trip-1", modificationDate = 1L, sportId = SportType.EBI.id, startDate = 1_600_000_000_000L,
            distance = 2.5f, name = "Morning", unitType = "remote500")
        // The new trip has no id yet. The row id returned by insertTripSync is written back so
        // that the equality checks below can match the loaded trip.
        trip.id = io { repository.insertTripSync(trip) }
        // Builds three entries at distances 0, 0.5 and 1.0 and latitudes 49, 50 and 51. Only the
        // middle one has useForChart false, so the flag must round-trip per entry.
        val entries = (0..2).map { TripEntry(tripId = trip.id, distance = it * 0.5f, latitude = 49.0 + it, longitude = 8.0, useForChart = it != 1) }
        io { repository.insertTripEntries(entries) }

        // The same stored trip must come back both by its id and by its guid.
        assertEquals(trip, io { repository.loadTripSync(trip.id) })
        assertEquals(trip, io { repository.loadTrip("trip-1") })
        // Loaded entries carry their generated ids, which are reset to 0 so that only the stored
        // values are compared. List equality also checks that the entries come back in insertion
        // order.
        assertEquals(entries, io { repository.loadTripEntriesSync(trip.id) }.map { it.copy(id = 0) })
    }

    @Test
    fun settingsAreReadChangedAndReadAgain() {
        val repository = openRepository()
        var observed: Settings? = null
        // observeForever needs no lifecycle, so the observer stays attached for the whole test and
        // records each value the LiveData delivers.
        repository.loadSettings().observeForever { observed = it }
        val settings = io { repository.loadSettingsSync() }!!
        // The stored row has its own guid, id and dates. Copying those onto createDefaultSettings
        // requires every other field to equal the defaults.
        assertEquals(Settings.createDefaultSettings().copy(guid = settings.guid, id = settings.id,
            modificationDate = settings.modificationDate, modificationDateDeviceSync = settings.modificationDateDeviceSync), settings)

        // Changes three fields of different kinds: a string, a unit enum and a number.
        val changed = settings.copy(userName = "Anna", distanceUnit = LengthUnit.MILE, goalYear = 3000)
        io { repository.updateSettings(changed) }

        assertEquals(changed, io { repository.loadSettingsSync() })
        // Delivery happens on the main looper, so each poll idles it first. An earlier emission
        // may still hold the old settings, which is why the loop waits for the changed name.
        waitFor { shadowOf(Looper.getMainLooper()).idle(); observed?.takeIf { it.userName == "Anna" } }
        assertEquals(changed, observed)
    }

    @Test
    fun deviceAndItsSettingsAreFoundByGuid() {
        val repository = openRepository()
        val device = Device(guid = "device-1", modificationDate = 2L, hmiMacAddress = "AA:BB", name = "My bike",
            hmiModel = GeneralInformation.HmiModel.EOX_R500_BAFANG, serialNumber = "1234",
            manufacturer = GeneralInformation.Manufacturer.BAFANG, motorType = 1, hmiBootloaderMajor = 1, hmiBootloaderMinor = 2,
            hmiFwVersionMajor = 3, hmiFwVersionMinor = 4, hmiHwVersionMajor = 5, hmiHwVersionMinor = 6,
            ebcType = GeneralInformation.EbcType.SEGMENT_EBC, ebcBootloaderMajor = 7, ebcBootloaderMinor = 8, ebcFwVersionMajor = 9,
            ebcFwVersionMinor = 10, ebcHwVersionMajor = 11, ebcHwVersionMinor = 12, availableAssistLevels = 5,
            availableFrontGearLevels = 1, lightAvailable = true, altitudeSensorAvailable = false, temperatureSensorAvailable = true,
            availableRearGearLevels = 11, maximumMotorPower = 250f)
        val deviceSettings = DeviceSettings.createDefaultDeviceSettings("device-1", device.ebcType)
        // Both inserts run in one io call, the device first and its settings second.
        io { repository.insertDeviceSync(device); repository.insertDeviceSettingsSync(deviceSettings) }

        val stored = io { repository.loadDeviceByGUID("device-1") }!!
        assertEquals(device.copy(id = stored.id), stored)
        // Looking the device up by its hmiMacAddress must return the same row as looking it up by
        // guid.
        assertEquals(stored, io { repository.loadDeviceSync("AA:BB") })
        val storedSettings = io { repository.loadDeviceSettingsSync("device-1") }!!
        assertEquals(deviceSettings.copy(id = storedSettings.id), storedSettings)
        // An unknown guid yields null rather than an exception.
        assertNull(io { repository.loadDeviceByGUID("device-2") })
    }

    @Test
    fun versionOneDatabaseIsMigratedToThirteenWithItsRows() {
        // These are the settings the test expects after migration: defaults with three changed
        // fields, all of which the version-1 row carries.
        val defaults = Settings.createDefaultSettings().copy(userName = "Anna", goalStatus = true, goalYear = 3000)
        // Builds the version-1 settings row by column name. Enum fields go in as their matchCode,
        // and columns with no Settings counterpart get fixed values.
        val settingsRow = with(defaults) {
            mapOf("GUID" to guid, "modificationDate" to modificationDate, "altitudeUnit" to altitudeUnit.matchCode,
                "assistLevelPopup" to 1, "bodyHeight" to bodyHeight, "bodyHeightUnit" to bodyHeightUnit.matchCode,
                "bodyWeight" to bodyWeight, "bodyWeightUnit" to bodyWeightUnit.matchCode, "clockMode" to clockMode.matchCode,
                "contrast" to 2, "dateFormat" to dateFormat.matchCode, "distanceUnit" to distanceUnit.matchCode,
                "gender" to gender.matchCode, "gpsStatus" to 1, "heartrateSensorActive" to 0, "hrMax" to hrMax,
                "hrMaxOption" to hrMaxOption.matchCode, "language" to null, "lightStatusPopup" to 1, "speedUnit" to speedUnit.matchCode,
                "systemTone" to 1, "temperatureUnit" to temperatureUnit.matchCode, "yearOfBirth" to yearOfBirth, "globalMessages" to 1,
                "unitSetting" to unitSetting.matchCode, "autoLight" to 0, "userName" to userName, "goalYear" to goalYear,
                "goalMonth" to goalMonth, "goalWeek" to goalWeek, "goalStatus" to goalStatus, "bcPageDefinition" to "",
                "buttonTone" to 1, "actualAltitude" to 0f, "calibrateAltitude" to 0, "smartNotifications" to 0)
        }
        // Every trip column starts as null. Map plus keeps the right-hand value for a repeated
        // key, so the second map's values replace those nulls.
        val tripRow = listOf("GUID", "modificationDate", "altitudeDifferencesDownhill", "altitudeDifferencesUphill", "averageCadence",
            "averageHeartrate", "averagePower", "averageSpeed", "averageTemperature", "calories", "distance", "exerciseTime", "feeling",
            "isDeleted", "latitudeEnd", "latitudeStart", "longitudeEnd", "longitudeStart", "minimumAltitude", "maximumAltitude",
            "maximumCadence", "minimumHeartrate", "maximumHeartrate", "maximumPower", "maximumSpeed", "maximumTemperature", "name",
            "sportId", "startDate", "trainingTime", "weather", "wind", "availableAssistLevels", "sharedToStrava", "sharedToKomoot",
            "sharedToSigmaStatistics").associateWith { null } +
            mapOf("GUID" to "trip-1", "modificationDate" to 5L, "distance" to 12.5, "isDeleted" to 0, "name" to "Tour",
                "sportId" to 18, "startDate" to 1000L, "sharedToSigmaStatistics" to 0)
        // Every entry column starts as 0, except the trip link, the coordinates and an absolute
        // distance of 1500.
        val entryRow = listOf("activityId", "altitude", "altitudeDifferencesDownhill", "altitudeDifferencesUphill", "assistLevel",
            "batteryLevel", "cadence", "calories", "distance", "distanceAbsolute", "heartrate", "incline", "latitude", "longitude",
            "bearing", "power", "speed", "temperature", "trainingTime", "trainingTimeAbsolute", "useForTrack", "useForAltitudeChart",
            "useForSpeedChart", "useForHeartrateChart", "useForCadenceChart", "useForPowerChart", "useForTemperatureChart",
            "useForBatteryLevelChart").associateWith { 0 } + mapOf("activityId" to 1, "latitude" to 49.5, "longitude" to 8.5,
                "distanceAbsolute" to 1500)
        // The version-1 tables hold the columns that the 4 -> 5 rebuild copies.
        SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("ebikeapp-db").apply { parentFile!!.mkdirs() }, null).use { db ->
            for ((table, key, row) in listOf(Triple("settings", "settingsId", settingsRow), Triple("trip", "activityId", tripRow),
                    Triple("TripEntry", "activityEntryId", entryRow))) {
                // The columns have no declared types, so SQLite keeps each value with the type it
                // was bound with.
                db.execSQL("CREATE TABLE $table ($key INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, ${row.keys.joinToString()})")
                // Writes two identical TripEntry rows but only one settings row and one trip row.
                repeat(if (table == "TripEntry") 2 else 1) {
                    db.execSQL("INSERT INTO $table (${row.keys.joinToString()}) VALUES (${row.keys.joinToString { "?" }})", row.values.toTypedArray<Any?>())
                }
            }
            // Setting the user version to 1 makes Room run every migration from version 1 when the
            // repository opens the file.
            db.version = 1
        }

        // Opening the repository runs the migrations. The settings wait then ends on the migrated
        // row, which keeps id 1.
        val repository = openRepository()

        // The test expects modificationDateDeviceSync to be filled from modificationDate.
        assertEquals(defaults.copy(id = 1, modificationDateDeviceSync = defaults.modificationDate), io { repository.loadSettingsSync() })
        val trip = io { repository.loadTrip("trip-1") }!!
        // The double 12.5 reads back as exactly 12.5f. unitType, which has no version-1 column,
        // comes out as "remote500".
        assertEquals(listOf("Tour", 12.5f, 18, 1000L, "remote500"), listOf(trip.name, trip.distance, trip.sportId, trip.startDate, trip.unitType))
        val entries = io { repository.loadTripEntriesSync(trip.id) }
        // Both identical entry rows survive, each with its latitude.
        assertEquals(listOf(49.5, 49.5), entries.map { it.latitude })
        // Migrations 6 -> 7 and 11 -> 12 each divide the distances by 1000, as floats.
        assertEquals(listOf(0.0015f, 0.0015f), entries.map { it.distanceAbsolute })
    }
}
