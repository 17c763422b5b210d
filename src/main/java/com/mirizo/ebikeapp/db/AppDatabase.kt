/*
 * Defines the app's Room database of trips, trip entries, settings, devices and device settings,
 * hands out one shared instance, and carries the chain of schema migrations from version 1 up to
 * 13. getInstance stores a Prefs object, builds the database with a create callback and all twelve
 * migrations, and then forces the database open so pending migrations run before any DAO call. The
 * version 9 to 10 migration reads that shared Prefs to seed the device tables, so Prefs must be
 * assigned before the open. populateDatabase fills the trip tables with randomly generated example
 * trips and their entries on a background thread.
 */
package com.mirizo.ebikeapp.db

import android.content.Context
import android.database.Cursor
import android.util.Log
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.google.android.gms.maps.model.LatLng
import com.mirizo.core.type.LightMode
import com.mirizo.ebikeapp.backend.Prefs
import com.mirizo.ebikeapp.backend.SportType
import com.mirizo.ebikeapp.db.dao.DeviceDao
import com.mirizo.ebikeapp.db.dao.DeviceSettingsDao
import com.mirizo.ebikeapp.db.dao.SettingsDao
import com.mirizo.ebikeapp.db.dao.TripDao
import com.mirizo.ebikeapp.db.dao.TripEntryDao
import com.mirizo.ebikeapp.db.entity.Device
import com.mirizo.ebikeapp.db.entity.DeviceSettings
import com.mirizo.ebikeapp.db.entity.Settings
import com.mirizo.ebikeapp.db.entity.Trip
import com.mirizo.ebikeapp.db.entity.TripEntry
import com.mirizo.hmilib.protocol.Util
import com.mirizo.core.utils.toByteArray
import java.util.Calendar
import java.util.Date
import java.util.UUID
import java.util.concurrent.Executors
import kotlin.random.Random

/**
 * Version 13 must equal the target of the last registered migration. Raising it needs a matching
 * Migration added to the builder, or Room refuses to open an older database. With exportSchema
 * false, no schema file is written for comparing versions.
 */
@Database(
    entities = [
        Trip::class,
        TripEntry::class,
        Settings::class,
        Device::class,
        DeviceSettings::class
    ],
    exportSchema = false,
    version = 13
)
/**
 * Registers the converters Room uses for entity field types that SQLite cannot store directly.
 */
@TypeConverters(DeviceTypeConverter::class, SettingsTypeConverter::class)
abstract class AppDatabase: RoomDatabase() {
    /**
     * Room generates the bodies of these abstract DAO getters.
     */
    abstract fun tripDao(): TripDao
    abstract fun tripEntryDao(): TripEntryDao
    abstract fun settingsDao(): SettingsDao
    abstract fun deviceDao(): DeviceDao
    abstract fun deviceSettingsDao(): DeviceSettingsDao

    companion object {
        @Volatile private var INSTANCE: AppDatabase? = null
        private const val DATABASE_NAME: String = "ebikeapp-db"

        /**
         * This is set inside getInstance before the database is built. MIGRATION_9_10 reads it, so
         * running that migration before getInstance has set it throws on the uninitialized
         * lateinit.
         */
        private lateinit var prefs: Prefs

        /**
         * This is double-checked locking. The unlocked read returns an existing instance at once.
         * Otherwise the lock is taken and INSTANCE is checked again, so two racing callers build
         * only one database.
         */
        fun getInstance(context: Context): AppDatabase =
            INSTANCE ?: synchronized(this) {
                // It is assigned before buildDatabase and before the forced open, because opening
                // runs the migrations and MIGRATION_9_10 reads prefs.
                prefs = Prefs(context = context)
                INSTANCE ?: buildDatabase(context).also {
                    // Trigger migrations before DAOs are used
                    it.openHelper.writableDatabase
                    // INSTANCE is published only after the open succeeds. If a migration throws,
                    // no half-opened instance is kept, and the next call tries again.
                    INSTANCE = it
                }
            }

        /**
         * The builder only configures the database; nothing is opened or migrated until the first
         * access to openHelper.writableDatabase in getInstance.
         */
        private fun buildDatabase(context: Context): AppDatabase {
            // Room chains the registered migrations in sequence. For example, a version 8 file
            // runs 8→9, 9→10, 10→11, 11→12 and 12→13 in that order. A fresh install skips them all
            // and gets onCreate instead.
            val db = Room.databaseBuilder(
                context,
                AppDatabase::class.java,
                DATABASE_NAME
            )
                .addCallback(object : Callback() {
                    // This runs only when the database file is first created, inside the open
                    // started by getInstance while that thread still holds the lock. The insert is
                    // handed to another thread. Its getInstance call either sees INSTANCE already
                    // published or waits on the lock until the opening thread has set it, so the
                    // default Settings row is written once the new database is ready.
                    override fun onCreate(db: SupportSQLiteDatabase) {
                        super.onCreate(db)
                        val databaseWriteExecutor = Executors.newSingleThreadScheduledExecutor()
                        databaseWriteExecutor.execute {
                            val dao = getInstance(context).settingsDao()
                            val settings = Settings.createDefaultSettings()
                            dao.insert(settings)
                        }
                    }
                })
                .addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4, MIGRATION_4_5, MIGRATION_5_6, MIGRATION_6_7, MIGRATION_7_8, MIGRATION_8_9, MIGRATION_9_10, MIGRATION_10_11, MIGRATION_11_12, MIGRATION_12_13)
                .build()
            return db
        }

