/*
 * Stores and loads DeviceSettings rows in SQLite through Room. The constructor builds one reusable
 * statement object for each write: insert, delete by id, update by id, purge of soft-deleted rows,
 * and delete by device GUID. Each write method runs its statement inside its own transaction.
 * Reads come in three shapes: blocking lookups that return the first matching row or null, a
 * blocking list of rows changed since a sync time, and LiveData queries that re-run whenever the
 * deviceSettings table is invalidated. Every path uses the same seventeen columns: booleans are
 * stored as 1/0, Language and LightMode go through one SettingsTypeConverter as strings, and
 * nullable strings are bound as SQL NULL. Readers find each column index by name and pass the
 * values to the seventeen-argument DeviceSettings constructor in insert-column order.
 */
package com.mirizo.ebikeapp.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.mirizo.core.type.Language;
import com.mirizo.core.type.LightMode;
import com.mirizo.ebikeapp.db.SettingsTypeConverter;
import com.mirizo.ebikeapp.db.entity.DeviceSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements DeviceSettingsDao against a RoomDatabase, with unchecked and deprecation warnings
 * suppressed for the whole class. It holds only final fields set in the constructor; per-call
 * state lives in local statements and cursors.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DeviceSettingsDao_Impl implements DeviceSettingsDao {
  // Database that every adapter, transaction and query in this class runs against; it is passed in
  // once and never replaced.
  private final RoomDatabase __db;

  // Builds and binds the INSERT statement for a whole entity; only insert() uses it.
  private final EntityInsertionAdapter<DeviceSettings> __insertionAdapterOfDeviceSettings;

  // Binds just the id into a DELETE keyed on settingsId; delete() uses it.
  private final EntityDeletionOrUpdateAdapter<DeviceSettings> __deletionAdapterOfDeviceSettings;

  // Binds all seventeen columns, then the id again for the WHERE clause; update() uses it.
  private final EntityDeletionOrUpdateAdapter<DeviceSettings> __updateAdapterOfDeviceSettings;

  // Parameterless statement that purges every row flagged isDeleted = 1; it is acquired and
  // released around each deleteIsDeleted() call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteIsDeleted;

  // Delete keyed on deviceGUID with a single placeholder, which deleteDeviceSettings() rebinds on
  // every call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteDeviceSettings;

  // One converter instance shared by both write adapters and all read paths for the Language and
  // LightMode columns, so writing and reading use the same string mapping.
  private final SettingsTypeConverter __settingsTypeConverter = new SettingsTypeConverter();

  // Creates the adapters and shared statements up front. None of them touches the database here;
  // each SQL string is compiled when its statement is first acquired.
  public DeviceSettingsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The column order in the INSERT text fixes bind positions 1 to 17 below. Adding a column
    // means changing the SQL, bind(), the UPDATE adapter and every read path together.
    this.__insertionAdapterOfDeviceSettings = new EntityInsertionAdapter<DeviceSettings>(__db) {
      @Override
      public String createQuery() {
        // With INSERT OR ABORT, a key or constraint conflict fails the statement with an exception
        // instead of replacing the row. nullif(?, 0) turns an id of 0 into NULL: an entity with id
        // 0 is written with a NULL key, while id 7 stays 7. A fresh object can then get a key
        // chosen by the database when settingsId is its integer primary key.
        return "INSERT OR ABORT INTO `DeviceSettings` (`settingsId`,`GUID`,`modificationDate`,`modificationDateDeviceSync`,`actualAltitude`,`assistLevelPopup`,`bcPageDefinition`,`buttonTone`,`calibrateAltitude`,`contrast`,`deviceGUID`,`globalMessages`,`isDeleted`,`language`,`lightMode`,`lightStatusPopup`,`systemTone`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceSettings value) {
        // The raw id goes into the nullif wrapper, so this is where an id of 0 becomes NULL in the
        // stored row.
        stmt.bindLong(1, value.getId());
        // Nullable strings are bound explicitly as NULL, since the platform's bindString rejects a
        // null value.
        if (value.getGuid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGuid());
        }
        // Both timestamps are stored as raw longs with no conversion;
        // loadDeviceSettingsToSynchronize compares modificationDate with its argument numerically.
        stmt.bindLong(3, value.getModificationDate());
        stmt.bindLong(4, value.getModificationDateDeviceSync());
        // Altitude is written with bindDouble here but read back with getFloat in every query, so
        // the entity side holds float precision.
        stmt.bindDouble(5, value.getActualAltitude());
        final int _tmp;
        // Booleans are stored as 1 for true and 0 for false; the readers treat any non-zero value
        // as true.
        _tmp = value.getAssistLevelPopup() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        if (value.getBcPageDefinition() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getBcPageDefinition());
        }
        final int _tmp_1;
        _tmp_1 = value.getButtonTone() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getCalibrateAltitude() ? 1 : 0;
        stmt.bindLong(9, _tmp_2);
        // Contrast is an int, widened to long for binding and read back with getInt.
        stmt.bindLong(10, value.getContrast());
        if (value.getDeviceGUID() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDeviceGUID());
        }
        final int _tmp_3;
        _tmp_3 = value.getGlobalMessages() ? 1 : 0;
        stmt.bindLong(12, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isDeleted() ? 1 : 0;
        stmt.bindLong(13, _tmp_4);
        // The converter maps the enum to its stored text; if it returns null, the column is bound
        // as SQL NULL.
        final String _tmp_5 = __settingsTypeConverter.fromLanguage(value.getLanguage());
        if (_tmp_5 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_5);
        }
        // Same null rule as the language column, using the LightMode direction of the converter.
        final String _tmp_6 = __settingsTypeConverter.fromLightMode(value.getLightMode());
        if (_tmp_6 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_6);
        }
        final int _tmp_7;
        _tmp_7 = value.getLightStatusPopup() ? 1 : 0;
        stmt.bindLong(16, _tmp_7);
        final int _tmp_8;
        _tmp_8 = value.getSystemTone() ? 1 : 0;
        stmt.bindLong(17, _tmp_8);
      }
    };
    // The delete adapter matches on settingsId only, so the entity's other fields play no part in
    // choosing the row.
    this.__deletionAdapterOfDeviceSettings = new EntityDeletionOrUpdateAdapter<DeviceSettings>(__db) {
      @Override
      public String createQuery() {
        // If no row carries this settingsId, the statement deletes nothing and raises no error.
        return "DELETE FROM `DeviceSettings` WHERE `settingsId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceSettings value) {
        // The SQL has a single placeholder, so only position 1 is bound.
        stmt.bindLong(1, value.getId());
      }
    };
    // The update adapter rewrites every column of the row whose settingsId equals the entity's id.
    this.__updateAdapterOfDeviceSettings = new EntityDeletionOrUpdateAdapter<DeviceSettings>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT throws on a constraint conflict. If no row has the id, nothing changes
        // and no error is raised.
        return "UPDATE OR ABORT `DeviceSettings` SET `settingsId` = ?,`GUID` = ?,`modificationDate` = ?,`modificationDateDeviceSync` = ?,`actualAltitude` = ?,`assistLevelPopup` = ?,`bcPageDefinition` = ?,`buttonTone` = ?,`calibrateAltitude` = ?,`contrast` = ?,`deviceGUID` = ?,`globalMessages` = ?,`isDeleted` = ?,`language` = ?,`lightMode` = ?,`lightStatusPopup` = ?,`systemTone` = ? WHERE `settingsId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceSettings value) {
        // Position 1 sets settingsId to the same value the WHERE clause at position 18 matches, so
        // update() never changes a row's key.
        stmt.bindLong(1, value.getId());
        if (value.getGuid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGuid());
        }
        stmt.bindLong(3, value.getModificationDate());
        stmt.bindLong(4, value.getModificationDateDeviceSync());
        stmt.bindDouble(5, value.getActualAltitude());
        final int _tmp;
        _tmp = value.getAssistLevelPopup() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        if (value.getBcPageDefinition() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getBcPageDefinition());
        }
        final int _tmp_1;
        _tmp_1 = value.getButtonTone() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getCalibrateAltitude() ? 1 : 0;
        stmt.bindLong(9, _tmp_2);
        stmt.bindLong(10, value.getContrast());
        if (value.getDeviceGUID() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDeviceGUID());
        }
        final int _tmp_3;
        _tmp_3 = value.getGlobalMessages() ? 1 : 0;
        stmt.bindLong(12, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isDeleted() ? 1 : 0;
        stmt.bindLong(13, _tmp_4);
        final String _tmp_5 = __settingsTypeConverter.fromLanguage(value.getLanguage());
        if (_tmp_5 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_5);
        }
        final String _tmp_6 = __settingsTypeConverter.fromLightMode(value.getLightMode());
        if (_tmp_6 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_6);
        }
        final int _tmp_7;
        _tmp_7 = value.getLightStatusPopup() ? 1 : 0;
        stmt.bindLong(16, _tmp_7);
        final int _tmp_8;
        _tmp_8 = value.getSystemTone() ? 1 : 0;
        stmt.bindLong(17, _tmp_8);
        // The eighteenth placeholder is the WHERE key. Left unbound it would be NULL in SQLite and
        // match no row.
        stmt.bindLong(18, value.getId());
      }
    };
    // The table name is lower case here while the adapters use `DeviceSettings`; SQLite treats
    // table names case-insensitively, so both reach the same table.
    this.__preparedStmtOfDeleteIsDeleted = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Hard delete of soft-deleted rows: only rows whose isDeleted column holds exactly 1 are
        // removed, which is how the adapters store true.
        final String _query = "DELETE FROM deviceSettings WHERE isDeleted = 1";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteDeviceSettings = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // In SQL, deviceGUID = ? with NULL bound matches nothing, so passing null deletes no rows.
        final String _query = "DELETE FROM deviceSettings WHERE deviceGUID = ?";
        return _query;
      }
    };
  }

  // Inserts one entity in its own transaction. If the adapter throws, for example on an ABORT
  // conflict, setTransactionSuccessful is skipped. endTransaction in finally then rolls the insert
  // back before the exception propagates.
  @Override
  public void insert(final DeviceSettings deviceSettings) {
    // Room's guard that throws if this blocking call is made inside a suspending transaction; it
    // runs before beginTransaction, so a failure leaves no transaction open.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter acquires its shared compiled statement, binds the entity, executes it and
      // releases the statement again.
      __insertionAdapterOfDeviceSettings.insert(deviceSettings);
      // Marks the work for commit; the commit itself happens in endTransaction.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes the row whose settingsId equals the entity's id, inside a transaction. The deleted-row
  // count from handle() is dropped, so deleting a row that does not exist passes silently.
  @Override
  public void delete(final DeviceSettings deviceSettings) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfDeviceSettings.handle(deviceSettings);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Writes all columns of the entity over the row with the same id, in one transaction. A missing
  // row is not inserted, and nothing reports that no row changed.
  @Override
  public void update(final DeviceSettings deviceSettings) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfDeviceSettings.handle(deviceSettings);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Purges every soft-deleted row with one statement. The shared statement is acquired before the
  // transaction and released in finally, after endTransaction, so it is freed for reuse even when
  // execution throws.
  @Override
  public void deleteIsDeleted() {
    __db.assertNotSuspendingTransaction();
    // acquire() hands out the cached compiled statement when it is free and compiles a new one
    // otherwise, so two concurrent callers never bind into the same statement.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteIsDeleted.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed, which is not used here; zero
      // matching rows is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction so the statement is not reused while this transaction
      // is still closing.
      __preparedStmtOfDeleteIsDeleted.release(_stmt);
    }
  }

  // Removes every row tied to one device GUID, possibly several, in a single transaction. The
  // parameter is bound before the transaction opens, and the statement is released after it
  // closes.
  @Override
  public void deleteDeviceSettings(final String deviceGUID) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDeviceSettings.acquire();
    // Bind positions start at 1, matching the only placeholder in the DELETE.
    int _argIndex = 1;
    // null cannot go through bindString, so it is bound as NULL, which matches no row.
    if (deviceGUID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, deviceGUID);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteDeviceSettings.release(_stmt);
    }
  }

  // Returns observable settings for one device. The query is bound once here. The Callable runs it
  // again on a background thread each time the LiveData is active and the deviceSettings table has
  // changed, emitting the first matching row or null.
  @Override
  public LiveData<DeviceSettings> loadDeviceSettings(final String deviceGUID) {
    final String _sql = "SELECT * FROM deviceSettings where deviceGUID = ?";
    // This pooled query object lives as long as the LiveData, because every re-run reuses these
    // bindings; it is released only in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (deviceGUID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceGUID);
    }
    // The table list tells the invalidation tracker which writes trigger a reload; false means the
    // query runs outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"deviceSettings"}, false, new Callable<DeviceSettings>() {
      @Override
      public DeviceSettings call() throws Exception {
        // false tells DBUtil not to copy the cursor into memory first; null means no cancellation
        // signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indices are looked up by name because SELECT * returns the table's own column order.
          // getColumnIndexOrThrow throws if a column is missing, rather than reading the wrong
          // one.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "settingsId");
          final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "GUID");
          final int _cursorIndexOfModificationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modificationDate");
          final int _cursorIndexOfModificationDateDeviceSync = CursorUtil.getColumnIndexOrThrow(_cursor, "modificationDateDeviceSync");
          final int _cursorIndexOfActualAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "actualAltitude");
          final int _cursorIndexOfAssistLevelPopup = CursorUtil.getColumnIndexOrThrow(_cursor, "assistLevelPopup");
          final int _cursorIndexOfBcPageDefinition = CursorUtil.getColumnIndexOrThrow(_cursor, "bcPageDefinition");
          final int _cursorIndexOfButtonTone = CursorUtil.getColumnIndexOrThrow(_cursor, "buttonTone");
          final int _cursorIndexOfCalibrateAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "calibrateAltitude");
          final int _cursorIndexOfContrast = CursorUtil.getColumnIndexOrThrow(_cursor, "contrast");
          final int _cursorIndexOfDeviceGUID = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceGUID");
          final int _cursorIndexOfGlobalMessages = CursorUtil.getColumnIndexOrThrow(_cursor, "globalMessages");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfLightMode = CursorUtil.getColumnIndexOrThrow(_cursor, "lightMode");
          final int _cursorIndexOfLightStatusPopup = CursorUtil.getColumnIndexOrThrow(_cursor, "lightStatusPopup");
          final int _cursorIndexOfSystemTone = CursorUtil.getColumnIndexOrThrow(_cursor, "systemTone");
          final DeviceSettings _result;
          // Only the first row is used. The query has no ORDER BY, so if several rows share the
          // device GUID, which one comes first is not fixed.
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpGuid;
            // A NULL string column becomes Java null without calling getString.
            if (_cursor.isNull(_cursorIndexOfGuid)) {
              _tmpGuid = null;
            } else {
              _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
            }
            final long _tmpModificationDate;
            _tmpModificationDate = _cursor.getLong(_cursorIndexOfModificationDate);
            final long _tmpModificationDateDeviceSync;
            _tmpModificationDateDeviceSync = _cursor.getLong(_cursorIndexOfModificationDateDeviceSync);
            final float _tmpActualAltitude;
            // Read as float although written with bindDouble; a stored 0.1, for example, comes
            // back as the nearest float, not the exact double.
            _tmpActualAltitude = _cursor.getFloat(_cursorIndexOfActualAltitude);
            final boolean _tmpAssistLevelPopup;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfAssistLevelPopup);
            // Any non-zero integer counts as true: 1 or 2 both read as true, and only 0 reads as
            // false.
            _tmpAssistLevelPopup = _tmp != 0;
            final String _tmpBcPageDefinition;
            if (_cursor.isNull(_cursorIndexOfBcPageDefinition)) {
              _tmpBcPageDefinition = null;
            } else {
              _tmpBcPageDefinition = _cursor.getString(_cursorIndexOfBcPageDefinition);
            }
            final boolean _tmpButtonTone;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfButtonTone);
            _tmpButtonTone = _tmp_1 != 0;
            final boolean _tmpCalibrateAltitude;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfCalibrateAltitude);
            _tmpCalibrateAltitude = _tmp_2 != 0;
            final int _tmpContrast;
            _tmpContrast = _cursor.getInt(_cursorIndexOfContrast);
            final String _tmpDeviceGUID;
            if (_cursor.isNull(_cursorIndexOfDeviceGUID)) {
              _tmpDeviceGUID = null;
            } else {
              _tmpDeviceGUID = _cursor.getString(_cursorIndexOfDeviceGUID);
            }
            final boolean _tmpGlobalMessages;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfGlobalMessages);
            _tmpGlobalMessages = _tmp_3 != 0;
            final boolean _tmpIsDeleted;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsDeleted);
            _tmpIsDeleted = _tmp_4 != 0;
            final Language _tmpLanguage;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfLanguage)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfLanguage);
            }
            // The raw string, possibly null, is handed to the shared converter to rebuild the
            // enum.
            _tmpLanguage = __settingsTypeConverter.toLanguage(_tmp_5);
            final LightMode _tmpLightMode;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfLightMode)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfLightMode);
            }
            _tmpLightMode = __settingsTypeConverter.toLightMode(_tmp_6);
            final boolean _tmpLightStatusPopup;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfLightStatusPopup);
            _tmpLightStatusPopup = _tmp_7 != 0;
            final boolean _tmpSystemTone;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfSystemTone);
            _tmpSystemTone = _tmp_8 != 0;
            // Arguments follow the INSERT column order, from settingsId to systemTone. A change to
            // the entity's constructor must be mirrored here and in the other four readers.
            _result = new DeviceSettings(_tmpId,_tmpGuid,_tmpModificationDate,_tmpModificationDateDeviceSync,_tmpActualAltitude,_tmpAssistLevelPopup,_tmpBcPageDefinition,_tmpButtonTone,_tmpCalibrateAltitude,_tmpContrast,_tmpDeviceGUID,_tmpGlobalMessages,_tmpIsDeleted,_tmpLanguage,_tmpLightMode,_tmpLightStatusPopup,_tmpSystemTone);
          } else {
            // With no match, the LiveData delivers null to its observers as the current value.
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed on every run, but the statement is not released here, because the
          // next run needs it.
          _cursor.close();
        }
      }

      // The garbage collector calls this once the Callable is unreachable; it is the only point
      // where this query's pooled statement goes back to the pool.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Blocking lookup by the row's own GUID column, not by deviceGUID like the other lookups.
  // Returns the first matching row or null; a null guid matches nothing and also returns null.
  @Override
  public DeviceSettings loadDeviceSettingsByGUID(final String guid) {
    final String _sql = "SELECT * FROM deviceSettings WHERE GUID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (guid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, guid);
    }
    // Same suspending-transaction guard as the writers, applied before the query opens a cursor.
    __db.assertNotSuspendingTransaction();
    // Runs on the calling thread and blocks until the cursor is filled; Room's query path rejects
    // the main thread unless the database allows main-thread queries.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each of the seventeen indices is resolved once, before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "settingsId");
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "GUID");
      final int _cursorIndexOfModificationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modificationDate");
      final int _cursorIndexOfModificationDateDeviceSync = CursorUtil.getColumnIndexOrThrow(_cursor, "modificationDateDeviceSync");
      final int _cursorIndexOfActualAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "actualAltitude");
      final int _cursorIndexOfAssistLevelPopup = CursorUtil.getColumnIndexOrThrow(_cursor, "assistLevelPopup");
      final int _cursorIndexOfBcPageDefinition = CursorUtil.getColumnIndexOrThrow(_cursor, "bcPageDefinition");
      final int _cursorIndexOfButtonTone = CursorUtil.getColumnIndexOrThrow(_cursor, "buttonTone");
      final int _cursorIndexOfCalibrateAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "calibrateAltitude");
      final int _cursorIndexOfContrast = CursorUtil.getColumnIndexOrThrow(_cursor, "contrast");
      final int _cursorIndexOfDeviceGUID = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceGUID");
      final int _cursorIndexOfGlobalMessages = CursorUtil.getColumnIndexOrThrow(_cursor, "globalMessages");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
      final int _cursorIndexOfLightMode = CursorUtil.getColumnIndexOrThrow(_cursor, "lightMode");
      final int _cursorIndexOfLightStatusPopup = CursorUtil.getColumnIndexOrThrow(_cursor, "lightStatusPopup");
      final int _cursorIndexOfSystemTone = CursorUtil.getColumnIndexOrThrow(_cursor, "systemTone");
      final DeviceSettings _result;
      // Only the first matching row is read; any further rows with the same GUID are ignored.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpGuid;
        if (_cursor.isNull(_cursorIndexOfGuid)) {
          _tmpGuid = null;
        } else {
          _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
        }
        final long _tmpModificationDate;
        _tmpModificationDate = _cursor.getLong(_cursorIndexOfModificationDate);
        final long _tmpModificationDateDeviceSync;
        _tmpModificationDateDeviceSync = _cursor.getLong(_cursorIndexOfModificationDateDeviceSync);
        final float _tmpActualAltitude;
        _tmpActualAltitude = _cursor.getFloat(_cursorIndexOfActualAltitude);
        final boolean _tmpAssistLevelPopup;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfAssistLevelPopup);
        _tmpAssistLevelPopup = _tmp != 0;
        final String _tmpBcPageDefinition;
        if (_cursor.isNull(_cursorIndexOfBcPageDefinition)) {
          _tmpBcPageDefinition = null;
        } else {
          _tmpBcPageDefinition = _cursor.getString(_cursorIndexOfBcPageDefinition);
        }
        final boolean _tmpButtonTone;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfButtonTone);
        _tmpButtonTone = _tmp_1 != 0;
        final boolean _tmpCalibrateAltitude;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfCalibrateAltitude);
        _tmpCalibrateAltitude = _tmp_2 != 0;
        final int _tmpContrast;
        _tmpContrast = _cursor.getInt(_cursorIndexOfContrast);
        final String _tmpDeviceGUID;
        if (_cursor.isNull(_cursorIndexOfDeviceGUID)) {
          _tmpDeviceGUID = null;
        } else {
          _tmpDeviceGUID = _cursor.getString(_cursorIndexOfDeviceGUID);
        }
        final boolean _tmpGlobalMessages;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfGlobalMessages);
        _tmpGlobalMessages = _tmp_3 != 0;
        final boolean _tmpIsDeleted;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIsDeleted = _tmp_4 != 0;
        final Language _tmpLanguage;
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfLanguage)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfLanguage);
        }
        _tmpLanguage = __settingsTypeConverter.toLanguage(_tmp_5);
        final LightMode _tmpLightMode;
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfLightMode)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfLightMode);
        }
        _tmpLightMode = __settingsTypeConverter.toLightMode(_tmp_6);
        final boolean _tmpLightStatusPopup;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfLightStatusPopup);
        _tmpLightStatusPopup = _tmp_7 != 0;
        final boolean _tmpSystemTone;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfSystemTone);
        _tmpSystemTone = _tmp_8 != 0;
        _result = new DeviceSettings(_tmpId,_tmpGuid,_tmpModificationDate,_tmpModificationDateDeviceSync,_tmpActualAltitude,_tmpAssistLevelPopup,_tmpBcPageDefinition,_tmpButtonTone,_tmpCalibrateAltitude,_tmpContrast,_tmpDeviceGUID,_tmpGlobalMessages,_tmpIsDeleted,_tmpLanguage,_tmpLightMode,_tmpLightStatusPopup,_tmpSystemTone);
      } else {
        _result = null;
      }
      // The result is fully built before finally runs, so closing the cursor does not affect the
      // returned object.
      return _result;
    } finally {
      // The cursor is closed before the pooled statement is released, and both steps run even when
      // reading a column throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Blocking counterpart of loadDeviceSettings with the same SQL: a one-shot read, not observed,
  // that returns the first row whose deviceGUID matches, or null.
  @Override
  public DeviceSettings loadDeviceSettingsSync(final String deviceGUID) {
    final String _sql = "SELECT * FROM deviceSettings where deviceGUID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (deviceGUID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceGUID);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "settingsId");
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "GUID");
      final int _cursorIndexOfModificationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modificationDate");
      final int _cursorIndexOfModificationDateDeviceSync = CursorUtil.getColumnIndexOrThrow(_cursor, "modificationDateDeviceSync");
      final int _cursorIndexOfActualAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "actualAltitude");
      final int _cursorIndexOfAssistLevelPopup = CursorUtil.getColumnIndexOrThrow(_cursor, "assistLevelPopup");
      final int _cursorIndexOfBcPageDefinition = CursorUtil.getColumnIndexOrThrow(_cursor, "bcPageDefinition");
      final int _cursorIndexOfButtonTone = CursorUtil.getColumnIndexOrThrow(_cursor, "buttonTone");
      final int _cursorIndexOfCalibrateAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "calibrateAltitude");
      final int _cursorIndexOfContrast = CursorUtil.getColumnIndexOrThrow(_cursor, "contrast");
      final int _cursorIndexOfDeviceGUID = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceGUID");
      final int _cursorIndexOfGlobalMessages = CursorUtil.getColumnIndexOrThrow(_cursor, "globalMessages");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
      final int _cursorIndexOfLightMode = CursorUtil.getColumnIndexOrThrow(_cursor, "lightMode");
      final int _cursorIndexOfLightStatusPopup = CursorUtil.getColumnIndexOrThrow(_cursor, "lightStatusPopup");
      final int _cursorIndexOfSystemTone = CursorUtil.getColumnIndexOrThrow(_cursor, "systemTone");
      final DeviceSettings _result;
      // Same single-row rule as the LiveData lookup: without ORDER BY, which of several duplicate
      // rows is picked is not fixed.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpGuid;
        if (_cursor.isNull(_cursorIndexOfGuid)) {
          _tmpGuid = null;
        } else {
          _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
        }
        final long _tmpModificationDate;
        _tmpModificationDate = _cursor.getLong(_cursorIndexOfModificationDate);
        final long _tmpModificationDateDeviceSync;
        _tmpModificationDateDeviceSync = _cursor.getLong(_cursorIndexOfModificationDateDeviceSync);
        final float _tmpActualAltitude;
        _tmpActualAltitude = _cursor.getFloat(_cursorIndexOfActualAltitude);
        final boolean _tmpAssistLevelPopup;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfAssistLevelPopup);
        _tmpAssistLevelPopup = _tmp != 0;
        final String _tmpBcPageDefinition;
        if (_cursor.isNull(_cursorIndexOfBcPageDefinition)) {
          _tmpBcPageDefinition = null;
        } else {
          _tmpBcPageDefinition = _cursor.getString(_cursorIndexOfBcPageDefinition);
        }
        final boolean _tmpButtonTone;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfButtonTone);
        _tmpButtonTone = _tmp_1 != 0;
        final boolean _tmpCalibrateAltitude;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfCalibrateAltitude);
        _tmpCalibrateAltitude = _tmp_2 != 0;
        final int _tmpContrast;
        _tmpContrast = _cursor.getInt(_cursorIndexOfContrast);
        final String _tmpDeviceGUID;
        if (_cursor.isNull(_cursorIndexOfDeviceGUID)) {
          _tmpDeviceGUID = null;
        } else {
          _tmpDeviceGUID = _cursor.getString(_cursorIndexOfDeviceGUID);
        }
        final boolean _tmpGlobalMessages;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfGlobalMessages);
        _tmpGlobalMessages = _tmp_3 != 0;
        final boolean _tmpIsDeleted;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIsDeleted = _tmp_4 != 0;
        final Language _tmpLanguage;
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfLanguage)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfLanguage);
        }
        _tmpLanguage = __settingsTypeConverter.toLanguage(_tmp_5);
        final LightMode _tmpLightMode;
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfLightMode)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfLightMode);
        }
        _tmpLightMode = __settingsTypeConverter.toLightMode(_tmp_6);
        final boolean _tmpLightStatusPopup;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfLightStatusPopup);
        _tmpLightStatusPopup = _tmp_7 != 0;
        final boolean _tmpSystemTone;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfSystemTone);
        _tmpSystemTone = _tmp_8 != 0;
        _result = new DeviceSettings(_tmpId,_tmpGuid,_tmpModificationDate,_tmpModificationDateDeviceSync,_tmpActualAltitude,_tmpAssistLevelPopup,_tmpBcPageDefinition,_tmpButtonTone,_tmpCalibrateAltitude,_tmpContrast,_tmpDeviceGUID,_tmpGlobalMessages,_tmpIsDeleted,_tmpLanguage,_tmpLightMode,_tmpLightStatusPopup,_tmpSystemTone);
      } else {
        // null means no row matched, which is also the outcome when a null deviceGUID was bound.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Observable list of every row, soft-deleted ones included, since the query has no WHERE clause.
  // The list is rebuilt from scratch each time the table is invalidated while the LiveData is
  // active.
  @Override
  public LiveData<List<DeviceSettings>> loadDeviceSettingsLiveData() {
    final String _sql = "SELECT * FROM deviceSettings";
    // No bind arguments, but the pooled query is still held for the LiveData's life and released
    // in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[] {"deviceSettings"}, false, new Callable<List<DeviceSettings>>() {
      @Override
      public List<DeviceSettings> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "settingsId");
          final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "GUID");
          final int _cursorIndexOfModificationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modificationDate");
          final int _cursorIndexOfModificationDateDeviceSync = CursorUtil.getColumnIndexOrThrow(_cursor, "modificationDateDeviceSync");
          final int _cursorIndexOfActualAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "actualAltitude");
          final int _cursorIndexOfAssistLevelPopup = CursorUtil.getColumnIndexOrThrow(_cursor, "assistLevelPopup");
          final int _cursorIndexOfBcPageDefinition = CursorUtil.getColumnIndexOrThrow(_cursor, "bcPageDefinition");
          final int _cursorIndexOfButtonTone = CursorUtil.getColumnIndexOrThrow(_cursor, "buttonTone");
          final int _cursorIndexOfCalibrateAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "calibrateAltitude");
          final int _cursorIndexOfContrast = CursorUtil.getColumnIndexOrThrow(_cursor, "contrast");
          final int _cursorIndexOfDeviceGUID = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceGUID");
          final int _cursorIndexOfGlobalMessages = CursorUtil.getColumnIndexOrThrow(_cursor, "globalMessages");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfLightMode = CursorUtil.getColumnIndexOrThrow(_cursor, "lightMode");
          final int _cursorIndexOfLightStatusPopup = CursorUtil.getColumnIndexOrThrow(_cursor, "lightStatusPopup");
          final int _cursorIndexOfSystemTone = CursorUtil.getColumnIndexOrThrow(_cursor, "systemTone");
          // Capacity comes from the cursor's row count; an empty table gives an empty list, never
          // null.
          final List<DeviceSettings> _result = new ArrayList<DeviceSettings>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits every row, including the
          // first, exactly once.
          while(_cursor.moveToNext()) {
            final DeviceSettings _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpGuid;
            if (_cursor.isNull(_cursorIndexOfGuid)) {
              _tmpGuid = null;
            } else {
              _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
            }
            final long _tmpModificationDate;
            _tmpModificationDate = _cursor.getLong(_cursorIndexOfModificationDate);
            final long _tmpModificationDateDeviceSync;
            _tmpModificationDateDeviceSync = _cursor.getLong(_cursorIndexOfModificationDateDeviceSync);
            final float _tmpActualAltitude;
            _tmpActualAltitude = _cursor.getFloat(_cursorIndexOfActualAltitude);
            final boolean _tmpAssistLevelPopup;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfAssistLevelPopup);
            _tmpAssistLevelPopup = _tmp != 0;
            final String _tmpBcPageDefinition;
            if (_cursor.isNull(_cursorIndexOfBcPageDefinition)) {
              _tmpBcPageDefinition = null;
            } else {
              _tmpBcPageDefinition = _cursor.getString(_cursorIndexOfBcPageDefinition);
            }
            final boolean _tmpButtonTone;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfButtonTone);
            _tmpButtonTone = _tmp_1 != 0;
            final boolean _tmpCalibrateAltitude;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfCalibrateAltitude);
            _tmpCalibrateAltitude = _tmp_2 != 0;
            final int _tmpContrast;
            _tmpContrast = _cursor.getInt(_cursorIndexOfContrast);
            final String _tmpDeviceGUID;
            if (_cursor.isNull(_cursorIndexOfDeviceGUID)) {
              _tmpDeviceGUID = null;
            } else {
              _tmpDeviceGUID = _cursor.getString(_cursorIndexOfDeviceGUID);
            }
            final boolean _tmpGlobalMessages;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfGlobalMessages);
            _tmpGlobalMessages = _tmp_3 != 0;
            final boolean _tmpIsDeleted;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsDeleted);
            _tmpIsDeleted = _tmp_4 != 0;
            final Language _tmpLanguage;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfLanguage)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfLanguage);
            }
            _tmpLanguage = __settingsTypeConverter.toLanguage(_tmp_5);
            final LightMode _tmpLightMode;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfLightMode)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfLightMode);
            }
            _tmpLightMode = __settingsTypeConverter.toLightMode(_tmp_6);
            final boolean _tmpLightStatusPopup;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfLightStatusPopup);
            _tmpLightStatusPopup = _tmp_7 != 0;
            final boolean _tmpSystemTone;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfSystemTone);
            _tmpSystemTone = _tmp_8 != 0;
            _item = new DeviceSettings(_tmpId,_tmpGuid,_tmpModificationDate,_tmpModificationDateDeviceSync,_tmpActualAltitude,_tmpAssistLevelPopup,_tmpBcPageDefinition,_tmpButtonTone,_tmpCalibrateAltitude,_tmpContrast,_tmpDeviceGUID,_tmpGlobalMessages,_tmpIsDeleted,_tmpLanguage,_tmpLightMode,_tmpLightStatusPopup,_tmpSystemTone);
            // Rows are appended in cursor order, which no ORDER BY fixes.
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releasing only at finalize keeps the statement valid for every reload the tracker
        // triggers.
        _statement.release();
      }
    });
  }

  // Blocking query for rows that a sync should send: every soft-deleted row regardless of date,
  // plus every row modified at or after lastSyncDate. The bound is inclusive: with lastSyncDate
  // 1000, a row with modificationDate 1000 is returned, and one with 999 only if its isDeleted is
  // 1.
  @Override
  public List<DeviceSettings> loadDeviceSettingsToSynchronize(final long lastSyncDate) {
    // Because of the OR, the date filter never hides a soft-deleted row; rows come back in no
    // fixed order.
    final String _sql = "SELECT * FROM deviceSettings WHERE isDeleted = 1 OR modificationDate >= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // lastSyncDate is compared as a raw long against modificationDate, so callers and writers need
    // the same time unit for the filter to mean anything.
    _statement.bindLong(_argIndex, lastSyncDate);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "settingsId");
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "GUID");
      final int _cursorIndexOfModificationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modificationDate");
      final int _cursorIndexOfModificationDateDeviceSync = CursorUtil.getColumnIndexOrThrow(_cursor, "modificationDateDeviceSync");
      final int _cursorIndexOfActualAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "actualAltitude");
      final int _cursorIndexOfAssistLevelPopup = CursorUtil.getColumnIndexOrThrow(_cursor, "assistLevelPopup");
      final int _cursorIndexOfBcPageDefinition = CursorUtil.getColumnIndexOrThrow(_cursor, "bcPageDefinition");
      final int _cursorIndexOfButtonTone = CursorUtil.getColumnIndexOrThrow(_cursor, "buttonTone");
      final int _cursorIndexOfCalibrateAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "calibrateAltitude");
      final int _cursorIndexOfContrast = CursorUtil.getColumnIndexOrThrow(_cursor, "contrast");
      final int _cursorIndexOfDeviceGUID = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceGUID");
      final int _cursorIndexOfGlobalMessages = CursorUtil.getColumnIndexOrThrow(_cursor, "globalMessages");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
      final int _cursorIndexOfLightMode = CursorUtil.getColumnIndexOrThrow(_cursor, "lightMode");
      final int _cursorIndexOfLightStatusPopup = CursorUtil.getColumnIndexOrThrow(_cursor, "lightStatusPopup");
      final int _cursorIndexOfSystemTone = CursorUtil.getColumnIndexOrThrow(_cursor, "systemTone");
      // A query with no matches gives an empty list, not null.
      final List<DeviceSettings> _result = new ArrayList<DeviceSettings>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DeviceSettings _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpGuid;
        if (_cursor.isNull(_cursorIndexOfGuid)) {
          _tmpGuid = null;
        } else {
          _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
        }
        final long _tmpModificationDate;
        _tmpModificationDate = _cursor.getLong(_cursorIndexOfModificationDate);
        final long _tmpModificationDateDeviceSync;
        _tmpModificationDateDeviceSync = _cursor.getLong(_cursorIndexOfModificationDateDeviceSync);
        final float _tmpActualAltitude;
        _tmpActualAltitude = _cursor.getFloat(_cursorIndexOfActualAltitude);
        final boolean _tmpAssistLevelPopup;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfAssistLevelPopup);
        _tmpAssistLevelPopup = _tmp != 0;
        final String _tmpBcPageDefinition;
        if (_cursor.isNull(_cursorIndexOfBcPageDefinition)) {
          _tmpBcPageDefinition = null;
        } else {
          _tmpBcPageDefinition = _cursor.getString(_cursorIndexOfBcPageDefinition);
        }
        final boolean _tmpButtonTone;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfButtonTone);
        _tmpButtonTone = _tmp_1 != 0;
        final boolean _tmpCalibrateAltitude;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfCalibrateAltitude);
        _tmpCalibrateAltitude = _tmp_2 != 0;
        final int _tmpContrast;
        _tmpContrast = _cursor.getInt(_cursorIndexOfContrast);
        final String _tmpDeviceGUID;
        if (_cursor.isNull(_cursorIndexOfDeviceGUID)) {
          _tmpDeviceGUID = null;
        } else {
          _tmpDeviceGUID = _cursor.getString(_cursorIndexOfDeviceGUID);
        }
        final boolean _tmpGlobalMessages;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfGlobalMessages);
        _tmpGlobalMessages = _tmp_3 != 0;
        final boolean _tmpIsDeleted;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIsDeleted = _tmp_4 != 0;
        final Language _tmpLanguage;
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfLanguage)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfLanguage);
        }
        _tmpLanguage = __settingsTypeConverter.toLanguage(_tmp_5);
        final LightMode _tmpLightMode;
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfLightMode)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfLightMode);
        }
        _tmpLightMode = __settingsTypeConverter.toLightMode(_tmp_6);
        final boolean _tmpLightStatusPopup;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfLightStatusPopup);
        _tmpLightStatusPopup = _tmp_7 != 0;
        final boolean _tmpSystemTone;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfSystemTone);
        _tmpSystemTone = _tmp_8 != 0;
        _item = new DeviceSettings(_tmpId,_tmpGuid,_tmpModificationDate,_tmpModificationDateDeviceSync,_tmpActualAltitude,_tmpAssistLevelPopup,_tmpBcPageDefinition,_tmpButtonTone,_tmpCalibrateAltitude,_tmpContrast,_tmpDeviceGUID,_tmpGlobalMessages,_tmpIsDeleted,_tmpLanguage,_tmpLightMode,_tmpLightStatusPopup,_tmpSystemTone);
        _result.add(_item);
      }
      // Each call returns a new ArrayList, which the caller can change freely.
      return _result;
    } finally {
      _cursor.close();
      // The pooled query is returned to the pool after the cursor is closed, whether the read
      // succeeded or threw.
      _statement.release();
    }
  }

  // Lists the type converters this class expects the database to provide. The list is empty
  // because SettingsTypeConverter is created directly in a field of this class.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
