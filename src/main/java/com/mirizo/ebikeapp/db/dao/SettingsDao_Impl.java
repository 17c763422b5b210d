/*
 * Maps Settings objects to rows of the SQLite Settings table through Room and back again. Three
 * adapters are built once in the constructor for insert, delete-by-id and update; each fills
 * numbered statement parameters from the entity's fields. The write methods insert, delete and
 * update each run one adapter call inside their own transaction. Reads go the other way:
 * loadSettings returns LiveData that reruns its query whenever the table changes, and
 * loadCurrentSettings reads once on the calling thread. Enum-like unit and format fields pass
 * through one shared SettingsTypeConverter as strings in both directions, and an empty table reads
 * as null.
 */
package com.mirizo.ebikeapp.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.mirizo.core.type.ClockFormat;
import com.mirizo.core.type.DateFormat;
import com.mirizo.core.type.Gender;
import com.mirizo.core.type.HrMaxOption;
import com.mirizo.core.type.ScaleUnit;
import com.mirizo.core.unit.LengthUnit;
import com.mirizo.core.unit.SpeedUnit;
import com.mirizo.core.unit.TemperatureUnit;
import com.mirizo.core.unit.WeightUnit;
import com.mirizo.ebikeapp.db.SettingsTypeConverter;
import com.mirizo.ebikeapp.db.entity.Settings;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements SettingsDao over a single RoomDatabase; every method works on the one table, and the
 * write methods block the calling thread until their transaction ends.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SettingsDao_Impl implements SettingsDao {
  // The database that every adapter, transaction and query here runs against; it is also handed to
  // each adapter so they can compile their statements on it.
  private final RoomDatabase __db;

  // Writes a full row; its createQuery and bind must list the 24 columns in the same order, since
  // parameter N in bind fills the Nth placeholder.
  private final EntityInsertionAdapter<Settings> __insertionAdapterOfSettings;

  // Deletes by primary key alone, so only the id of the passed object matters.
  private final EntityDeletionOrUpdateAdapter<Settings> __deletionAdapterOfSettings;

  // Rewrites all 24 columns of the row whose settingsId matches the object's id.
  private final EntityDeletionOrUpdateAdapter<Settings> __updateAdapterOfSettings;

  // One converter instance shared by all three adapters and both read methods; because it is
  // created here, getRequiredConverters has nothing to list.
  private final SettingsTypeConverter __settingsTypeConverter = new SettingsTypeConverter();

  // Builds the three adapters once, so each write reuses an adapter's statement instead of
  // preparing fresh SQL on every call.
  public SettingsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSettings = new EntityInsertionAdapter<Settings>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint clash, such as a duplicate settingsId, fail this statement
        // with an exception instead of replacing the row. nullif(?, 0) turns an id of 0 into NULL,
        // leaving the key for SQLite to assign when settingsId is an integer primary key; any
        // other id, say 5, is written as 5.
        return "INSERT OR ABORT INTO `Settings` (`settingsId`,`GUID`,`modificationDate`,`modificationDateDeviceSync`,`altitudeUnit`,`bodyHeight`,`bodyHeightUnit`,`bodyWeight`,`bodyWeightUnit`,`clockMode`,`dateFormat`,`distanceUnit`,`gender`,`goalStatus`,`goalYear`,`goalMonth`,`goalWeek`,`hrMax`,`hrMaxOption`,`speedUnit`,`temperatureUnit`,`unitSetting`,`userName`,`yearOfBirth`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Settings value) {
        // Parameter 1 is the raw id; the nullif in the SQL, not this line, decides whether 0
        // becomes NULL.
        stmt.bindLong(1, value.getId());
        // Null strings and null converter results are routed to bindNull so that no null reaches
        // bindString; the same check repeats for every nullable column below.
        if (value.getGuid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGuid());
        }
        stmt.bindLong(3, value.getModificationDate());
        stmt.bindLong(4, value.getModificationDateDeviceSync());
        // Altitude, body height and distance all go through fromLengthUnit, so the three columns
        // store the same string for the same LengthUnit value.
        final String _tmp = __settingsTypeConverter.fromLengthUnit(value.getAltitudeUnit());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        // The float body height is widened to double for binding; the read methods bring it back
        // with getFloat.
        stmt.bindDouble(6, value.getBodyHeight());
        final String _tmp_1 = __settingsTypeConverter.fromLengthUnit(value.getBodyHeightUnit());
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_1);
        }
        stmt.bindDouble(8, value.getBodyWeight());
        final String _tmp_2 = __settingsTypeConverter.fromWeightUnit(value.getBodyWeightUnit());
        if (_tmp_2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_2);
        }
        // The clock mode is written with fromTimeFormat and read back with toTimeFormat, so those
        // two must stay inverse for the value to round-trip.
        final String _tmp_3 = __settingsTypeConverter.fromTimeFormat(value.getClockMode());
        if (_tmp_3 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_3);
        }
        final String _tmp_4 = __settingsTypeConverter.fromDateFormat(value.getDateFormat());
        if (_tmp_4 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_4);
        }
        final String _tmp_5 = __settingsTypeConverter.fromLengthUnit(value.getDistanceUnit());
        if (_tmp_5 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_5);
        }
        final String _tmp_6 = __settingsTypeConverter.fromGender(value.getGender());
        if (_tmp_6 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_6);
        }
        // SQLite has no boolean type, so goalStatus is stored as 1 for true and 0 for false.
        final int _tmp_7 = value.getGoalStatus() ? 1 : 0;
        stmt.bindLong(14, _tmp_7);
        // goalYear, goalMonth and goalWeek are nullable Integers: null becomes SQL NULL, and
        // otherwise the value is unboxed and bound as a long, e.g. 12 is stored as 12.
        if (value.getGoalYear() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getGoalYear());
        }
        if (value.getGoalMonth() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getGoalMonth());
        }
        if (value.getGoalWeek() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getGoalWeek());
        }
        stmt.bindLong(18, value.getHrMax());
        final String _tmp_8 = __settingsTypeConverter.fromHrMaxOption(value.getHrMaxOption());
        if (_tmp_8 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_8);
        }
        final String _tmp_9 = __settingsTypeConverter.fromSpeedUnit(value.getSpeedUnit());
        if (_tmp_9 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_9);
        }
        final String _tmp_10 = __settingsTypeConverter.fromTemperatureUnit(value.getTemperatureUnit());
        if (_tmp_10 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_10);
        }
        // The unitSetting column holds a ScaleUnit converted by fromScaleUnit; its column name,
        // getter and type name all differ, so trace it by the getter.
        final String _tmp_11 = __settingsTypeConverter.fromScaleUnit(value.getUnitSetting());
        if (_tmp_11 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, _tmp_11);
        }
        if (value.getUserName() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getUserName());
        }
        // Last of the 24 parameters; adding a column means extending the column list, the
        // placeholder list and this bind sequence together.
        stmt.bindLong(24, value.getYearOfBirth());
      }
    };
    this.__deletionAdapterOfSettings = new EntityDeletionOrUpdateAdapter<Settings>(__db) {
      @Override
      public String createQuery() {
        // Only the primary key is compared, so a copy of the row whose other fields are out of
        // date still deletes it.
        return "DELETE FROM `Settings` WHERE `settingsId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Settings value) {
        // The id fills the single placeholder; an id with no matching row deletes nothing and
        // raises no error.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfSettings = new EntityDeletionOrUpdateAdapter<Settings>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT fails the statement on a constraint clash; the 25th placeholder is the WHERE
        // key, so the SET list can rewrite settingsId itself.
        return "UPDATE OR ABORT `Settings` SET `settingsId` = ?,`GUID` = ?,`modificationDate` = ?,`modificationDateDeviceSync` = ?,`altitudeUnit` = ?,`bodyHeight` = ?,`bodyHeightUnit` = ?,`bodyWeight` = ?,`bodyWeightUnit` = ?,`clockMode` = ?,`dateFormat` = ?,`distanceUnit` = ?,`gender` = ?,`goalStatus` = ?,`goalYear` = ?,`goalMonth` = ?,`goalWeek` = ?,`hrMax` = ?,`hrMaxOption` = ?,`speedUnit` = ?,`temperatureUnit` = ?,`unitSetting` = ?,`userName` = ?,`yearOfBirth` = ? WHERE `settingsId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Settings value) {
        // Parameters 1 to 24 repeat the insert bindings, except that there is no nullif here, so
        // an id of 0 is bound as 0 rather than NULL.
        stmt.bindLong(1, value.getId());
        if (value.getGuid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGuid());
        }
        stmt.bindLong(3, value.getModificationDate());
        stmt.bindLong(4, value.getModificationDateDeviceSync());
        final String _tmp = __settingsTypeConverter.fromLengthUnit(value.getAltitudeUnit());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        stmt.bindDouble(6, value.getBodyHeight());
        final String _tmp_1 = __settingsTypeConverter.fromLengthUnit(value.getBodyHeightUnit());
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_1);
        }
        stmt.bindDouble(8, value.getBodyWeight());
        final String _tmp_2 = __settingsTypeConverter.fromWeightUnit(value.getBodyWeightUnit());
        if (_tmp_2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_2);
        }
        final String _tmp_3 = __settingsTypeConverter.fromTimeFormat(value.getClockMode());
        if (_tmp_3 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_3);
        }
        final String _tmp_4 = __settingsTypeConverter.fromDateFormat(value.getDateFormat());
        if (_tmp_4 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_4);
        }
        final String _tmp_5 = __settingsTypeConverter.fromLengthUnit(value.getDistanceUnit());
        if (_tmp_5 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_5);
        }
        final String _tmp_6 = __settingsTypeConverter.fromGender(value.getGender());
        if (_tmp_6 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_6);
        }
        final int _tmp_7 = value.getGoalStatus() ? 1 : 0;
        stmt.bindLong(14, _tmp_7);
        if (value.getGoalYear() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getGoalYear());
        }
        if (value.getGoalMonth() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getGoalMonth());
        }
        if (value.getGoalWeek() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getGoalWeek());
        }
        stmt.bindLong(18, value.getHrMax());
        final String _tmp_8 = __settingsTypeConverter.fromHrMaxOption(value.getHrMaxOption());
        if (_tmp_8 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_8);
        }
        final String _tmp_9 = __settingsTypeConverter.fromSpeedUnit(value.getSpeedUnit());
        if (_tmp_9 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_9);
        }
        final String _tmp_10 = __settingsTypeConverter.fromTemperatureUnit(value.getTemperatureUnit());
        if (_tmp_10 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_10);
        }
        final String _tmp_11 = __settingsTypeConverter.fromScaleUnit(value.getUnitSetting());
        if (_tmp_11 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, _tmp_11);
        }
        if (value.getUserName() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getUserName());
        }
        stmt.bindLong(24, value.getYearOfBirth());
        // Parameter 25 feeds WHERE: with id 7, parameters 1 and 25 are both 7, so row 7 is
        // rewritten in place and keeps key 7. If no row has id 7, nothing changes and no error is
        // raised.
        stmt.bindLong(25, value.getId());
      }
    };
  }

  @Override
  public void insert(final Settings settings) {
    // Room's guard against running this blocking write from inside a suspending transaction; it
    // throws instead of continuing.
    __db.assertNotSuspendingTransaction();
    // The transaction makes the insert all-or-nothing: if the adapter throws,
    // setTransactionSuccessful is skipped and endTransaction in finally rolls back.
    __db.beginTransaction();
    try {
      // This call gives back no row id, so a caller that let SQLite assign the key must load the
      // row again to learn it.
      __insertionAdapterOfSettings.insert(settings);
      __db.setTransactionSuccessful();
    } finally {
      // Runs whether or not the insert succeeded, closing the transaction opened above; without it
      // the transaction would stay open on this thread.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Settings settings) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns how many rows were removed, and that count is dropped here, so callers
      // cannot tell whether the id existed.
      __deletionAdapterOfSettings.handle(settings);
      // Marks the deletion for commit; it is reached only if handle did not throw.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Settings settings) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // As with delete, the count of updated rows is discarded, so updating an object whose id is
      // absent silently changes nothing.
      __updateAdapterOfSettings.handle(settings);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<Settings> loadSettings() {
    // SQLite table names are case-insensitive, so settings here is the same table the adapters
    // write as `Settings`. The query has no LIMIT, yet only the first row is mapped.
    final String _sql = "SELECT * FROM settings";
    // The statement is acquired once and reused on every rerun of the callable below; it is
    // released in that callable's finalize, not after each query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData reruns call whenever the invalidation tracker sees a write to settings; false
    // means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"settings"}, false, new Callable<Settings>() {
      @Override
      public Settings call() throws Exception {
        // false asks DBUtil not to copy the cursor, and null passes no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up before moveToFirst, so a missing column throws
          // IllegalArgumentException even when the table is empty.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "settingsId");
          final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "GUID");
          final int _cursorIndexOfModificationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modificationDate");
          final int _cursorIndexOfModificationDateDeviceSync = CursorUtil.getColumnIndexOrThrow(_cursor, "modificationDateDeviceSync");
          final int _cursorIndexOfAltitudeUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "altitudeUnit");
          final int _cursorIndexOfBodyHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyHeight");
          final int _cursorIndexOfBodyHeightUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyHeightUnit");
          final int _cursorIndexOfBodyWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyWeight");
          final int _cursorIndexOfBodyWeightUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyWeightUnit");
          final int _cursorIndexOfClockMode = CursorUtil.getColumnIndexOrThrow(_cursor, "clockMode");
          final int _cursorIndexOfDateFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "dateFormat");
          final int _cursorIndexOfDistanceUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceUnit");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfGoalStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "goalStatus");
          final int _cursorIndexOfGoalYear = CursorUtil.getColumnIndexOrThrow(_cursor, "goalYear");
          final int _cursorIndexOfGoalMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "goalMonth");
          final int _cursorIndexOfGoalWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "goalWeek");
          final int _cursorIndexOfHrMax = CursorUtil.getColumnIndexOrThrow(_cursor, "hrMax");
          final int _cursorIndexOfHrMaxOption = CursorUtil.getColumnIndexOrThrow(_cursor, "hrMaxOption");
          final int _cursorIndexOfSpeedUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "speedUnit");
          final int _cursorIndexOfTemperatureUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "temperatureUnit");
          final int _cursorIndexOfUnitSetting = CursorUtil.getColumnIndexOrThrow(_cursor, "unitSetting");
          final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
          final int _cursorIndexOfYearOfBirth = CursorUtil.getColumnIndexOrThrow(_cursor, "yearOfBirth");
          final Settings _result;
          // No row yields a null Settings, which the LiveData then emits to its observers.
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            // Numeric columns such as this id are read with no null check, unlike the nullable
            // string and Integer columns below.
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
            final LengthUnit _tmpAltitudeUnit;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfAltitudeUnit)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfAltitudeUnit);
            }
            // The converter receives null when the column is NULL, and what it returns for null
            // becomes the entity's unit.
            _tmpAltitudeUnit = __settingsTypeConverter.toLengthUnit(_tmp);
            final float _tmpBodyHeight;
            _tmpBodyHeight = _cursor.getFloat(_cursorIndexOfBodyHeight);
            final LengthUnit _tmpBodyHeightUnit;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfBodyHeightUnit)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfBodyHeightUnit);
            }
            _tmpBodyHeightUnit = __settingsTypeConverter.toLengthUnit(_tmp_1);
            final float _tmpBodyWeight;
            _tmpBodyWeight = _cursor.getFloat(_cursorIndexOfBodyWeight);
            final WeightUnit _tmpBodyWeightUnit;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfBodyWeightUnit)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfBodyWeightUnit);
            }
            _tmpBodyWeightUnit = __settingsTypeConverter.toWeightUnit(_tmp_2);
            final ClockFormat _tmpClockMode;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfClockMode)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfClockMode);
            }
            _tmpClockMode = __settingsTypeConverter.toTimeFormat(_tmp_3);
            final DateFormat _tmpDateFormat;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfDateFormat)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfDateFormat);
            }
            _tmpDateFormat = __settingsTypeConverter.toDateFormat(_tmp_4);
            final LengthUnit _tmpDistanceUnit;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfDistanceUnit)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfDistanceUnit);
            }
            _tmpDistanceUnit = __settingsTypeConverter.toLengthUnit(_tmp_5);
            final Gender _tmpGender;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfGender)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfGender);
            }
            _tmpGender = __settingsTypeConverter.toGender(_tmp_6);
            final boolean _tmpGoalStatus;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfGoalStatus);
            // Any nonzero stored value reads as true, e.g. 1 or 2 gives true and 0 gives false,
            // which matches the 1 and 0 the adapters write.
            _tmpGoalStatus = _tmp_7 != 0;
            final Integer _tmpGoalYear;
            // The isNull check is what keeps a NULL goal as null; getInt alone would return a
            // number instead.
            if (_cursor.isNull(_cursorIndexOfGoalYear)) {
              _tmpGoalYear = null;
            } else {
              _tmpGoalYear = _cursor.getInt(_cursorIndexOfGoalYear);
            }
            final Integer _tmpGoalMonth;
            if (_cursor.isNull(_cursorIndexOfGoalMonth)) {
              _tmpGoalMonth = null;
            } else {
              _tmpGoalMonth = _cursor.getInt(_cursorIndexOfGoalMonth);
            }
            final Integer _tmpGoalWeek;
            if (_cursor.isNull(_cursorIndexOfGoalWeek)) {
              _tmpGoalWeek = null;
            } else {
              _tmpGoalWeek = _cursor.getInt(_cursorIndexOfGoalWeek);
            }
            final int _tmpHrMax;
            _tmpHrMax = _cursor.getInt(_cursorIndexOfHrMax);
            final HrMaxOption _tmpHrMaxOption;
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfHrMaxOption)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfHrMaxOption);
            }
            _tmpHrMaxOption = __settingsTypeConverter.toHrMaxOption(_tmp_8);
            final SpeedUnit _tmpSpeedUnit;
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfSpeedUnit)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfSpeedUnit);
            }
            _tmpSpeedUnit = __settingsTypeConverter.toSpeedUnit(_tmp_9);
            final TemperatureUnit _tmpTemperatureUnit;
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfTemperatureUnit)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfTemperatureUnit);
            }
            _tmpTemperatureUnit = __settingsTypeConverter.toTemperatureUnit(_tmp_10);
            final ScaleUnit _tmpUnitSetting;
            final String _tmp_11;
            if (_cursor.isNull(_cursorIndexOfUnitSetting)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getString(_cursorIndexOfUnitSetting);
            }
            _tmpUnitSetting = __settingsTypeConverter.toScaleUnit(_tmp_11);
            final String _tmpUserName;
            if (_cursor.isNull(_cursorIndexOfUserName)) {
              _tmpUserName = null;
            } else {
              _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
            }
            final int _tmpYearOfBirth;
            _tmpYearOfBirth = _cursor.getInt(_cursorIndexOfYearOfBirth);
            // Arguments must follow the Settings constructor's parameter order; the 24 values
            // mirror the column order of the insert.
            _result = new Settings(_tmpId,_tmpGuid,_tmpModificationDate,_tmpModificationDateDeviceSync,_tmpAltitudeUnit,_tmpBodyHeight,_tmpBodyHeightUnit,_tmpBodyWeight,_tmpBodyWeightUnit,_tmpClockMode,_tmpDateFormat,_tmpDistanceUnit,_tmpGender,_tmpGoalStatus,_tmpGoalYear,_tmpGoalMonth,_tmpGoalWeek,_tmpHrMax,_tmpHrMaxOption,_tmpSpeedUnit,_tmpTemperatureUnit,_tmpUnitSetting,_tmpUserName,_tmpYearOfBirth);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even if a column lookup or converter throws; the
          // statement stays acquired for the next rerun.
          _cursor.close();
        }
      }

      // Gives the shared statement back to Room only once the callable itself is
      // garbage-collected, so every rerun until then can reuse it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Settings loadCurrentSettings() {
    // LIMIT 1 with no ORDER BY returns whichever row SQLite yields first; the row mapping below
    // matches loadSettings.
    final String _sql = "SELECT * FROM settings limit 1";
    // Unlike in loadSettings, this statement serves a single query and is released in the finally
    // block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Runs the query synchronously on the calling thread; the guard throws if it is called from
    // within a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // As in loadSettings, a missing column throws here before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "settingsId");
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "GUID");
      final int _cursorIndexOfModificationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modificationDate");
      final int _cursorIndexOfModificationDateDeviceSync = CursorUtil.getColumnIndexOrThrow(_cursor, "modificationDateDeviceSync");
      final int _cursorIndexOfAltitudeUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "altitudeUnit");
      final int _cursorIndexOfBodyHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyHeight");
      final int _cursorIndexOfBodyHeightUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyHeightUnit");
      final int _cursorIndexOfBodyWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyWeight");
      final int _cursorIndexOfBodyWeightUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyWeightUnit");
      final int _cursorIndexOfClockMode = CursorUtil.getColumnIndexOrThrow(_cursor, "clockMode");
      final int _cursorIndexOfDateFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "dateFormat");
      final int _cursorIndexOfDistanceUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceUnit");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final int _cursorIndexOfGoalStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "goalStatus");
      final int _cursorIndexOfGoalYear = CursorUtil.getColumnIndexOrThrow(_cursor, "goalYear");
      final int _cursorIndexOfGoalMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "goalMonth");
      final int _cursorIndexOfGoalWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "goalWeek");
      final int _cursorIndexOfHrMax = CursorUtil.getColumnIndexOrThrow(_cursor, "hrMax");
      final int _cursorIndexOfHrMaxOption = CursorUtil.getColumnIndexOrThrow(_cursor, "hrMaxOption");
      final int _cursorIndexOfSpeedUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "speedUnit");
      final int _cursorIndexOfTemperatureUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "temperatureUnit");
      final int _cursorIndexOfUnitSetting = CursorUtil.getColumnIndexOrThrow(_cursor, "unitSetting");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
      final int _cursorIndexOfYearOfBirth = CursorUtil.getColumnIndexOrThrow(_cursor, "yearOfBirth");
      final Settings _result;
      // An empty table gives a null return, so callers must handle the case where no settings are
      // stored.
      if (_cursor.moveToFirst()) {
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
        final LengthUnit _tmpAltitudeUnit;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfAltitudeUnit)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfAltitudeUnit);
        }
        _tmpAltitudeUnit = __settingsTypeConverter.toLengthUnit(_tmp);
        final float _tmpBodyHeight;
        _tmpBodyHeight = _cursor.getFloat(_cursorIndexOfBodyHeight);
        final LengthUnit _tmpBodyHeightUnit;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfBodyHeightUnit)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfBodyHeightUnit);
        }
        _tmpBodyHeightUnit = __settingsTypeConverter.toLengthUnit(_tmp_1);
        final float _tmpBodyWeight;
        _tmpBodyWeight = _cursor.getFloat(_cursorIndexOfBodyWeight);
        final WeightUnit _tmpBodyWeightUnit;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfBodyWeightUnit)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfBodyWeightUnit);
        }
        _tmpBodyWeightUnit = __settingsTypeConverter.toWeightUnit(_tmp_2);
        final ClockFormat _tmpClockMode;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfClockMode)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfClockMode);
        }
        _tmpClockMode = __settingsTypeConverter.toTimeFormat(_tmp_3);
        final DateFormat _tmpDateFormat;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfDateFormat)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfDateFormat);
        }
        _tmpDateFormat = __settingsTypeConverter.toDateFormat(_tmp_4);
        final LengthUnit _tmpDistanceUnit;
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfDistanceUnit)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfDistanceUnit);
        }
        _tmpDistanceUnit = __settingsTypeConverter.toLengthUnit(_tmp_5);
        final Gender _tmpGender;
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfGender)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfGender);
        }
        _tmpGender = __settingsTypeConverter.toGender(_tmp_6);
        final boolean _tmpGoalStatus;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfGoalStatus);
        // A stored 1 reads as true and 0 as false; any other nonzero value also reads as true.
        _tmpGoalStatus = _tmp_7 != 0;
        final Integer _tmpGoalYear;
        if (_cursor.isNull(_cursorIndexOfGoalYear)) {
          _tmpGoalYear = null;
        } else {
          _tmpGoalYear = _cursor.getInt(_cursorIndexOfGoalYear);
        }
        final Integer _tmpGoalMonth;
        if (_cursor.isNull(_cursorIndexOfGoalMonth)) {
          _tmpGoalMonth = null;
        } else {
          _tmpGoalMonth = _cursor.getInt(_cursorIndexOfGoalMonth);
        }
        final Integer _tmpGoalWeek;
        if (_cursor.isNull(_cursorIndexOfGoalWeek)) {
          _tmpGoalWeek = null;
        } else {
          _tmpGoalWeek = _cursor.getInt(_cursorIndexOfGoalWeek);
        }
        final int _tmpHrMax;
        _tmpHrMax = _cursor.getInt(_cursorIndexOfHrMax);
        final HrMaxOption _tmpHrMaxOption;
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfHrMaxOption)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfHrMaxOption);
        }
        _tmpHrMaxOption = __settingsTypeConverter.toHrMaxOption(_tmp_8);
        final SpeedUnit _tmpSpeedUnit;
        final String _tmp_9;
        if (_cursor.isNull(_cursorIndexOfSpeedUnit)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getString(_cursorIndexOfSpeedUnit);
        }
        _tmpSpeedUnit = __settingsTypeConverter.toSpeedUnit(_tmp_9);
        final TemperatureUnit _tmpTemperatureUnit;
        final String _tmp_10;
        if (_cursor.isNull(_cursorIndexOfTemperatureUnit)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getString(_cursorIndexOfTemperatureUnit);
        }
        _tmpTemperatureUnit = __settingsTypeConverter.toTemperatureUnit(_tmp_10);
        final ScaleUnit _tmpUnitSetting;
        final String _tmp_11;
        if (_cursor.isNull(_cursorIndexOfUnitSetting)) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _cursor.getString(_cursorIndexOfUnitSetting);
        }
        _tmpUnitSetting = __settingsTypeConverter.toScaleUnit(_tmp_11);
        final String _tmpUserName;
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _tmpUserName = null;
        } else {
          _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        }
        final int _tmpYearOfBirth;
        _tmpYearOfBirth = _cursor.getInt(_cursorIndexOfYearOfBirth);
        // Same constructor argument order as in loadSettings; both places must change together
        // when a field is added.
        _result = new Settings(_tmpId,_tmpGuid,_tmpModificationDate,_tmpModificationDateDeviceSync,_tmpAltitudeUnit,_tmpBodyHeight,_tmpBodyHeightUnit,_tmpBodyWeight,_tmpBodyWeightUnit,_tmpClockMode,_tmpDateFormat,_tmpDistanceUnit,_tmpGender,_tmpGoalStatus,_tmpGoalYear,_tmpGoalMonth,_tmpGoalWeek,_tmpHrMax,_tmpHrMaxOption,_tmpSpeedUnit,_tmpTemperatureUnit,_tmpUnitSetting,_tmpUserName,_tmpYearOfBirth);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released, and both steps run whether the
      // mapping succeeded or threw.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns no classes because the only converter this class uses is built in its own field rather
  // than supplied by the database.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
