/*
 * Sets up the Room-backed SQLite database that holds the Device, DeviceSettings, Trip, TripEntry
 * and Settings tables. createOpenHelper hands Room a delegate that creates the tables and indexes,
 * drops them on a destructive migration, and turns on foreign keys at every open. The same
 * delegate checks that each live table still matches the expected layout. The invalidation tracker
 * watches the same five tables so observers can be told of writes, and clearAllTables empties all
 * of them in one transaction. Each DAO getter builds its DAO on first use, caches it in a volatile
 * field and hands out that one instance to every thread, and every DAO works through this database
 * object.
 */
package com.mirizo.ebikeapp.db;

import android.os.Build;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.mirizo.ebikeapp.db.dao.DeviceDao;
import com.mirizo.ebikeapp.db.dao.DeviceDao_Impl;
import com.mirizo.ebikeapp.db.dao.DeviceSettingsDao;
import com.mirizo.ebikeapp.db.dao.DeviceSettingsDao_Impl;
import com.mirizo.ebikeapp.db.dao.SettingsDao;
import com.mirizo.ebikeapp.db.dao.SettingsDao_Impl;
import com.mirizo.ebikeapp.db.dao.TripDao;
import com.mirizo.ebikeapp.db.dao.TripDao_Impl;
import com.mirizo.ebikeapp.db.dao.TripEntryDao;
import com.mirizo.ebikeapp.db.dao.TripEntryDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete database behind AppDatabase: it supplies the open helper, the invalidation tracker,
 * table clearing, the converter and migration metadata, and the DAO instances that AppDatabase
 * declares as overridable methods.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Cached TripDao, null until tripDao() first runs. It is volatile so that a thread reading it
  // outside the lock sees a fully built object, which the unlocked first check in the getter
  // depends on.
  private volatile TripDao _tripDao;

  // Cached TripEntryDao, filled lazily by tripEntryDao() under the same double-checked scheme as
  // _tripDao.
  private volatile TripEntryDao _tripEntryDao;

  // Cached SettingsDao, filled lazily by settingsDao(); volatile for the same unlocked-read reason
  // as _tripDao.
  private volatile SettingsDao _settingsDao;

  // Cached DeviceDao, filled lazily by deviceDao() and then shared by every caller of this
  // database instance.
  private volatile DeviceDao _deviceDao;

  // Cached DeviceSettingsDao, filled lazily by deviceSettingsDao(); volatile so the fast path
  // never sees a half-built object.
  private volatile DeviceSettingsDao _deviceSettingsDao;

  // Room calls this while the database is being set up. It wraps the schema delegate in a
  // RoomOpenHelper callback and asks the configured factory for the SQLite helper that will drive
  // it, so none of the delegate hooks below run until that helper actually opens the file.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 13 is the schema version. RoomOpenHelper compares it with the version stored in the file
    // to choose between create, migrate or a plain open. The two strings passed after the delegate
    // are the identity hashes it checks against room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(13) {
      // Runs for a new file, and again after dropAllTables during a destructive migration. IF NOT
      // EXISTS makes each statement harmless when the table is already present. Column types and
      // NOT NULL flags here must stay identical to what onValidateSchema expects, or the next
      // validation fails.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Device declares no foreign keys or indexes. Only hmiMacAddress and name may be null;
        // every other column is NOT NULL, so each insert has to supply a value for all of them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Device` (`deviceId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `GUID` TEXT NOT NULL, `modificationDate` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `hmiMacAddress` TEXT, `name` TEXT, `hmiModel` INTEGER NOT NULL, `serialNumber` TEXT NOT NULL, `manufacturer` INTEGER NOT NULL, `motorType` INTEGER NOT NULL, `hmiBootloaderMajor` INTEGER NOT NULL, `hmiBootloaderMinor` INTEGER NOT NULL, `hmiFwVersionMajor` INTEGER NOT NULL, `hmiFwVersionMinor` INTEGER NOT NULL, `hmiHwVersionMajor` INTEGER NOT NULL, `hmiHwVersionMinor` INTEGER NOT NULL, `ebcType` INTEGER NOT NULL, `ebcBootloaderMajor` INTEGER NOT NULL, `ebcBootloaderMinor` INTEGER NOT NULL, `ebcFwVersionMajor` INTEGER NOT NULL, `ebcFwVersionMinor` INTEGER NOT NULL, `ebcHwVersionMajor` INTEGER NOT NULL, `ebcHwVersionMinor` INTEGER NOT NULL, `availableAssistLevels` INTEGER NOT NULL, `availableFrontGearLevels` INTEGER NOT NULL, `lightAvailable` INTEGER NOT NULL, `altitudeSensorAvailable` INTEGER NOT NULL, `temperatureSensorAvailable` INTEGER NOT NULL, `availableRearGearLevels` INTEGER NOT NULL, `maximumMotorPower` REAL NOT NULL)");
        // DeviceSettings refers to a device only through the plain TEXT column deviceGUID, with no
        // foreign key, so deleting a Device row leaves its matching DeviceSettings rows in place.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DeviceSettings` (`settingsId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `GUID` TEXT NOT NULL, `modificationDate` INTEGER NOT NULL, `modificationDateDeviceSync` INTEGER NOT NULL, `actualAltitude` REAL NOT NULL, `assistLevelPopup` INTEGER NOT NULL, `bcPageDefinition` TEXT NOT NULL, `buttonTone` INTEGER NOT NULL, `calibrateAltitude` INTEGER NOT NULL, `contrast` INTEGER NOT NULL, `deviceGUID` TEXT NOT NULL, `globalMessages` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `language` TEXT NOT NULL, `lightMode` TEXT NOT NULL, `lightStatusPopup` INTEGER NOT NULL, `systemTone` INTEGER NOT NULL)");
        // Nearly every measurement column in Trip is nullable. The NOT NULL ones are activityId,
        // GUID, modificationDate, isDeleted, sportId, startDate and the last of the three sharedTo
        // flags.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Trip` (`activityId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `GUID` TEXT NOT NULL, `modificationDate` INTEGER NOT NULL, `altitudeDifferencesDownhill` INTEGER, `altitudeDifferencesUphill` INTEGER, `averageCadence` REAL, `averageHeartrate` REAL, `averagePower` REAL, `averageSpeed` REAL, `averageTemperature` REAL, `calories` INTEGER, `distance` REAL, `distanceAssistModeOff` REAL, `distanceAssistMode1` REAL, `distanceAssistMode2` REAL, `distanceAssistMode3` REAL, `distanceAssistMode4` REAL, `distanceAssistMode5` REAL, `distanceAssistMode6` REAL, `distanceAssistMode7` REAL, `distanceAssistMode8` REAL, `distanceAssistMode9` REAL, `exerciseTime` INTEGER, `feeling` INTEGER, `isDeleted` INTEGER NOT NULL, `latitudeEnd` REAL, `latitudeStart` REAL, `longitudeEnd` REAL, `longitudeStart` REAL, `minimumAltitude` INTEGER, `maximumAltitude` INTEGER, `maximumCadence` INTEGER, `minimumHeartrate` INTEGER, `maximumHeartrate` INTEGER, `maximumPower` INTEGER, `maximumSpeed` REAL, `maximumTemperature` REAL, `name` TEXT, `sportId` INTEGER NOT NULL, `startDate` INTEGER NOT NULL, `trainingTime` INTEGER, `weather` INTEGER, `wind` INTEGER, `availableAssistLevels` INTEGER, `sharedToStrava` INTEGER, `sharedToKomoot` INTEGER, `sharedToSigmaStatistics` INTEGER NOT NULL, `unitType` TEXT, `manufacturerId` INTEGER)");
        // This index is not unique, so the table accepts duplicate GUID values; it only speeds up
        // lookups and filters on GUID.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Trip_GUID` ON `Trip` (`GUID`)");
        // ON DELETE CASCADE removes every TripEntry row of a Trip when that Trip is deleted. This
        // only happens while foreign-key enforcement is on, which onOpen switches on for each
        // connection.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TripEntry` (`activityEntryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `activityId` INTEGER NOT NULL, `altitude` INTEGER, `altitudeDifferencesDownhill` INTEGER, `altitudeDifferencesUphill` INTEGER, `assistLevel` INTEGER, `batteryLevel` INTEGER, `cadence` REAL, `calories` REAL, `caloriesAbsolute` REAL, `distance` REAL, `distanceAbsolute` REAL, `heartrate` REAL, `incline` REAL, `latitude` REAL, `longitude` REAL, `bearing` REAL, `power` INTEGER, `speed` REAL, `temperature` REAL, `trainingTime` INTEGER, `trainingTimeAbsolute` INTEGER, `useForTrack` INTEGER NOT NULL, `useForChart` INTEGER NOT NULL, FOREIGN KEY(`activityId`) REFERENCES `Trip`(`activityId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // SQLite does not index child foreign-key columns by itself. Without this index, each Trip
        // delete would have to scan all of TripEntry to find the rows to cascade.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_TripEntry_activityId` ON `TripEntry` (`activityId`)");
        // In Settings only goalYear, goalMonth and goalWeek may be null; every other column
        // requires a value on insert.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Settings` (`settingsId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `GUID` TEXT NOT NULL, `modificationDate` INTEGER NOT NULL, `modificationDateDeviceSync` INTEGER NOT NULL, `altitudeUnit` TEXT NOT NULL, `bodyHeight` REAL NOT NULL, `bodyHeightUnit` TEXT NOT NULL, `bodyWeight` REAL NOT NULL, `bodyWeightUnit` TEXT NOT NULL, `clockMode` TEXT NOT NULL, `dateFormat` TEXT NOT NULL, `distanceUnit` TEXT NOT NULL, `gender` TEXT NOT NULL, `goalStatus` INTEGER NOT NULL, `goalYear` INTEGER, `goalMonth` INTEGER, `goalWeek` INTEGER, `hrMax` INTEGER NOT NULL, `hrMaxOption` TEXT NOT NULL, `speedUnit` TEXT NOT NULL, `temperatureUnit` TEXT NOT NULL, `unitSetting` TEXT NOT NULL, `userName` TEXT NOT NULL, `yearOfBirth` INTEGER NOT NULL)");
        // room_master_table keeps a single row with the schema identity hash. Later opens read it
        // to spot a schema that changed without a version change.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE with a fixed id means that running this again overwrites the single
        // row instead of adding a second one.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '171bfa46dd6d55fef84986fbbcb4d654')");
      }

      // Used for a destructive migration. It drops all five data tables, which loses every stored
      // row, and then tells each registered callback through onDestructiveMigration.
      // RoomOpenHelper then rebuilds the tables with createAllTables.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `Device`");
        _db.execSQL("DROP TABLE IF EXISTS `DeviceSettings`");
        _db.execSQL("DROP TABLE IF EXISTS `Trip`");
        _db.execSQL("DROP TABLE IF EXISTS `TripEntry`");
        _db.execSQL("DROP TABLE IF EXISTS `Settings`");
        // mCallbacks stays null when no callbacks were registered on the builder, so the null
        // check comes before the indexed loop.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs only after createAllTables has built a new file. It forwards the event to every
      // registered callback, which can seed initial rows at this point.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open of the file, after any create or migration step. The order matters: the
      // connection is stored and configured before user callbacks see it.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Prepares the invalidation tracker on this connection before any callback's onOpen runs,
        // so the tracker is ready before other code touches the database.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before any migration step and removes full-text sync triggers, so that migrations can
      // alter tables without those triggers in the way.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Compares the expected layout of each table with what SQLite reports for the live file, in
      // the order Device, DeviceSettings, Trip, TripEntry, Settings. It returns a failed result at
      // the first mismatch, with a message that names the entity class and prints the expected and
      // found layouts. Room then refuses to use the database.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The initial capacity of 30 equals Device's column count in createAllTables, so the map
        // never resizes while it is filled.
        final HashMap<String, TableInfo.Column> _columnsDevice = new HashMap<String, TableInfo.Column>(30);
        // Column arguments are name, type, not-null flag, primary-key position, default value and
        // origin. Here deviceId is INTEGER, NOT NULL and position 1, the first and only key
        // column; the value 0 used for every other column means the column is not part of the key.
        _columnsDevice.put("deviceId", new TableInfo.Column("deviceId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("GUID", new TableInfo.Column("GUID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("modificationDate", new TableInfo.Column("modificationDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // false marks hmiMacAddress as nullable, mirroring the DDL. If this flag and the CREATE
        // TABLE statement ever disagree, validation fails on every open.
        _columnsDevice.put("hmiMacAddress", new TableInfo.Column("hmiMacAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("hmiModel", new TableInfo.Column("hmiModel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("serialNumber", new TableInfo.Column("serialNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("manufacturer", new TableInfo.Column("manufacturer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("motorType", new TableInfo.Column("motorType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("hmiBootloaderMajor", new TableInfo.Column("hmiBootloaderMajor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("hmiBootloaderMinor", new TableInfo.Column("hmiBootloaderMinor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("hmiFwVersionMajor", new TableInfo.Column("hmiFwVersionMajor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("hmiFwVersionMinor", new TableInfo.Column("hmiFwVersionMinor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("hmiHwVersionMajor", new TableInfo.Column("hmiHwVersionMajor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("hmiHwVersionMinor", new TableInfo.Column("hmiHwVersionMinor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("ebcType", new TableInfo.Column("ebcType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("ebcBootloaderMajor", new TableInfo.Column("ebcBootloaderMajor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("ebcBootloaderMinor", new TableInfo.Column("ebcBootloaderMinor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("ebcFwVersionMajor", new TableInfo.Column("ebcFwVersionMajor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("ebcFwVersionMinor", new TableInfo.Column("ebcFwVersionMinor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("ebcHwVersionMajor", new TableInfo.Column("ebcHwVersionMajor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("ebcHwVersionMinor", new TableInfo.Column("ebcHwVersionMinor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("availableAssistLevels", new TableInfo.Column("availableAssistLevels", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("availableFrontGearLevels", new TableInfo.Column("availableFrontGearLevels", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("lightAvailable", new TableInfo.Column("lightAvailable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("altitudeSensorAvailable", new TableInfo.Column("altitudeSensorAvailable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("temperatureSensorAvailable", new TableInfo.Column("temperatureSensorAvailable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("availableRearGearLevels", new TableInfo.Column("availableRearGearLevels", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("maximumMotorPower", new TableInfo.Column("maximumMotorPower", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Both sets are empty because Device's DDL declares neither foreign keys nor indexes.
        final HashSet<TableInfo.ForeignKey> _foreignKeysDevice = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDevice = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDevice = new TableInfo("Device", _columnsDevice, _foreignKeysDevice, _indicesDevice);
        // Reads the columns, foreign keys and indexes that SQLite reports for the live Device
        // table, which equals() below compares against the expected description.
        final TableInfo _existingDevice = TableInfo.read(_db, "Device");
        // A mismatch returns at once, so the tables after Device are not checked in that run; the
        // message shows both layouts so the differing column can be found.
        if (!_infoDevice.equals(_existingDevice)) {
          return new RoomOpenHelper.ValidationResult(false, "Device(com.mirizo.ebikeapp.db.entity.Device).\n"
                  + " Expected:\n" + _infoDevice + "\n"
                  + " Found:\n" + _existingDevice);
        }
        // Capacity 17 equals DeviceSettings' column count, and every one of those columns is NOT
        // NULL apart from the key rules already shown for Device.
        final HashMap<String, TableInfo.Column> _columnsDeviceSettings = new HashMap<String, TableInfo.Column>(17);
        _columnsDeviceSettings.put("settingsId", new TableInfo.Column("settingsId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceSettings.put("GUID", new TableInfo.Column("GUID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceSettings.put("modificationDate", new TableInfo.Column("modificationDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceSettings.put("modificationDateDeviceSync", new TableInfo.Column("modificationDateDeviceSync", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceSettings.put("actualAltitude", new TableInfo.Column("actualAltitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceSettings.put("assistLevelPopup", new TableInfo.Column("assistLevelPopup", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceSettings.put("bcPageDefinition", new TableInfo.Column("bcPageDefinition", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceSettings.put("buttonTone", new TableInfo.Column("buttonTone", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceSettings.put("calibrateAltitude", new TableInfo.Column("calibrateAltitude", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceSettings.put("contrast", new TableInfo.Column("contrast", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceSettings.put("deviceGUID", new TableInfo.Column("deviceGUID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceSettings.put("globalMessages", new TableInfo.Column("globalMessages", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceSettings.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceSettings.put("language", new TableInfo.Column("language", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceSettings.put("lightMode", new TableInfo.Column("lightMode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceSettings.put("lightStatusPopup", new TableInfo.Column("lightStatusPopup", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceSettings.put("systemTone", new TableInfo.Column("systemTone", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDeviceSettings = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDeviceSettings = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDeviceSettings = new TableInfo("DeviceSettings", _columnsDeviceSettings, _foreignKeysDeviceSettings, _indicesDeviceSettings);
        final TableInfo _existingDeviceSettings = TableInfo.read(_db, "DeviceSettings");
        if (!_infoDeviceSettings.equals(_existingDeviceSettings)) {
          return new RoomOpenHelper.ValidationResult(false, "DeviceSettings(com.mirizo.ebikeapp.db.entity.DeviceSettings).\n"
                  + " Expected:\n" + _infoDeviceSettings + "\n"
                  + " Found:\n" + _existingDeviceSettings);
        }
        // Capacity 49 equals Trip's column count. Every column built with false in the third
        // argument is one of the nullable measurement columns in the DDL.
        final HashMap<String, TableInfo.Column> _columnsTrip = new HashMap<String, TableInfo.Column>(49);
        _columnsTrip.put("activityId", new TableInfo.Column("activityId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("GUID", new TableInfo.Column("GUID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("modificationDate", new TableInfo.Column("modificationDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("altitudeDifferencesDownhill", new TableInfo.Column("altitudeDifferencesDownhill", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("altitudeDifferencesUphill", new TableInfo.Column("altitudeDifferencesUphill", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("averageCadence", new TableInfo.Column("averageCadence", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("averageHeartrate", new TableInfo.Column("averageHeartrate", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("averagePower", new TableInfo.Column("averagePower", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("averageSpeed", new TableInfo.Column("averageSpeed", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("averageTemperature", new TableInfo.Column("averageTemperature", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("calories", new TableInfo.Column("calories", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("distance", new TableInfo.Column("distance", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("distanceAssistModeOff", new TableInfo.Column("distanceAssistModeOff", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("distanceAssistMode1", new TableInfo.Column("distanceAssistMode1", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("distanceAssistMode2", new TableInfo.Column("distanceAssistMode2", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("distanceAssistMode3", new TableInfo.Column("distanceAssistMode3", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("distanceAssistMode4", new TableInfo.Column("distanceAssistMode4", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("distanceAssistMode5", new TableInfo.Column("distanceAssistMode5", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("distanceAssistMode6", new TableInfo.Column("distanceAssistMode6", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("distanceAssistMode7", new TableInfo.Column("distanceAssistMode7", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("distanceAssistMode8", new TableInfo.Column("distanceAssistMode8", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("distanceAssistMode9", new TableInfo.Column("distanceAssistMode9", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("exerciseTime", new TableInfo.Column("exerciseTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("feeling", new TableInfo.Column("feeling", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("latitudeEnd", new TableInfo.Column("latitudeEnd", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("latitudeStart", new TableInfo.Column("latitudeStart", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("longitudeEnd", new TableInfo.Column("longitudeEnd", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("longitudeStart", new TableInfo.Column("longitudeStart", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("minimumAltitude", new TableInfo.Column("minimumAltitude", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("maximumAltitude", new TableInfo.Column("maximumAltitude", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("maximumCadence", new TableInfo.Column("maximumCadence", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("minimumHeartrate", new TableInfo.Column("minimumHeartrate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("maximumHeartrate", new TableInfo.Column("maximumHeartrate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("maximumPower", new TableInfo.Column("maximumPower", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("maximumSpeed", new TableInfo.Column("maximumSpeed", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("maximumTemperature", new TableInfo.Column("maximumTemperature", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("sportId", new TableInfo.Column("sportId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("startDate", new TableInfo.Column("startDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("trainingTime", new TableInfo.Column("trainingTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("weather", new TableInfo.Column("weather", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("wind", new TableInfo.Column("wind", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("availableAssistLevels", new TableInfo.Column("availableAssistLevels", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("sharedToStrava", new TableInfo.Column("sharedToStrava", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("sharedToKomoot", new TableInfo.Column("sharedToKomoot", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Unlike the two sharedTo flags above it, this one is NOT NULL in the DDL, so it takes
        // true here; changing either side alone breaks validation.
        _columnsTrip.put("sharedToSigmaStatistics", new TableInfo.Column("sharedToSigmaStatistics", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("unitType", new TableInfo.Column("unitType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("manufacturerId", new TableInfo.Column("manufacturerId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTrip = new HashSet<TableInfo.ForeignKey>(0);
        // Trip is expected to carry exactly one index, the one built on the next line.
        final HashSet<TableInfo.Index> _indicesTrip = new HashSet<TableInfo.Index>(1);
        // Index arguments are name, unique flag, columns and sort orders. This one is non-unique
        // on GUID with ASC, which is SQLite's default for the CREATE INDEX statement that has no
        // explicit order.
        _indicesTrip.add(new TableInfo.Index("index_Trip_GUID", false, Arrays.asList("GUID"), Arrays.asList("ASC")));
        final TableInfo _infoTrip = new TableInfo("Trip", _columnsTrip, _foreignKeysTrip, _indicesTrip);
        final TableInfo _existingTrip = TableInfo.read(_db, "Trip");
        if (!_infoTrip.equals(_existingTrip)) {
          return new RoomOpenHelper.ValidationResult(false, "Trip(com.mirizo.ebikeapp.db.entity.Trip).\n"
                  + " Expected:\n" + _infoTrip + "\n"
                  + " Found:\n" + _existingTrip);
        }
        // Capacity 24 equals TripEntry's column count; only the key, activityId, useForTrack and
        // useForChart are NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsTripEntry = new HashMap<String, TableInfo.Column>(24);
        _columnsTripEntry.put("activityEntryId", new TableInfo.Column("activityEntryId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripEntry.put("activityId", new TableInfo.Column("activityId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripEntry.put("altitude", new TableInfo.Column("altitude", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripEntry.put("altitudeDifferencesDownhill", new TableInfo.Column("altitudeDifferencesDownhill", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripEntry.put("altitudeDifferencesUphill", new TableInfo.Column("altitudeDifferencesUphill", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripEntry.put("assistLevel", new TableInfo.Column("assistLevel", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripEntry.put("batteryLevel", new TableInfo.Column("batteryLevel", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripEntry.put("cadence", new TableInfo.Column("cadence", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripEntry.put("calories", new TableInfo.Column("calories", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripEntry.put("caloriesAbsolute", new TableInfo.Column("caloriesAbsolute", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripEntry.put("distance", new TableInfo.Column("distance", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripEntry.put("distanceAbsolute", new TableInfo.Column("distanceAbsolute", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripEntry.put("heartrate", new TableInfo.Column("heartrate", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripEntry.put("incline", new TableInfo.Column("incline", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripEntry.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripEntry.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripEntry.put("bearing", new TableInfo.Column("bearing", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripEntry.put("power", new TableInfo.Column("power", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripEntry.put("speed", new TableInfo.Column("speed", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripEntry.put("temperature", new TableInfo.Column("temperature", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripEntry.put("trainingTime", new TableInfo.Column("trainingTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripEntry.put("trainingTimeAbsolute", new TableInfo.Column("trainingTimeAbsolute", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripEntry.put("useForTrack", new TableInfo.Column("useForTrack", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripEntry.put("useForChart", new TableInfo.Column("useForChart", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTripEntry = new HashSet<TableInfo.ForeignKey>(1);
        // Arguments are the parent table, the ON DELETE action, the ON UPDATE action, the child
        // columns and the parent columns. CASCADE and NO ACTION therefore mirror the order in the
        // DDL, where ON UPDATE is written first.
        _foreignKeysTripEntry.add(new TableInfo.ForeignKey("Trip", "CASCADE", "NO ACTION", Arrays.asList("activityId"), Arrays.asList("activityId")));
        final HashSet<TableInfo.Index> _indicesTripEntry = new HashSet<TableInfo.Index>(1);
        // Matches index_TripEntry_activityId from createAllTables; a missing or renamed index on
        // the live table makes this check fail.
        _indicesTripEntry.add(new TableInfo.Index("index_TripEntry_activityId", false, Arrays.asList("activityId"), Arrays.asList("ASC")));
        final TableInfo _infoTripEntry = new TableInfo("TripEntry", _columnsTripEntry, _foreignKeysTripEntry, _indicesTripEntry);
        final TableInfo _existingTripEntry = TableInfo.read(_db, "TripEntry");
        if (!_infoTripEntry.equals(_existingTripEntry)) {
          return new RoomOpenHelper.ValidationResult(false, "TripEntry(com.mirizo.ebikeapp.db.entity.TripEntry).\n"
                  + " Expected:\n" + _infoTripEntry + "\n"
                  + " Found:\n" + _existingTripEntry);
        }
        // Capacity 24 equals Settings' column count; the goal columns are the only ones built with
        // false for not-null.
        final HashMap<String, TableInfo.Column> _columnsSettings = new HashMap<String, TableInfo.Column>(24);
        _columnsSettings.put("settingsId", new TableInfo.Column("settingsId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("GUID", new TableInfo.Column("GUID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("modificationDate", new TableInfo.Column("modificationDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("modificationDateDeviceSync", new TableInfo.Column("modificationDateDeviceSync", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("altitudeUnit", new TableInfo.Column("altitudeUnit", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("bodyHeight", new TableInfo.Column("bodyHeight", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("bodyHeightUnit", new TableInfo.Column("bodyHeightUnit", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("bodyWeight", new TableInfo.Column("bodyWeight", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("bodyWeightUnit", new TableInfo.Column("bodyWeightUnit", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("clockMode", new TableInfo.Column("clockMode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("dateFormat", new TableInfo.Column("dateFormat", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("distanceUnit", new TableInfo.Column("distanceUnit", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("gender", new TableInfo.Column("gender", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("goalStatus", new TableInfo.Column("goalStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("goalYear", new TableInfo.Column("goalYear", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("goalMonth", new TableInfo.Column("goalMonth", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("goalWeek", new TableInfo.Column("goalWeek", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("hrMax", new TableInfo.Column("hrMax", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("hrMaxOption", new TableInfo.Column("hrMaxOption", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("speedUnit", new TableInfo.Column("speedUnit", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("temperatureUnit", new TableInfo.Column("temperatureUnit", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("unitSetting", new TableInfo.Column("unitSetting", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("userName", new TableInfo.Column("userName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("yearOfBirth", new TableInfo.Column("yearOfBirth", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSettings = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSettings = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSettings = new TableInfo("Settings", _columnsSettings, _foreignKeysSettings, _indicesSettings);
        final TableInfo _existingSettings = TableInfo.read(_db, "Settings");
        if (!_infoSettings.equals(_existingSettings)) {
          return new RoomOpenHelper.ValidationResult(false, "Settings(com.mirizo.ebikeapp.db.entity.Settings).\n"
                  + " Expected:\n" + _infoSettings + "\n"
                  + " Found:\n" + _existingSettings);
        }
        // Reached only when all five tables matched, which lets RoomOpenHelper go on to finish the
        // open.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "171bfa46dd6d55fef84986fbbcb4d654", "e753d09fb0c01a35dfb0aa3194e6155b");
    // A null configuration.name gives an in-memory database in place of a file; the callback built
    // above is what links SQLite's lifecycle events to the delegate.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the Room builder's configuration, so a caller can swap in another
    // SQLite helper without touching this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // The tracker watches the five table names listed here, and DAO queries are matched against
  // them. Both maps are empty because the schema has no full-text shadow tables and no views.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Device","DeviceSettings","Trip","TripEntry","Settings");
  }

  // Deletes every row from all five tables in a single transaction while keeping the tables
  // themselves. Afterwards it writes the WAL back to the main file and, when possible, compacts
  // the file.
  @Override
  public void clearAllTables() {
    // Room throws here if this is called on the main thread, unless main-thread queries were
    // allowed on the builder.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // Deferred foreign-key checks are used from API 21 up; older versions instead turn enforcement
    // off completely for the duration of the clear.
    final boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        // Defers foreign-key checks until commit. By then Trip and TripEntry are both empty, so
        // the order of the DELETEs cannot cause a violation partway through.
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      _db.execSQL("DELETE FROM `Device`");
      _db.execSQL("DELETE FROM `DeviceSettings`");
      // With enforcement on, this DELETE already cascades into TripEntry, so the next statement
      // usually finds no rows left.
      _db.execSQL("DELETE FROM `Trip`");
      _db.execSQL("DELETE FROM `TripEntry`");
      _db.execSQL("DELETE FROM `Settings`");
      // Without this mark, endTransaction rolls back all five DELETEs and the tables keep their
      // rows.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller still holds an
      // outer one. Otherwise it rebuilds the file to give back the space freed by the DELETEs.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the converter classes its implementation needs. Room uses this map
  // to match the DAOs with the type converters supplied to the database builder.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(TripDao.class, TripDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TripEntryDao.class, TripEntryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SettingsDao.class, SettingsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DeviceDao.class, DeviceDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DeviceSettingsDao.class, DeviceSettingsDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // This schema declares no auto-migration specs, so the returned set is empty.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // No automatic migrations exist, so upgrading from an older schema version relies on migrations
  // given to the builder or on the destructive path through dropAllTables.
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  // Double-checked lazy creation: the volatile read gives a lock-free fast path once the DAO
  // exists, and only the first callers contend for the lock.
  @Override
  public TripDao tripDao() {
    if (_tripDao != null) {
      return _tripDao;
    } else {
      synchronized(this) {
        // Checked again inside the lock because another thread may have created the DAO between
        // the first check and entering synchronized; without this, two TripDao_Impl instances
        // could be built.
        if(_tripDao == null) {
          _tripDao = new TripDao_Impl(this);
        }
        return _tripDao;
      }
    }
  }

  // Same double-checked pattern as tripDao, so every caller shares a single TripEntryDao_Impl
  // bound to this database.
  @Override
  public TripEntryDao tripEntryDao() {
    if (_tripEntryDao != null) {
      return _tripEntryDao;
    } else {
      synchronized(this) {
        if(_tripEntryDao == null) {
          _tripEntryDao = new TripEntryDao_Impl(this);
        }
        return _tripEntryDao;
      }
    }
  }

  // Same double-checked pattern as tripDao; the lock is this database object, which all five
  // getters share.
  @Override
  public SettingsDao settingsDao() {
    if (_settingsDao != null) {
      return _settingsDao;
    } else {
      synchronized(this) {
        if(_settingsDao == null) {
          _settingsDao = new SettingsDao_Impl(this);
        }
        return _settingsDao;
      }
    }
  }

  // Same double-checked pattern as tripDao; the DeviceDao_Impl is built on the first call and
  // returned unchanged after that.
  @Override
  public DeviceDao deviceDao() {
    if (_deviceDao != null) {
      return _deviceDao;
    } else {
      synchronized(this) {
        if(_deviceDao == null) {
          _deviceDao = new DeviceDao_Impl(this);
        }
        return _deviceDao;
      }
    }
  }

  // Same double-checked pattern as tripDao; the second null check under the lock keeps the
  // DeviceSettingsDao_Impl to a single instance.
  @Override
  public DeviceSettingsDao deviceSettingsDao() {
    if (_deviceSettingsDao != null) {
      return _deviceSettingsDao;
    } else {
      synchronized(this) {
        if(_deviceSettingsDao == null) {
          _deviceSettingsDao = new DeviceSettingsDao_Impl(this);
        }
        return _deviceSettingsDao;
      }
    }
  }
}
