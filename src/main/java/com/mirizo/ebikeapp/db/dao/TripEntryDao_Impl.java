/*
 * Maps TripEntry objects to rows of the TripEntry table and back through a Room-managed SQLite
 * database. The constructor builds three reusable statements tied to one RoomDatabase: an insert
 * and an update that each bind a TripEntry to 24 columns in one fixed order, and a delete keyed by
 * activityId. The write methods wrap those statements in a transaction that commits only if no
 * exception escapes. The three read methods run the same SELECT by activityId and turn each cursor
 * row back into a TripEntry by reading the same 24 columns by name. One read returns LiveData that
 * requeries after the table changes, and the other two block and return a one-time list.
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

import com.mirizo.ebikeapp.db.entity.TripEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Silences unchecked and deprecation warnings for the whole class and has no effect at run time.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TripEntryDao_Impl implements TripEntryDao {
  // Every statement and query here runs against this database. It also provides the transactions
  // used by the write methods and the invalidation tracker that drives loadTripEntries.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by insert and insertAll. Its bind method defines the
  // parameter order, which the INSERT column list must match position for position.
  private final EntityInsertionAdapter<TripEntry> __insertionAdapterOfTripEntry;

  // Reused by updateAll. It binds the same 24 columns as the insert, plus the key for the WHERE
  // clause.
  private final EntityDeletionOrUpdateAdapter<TripEntry> __updateAdapterOfTripEntry;

  // One compiled DELETE shared across calls. deleteTripEntries must acquire it before binding and
  // release it afterwards so that later calls can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteTripEntries;

  // Only creates the three statement holders. No SQL runs here, so building the object doesn't
  // touch the database.
  public TripEntryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The anonymous adapter supplies the SQL text and a bind method. Room calls bind once per
    // entity before each execution.
    this.__insertionAdapterOfTripEntry = new EntityInsertionAdapter<TripEntry>(__db) {
      @Override
      public String createQuery() {
        // With getId() = 0, nullif turns the first parameter into NULL, so SQLite picks the key
        // when activityEntryId is an integer primary key. With getId() = 42, the row is stored
        // under key 42. Because of OR ABORT, a second insert with key 42 fails with an exception
        // instead of replacing the existing row.
        return "INSERT OR ABORT INTO `TripEntry` (`activityEntryId`,`activityId`,`altitude`,`altitudeDifferencesDownhill`,`altitudeDifferencesUphill`,`assistLevel`,`batteryLevel`,`cadence`,`calories`,`caloriesAbsolute`,`distance`,`distanceAbsolute`,`heartrate`,`incline`,`latitude`,`longitude`,`bearing`,`power`,`speed`,`temperature`,`trainingTime`,`trainingTimeAbsolute`,`useForTrack`,`useForChart`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, TripEntry entity) {
        // Positions follow the column list above: 1 is activityEntryId from getId(), and 2 is
        // activityId from getTripId(). Entity names differ from column names, so the SQL list and
        // these positions have to be changed together.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getTripId());
        // Each nullable boxed field is bound as SQL NULL when it is absent. Passing a null Integer
        // to bindLong would unbox it and throw NullPointerException.
        if (entity.getAltitude() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getAltitude());
        }
        if (entity.getAltitudeDifferencesDownhill() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getAltitudeDifferencesDownhill());
        }
        if (entity.getAltitudeDifferencesUphill() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getAltitudeDifferencesUphill());
        }
        if (entity.getAssistLevel() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getAssistLevel());
        }
        if (entity.getBatteryLevel() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getBatteryLevel());
        }
        if (entity.getCadence() == null) {
          statement.bindNull(8);
        } else {
          // Float fields go through bindDouble and are widened to double. For example, a cadence
          // of 85.5f is stored as the double 85.5.
          statement.bindDouble(8, entity.getCadence());
        }
        if (entity.getCalories() == null) {
          statement.bindNull(9);
        } else {
          statement.bindDouble(9, entity.getCalories());
        }
        if (entity.getCaloriesAbsolute() == null) {
          statement.bindNull(10);
        } else {
          statement.bindDouble(10, entity.getCaloriesAbsolute());
        }
        if (entity.getDistance() == null) {
          statement.bindNull(11);
        } else {
          statement.bindDouble(11, entity.getDistance());
        }
        if (entity.getDistanceAbsolute() == null) {
          statement.bindNull(12);
        } else {
          statement.bindDouble(12, entity.getDistanceAbsolute());
        }
        if (entity.getHeartrate() == null) {
          statement.bindNull(13);
        } else {
          statement.bindDouble(13, entity.getHeartrate());
        }
        if (entity.getIncline() == null) {
          statement.bindNull(14);
        } else {
          statement.bindDouble(14, entity.getIncline());
        }
        if (entity.getLatitude() == null) {
          statement.bindNull(15);
        } else {
          // Latitude and longitude are Double on the entity. They are bound here, and read back
          // later, at full double precision, unlike the Float fields.
          statement.bindDouble(15, entity.getLatitude());
        }
        if (entity.getLongitude() == null) {
          statement.bindNull(16);
        } else {
          statement.bindDouble(16, entity.getLongitude());
        }
        if (entity.getBearing() == null) {
          statement.bindNull(17);
        } else {
          statement.bindDouble(17, entity.getBearing());
        }
        if (entity.getPower() == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, entity.getPower());
        }
        if (entity.getSpeed() == null) {
          statement.bindNull(19);
        } else {
          statement.bindDouble(19, entity.getSpeed());
        }
        if (entity.getTemperature() == null) {
          statement.bindNull(20);
        } else {
          statement.bindDouble(20, entity.getTemperature());
        }
        if (entity.getTrainingTime() == null) {
          statement.bindNull(21);
        } else {
          statement.bindLong(21, entity.getTrainingTime());
        }
        if (entity.getTrainingTimeAbsolute() == null) {
          statement.bindNull(22);
        } else {
          statement.bindLong(22, entity.getTrainingTimeAbsolute());
        }
        // SQLite has no boolean type, so true is stored as 1 and false as 0. The readers turn any
        // non-zero value back into true.
        final int _tmp = entity.getUseForTrack() ? 1 : 0;
        statement.bindLong(23, _tmp);
        final int _tmp_1 = entity.getUseForChart() ? 1 : 0;
        statement.bindLong(24, _tmp_1);
      }
    };
    // Shares the same bind layout as the insert adapter, with one extra parameter for the row to
    // match.
    this.__updateAdapterOfTripEntry = new EntityDeletionOrUpdateAdapter<TripEntry>(__db) {
      @Override
      public String createQuery() {
        // Overwrites every column for the row whose activityEntryId matches, including writing the
        // key with its own value. An entity with no matching row changes nothing and raises no
        // error. OR ABORT makes a constraint violation throw.
        return "UPDATE OR ABORT `TripEntry` SET `activityEntryId` = ?,`activityId` = ?,`altitude` = ?,`altitudeDifferencesDownhill` = ?,`altitudeDifferencesUphill` = ?,`assistLevel` = ?,`batteryLevel` = ?,`cadence` = ?,`calories` = ?,`caloriesAbsolute` = ?,`distance` = ?,`distanceAbsolute` = ?,`heartrate` = ?,`incline` = ?,`latitude` = ?,`longitude` = ?,`bearing` = ?,`power` = ?,`speed` = ?,`temperature` = ?,`trainingTime` = ?,`trainingTimeAbsolute` = ?,`useForTrack` = ?,`useForChart` = ? WHERE `activityEntryId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, TripEntry entity) {
        // Positions 1 to 24 must stay the same as in the insert adapter so that each SET
        // assignment receives the right value.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getTripId());
        if (entity.getAltitude() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getAltitude());
        }
        if (entity.getAltitudeDifferencesDownhill() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getAltitudeDifferencesDownhill());
        }
        if (entity.getAltitudeDifferencesUphill() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getAltitudeDifferencesUphill());
        }
        if (entity.getAssistLevel() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getAssistLevel());
        }
        if (entity.getBatteryLevel() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getBatteryLevel());
        }
        if (entity.getCadence() == null) {
          statement.bindNull(8);
        } else {
          statement.bindDouble(8, entity.getCadence());
        }
        if (entity.getCalories() == null) {
          statement.bindNull(9);
        } else {
          statement.bindDouble(9, entity.getCalories());
        }
        if (entity.getCaloriesAbsolute() == null) {
          statement.bindNull(10);
        } else {
          statement.bindDouble(10, entity.getCaloriesAbsolute());
        }
        if (entity.getDistance() == null) {
          statement.bindNull(11);
        } else {
          statement.bindDouble(11, entity.getDistance());
        }
        if (entity.getDistanceAbsolute() == null) {
          statement.bindNull(12);
        } else {
          statement.bindDouble(12, entity.getDistanceAbsolute());
        }
        if (entity.getHeartrate() == null) {
          statement.bindNull(13);
        } else {
          statement.bindDouble(13, entity.getHeartrate());
        }
        if (entity.getIncline() == null) {
          statement.bindNull(14);
        } else {
          statement.bindDouble(14, entity.getIncline());
        }
        if (entity.getLatitude() == null) {
          statement.bindNull(15);
        } else {
          statement.bindDouble(15, entity.getLatitude());
        }
        if (entity.getLongitude() == null) {
          statement.bindNull(16);
        } else {
          statement.bindDouble(16, entity.getLongitude());
        }
        if (entity.getBearing() == null) {
          statement.bindNull(17);
        } else {
          statement.bindDouble(17, entity.getBearing());
        }
        if (entity.getPower() == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, entity.getPower());
        }
        if (entity.getSpeed() == null) {
          statement.bindNull(19);
        } else {
          statement.bindDouble(19, entity.getSpeed());
        }
        if (entity.getTemperature() == null) {
          statement.bindNull(20);
        } else {
          statement.bindDouble(20, entity.getTemperature());
        }
        if (entity.getTrainingTime() == null) {
          statement.bindNull(21);
        } else {
          statement.bindLong(21, entity.getTrainingTime());
        }
        if (entity.getTrainingTimeAbsolute() == null) {
          statement.bindNull(22);
        } else {
          statement.bindLong(22, entity.getTrainingTimeAbsolute());
        }
        final int _tmp = entity.getUseForTrack() ? 1 : 0;
        statement.bindLong(23, _tmp);
        final int _tmp_1 = entity.getUseForChart() ? 1 : 0;
        statement.bindLong(24, _tmp_1);
        // Position 25 feeds the WHERE clause and reuses getId(). The entity must therefore carry
        // the key its row was stored under, or the update silently affects no row.
        statement.bindLong(25, entity.getId());
      }
    };
    // A compiled statement that can be shared between calls to deleteTripEntries instead of being
    // recompiled each time.
    this.__preparedStmtOfDeleteTripEntries = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The lower-case name tripentry refers to the same table as `TripEntry`, because SQLite
        // compares table names without regard to ASCII case. The statement deletes every row whose
        // activityId equals the bound value, and deletes none if no row matches.
        final String _query = "DELETE FROM tripentry WHERE activityId = ?";
        return _query;
      }
    };
  }

  // Inserts one entry in its own transaction and returns the row id reported by SQLite. For an
  // entity with id 0, this is the key that SQLite chose.
  @Override
  public long insert(final TripEntry tripEntry) {
    // Room's check that fails fast if this blocking call is made from inside a suspending
    // transaction, which it cannot take part in.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds the entity through the adapter's bind method, executes the INSERT and hands back its
      // row id.
      long _result = __insertionAdapterOfTripEntry.insertAndReturnId(tripEntry);
      // Success is marked only after the insert returns. If the insert throws, for example on a
      // duplicate key under OR ABORT, this line is skipped and the transaction is rolled back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Always ends the transaction. It commits only if setTransactionSuccessful was reached, so
      // an exception leaves the table unchanged.
      __db.endTransaction();
    }
  }

  // Inserts all entries in one transaction, so a failure on the third entry also undoes the first
  // two. No ids are returned, and an empty list just commits an empty transaction.
  @Override
  public void insertAll(final List<TripEntry> tripEntries) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Rebinds and runs the one compiled INSERT for each element in list order.
      __insertionAdapterOfTripEntry.insert(tripEntries);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Updates each entry by key inside one transaction. The number of changed rows from
  // handleMultiple is discarded, so entries without a stored row are skipped silently.
  @Override
  public void updateAll(final List<TripEntry> tripEntries) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the UPDATE once per element. An exception on any element rolls back the updates
      // already made in this call.
      __updateAdapterOfTripEntry.handleMultiple(tripEntries);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes every entry with the given activityId in one transaction. If nothing matches, the call
  // finishes quietly.
  @Override
  public void deleteTripEntries(final long id) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared compiled statement. While it is held, a concurrent caller is given a
    // separate statement, which is why it must be released in the finally block below.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTripEntries.acquire();
    int _argIndex = 1;
    // The bind happens before the transaction opens. A bind failure here would leave the statement
    // unreleased, because it falls outside the try block.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // Returns the number of deleted rows, which is ignored. Zero matches is not treated as an
      // error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, even on failure, so the shared statement is free for
      // the next call.
      __preparedStmtOfDeleteTripEntries.release(_stmt);
    }
  }

  // Returns LiveData that runs the query once it becomes active and again after any write to the
  // tripentry table. The argument is bound only once here and reused for every rerun, so it can't
  // change later.
  @Override
  public LiveData<List<TripEntry>> loadTripEntries(final long id) {
    final String _sql = "SELECT * FROM tripentry WHERE activityId = ?";
    // Taken from Room's query pool with room for one argument. It is released only in finalize
    // below, because the callable has to rerun it for as long as the LiveData exists.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Observes the tripentry table. The false argument means each rerun is not wrapped in a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"tripentry"}, false, new Callable<List<TripEntry>>() {
      @Override
      public List<TripEntry> call() throws Exception {
        // Opens a new cursor on every run. The false and null arguments mean the cursor is not
        // copied and no cancellation signal is used.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name on each run. A missing column throws
          // IllegalArgumentException instead of silently reading the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "activityEntryId");
          final int _cursorIndexOfTripId = CursorUtil.getColumnIndexOrThrow(_cursor, "activityId");
          final int _cursorIndexOfAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "altitude");
          final int _cursorIndexOfAltitudeDifferencesDownhill = CursorUtil.getColumnIndexOrThrow(_cursor, "altitudeDifferencesDownhill");
          final int _cursorIndexOfAltitudeDifferencesUphill = CursorUtil.getColumnIndexOrThrow(_cursor, "altitudeDifferencesUphill");
          final int _cursorIndexOfAssistLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "assistLevel");
          final int _cursorIndexOfBatteryLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryLevel");
          final int _cursorIndexOfCadence = CursorUtil.getColumnIndexOrThrow(_cursor, "cadence");
          final int _cursorIndexOfCalories = CursorUtil.getColumnIndexOrThrow(_cursor, "calories");
          final int _cursorIndexOfCaloriesAbsolute = CursorUtil.getColumnIndexOrThrow(_cursor, "caloriesAbsolute");
          final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
          final int _cursorIndexOfDistanceAbsolute = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceAbsolute");
          final int _cursorIndexOfHeartrate = CursorUtil.getColumnIndexOrThrow(_cursor, "heartrate");
          final int _cursorIndexOfIncline = CursorUtil.getColumnIndexOrThrow(_cursor, "incline");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfBearing = CursorUtil.getColumnIndexOrThrow(_cursor, "bearing");
          final int _cursorIndexOfPower = CursorUtil.getColumnIndexOrThrow(_cursor, "power");
          final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
          final int _cursorIndexOfTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature");
          final int _cursorIndexOfTrainingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "trainingTime");
          final int _cursorIndexOfTrainingTimeAbsolute = CursorUtil.getColumnIndexOrThrow(_cursor, "trainingTimeAbsolute");
          final int _cursorIndexOfUseForTrack = CursorUtil.getColumnIndexOrThrow(_cursor, "useForTrack");
          final int _cursorIndexOfUseForChart = CursorUtil.getColumnIndexOrThrow(_cursor, "useForChart");
          // Capacity is set to the row count. With no matching rows the loop never runs, and an
          // empty list, not null, is delivered.
          final List<TripEntry> _result = new ArrayList<TripEntry>(_cursor.getCount());
          // The query has no ORDER BY, so rows arrive in whatever order SQLite returns them.
          while (_cursor.moveToNext()) {
            final long _item_id;
            // The key and activityId are primitive longs and are read without a null check, unlike
            // the boxed fields that follow.
            _item_id = _cursor.getLong(_cursorIndexOfId);
            final long _item_tripId;
            _item_tripId = _cursor.getLong(_cursorIndexOfTripId);
            final Integer _item_altitude;
            // NULL is tested first because getInt cannot return null. A row with no altitude
            // therefore yields null here, not a number.
            if (_cursor.isNull(_cursorIndexOfAltitude)) {
              _item_altitude = null;
            } else {
              _item_altitude = _cursor.getInt(_cursorIndexOfAltitude);
            }
            final Integer _item_altitudeDifferencesDownhill;
            if (_cursor.isNull(_cursorIndexOfAltitudeDifferencesDownhill)) {
              _item_altitudeDifferencesDownhill = null;
            } else {
              _item_altitudeDifferencesDownhill = _cursor.getInt(_cursorIndexOfAltitudeDifferencesDownhill);
            }
            final Integer _item_altitudeDifferencesUphill;
            if (_cursor.isNull(_cursorIndexOfAltitudeDifferencesUphill)) {
              _item_altitudeDifferencesUphill = null;
            } else {
              _item_altitudeDifferencesUphill = _cursor.getInt(_cursorIndexOfAltitudeDifferencesUphill);
            }
            final Integer _item_assistLevel;
            if (_cursor.isNull(_cursorIndexOfAssistLevel)) {
              _item_assistLevel = null;
            } else {
              _item_assistLevel = _cursor.getInt(_cursorIndexOfAssistLevel);
            }
            final Integer _item_batteryLevel;
            if (_cursor.isNull(_cursorIndexOfBatteryLevel)) {
              _item_batteryLevel = null;
            } else {
              _item_batteryLevel = _cursor.getInt(_cursorIndexOfBatteryLevel);
            }
            final Float _item_cadence;
            if (_cursor.isNull(_cursorIndexOfCadence)) {
              _item_cadence = null;
            } else {
              // getFloat narrows the stored double back to float. This returns exactly the value
              // that a Float field wrote, for example 85.5.
              _item_cadence = _cursor.getFloat(_cursorIndexOfCadence);
            }
            final Float _item_calories;
            if (_cursor.isNull(_cursorIndexOfCalories)) {
              _item_calories = null;
            } else {
              _item_calories = _cursor.getFloat(_cursorIndexOfCalories);
            }
            final Float _item_caloriesAbsolute;
            if (_cursor.isNull(_cursorIndexOfCaloriesAbsolute)) {
              _item_caloriesAbsolute = null;
            } else {
              _item_caloriesAbsolute = _cursor.getFloat(_cursorIndexOfCaloriesAbsolute);
            }
            final Float _item_distance;
            if (_cursor.isNull(_cursorIndexOfDistance)) {
              _item_distance = null;
            } else {
              _item_distance = _cursor.getFloat(_cursorIndexOfDistance);
            }
            final Float _item_distanceAbsolute;
            if (_cursor.isNull(_cursorIndexOfDistanceAbsolute)) {
              _item_distanceAbsolute = null;
            } else {
              _item_distanceAbsolute = _cursor.getFloat(_cursorIndexOfDistanceAbsolute);
            }
            final Float _item_heartrate;
            if (_cursor.isNull(_cursorIndexOfHeartrate)) {
              _item_heartrate = null;
            } else {
              _item_heartrate = _cursor.getFloat(_cursorIndexOfHeartrate);
            }
            final Float _item_incline;
            if (_cursor.isNull(_cursorIndexOfIncline)) {
              _item_incline = null;
            } else {
              _item_incline = _cursor.getFloat(_cursorIndexOfIncline);
            }
            final Double _item_latitude;
            if (_cursor.isNull(_cursorIndexOfLatitude)) {
              _item_latitude = null;
            } else {
              // getDouble keeps coordinates at the full precision they were written with.
              _item_latitude = _cursor.getDouble(_cursorIndexOfLatitude);
            }
            final Double _item_longitude;
            if (_cursor.isNull(_cursorIndexOfLongitude)) {
              _item_longitude = null;
            } else {
              _item_longitude = _cursor.getDouble(_cursorIndexOfLongitude);
            }
            final Float _item_bearing;
            if (_cursor.isNull(_cursorIndexOfBearing)) {
              _item_bearing = null;
            } else {
              _item_bearing = _cursor.getFloat(_cursorIndexOfBearing);
            }
            final Integer _item_power;
            if (_cursor.isNull(_cursorIndexOfPower)) {
              _item_power = null;
            } else {
              _item_power = _cursor.getInt(_cursorIndexOfPower);
            }
            final Float _item_speed;
            if (_cursor.isNull(_cursorIndexOfSpeed)) {
              _item_speed = null;
            } else {
              _item_speed = _cursor.getFloat(_cursorIndexOfSpeed);
            }
            final Float _item_temperature;
            if (_cursor.isNull(_cursorIndexOfTemperature)) {
              _item_temperature = null;
            } else {
              _item_temperature = _cursor.getFloat(_cursorIndexOfTemperature);
            }
            final Integer _item_trainingTime;
            if (_cursor.isNull(_cursorIndexOfTrainingTime)) {
              _item_trainingTime = null;
            } else {
              _item_trainingTime = _cursor.getInt(_cursorIndexOfTrainingTime);
            }
            final Integer _item_trainingTimeAbsolute;
            if (_cursor.isNull(_cursorIndexOfTrainingTimeAbsolute)) {
              _item_trainingTimeAbsolute = null;
            } else {
              _item_trainingTimeAbsolute = _cursor.getInt(_cursorIndexOfTrainingTimeAbsolute);
            }
            final boolean _item_useForTrack;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfUseForTrack);
            // Any non-zero stored value counts as true, so both 1 and 2 would read as true.
            _item_useForTrack = _tmp != 0;
            final boolean _item_useForChart;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfUseForChart);
            _item_useForChart = _tmp_1 != 0;
            // Arguments follow the TripEntry constructor's order, which differs from nothing but
            // must match it exactly. Swapping two same-typed values here would compile but mix up
            // fields.
            _result.add(new TripEntry(_item_id,_item_tripId,_item_altitude,_item_altitudeDifferencesDownhill,_item_altitudeDifferencesUphill,_item_assistLevel,_item_batteryLevel,_item_cadence,_item_calories,_item_caloriesAbsolute,_item_distance,_item_distanceAbsolute,_item_heartrate,_item_incline,_item_latitude,_item_longitude,_item_bearing,_item_power,_item_speed,_item_temperature,_item_trainingTime,_item_trainingTimeAbsolute,_item_useForTrack,_item_useForChart));
          }
          return _result;
        } finally {
          // The cursor is closed after every run, even if reading a row throws. The pooled
          // statement stays open for the next run.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Hands the pooled query back to Room only when the garbage collector finalizes this
        // callable, that is, after the LiveData and its callable are no longer referenced.
        _statement.release();
      }
    });
  }

  // Blocking variant that runs the same query on the calling thread. It returns a one-time list
  // that does not follow later changes to the table.
  @Override
  public List<TripEntry> loadTripEntriesList(final long id) {
    final String _sql = "SELECT * FROM tripentry WHERE activityId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Checked after binding and before querying, so a call from inside a suspending transaction
    // fails before any cursor is opened.
    __db.assertNotSuspendingTransaction();
    // Runs outside any transaction and gets its own cursor for this single call.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "activityEntryId");
      final int _cursorIndexOfTripId = CursorUtil.getColumnIndexOrThrow(_cursor, "activityId");
      final int _cursorIndexOfAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "altitude");
      final int _cursorIndexOfAltitudeDifferencesDownhill = CursorUtil.getColumnIndexOrThrow(_cursor, "altitudeDifferencesDownhill");
      final int _cursorIndexOfAltitudeDifferencesUphill = CursorUtil.getColumnIndexOrThrow(_cursor, "altitudeDifferencesUphill");
      final int _cursorIndexOfAssistLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "assistLevel");
      final int _cursorIndexOfBatteryLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryLevel");
      final int _cursorIndexOfCadence = CursorUtil.getColumnIndexOrThrow(_cursor, "cadence");
      final int _cursorIndexOfCalories = CursorUtil.getColumnIndexOrThrow(_cursor, "calories");
      final int _cursorIndexOfCaloriesAbsolute = CursorUtil.getColumnIndexOrThrow(_cursor, "caloriesAbsolute");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfDistanceAbsolute = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceAbsolute");
      final int _cursorIndexOfHeartrate = CursorUtil.getColumnIndexOrThrow(_cursor, "heartrate");
      final int _cursorIndexOfIncline = CursorUtil.getColumnIndexOrThrow(_cursor, "incline");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfBearing = CursorUtil.getColumnIndexOrThrow(_cursor, "bearing");
      final int _cursorIndexOfPower = CursorUtil.getColumnIndexOrThrow(_cursor, "power");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      final int _cursorIndexOfTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature");
      final int _cursorIndexOfTrainingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "trainingTime");
      final int _cursorIndexOfTrainingTimeAbsolute = CursorUtil.getColumnIndexOrThrow(_cursor, "trainingTimeAbsolute");
      final int _cursorIndexOfUseForTrack = CursorUtil.getColumnIndexOrThrow(_cursor, "useForTrack");
      final int _cursorIndexOfUseForChart = CursorUtil.getColumnIndexOrThrow(_cursor, "useForChart");
      // Empty when nothing matches. The method then returns an empty list, never null.
      final List<TripEntry> _result = new ArrayList<TripEntry>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final long _item_id;
        _item_id = _cursor.getLong(_cursorIndexOfId);
        final long _item_tripId;
        _item_tripId = _cursor.getLong(_cursorIndexOfTripId);
        // Each boxed column below is read with a NULL check, using the same rules as the LiveData
        // reader, so both paths produce equal entities for the same row.
        final Integer _item_altitude;
        if (_cursor.isNull(_cursorIndexOfAltitude)) {
          _item_altitude = null;
        } else {
          _item_altitude = _cursor.getInt(_cursorIndexOfAltitude);
        }
        final Integer _item_altitudeDifferencesDownhill;
        if (_cursor.isNull(_cursorIndexOfAltitudeDifferencesDownhill)) {
          _item_altitudeDifferencesDownhill = null;
        } else {
          _item_altitudeDifferencesDownhill = _cursor.getInt(_cursorIndexOfAltitudeDifferencesDownhill);
        }
        final Integer _item_altitudeDifferencesUphill;
        if (_cursor.isNull(_cursorIndexOfAltitudeDifferencesUphill)) {
          _item_altitudeDifferencesUphill = null;
        } else {
          _item_altitudeDifferencesUphill = _cursor.getInt(_cursorIndexOfAltitudeDifferencesUphill);
        }
        final Integer _item_assistLevel;
        if (_cursor.isNull(_cursorIndexOfAssistLevel)) {
          _item_assistLevel = null;
        } else {
          _item_assistLevel = _cursor.getInt(_cursorIndexOfAssistLevel);
        }
        final Integer _item_batteryLevel;
        if (_cursor.isNull(_cursorIndexOfBatteryLevel)) {
          _item_batteryLevel = null;
        } else {
          _item_batteryLevel = _cursor.getInt(_cursorIndexOfBatteryLevel);
        }
        final Float _item_cadence;
        if (_cursor.isNull(_cursorIndexOfCadence)) {
          _item_cadence = null;
        } else {
          _item_cadence = _cursor.getFloat(_cursorIndexOfCadence);
        }
        final Float _item_calories;
        if (_cursor.isNull(_cursorIndexOfCalories)) {
          _item_calories = null;
        } else {
          _item_calories = _cursor.getFloat(_cursorIndexOfCalories);
        }
        final Float _item_caloriesAbsolute;
        if (_cursor.isNull(_cursorIndexOfCaloriesAbsolute)) {
          _item_caloriesAbsolute = null;
        } else {
          _item_caloriesAbsolute = _cursor.getFloat(_cursorIndexOfCaloriesAbsolute);
        }
        final Float _item_distance;
        if (_cursor.isNull(_cursorIndexOfDistance)) {
          _item_distance = null;
        } else {
          _item_distance = _cursor.getFloat(_cursorIndexOfDistance);
        }
        final Float _item_distanceAbsolute;
        if (_cursor.isNull(_cursorIndexOfDistanceAbsolute)) {
          _item_distanceAbsolute = null;
        } else {
          _item_distanceAbsolute = _cursor.getFloat(_cursorIndexOfDistanceAbsolute);
        }
        final Float _item_heartrate;
        if (_cursor.isNull(_cursorIndexOfHeartrate)) {
          _item_heartrate = null;
        } else {
          _item_heartrate = _cursor.getFloat(_cursorIndexOfHeartrate);
        }
        final Float _item_incline;
        if (_cursor.isNull(_cursorIndexOfIncline)) {
          _item_incline = null;
        } else {
          _item_incline = _cursor.getFloat(_cursorIndexOfIncline);
        }
        // Coordinates again use getDouble rather than getFloat, keeping them at the precision they
        // were written with.
        final Double _item_latitude;
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _item_latitude = null;
        } else {
          _item_latitude = _cursor.getDouble(_cursorIndexOfLatitude);
        }
        final Double _item_longitude;
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _item_longitude = null;
        } else {
          _item_longitude = _cursor.getDouble(_cursorIndexOfLongitude);
        }
        final Float _item_bearing;
        if (_cursor.isNull(_cursorIndexOfBearing)) {
          _item_bearing = null;
        } else {
          _item_bearing = _cursor.getFloat(_cursorIndexOfBearing);
        }
        final Integer _item_power;
        if (_cursor.isNull(_cursorIndexOfPower)) {
          _item_power = null;
        } else {
          _item_power = _cursor.getInt(_cursorIndexOfPower);
        }
        final Float _item_speed;
        if (_cursor.isNull(_cursorIndexOfSpeed)) {
          _item_speed = null;
        } else {
          _item_speed = _cursor.getFloat(_cursorIndexOfSpeed);
        }
        final Float _item_temperature;
        if (_cursor.isNull(_cursorIndexOfTemperature)) {
          _item_temperature = null;
        } else {
          _item_temperature = _cursor.getFloat(_cursorIndexOfTemperature);
        }
        final Integer _item_trainingTime;
        if (_cursor.isNull(_cursorIndexOfTrainingTime)) {
          _item_trainingTime = null;
        } else {
          _item_trainingTime = _cursor.getInt(_cursorIndexOfTrainingTime);
        }
        final Integer _item_trainingTimeAbsolute;
        if (_cursor.isNull(_cursorIndexOfTrainingTimeAbsolute)) {
          _item_trainingTimeAbsolute = null;
        } else {
          _item_trainingTimeAbsolute = _cursor.getInt(_cursorIndexOfTrainingTimeAbsolute);
        }
        // Boolean flags are read as integers and compared with zero.
        final boolean _item_useForTrack;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUseForTrack);
        _item_useForTrack = _tmp != 0;
        final boolean _item_useForChart;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfUseForChart);
        _item_useForChart = _tmp_1 != 0;
        // Argument order has to match the constructor and the column reads above.
        _result.add(new TripEntry(_item_id,_item_tripId,_item_altitude,_item_altitudeDifferencesDownhill,_item_altitudeDifferencesUphill,_item_assistLevel,_item_batteryLevel,_item_cadence,_item_calories,_item_caloriesAbsolute,_item_distance,_item_distanceAbsolute,_item_heartrate,_item_incline,_item_latitude,_item_longitude,_item_bearing,_item_power,_item_speed,_item_temperature,_item_trainingTime,_item_trainingTimeAbsolute,_item_useForTrack,_item_useForChart));
      }
      // The list is fully built before the cursor closes, so no entity depends on the cursor
      // afterwards.
      return _result;
    } finally {
      // Closes the cursor before returning the query to the pool, both on success and when a read
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Uses the same query, row mapping and cleanup as loadTripEntriesList. It blocks the caller and
  // returns an empty list when no row has the given activityId.
  @Override
  public List<TripEntry> loadTripEntriesSync(final long id) {
    final String _sql = "SELECT * FROM tripentry WHERE activityId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // Each call opens its own cursor. Nothing is cached between calls, so every call reflects the
    // table as it is at that moment.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "activityEntryId");
      final int _cursorIndexOfTripId = CursorUtil.getColumnIndexOrThrow(_cursor, "activityId");
      final int _cursorIndexOfAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "altitude");
      final int _cursorIndexOfAltitudeDifferencesDownhill = CursorUtil.getColumnIndexOrThrow(_cursor, "altitudeDifferencesDownhill");
      final int _cursorIndexOfAltitudeDifferencesUphill = CursorUtil.getColumnIndexOrThrow(_cursor, "altitudeDifferencesUphill");
      final int _cursorIndexOfAssistLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "assistLevel");
      final int _cursorIndexOfBatteryLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryLevel");
      final int _cursorIndexOfCadence = CursorUtil.getColumnIndexOrThrow(_cursor, "cadence");
      final int _cursorIndexOfCalories = CursorUtil.getColumnIndexOrThrow(_cursor, "calories");
      final int _cursorIndexOfCaloriesAbsolute = CursorUtil.getColumnIndexOrThrow(_cursor, "caloriesAbsolute");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfDistanceAbsolute = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceAbsolute");
      final int _cursorIndexOfHeartrate = CursorUtil.getColumnIndexOrThrow(_cursor, "heartrate");
      final int _cursorIndexOfIncline = CursorUtil.getColumnIndexOrThrow(_cursor, "incline");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfBearing = CursorUtil.getColumnIndexOrThrow(_cursor, "bearing");
      final int _cursorIndexOfPower = CursorUtil.getColumnIndexOrThrow(_cursor, "power");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      final int _cursorIndexOfTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature");
      final int _cursorIndexOfTrainingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "trainingTime");
      final int _cursorIndexOfTrainingTimeAbsolute = CursorUtil.getColumnIndexOrThrow(_cursor, "trainingTimeAbsolute");
      final int _cursorIndexOfUseForTrack = CursorUtil.getColumnIndexOrThrow(_cursor, "useForTrack");
      final int _cursorIndexOfUseForChart = CursorUtil.getColumnIndexOrThrow(_cursor, "useForChart");
      // Sized from the cursor's row count. The loop below fills it in cursor order.
      final List<TripEntry> _result = new ArrayList<TripEntry>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final long _item_id;
        _item_id = _cursor.getLong(_cursorIndexOfId);
        final long _item_tripId;
        _item_tripId = _cursor.getLong(_cursorIndexOfTripId);
        // NULL-checked reads for the boxed fields begin here. The long key and activityId above
        // are read without such a check.
        final Integer _item_altitude;
        if (_cursor.isNull(_cursorIndexOfAltitude)) {
          _item_altitude = null;
        } else {
          _item_altitude = _cursor.getInt(_cursorIndexOfAltitude);
        }
        final Integer _item_altitudeDifferencesDownhill;
        if (_cursor.isNull(_cursorIndexOfAltitudeDifferencesDownhill)) {
          _item_altitudeDifferencesDownhill = null;
        } else {
          _item_altitudeDifferencesDownhill = _cursor.getInt(_cursorIndexOfAltitudeDifferencesDownhill);
        }
        final Integer _item_altitudeDifferencesUphill;
        if (_cursor.isNull(_cursorIndexOfAltitudeDifferencesUphill)) {
          _item_altitudeDifferencesUphill = null;
        } else {
          _item_altitudeDifferencesUphill = _cursor.getInt(_cursorIndexOfAltitudeDifferencesUphill);
        }
        final Integer _item_assistLevel;
        if (_cursor.isNull(_cursorIndexOfAssistLevel)) {
          _item_assistLevel = null;
        } else {
          _item_assistLevel = _cursor.getInt(_cursorIndexOfAssistLevel);
        }
        final Integer _item_batteryLevel;
        if (_cursor.isNull(_cursorIndexOfBatteryLevel)) {
          _item_batteryLevel = null;
        } else {
          _item_batteryLevel = _cursor.getInt(_cursorIndexOfBatteryLevel);
        }
        final Float _item_cadence;
        if (_cursor.isNull(_cursorIndexOfCadence)) {
          _item_cadence = null;
        } else {
          _item_cadence = _cursor.getFloat(_cursorIndexOfCadence);
        }
        final Float _item_calories;
        if (_cursor.isNull(_cursorIndexOfCalories)) {
          _item_calories = null;
        } else {
          _item_calories = _cursor.getFloat(_cursorIndexOfCalories);
        }
        final Float _item_caloriesAbsolute;
        if (_cursor.isNull(_cursorIndexOfCaloriesAbsolute)) {
          _item_caloriesAbsolute = null;
        } else {
          _item_caloriesAbsolute = _cursor.getFloat(_cursorIndexOfCaloriesAbsolute);
        }
        final Float _item_distance;
        if (_cursor.isNull(_cursorIndexOfDistance)) {
          _item_distance = null;
        } else {
          _item_distance = _cursor.getFloat(_cursorIndexOfDistance);
        }
        final Float _item_distanceAbsolute;
        if (_cursor.isNull(_cursorIndexOfDistanceAbsolute)) {
          _item_distanceAbsolute = null;
        } else {
          _item_distanceAbsolute = _cursor.getFloat(_cursorIndexOfDistanceAbsolute);
        }
        final Float _item_heartrate;
        if (_cursor.isNull(_cursorIndexOfHeartrate)) {
          _item_heartrate = null;
        } else {
          _item_heartrate = _cursor.getFloat(_cursorIndexOfHeartrate);
        }
        final Float _item_incline;
        if (_cursor.isNull(_cursorIndexOfIncline)) {
          _item_incline = null;
        } else {
          _item_incline = _cursor.getFloat(_cursorIndexOfIncline);
        }
        // Latitude is read with getDouble, like the other two readers, so all three return the
        // same coordinate values.
        final Double _item_latitude;
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _item_latitude = null;
        } else {
          _item_latitude = _cursor.getDouble(_cursorIndexOfLatitude);
        }
        final Double _item_longitude;
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _item_longitude = null;
        } else {
          _item_longitude = _cursor.getDouble(_cursorIndexOfLongitude);
        }
        final Float _item_bearing;
        if (_cursor.isNull(_cursorIndexOfBearing)) {
          _item_bearing = null;
        } else {
          _item_bearing = _cursor.getFloat(_cursorIndexOfBearing);
        }
        final Integer _item_power;
        if (_cursor.isNull(_cursorIndexOfPower)) {
          _item_power = null;
        } else {
          _item_power = _cursor.getInt(_cursorIndexOfPower);
        }
        final Float _item_speed;
        if (_cursor.isNull(_cursorIndexOfSpeed)) {
          _item_speed = null;
        } else {
          _item_speed = _cursor.getFloat(_cursorIndexOfSpeed);
        }
        final Float _item_temperature;
        if (_cursor.isNull(_cursorIndexOfTemperature)) {
          _item_temperature = null;
        } else {
          _item_temperature = _cursor.getFloat(_cursorIndexOfTemperature);
        }
        final Integer _item_trainingTime;
        if (_cursor.isNull(_cursorIndexOfTrainingTime)) {
          _item_trainingTime = null;
        } else {
          _item_trainingTime = _cursor.getInt(_cursorIndexOfTrainingTime);
        }
        final Integer _item_trainingTimeAbsolute;
        if (_cursor.isNull(_cursorIndexOfTrainingTimeAbsolute)) {
          _item_trainingTimeAbsolute = null;
        } else {
          _item_trainingTimeAbsolute = _cursor.getInt(_cursorIndexOfTrainingTimeAbsolute);
        }
        // Flags decode as non-zero means true, matching how the adapters store 1 and 0.
        final boolean _item_useForTrack;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUseForTrack);
        _item_useForTrack = _tmp != 0;
        final boolean _item_useForChart;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfUseForChart);
        _item_useForChart = _tmp_1 != 0;
        // Builds each entity in the constructor's argument order, which has to stay aligned with
        // the column reads above.
        _result.add(new TripEntry(_item_id,_item_tripId,_item_altitude,_item_altitudeDifferencesDownhill,_item_altitudeDifferencesUphill,_item_assistLevel,_item_batteryLevel,_item_cadence,_item_calories,_item_caloriesAbsolute,_item_distance,_item_distanceAbsolute,_item_heartrate,_item_incline,_item_latitude,_item_longitude,_item_bearing,_item_power,_item_speed,_item_temperature,_item_trainingTime,_item_trainingTimeAbsolute,_item_useForTrack,_item_useForChart));
      }
      // Returned after the loop ends. The finally block still runs afterwards to free the cursor
      // and the query.
      return _result;
    } finally {
      _cursor.close();
      // Returns the pooled query only after the cursor has been closed.
      _statement.release();
    }
  }

  // Reports that this DAO needs no type converters. Every field maps directly to an SQLite integer
  // or real, with booleans stored as 0 or 1.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