        /**
         * The NOT NULL column needs a default so that existing rows stay valid. MIGRATION_4_5
         * later drops this column again by rebuilding the table.
         */
        val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE settings ADD COLUMN dummy INTEGER NOT NULL DEFAULT 0")
            }
        }
        /**
         * Nullable columns are added, so old rows read NULL. The table rebuilds in MIGRATION_4_5
         * remove all of these columns again.
         */
        val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE settings ADD COLUMN dummy2 INTEGER NOT NULL DEFAULT 0")
                db.execSQL("ALTER TABLE trip ADD COLUMN dummy1 INTEGER")
                db.execSQL("ALTER TABLE trip ADD COLUMN dummy2 INTEGER")
                db.execSQL("ALTER TABLE trip ADD COLUMN dummy3 INTEGER")

                db.execSQL("ALTER TABLE TripEntry ADD COLUMN dummy1 INTEGER")
                db.execSQL("ALTER TABLE TripEntry ADD COLUMN dummy2 INTEGER")
            }
        }
        val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Creates a table with an id, a worker id and a request string; MIGRATION_7_8
                // drops it again.
                db.execSQL("CREATE TABLE IF NOT EXISTS SigmaCloudSync (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, workerId TEXT NOT NULL, urlRequestString TEXT NOT NULL)")
            }
        }
        /**
         * Columns are removed by rebuilding each table: create a copy named backup with only the
         * wanted columns, copy the rows, drop the old table, then rename the copy. The positional
         * INSERT ... SELECT relies on the SELECT list matching backup's column order exactly.
         */
        val MIGRATION_4_5 = object : Migration(4, 5) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("CREATE TABLE IF NOT EXISTS backup (settingsId INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, GUID TEXT NOT NULL, modificationDate INTEGER NOT NULL, altitudeUnit TEXT NOT NULL, assistLevelPopup INTEGER NOT NULL, bodyHeight REAL NOT NULL, bodyHeightUnit TEXT NOT NULL, bodyWeight REAL NOT NULL, bodyWeightUnit TEXT NOT NULL, clockMode TEXT NOT NULL, contrast INTEGER NOT NULL, dateFormat TEXT NOT NULL, distanceUnit TEXT NOT NULL, gender TEXT NOT NULL, gpsStatus INTEGER NOT NULL, heartrateSensorActive INTEGER NOT NULL, hrMax INTEGER NOT NULL, hrMaxOption TEXT NOT NULL, language TEXT, lightStatusPopup INTEGER NOT NULL, speedUnit TEXT NOT NULL, systemTone INTEGER NOT NULL, temperatureUnit TEXT NOT NULL, yearOfBirth INTEGER NOT NULL, globalMessages INTEGER NOT NULL, unitSetting TEXT NOT NULL, autoLight INTEGER NOT NULL, userName TEXT NOT NULL, goalYear INTEGER, goalMonth INTEGER, goalWeek INTEGER, goalStatus INTEGER NOT NULL, bcPageDefinition TEXT NOT NULL, buttonTone INTEGER NOT NULL, actualAltitude REAL NOT NULL, calibrateAltitude INTEGER NOT NULL, smartNotifications INTEGER NOT NULL)")
                // Only the listed columns are copied, which discards dummy and dummy2. Ids are
                // copied unchanged.
                db.execSQL("INSERT INTO backup SELECT settingsId, GUID, modificationDate, altitudeUnit, assistLevelPopup, bodyHeight, bodyHeightUnit, bodyWeight, bodyWeightUnit, clockMode, contrast, dateFormat, distanceUnit, gender, gpsStatus, heartrateSensorActive, hrMax, hrMaxOption, language, lightStatusPopup, speedUnit, systemTone, temperatureUnit, yearOfBirth, globalMessages, unitSetting, autoLight, userName, goalYear, goalMonth, goalWeek, goalStatus, bcPageDefinition, buttonTone, actualAltitude, calibrateAltitude, smartNotifications FROM settings")
                db.execSQL("DROP TABLE settings")
                // SQLite table names are case-insensitive, so the table renamed to Settings is the
                // one later statements still reach as settings.
                db.execSQL("ALTER TABLE backup RENAME TO Settings")

                db.execSQL("CREATE TABLE IF NOT EXISTS backup (activityId INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, GUID TEXT NOT NULL, modificationDate INTEGER NOT NULL, altitudeDifferencesDownhill INTEGER, altitudeDifferencesUphill INTEGER, averageCadence REAL, averageHeartrate REAL, averagePower REAL, averageSpeed REAL, averageTemperature REAL, calories INTEGER, distance REAL, exerciseTime INTEGER, feeling INTEGER, isDeleted INTEGER NOT NULL, latitudeEnd REAL, latitudeStart REAL, longitudeEnd REAL, longitudeStart REAL, minimumAltitude INTEGER, maximumAltitude INTEGER, maximumCadence INTEGER, minimumHeartrate INTEGER, maximumHeartrate INTEGER, maximumPower INTEGER, maximumSpeed REAL, maximumTemperature REAL, name TEXT, sportId INTEGER NOT NULL, startDate INTEGER NOT NULL, trainingTime INTEGER, weather INTEGER, wind INTEGER, availableAssistLevels INTEGER, sharedToStrava INTEGER, sharedToKomoot INTEGER, sharedToSigmaStatistics INTEGER NOT NULL)")
                // Copying only these columns drops dummy1, dummy2 and dummy3 from trip while
                // keeping every activityId.
                db.execSQL("INSERT INTO backup SELECT activityId, GUID, modificationDate, altitudeDifferencesDownhill, altitudeDifferencesUphill, averageCadence, averageHeartrate, averagePower, averageSpeed, averageTemperature, calories, distance, exerciseTime, feeling, isDeleted, latitudeEnd, latitudeStart, longitudeEnd, longitudeStart, minimumAltitude, maximumAltitude, maximumCadence, minimumHeartrate, maximumHeartrate, maximumPower, maximumSpeed, maximumTemperature, name, sportId, startDate, trainingTime, weather, wind, availableAssistLevels, sharedToStrava, sharedToKomoot, sharedToSigmaStatistics FROM trip")
                db.execSQL("DROP TABLE trip")
                db.execSQL("ALTER TABLE backup RENAME TO Trip")
                // Dropping the old table also dropped its indexes, so the GUID index is recreated.
                // The lower-case name trip resolves to Trip.
                db.execSQL("CREATE INDEX IF NOT EXISTS index_Trip_GUID ON trip (GUID)")

                // The rebuilt TripEntry declares activityId as a foreign key into Trip with ON
                // DELETE CASCADE, and leaves out dummy1 and dummy2.
                db.execSQL("CREATE TABLE IF NOT EXISTS backup (activityEntryId INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, activityId INTEGER NOT NULL, altitude INTEGER, altitudeDifferencesDownhill INTEGER, altitudeDifferencesUphill INTEGER, assistLevel INTEGER, batteryLevel INTEGER, cadence REAL, calories REAL, distance INTEGER, distanceAbsolute INTEGER, heartrate REAL, incline REAL, latitude REAL, longitude REAL, bearing REAL, power INTEGER, speed REAL, temperature REAL, trainingTime INTEGER, trainingTimeAbsolute INTEGER, useForTrack INTEGER NOT NULL, useForAltitudeChart INTEGER NOT NULL, useForSpeedChart INTEGER NOT NULL, useForHeartrateChart INTEGER NOT NULL, useForCadenceChart INTEGER NOT NULL, useForPowerChart INTEGER NOT NULL, useForTemperatureChart INTEGER NOT NULL, useForBatteryLevelChart INTEGER NOT NULL, FOREIGN KEY(activityId) REFERENCES Trip(activityId) ON UPDATE NO ACTION ON DELETE CASCADE)")
                db.execSQL("INSERT INTO backup SELECT activityEntryId, activityId, altitude, altitudeDifferencesDownhill, altitudeDifferencesUphill, assistLevel, batteryLevel, cadence, calories, distance, distanceAbsolute, heartrate, incline, latitude, longitude, bearing, power, speed, temperature, trainingTime, trainingTimeAbsolute, useForTrack, useForAltitudeChart, useForSpeedChart, useForHeartrateChart, useForCadenceChart, useForPowerChart, useForTemperatureChart, useForBatteryLevelChart FROM TripEntry")
                db.execSQL("DROP TABLE TripEntry")
                db.execSQL("ALTER TABLE backup RENAME TO TripEntry")
                // The activityId index is recreated because it was dropped together with the old
                // TripEntry.
                db.execSQL("CREATE INDEX IF NOT EXISTS index_TripEntry_activityId ON TripEntry (activityId)")
            }
        }
        val MIGRATION_5_6 = object : Migration(5, 6) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // The column is nullable, so existing entries read back NULL.
                db.execSQL("ALTER TABLE TripEntry ADD COLUMN caloriesAbsolute REAL")
            }
        }
        val MIGRATION_6_7 = object : Migration(6, 7) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // The rebuild changes distance and distanceAbsolute from INTEGER to REAL so that
                // they can hold fractions.
                db.execSQL("CREATE TABLE IF NOT EXISTS backup (activityEntryId INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, activityId INTEGER NOT NULL, altitude INTEGER, altitudeDifferencesDownhill INTEGER, altitudeDifferencesUphill INTEGER, assistLevel INTEGER, batteryLevel INTEGER, cadence REAL, calories REAL, caloriesAbsolute REAL, distance REAL, distanceAbsolute REAL, heartrate REAL, incline REAL, latitude REAL, longitude REAL, bearing REAL, power INTEGER, speed REAL, temperature REAL, trainingTime INTEGER, trainingTimeAbsolute INTEGER, useForTrack INTEGER NOT NULL, useForAltitudeChart INTEGER NOT NULL, useForSpeedChart INTEGER NOT NULL, useForHeartrateChart INTEGER NOT NULL, useForCadenceChart INTEGER NOT NULL, useForPowerChart INTEGER NOT NULL, useForTemperatureChart INTEGER NOT NULL, useForBatteryLevelChart INTEGER NOT NULL, FOREIGN KEY(activityId) REFERENCES Trip(activityId) ON UPDATE NO ACTION ON DELETE CASCADE)")
                // Dividing by 1000.0 forces real division: a stored 2500 becomes 2.5, while an
                // integer /1000 would give 2.
                db.execSQL("INSERT INTO backup SELECT activityEntryId, activityId, altitude, altitudeDifferencesDownhill, altitudeDifferencesUphill, assistLevel, batteryLevel, cadence, calories, caloriesAbsolute, distance/1000.0, distanceAbsolute/1000.0, heartrate, incline, latitude, longitude, bearing, power, speed, temperature, trainingTime, trainingTimeAbsolute, useForTrack, useForAltitudeChart, useForSpeedChart, useForHeartrateChart, useForCadenceChart, useForPowerChart, useForTemperatureChart, useForBatteryLevelChart FROM TripEntry")
                db.execSQL("DROP TABLE TripEntry")
                db.execSQL("ALTER TABLE backup RENAME TO TripEntry")
                // The index is recreated after the rebuild, as in MIGRATION_4_5.
                db.execSQL("CREATE INDEX IF NOT EXISTS index_TripEntry_activityId ON TripEntry (activityId)")
            }
        }
        val MIGRATION_7_8 = object : Migration(7, 8) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Removes the table that MIGRATION_3_4 created.
                db.execSQL("DROP TABLE SigmaCloudSync")
            }
        }
        val MIGRATION_8_9 = object : Migration(8, 9) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Settings is rebuilt so that language becomes NOT NULL.
                db.execSQL("CREATE TABLE IF NOT EXISTS backup (settingsId INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, GUID TEXT NOT NULL, modificationDate INTEGER NOT NULL, altitudeUnit TEXT NOT NULL, assistLevelPopup INTEGER NOT NULL, bodyHeight REAL NOT NULL, bodyHeightUnit TEXT NOT NULL, bodyWeight REAL NOT NULL, bodyWeightUnit TEXT NOT NULL, clockMode TEXT NOT NULL, contrast INTEGER NOT NULL, dateFormat TEXT NOT NULL, distanceUnit TEXT NOT NULL, gender TEXT NOT NULL, gpsStatus INTEGER NOT NULL, heartrateSensorActive INTEGER NOT NULL, hrMax INTEGER NOT NULL, hrMaxOption TEXT NOT NULL, language TEXT NOT NULL, lightStatusPopup INTEGER NOT NULL, speedUnit TEXT NOT NULL, systemTone INTEGER NOT NULL, temperatureUnit TEXT NOT NULL, yearOfBirth INTEGER NOT NULL, globalMessages INTEGER NOT NULL, unitSetting TEXT NOT NULL, autoLight INTEGER NOT NULL, userName TEXT NOT NULL, goalYear INTEGER, goalMonth INTEGER, goalWeek INTEGER, goalStatus INTEGER NOT NULL, bcPageDefinition TEXT NOT NULL, buttonTone INTEGER NOT NULL, actualAltitude REAL NOT NULL, calibrateAltitude INTEGER NOT NULL, smartNotifications INTEGER NOT NULL)")
                // The literal 'en' is selected in place of language, so every existing row gets
                // 'en' whatever it held before, including NULL. The named column list keeps this
                // copy independent of column order.
                db.execSQL("INSERT INTO backup (settingsId, GUID, modificationDate, altitudeUnit, assistLevelPopup, bodyHeight, bodyHeightUnit, bodyWeight, bodyWeightUnit, clockMode, contrast, dateFormat, distanceUnit, gender, gpsStatus, heartrateSensorActive, hrMax, hrMaxOption, language, lightStatusPopup, speedUnit, systemTone, temperatureUnit, yearOfBirth, globalMessages, unitSetting, autoLight, userName, goalYear, goalMonth, goalWeek, goalStatus, bcPageDefinition, buttonTone, actualAltitude, calibrateAltitude, smartNotifications) SELECT settingsId, GUID, modificationDate, altitudeUnit, assistLevelPopup, bodyHeight, bodyHeightUnit, bodyWeight, bodyWeightUnit, clockMode, contrast, dateFormat, distanceUnit, gender, gpsStatus, heartrateSensorActive, hrMax, hrMaxOption, 'en', lightStatusPopup, speedUnit, systemTone, temperatureUnit, yearOfBirth, globalMessages, unitSetting, autoLight, userName, goalYear, goalMonth, goalWeek, goalStatus, bcPageDefinition, buttonTone, actualAltitude, calibrateAltitude, smartNotifications FROM settings")
                db.execSQL("DROP TABLE settings")
                db.execSQL("ALTER TABLE backup RENAME TO Settings")
            }
        }
        val MIGRATION_9_10 = object : Migration(9, 10) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Per-device data is split out of Settings. Device and DeviceSettings are created
                // first and seeded from Prefs and the old settings columns, and only then is
                // Settings rebuilt without those columns.
                db.execSQL("CREATE TABLE IF NOT EXISTS Device (deviceId INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, GUID TEXT NOT NULL, modificationDate INTEGER NOT NULL, isDeleted INTEGER NOT NULL, hmiMacAddress TEXT NOT NULL, hmiModel INTEGER NOT NULL, serialNumber INTEGER NOT NULL, manufacturer INTEGER NOT NULL, motorType INTEGER NOT NULL, hmiBootloaderMajor INTEGER NOT NULL, hmiBootloaderMinor INTEGER NOT NULL, hmiFwVersionMajor INTEGER NOT NULL, hmiFwVersionMinor INTEGER NOT NULL, hmiHwVersionMajor INTEGER NOT NULL, hmiHwVersionMinor INTEGER NOT NULL, ebcType INTEGER NOT NULL, ebcBootloaderMajor INTEGER NOT NULL, ebcBootloaderMinor INTEGER NOT NULL, ebcFwVersionMajor INTEGER NOT NULL, ebcFwVersionMinor INTEGER NOT NULL, ebcHwVersionMajor INTEGER NOT NULL, ebcHwVersionMinor INTEGER NOT NULL, availableAssistLevels INTEGER NOT NULL, availableFrontGearLevels INTEGER NOT NULL, lightAvailable INTEGER NOT NULL, altitudeSensorAvailable INTEGER NOT NULL, temperatureSensorAvailable INTEGER NOT NULL, availableRearGearLevels INTEGER NOT NULL, maximumMotorPower REAL NOT NULL)")
                db.execSQL("CREATE TABLE IF NOT EXISTS DeviceSettings (settingsId INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, GUID TEXT NOT NULL, modificationDate INTEGER NOT NULL, modificationDateDeviceSync INTEGER NOT NULL, actualAltitude REAL NOT NULL, assistLevelPopup INTEGER NOT NULL, bcPageDefinition TEXT NOT NULL, buttonTone INTEGER NOT NULL, calibrateAltitude INTEGER NOT NULL, contrast INTEGER NOT NULL, deviceGUID TEXT NOT NULL, globalMessages INTEGER NOT NULL, isDeleted INTEGER NOT NULL, language TEXT NOT NULL, lightMode TEXT NOT NULL, lightStatusPopup INTEGER NOT NULL, systemTone INTEGER NOT NULL)")

                // Seeding needs both a stored MAC address and stored general information. Without
                // either, the new tables stay empty and the device-related settings are lost in
                // the rebuild below.
                val macAddress = prefs.hmiMacAddress
                if (macAddress != null) {
                    val info = prefs.getGeneralInformation()
                    if (info != null) {
                        // Device GUID is built from the serial number of the connected HMI
                        val guid = "XXXXXXXX-1B3E-4F40-9615-7CDE731B044C".replace("XXXXXXXX", Util.bytesToHex(info.serialNumber.toByteArray(4), null))
                        // Values are spliced into the SQL as text. Boolean fields become 1 or 0,
                        // motorType is stored as 0, temperatureSensorAvailable as 1, and
                        // modificationDate as the current time in milliseconds.
                        db.execSQL("INSERT INTO Device (GUID, modificationDate, isDeleted, hmiMacAddress, hmiModel, serialNumber, manufacturer, motorType, hmiBootloaderMajor, hmiBootloaderMinor, hmiFwVersionMajor, hmiFwVersionMinor, hmiHwVersionMajor, hmiHwVersionMinor, ebcType, ebcBootloaderMajor, ebcBootloaderMinor, ebcFwVersionMajor, ebcFwVersionMinor, ebcHwVersionMajor, ebcHwVersionMinor, availableAssistLevels, availableFrontGearLevels, lightAvailable, altitudeSensorAvailable, temperatureSensorAvailable, availableRearGearLevels, maximumMotorPower) VALUES ('${guid}', ${System.currentTimeMillis()}, 0, '$macAddress', ${info.hmiModel.value}, ${info.serialNumber}, ${info.manufacturer.value}, 0, ${info.hmiBootloaderMajor}, ${info.hmiBootloaderMinor}, ${info.hmiFwVersionMajor}, ${info.hmiFwVersionMinor}, ${info.hmiHwVersionMajor}, ${info.hmiHwVersionMinor}, ${info.ebcType.value}, ${info.ebcBootloaderMajor}, ${info.ebcBootloaderMinor}, ${info.ebcFwVersionMajor}, ${info.ebcFwVersionMinor}, ${info.ebcHwVersionMajor}, ${info.ebcHwVersionMinor}, ${info.availableAssistLevels}, ${info.availableFrontGearLevels}, ${if (info.lightAvailable) 1 else 0}, ${if (info.altitudeSensorAvailable) 1 else 0}, 1, ${info.availableRearGearLevels}, ${info.maximumMotorPower})")

                        // This must run before settings is dropped at the end, since it reads from
                        // it. Each settings row yields one DeviceSettings row whose GUID and
                        // deviceGUID both hold the device GUID, with modificationDateDeviceSync
                        // starting equal to modificationDate. An autoLight of 0 maps to MANUAL's
                        // match code, and any other value maps to AUTO_DAYTIME's.
                        db.execSQL("INSERT INTO DeviceSettings (GUID, modificationDate, modificationDateDeviceSync, actualAltitude, assistLevelPopup, bcPageDefinition, buttonTone, calibrateAltitude, contrast, deviceGUID, globalMessages, isDeleted, language, lightMode, lightStatusPopup, systemTone) SELECT '$guid', modificationDate, modificationDate, actualAltitude, assistLevelPopup, bcPageDefinition, buttonTone, calibrateAltitude, contrast, '${guid}', globalMessages, 0, language, (CASE WHEN autoLight = 0 THEN '${LightMode.MANUAL.matchCode}' ELSE '${LightMode.AUTO_DAYTIME.matchCode}' END) as lightMode, lightStatusPopup, systemTone FROM settings")
                    }
                }

                // The new Settings keeps only the user, unit and goal fields, and gains
                // modificationDateDeviceSync.
                db.execSQL("CREATE TABLE IF NOT EXISTS backup (settingsId INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, GUID TEXT NOT NULL, modificationDate INTEGER NOT NULL, modificationDateDeviceSync INTEGER NOT NULL, altitudeUnit TEXT NOT NULL, bodyHeight REAL NOT NULL, bodyHeightUnit TEXT NOT NULL, bodyWeight REAL NOT NULL, bodyWeightUnit TEXT NOT NULL, clockMode TEXT NOT NULL, dateFormat TEXT NOT NULL, distanceUnit TEXT NOT NULL, gender TEXT NOT NULL, hrMax INTEGER NOT NULL, hrMaxOption TEXT NOT NULL, speedUnit TEXT NOT NULL, temperatureUnit TEXT NOT NULL, yearOfBirth INTEGER NOT NULL, unitSetting TEXT NOT NULL, userName TEXT NOT NULL, goalYear INTEGER, goalMonth INTEGER, goalWeek INTEGER, goalStatus INTEGER NOT NULL)")
                // modificationDate is selected twice, so modificationDateDeviceSync starts equal
                // to it.
                db.execSQL("INSERT INTO backup (settingsId, GUID, modificationDate, modificationDateDeviceSync, altitudeUnit, bodyHeight, bodyHeightUnit, bodyWeight, bodyWeightUnit, clockMode, dateFormat, distanceUnit, gender, hrMax, hrMaxOption, speedUnit, temperatureUnit, yearOfBirth, unitSetting, userName, goalYear, goalMonth, goalWeek, goalStatus) SELECT settingsId, GUID, modificationDate, modificationDate, altitudeUnit, bodyHeight, bodyHeightUnit, bodyWeight, bodyWeightUnit, clockMode, dateFormat, distanceUnit, gender, hrMax, hrMaxOption, speedUnit, temperatureUnit, yearOfBirth, unitSetting, userName, goalYear, goalMonth, goalWeek, goalStatus FROM settings")
                db.execSQL("DROP TABLE settings")
                db.execSQL("ALTER TABLE backup RENAME TO Settings")
            }
        }
        val MIGRATION_10_11 = object : Migration(10, 11) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Device is rebuilt so that serialNumber becomes TEXT and hmiMacAddress may be
                // NULL.
                db.execSQL("CREATE TABLE IF NOT EXISTS deviceBackup (deviceId INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, GUID TEXT NOT NULL, modificationDate INTEGER NOT NULL, isDeleted INTEGER NOT NULL, hmiMacAddress TEXT, hmiModel INTEGER NOT NULL, serialNumber TEXT NOT NULL, manufacturer INTEGER NOT NULL, motorType INTEGER NOT NULL, hmiBootloaderMajor INTEGER NOT NULL, hmiBootloaderMinor INTEGER NOT NULL, hmiFwVersionMajor INTEGER NOT NULL, hmiFwVersionMinor INTEGER NOT NULL, hmiHwVersionMajor INTEGER NOT NULL, hmiHwVersionMinor INTEGER NOT NULL, ebcType INTEGER NOT NULL, ebcBootloaderMajor INTEGER NOT NULL, ebcBootloaderMinor INTEGER NOT NULL, ebcFwVersionMajor INTEGER NOT NULL, ebcFwVersionMinor INTEGER NOT NULL, ebcHwVersionMajor INTEGER NOT NULL, ebcHwVersionMinor INTEGER NOT NULL, availableAssistLevels INTEGER NOT NULL, availableFrontGearLevels INTEGER NOT NULL, lightAvailable INTEGER NOT NULL, altitudeSensorAvailable INTEGER NOT NULL, temperatureSensorAvailable INTEGER NOT NULL, availableRearGearLevels INTEGER NOT NULL, maximumMotorPower REAL NOT NULL)")
                // CAST turns each stored serial number into its decimal text, for example 12345
                // becomes '12345'.
                db.execSQL("INSERT INTO deviceBackup SELECT deviceId, GUID, modificationDate, isDeleted, hmiMacAddress, hmiModel, CAST(serialNumber AS TEXT), manufacturer, motorType, hmiBootloaderMajor, hmiBootloaderMinor, hmiFwVersionMajor, hmiFwVersionMinor, hmiHwVersionMajor, hmiHwVersionMinor, ebcType, ebcBootloaderMajor, ebcBootloaderMinor, ebcFwVersionMajor, ebcFwVersionMinor, ebcHwVersionMajor, ebcHwVersionMinor, availableAssistLevels, availableFrontGearLevels, lightAvailable, altitudeSensorAvailable, temperatureSensorAvailable, availableRearGearLevels, maximumMotorPower FROM Device")
                db.execSQL("DROP TABLE Device")
                db.execSQL("ALTER TABLE deviceBackup RENAME TO Device")

                // Trip is rebuilt with every existing column plus a nullable unitType at the end.
                db.execSQL("CREATE TABLE IF NOT EXISTS tripbackup (activityId INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, GUID TEXT NOT NULL, modificationDate INTEGER NOT NULL, altitudeDifferencesDownhill INTEGER, altitudeDifferencesUphill INTEGER, averageCadence REAL, averageHeartrate REAL, averagePower REAL, averageSpeed REAL, averageTemperature REAL, calories INTEGER, distance REAL, exerciseTime INTEGER, feeling INTEGER, isDeleted INTEGER NOT NULL, latitudeEnd REAL, latitudeStart REAL, longitudeEnd REAL, longitudeStart REAL, minimumAltitude INTEGER, maximumAltitude INTEGER, maximumCadence INTEGER, minimumHeartrate INTEGER, maximumHeartrate INTEGER, maximumPower INTEGER, maximumSpeed REAL, maximumTemperature REAL, name TEXT, sportId INTEGER NOT NULL, startDate INTEGER NOT NULL, trainingTime INTEGER, weather INTEGER, wind INTEGER, availableAssistLevels INTEGER, sharedToStrava INTEGER, sharedToKomoot INTEGER, sharedToSigmaStatistics INTEGER NOT NULL, unitType TEXT)")
                // Every existing trip gets the literal 'remote500' as its unitType.
                db.execSQL("INSERT INTO tripbackup SELECT activityId, GUID, modificationDate, altitudeDifferencesDownhill, altitudeDifferencesUphill, averageCadence, averageHeartrate, averagePower, averageSpeed, averageTemperature, calories, distance, exerciseTime, feeling, isDeleted, latitudeEnd, latitudeStart, longitudeEnd, longitudeStart, minimumAltitude, maximumAltitude, maximumCadence, minimumHeartrate, maximumHeartrate, maximumPower, maximumSpeed, maximumTemperature, name, sportId, startDate, trainingTime, weather, wind, availableAssistLevels, sharedToStrava, sharedToKomoot, sharedToSigmaStatistics, 'remote500' FROM trip")
                db.execSQL("DROP TABLE trip")
                db.execSQL("ALTER TABLE tripbackup RENAME TO Trip")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_Trip_GUID ON trip (GUID)")
            }
        }
        val MIGRATION_11_12 = object : Migration(11, 12) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Ten per-assist-mode distance columns, from the off mode through mode 9, are
                // placed right after distance. That position is why the table is rebuilt rather
                // than altered.
                db.execSQL("CREATE TABLE IF NOT EXISTS tripbackup (activityId INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, GUID TEXT NOT NULL, modificationDate INTEGER NOT NULL, altitudeDifferencesDownhill INTEGER, altitudeDifferencesUphill INTEGER, averageCadence REAL, averageHeartrate REAL, averagePower REAL, averageSpeed REAL, averageTemperature REAL, calories INTEGER, distance REAL, distanceAssistModeOff REAL, distanceAssistMode1 REAL, distanceAssistMode2 REAL, distanceAssistMode3 REAL, distanceAssistMode4 REAL, distanceAssistMode5 REAL, distanceAssistMode6 REAL, distanceAssistMode7 REAL, distanceAssistMode8 REAL, distanceAssistMode9 REAL, exerciseTime INTEGER, feeling INTEGER, isDeleted INTEGER NOT NULL, latitudeEnd REAL, latitudeStart REAL, longitudeEnd REAL, longitudeStart REAL, minimumAltitude INTEGER, maximumAltitude INTEGER, maximumCadence INTEGER, minimumHeartrate INTEGER, maximumHeartrate INTEGER, maximumPower INTEGER, maximumSpeed REAL, maximumTemperature REAL, name TEXT, sportId INTEGER NOT NULL, startDate INTEGER NOT NULL, trainingTime INTEGER, weather INTEGER, wind INTEGER, availableAssistLevels INTEGER, sharedToStrava INTEGER, sharedToKomoot INTEGER, sharedToSigmaStatistics INTEGER NOT NULL, unitType TEXT)")
                // The ten zeros fill the new columns until the loop below replaces them with sums.
                // unitType is set to 'remote500' for every trip, replacing whatever value it held.
                db.execSQL("INSERT INTO tripbackup SELECT activityId, GUID, modificationDate, altitudeDifferencesDownhill, altitudeDifferencesUphill, averageCadence, averageHeartrate, averagePower, averageSpeed, averageTemperature, calories, distance, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, exerciseTime, feeling, isDeleted, latitudeEnd, latitudeStart, longitudeEnd, longitudeStart, minimumAltitude, maximumAltitude, maximumCadence, minimumHeartrate, maximumHeartrate, maximumPower, maximumSpeed, maximumTemperature, name, sportId, startDate, trainingTime, weather, wind, availableAssistLevels, sharedToStrava, sharedToKomoot, sharedToSigmaStatistics, 'remote500' FROM trip")
                db.execSQL("DROP TABLE trip")
                db.execSQL("ALTER TABLE tripbackup RENAME TO Trip")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_Trip_GUID ON trip (GUID)")

                // Entries with an assistLevel above 9 are counted as the off mode, so those levels
                // stay inside the ten-slot list below.
                db.execSQL("update TripEntry SET assistLevel = 0 WHERE assistLevel > 9")
                // Sum up the entry distances per assist level for every trip
                val availableAssistLevelsCursor: Cursor? = db.query("SELECT activityId, availableAssistLevels FROM trip");
                if (availableAssistLevelsCursor != null) {
                    while (availableAssistLevelsCursor.moveToNext()) {
                        // Slots 0 up to the trip's availableAssistLevels start at 0.0, and higher
                        // slots start at null. With 4 levels, slots 0–4 are 0.0 and slots 5–9 are
                        // null. A null slot is interpolated as the word null, so the matching
                        // column is stored as SQL NULL.
                        val distanceList = arrayOfNulls<Float>(10).mapIndexed{index, _ -> if(index <= availableAssistLevelsCursor.getInt(1)) 0.0 else null}.toMutableList()
                        val tripId: Int = availableAssistLevelsCursor.getInt(0)
                        // The sums read TripEntry.distance before the rebuild at the end of this
                        // migration divides it by 1000, so the per-mode trip values keep the
                        // earlier scale.
                        val distanceCursor = db.query("select assistLevel, sum(distance) from TripEntry where activityId = ${tripId} group by assistLevel")
                        if (distanceCursor != null) {
                            while (distanceCursor.moveToNext()) {
                                // Each group overwrites its slot. A level that has entries gets
                                // its sum even when it lies above availableAssistLevels, and a
                                // level without entries keeps 0.0 or null.
                                distanceList[distanceCursor.getInt(0)] = distanceCursor.getFloat(1).toDouble()
                            }
                            distanceCursor.close()
                            db.execSQL("update trip set distanceAssistModeOff = ${distanceList[0]}, distanceAssistMode1 = ${distanceList[1]}, distanceAssistMode2 = ${distanceList[2]}, distanceAssistMode3 = ${distanceList[3]}, distanceAssistMode4 = ${distanceList[4]}, distanceAssistMode5 = ${distanceList[5]}, distanceAssistMode6 = ${distanceList[6]}, distanceAssistMode7 = ${distanceList[7]}, distanceAssistMode8 = ${distanceList[8]}, distanceAssistMode9 = ${distanceList[9]} where activityId = ${tripId}")
                        }
                    }
                    // The outer cursor is closed only after every trip has been updated, since the
                    // loop reads from it on each pass.
                    availableAssistLevelsCursor.close()
                }

                // TripEntry is rebuilt with its eight chart flags merged into one useForChart
                // column.
                db.execSQL("CREATE TABLE IF NOT EXISTS backup (activityEntryId INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, activityId INTEGER NOT NULL, altitude INTEGER, altitudeDifferencesDownhill INTEGER, altitudeDifferencesUphill INTEGER, assistLevel INTEGER, batteryLevel INTEGER, cadence REAL, calories REAL, caloriesAbsolute REAL, distance REAL, distanceAbsolute REAL, heartrate REAL, incline REAL, latitude REAL, longitude REAL, bearing REAL, power INTEGER, speed REAL, temperature REAL, trainingTime INTEGER, trainingTimeAbsolute INTEGER, useForTrack INTEGER NOT NULL, useForChart INTEGER NOT NULL, FOREIGN KEY(activityId) REFERENCES Trip(activityId) ON UPDATE NO ACTION ON DELETE CASCADE)")
                // useForChart takes the old useForAltitudeChart value, and the other flags are
                // dropped. Because distance columns have been REAL since MIGRATION_6_7, /1000 does
                // not truncate: 2.5 becomes 0.0025.
                db.execSQL("INSERT INTO backup SELECT activityEntryId, activityId, altitude, altitudeDifferencesDownhill, altitudeDifferencesUphill, assistLevel, batteryLevel, cadence, calories, caloriesAbsolute, distance/1000, distanceAbsolute/1000, heartrate, incline, latitude, longitude, bearing, power, speed, temperature, trainingTime, trainingTimeAbsolute, useForTrack, useForAltitudeChart FROM TripEntry")
                db.execSQL("DROP TABLE TripEntry")
                db.execSQL("ALTER TABLE backup RENAME TO TripEntry")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_TripEntry_activityId ON TripEntry (activityId)")
            }
        }
        val MIGRATION_12_13 = object : Migration(12, 13) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Both new columns are nullable, so existing rows read back NULL and no rebuild is
                // needed.
                db.execSQL("ALTER TABLE Device ADD COLUMN name TEXT")
                db.execSQL("ALTER TABLE Trip ADD COLUMN manufacturerId INTEGER")
            }
        }

    }

    /**
     * Writes ten example trips with generated entries on a new single-thread executor, and returns
     * without waiting. Calling shutdown right after execute still lets the queued task finish, and
     * then the thread ends.
     */
    fun populateDatabase() {
        val executor = Executors.newSingleThreadScheduledExecutor()
        executor.execute {
            var lastTripDate = Calendar.getInstance()
            lastTripDate.firstDayOfWeek = Calendar.MONDAY
            for(index in 0..9) {
                val trip = createExampleTrip(lastTripDate.timeInMillis)
                // The id returned by insert is stored on trip before the entries are built, so
                // each TripEntry is created with the new row's id.
                trip.id = tripDao().insert(trip)
                val entries = createExampleTripEntries(trip)
                tripEntryDao().insertAll(entries)
                // The update writes back the distance and trainingTime that
                // createExampleTripEntries set on trip.
                tripDao().update(trip)

                // Each step goes back one day (86,400,000 ms), so the first trip starts at the
                // current time and the other nine on each of the nine days before.
                lastTripDate.add(Calendar.MILLISECOND, -24 * 60 * 60 * 1000)
            }
        }
        executor.shutdown()
    }

    /**
     * Builds a Trip from positional arguments: a fresh random GUID, the current time, the given
     * timestamp, a random name from the location list, and random values for most measures.
     * sharedToSigmaStatistics is the only named argument. Random.nextInt's upper bound is
     * exclusive, so nextInt(0, 180) yields 0 to 179.
     */
    private fun createExampleTrip(tripTimestamp: Long): Trip {
        val locations = arrayListOf("Neustadt", "Mannheim", "Heidelberg", "Schwetzingen", "Ladenburg", "Dossenheim", "Stuttgart", "Mainz", "Landau", "Sindelfingen", "Koblenz", "Schriesheim")
        Log.d("DB", "Trip startDate ${Date(tripTimestamp)}")
        return Trip(
            0L,
            UUID.randomUUID().toString(),
            Calendar.getInstance().timeInMillis,
            null,
            null,
            Random.nextInt(0, 180).toDouble(),
            Random.nextInt(0, 240).toDouble(),
            Random.nextInt(0, 2000).toDouble(),
            Random.nextDouble() * 200 / 3.6,
            Random.nextDouble() * 90 - 20,
            Random.nextInt(0, 50000),
            Random.nextFloat() * 100000,
            0.0f,
            1000f,
            2000f,
            3000f,
            4000f,
            null,
            null,
            null,
            null,
            null,
            Random.nextInt(0, 10000000),
            0,
            false,
            Random.nextDouble() * 180 - 90,
            Random.nextDouble() * 180 - 90,
            Random.nextDouble() * 360 - 180,
            Random.nextDouble() * 360 - 180,
            null,
            null,
            Random.nextInt(0, 180),
            Random.nextInt(60, 120),
            Random.nextInt(120, 240),
            Random.nextInt(0, 2000),
            Random.nextFloat() * 200 / 3.6f,
            Random.nextFloat() * 90 - 20,
            locations[Random.nextInt(0, locations.size)],
            SportType.EBI.id,
            tripTimestamp,
            Random.nextInt(0, 60 * 60 * 24),
            0,
            0,
            4,
            sharedToSigmaStatistics = false
        )
    }

    /**
     * Simulates 800 entries spaced 100 time units apart, along a random walk whose gradient drives
     * altitude, cadence, heart rate, calories and position. It also writes the summed distance and
     * the final time back onto trip, which populateDatabase then saves.
     */
    private fun createExampleTripEntries(trip: Trip): List<TripEntry> {
        val entries = arrayListOf<TripEntry>()
        var coords = LatLng(49.345525, 8.173255)
        var entryTimestamp = 0
        var availableDistance = 0.0f
        // Missing trip limits fall back to wide defaults: 0 to 500000 for altitude and 0 to 240
        // for heart rate.
        val minAlt = trip.minimumAltitude ?: 0
        val maxAlt = trip.maximumAltitude ?: 500000
        val minHr = trip.minimumHeartrate?.toFloat() ?: 0.0f
        val maxHr = trip.maximumHeartrate?.toFloat() ?: 240.0f
        val availableAssistLevels = trip.availableAssistLevels ?: 0
        var temperature = 18.8f
        var assistRemaining = Random.nextInt(0, 100)
        var assistLevel = 0
        var heartRate = minHr
        var cadence = 90f
        var power = 100f
        var calories = 0f
        var calorieAbsolute = 0f
        var altitude = minAlt

        val entryTimeDelta = 2
        // entryCount is 2 × 400 = 800.
        val entryCount = (entryTimeDelta * 400)
        // Starting at 1 makes the first entry use gradient 0. The counter reaches 0 at the end of
        // that pass, so the first random gradient is drawn on the second entry.
        var assistCounter = 1
        var assistGradient = 0
        for(index in 0 until entryCount) {
            if(assistCounter == 0) {
                // A new gradient lasts 1 to 9 entries. nextInt(-4, +4) yields -4 to 3, and power
                // drops by up to 1 at each change.
                assistCounter = Random.nextInt(1, 10)
                assistGradient = Random.nextInt(-4, +4)
                power -= Random.nextFloat() * 1
            }
            if(availableAssistLevels > 0) {
                // The assist level changes only when the trip has assist levels. Each level holds
                // for 0 to 99 entries, and then a new one from 0 to availableAssistLevels
                // inclusive is drawn.
                if(assistRemaining <= 0) {
                    assistRemaining = Random.nextInt(0, 100)
                    assistLevel = Random.nextInt(0, availableAssistLevels+1)
                }
                assistRemaining--
            }
            // Altitude moves 1000 per gradient step and is then clamped. For example, gradient 3
            // from 2000 gives 5000 unless maxAlt is lower.
            altitude = Math.min(Math.max(altitude + assistGradient * 1000, minAlt), maxAlt)
            cadence += Math.max(0, assistGradient)
            // calories rises by 0.2 on positive gradients and falls by 0.14 otherwise, kept within
            // 0 to 16. The same value is passed to the entry twice and becomes the step added to
            // availableDistance.
            calories = Math.min(Math.max(0f, calories + if(assistGradient > 0) 0.2f else -0.14f), 16f)
            // Heart rate moves by 2 per entry, up on positive gradients and down otherwise,
            // clamped between minHr and maxHr.
            heartRate = Math.min(Math.max(heartRate + if(assistGradient > 0) 2 else -2, minHr), maxHr)
            // calorieAbsolute only grows while heart rate is above 100.
            calorieAbsolute += if(heartRate > 100) 0.2689f else 0.0f
            // nextInt(-1, 1) yields only -1 or 0, so temperature never rises and stops falling at
            // -10.
            temperature = Math.max(-10f, temperature + Random.nextInt(-1, 1))

            // Latitude shifts 0.000005 per gradient step in either direction, and longitude moves
            // only on positive gradients. For example, gradient 3 adds 0.000015 to latitude and
            // 0.00006 to longitude.
            coords = LatLng(coords.latitude + assistGradient * 0.000005, coords.longitude + if(assistGradient > 0) assistGradient * 0.00002 else 0.0)
            // availableDistance is passed before this entry's step is added, so the first entry
            // gets 0.
            val entry = TripEntry(0L, trip.id, null, null, null, assistLevel, power.toInt(), cadence, calorieAbsolute, null, calories, availableDistance, heartRate, assistGradient/2.6f, coords.latitude, coords.longitude, null, Random.nextInt(0, 2000), calories, temperature, entryTimestamp, entryTimestamp, false, false)
            availableDistance += calories
            entryTimestamp += 100
            assistCounter--
            entries.add(entry)
        }
        // trip.distance becomes the sum of all 800 calories steps, and trainingTime becomes 800 ×
        // 100 = 80000.
        trip.distance = availableDistance
        trip.trainingTime = entryTimestamp
        return entries
    }

}
