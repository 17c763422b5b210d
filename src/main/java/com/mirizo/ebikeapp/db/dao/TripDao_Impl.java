/*
 * Stores and reads Trip rows in a SQLite table managed by Room. Writes go through prebuilt
 * statements that bind all 49 Trip columns by position, and reads turn cursor rows back into Trip
 * objects one column at a time. The constructor builds one insert adapter, one delete adapter, one
 * update adapter and two shared delete statements, all on the same RoomDatabase. Every write
 * method wraps its statement in a begin, mark-successful, end sequence, so a thrown exception
 * rolls the change back. Synchronous reads query, map and release their pooled query at once,
 * while LiveData reads keep the bound query and rerun it whenever the trip table is invalidated.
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

import com.mirizo.ebikeapp.db.entity.Trip;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements TripDao on top of __db. Apart from the adapters and statements built once in the
 * constructor, it keeps no state of its own, so each method depends only on its arguments and on
 * what is in the database at the time of the call.
 */
@SuppressWarnings("unchecked")
public final class TripDao_Impl implements TripDao {
  /**
   * Database that every adapter, statement and query in this class runs against. It also supplies
   * the transaction calls that the write methods wrap around their work, and the invalidation
   * tracker that reruns the LiveData queries after a write.
   */
  private final RoomDatabase __db;

  /**
   * Holds the 49-column INSERT OR ABORT. insert uses it for a single Trip and insertAll for a
   * list, and both go through the same bind method, so a change to the column list has to be
   * mirrored there.
   */
  private final EntityInsertionAdapter<Trip> __insertionAdapterOfTrip;

  /**
   * Deletes one row by the activityId taken from the passed Trip. Every other field of that Trip
   * is ignored, so a stale or partly filled object still deletes the right row as long as its id
   * is correct.
   */
  private final EntityDeletionOrUpdateAdapter<Trip> __deletionAdapterOfTrip;

  /**
   * Rewrites every column of the row whose activityId equals the Trip's id. The key is bound
   * twice: once as the new value of activityId and once in the WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter<Trip> __updateAdapterOfTrip;

  /**
   * Reusable DELETE by activityId for delete(long), where the caller only has the key and no Trip
   * object.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  /**
   * Reusable parameterless statement that permanently removes every row whose isDeleted flag is 1.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteIsDeleted;

  /**
   * Creates every write statement up front from the given database. Only the SQL text is supplied
   * here. Each statement is compiled when it is first acquired, so building the DAO does not touch
   * the database.
   */
  public TripDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The insert adapter pairs the SQL in createQuery with bind. The adapter compiles the
    // statement, calls bind for each Trip and runs it.
    this.__insertionAdapterOfTrip = new EntityInsertionAdapter<Trip>(__db) {
      @Override
      public String createQuery() {
        // The first value goes through nullif(?, 0). A Trip whose id is 0 is inserted with a NULL
        // activityId, which leaves the key for the table to fill in. Any other id, for example 42,
        // is written as 42. OR ABORT makes a clash with an existing key fail with an exception
        // instead of replacing the stored row.
        return "INSERT OR ABORT INTO `Trip` (`activityId`,`GUID`,`modificationDate`,`altitudeDifferencesDownhill`,`altitudeDifferencesUphill`,`averageCadence`,`averageHeartrate`,`averagePower`,`averageSpeed`,`averageTemperature`,`calories`,`distance`,`distanceAssistModeOff`,`distanceAssistMode1`,`distanceAssistMode2`,`distanceAssistMode3`,`distanceAssistMode4`,`distanceAssistMode5`,`distanceAssistMode6`,`distanceAssistMode7`,`distanceAssistMode8`,`distanceAssistMode9`,`exerciseTime`,`feeling`,`isDeleted`,`latitudeEnd`,`latitudeStart`,`longitudeEnd`,`longitudeStart`,`minimumAltitude`,`maximumAltitude`,`maximumCadence`,`minimumHeartrate`,`maximumHeartrate`,`maximumPower`,`maximumSpeed`,`maximumTemperature`,`name`,`sportId`,`startDate`,`trainingTime`,`weather`,`wind`,`availableAssistLevels`,`sharedToStrava`,`sharedToKomoot`,`sharedToSigmaStatistics`,`unitType`,`manufacturerId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Trip value) {
        // Bound without a null check, so the key always goes in as a number. A value of 0 is then
        // turned into NULL by nullif in the SQL.
        stmt.bindLong(1, value.getId());
        // A nullable field binds SQL NULL explicitly instead of calling bindString, which does not
        // accept null. Every boxed or String field below follows the same check-then-bind pattern.
        if (value.getGuid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGuid());
        }
        // modificationDate is always present as an integer. loadTripsToSynchronize compares it
        // with lastSyncDate, so a trip written here with a fresh date shows up in the next
        // synchronisation query.
        stmt.bindLong(3, value.getModificationDate());
        // Integer fields are widened to long for bindLong. The reads use getInt, so a value
        // survives the round trip unchanged as long as it fits in an int.
        if (value.getAltitudeDifferencesDownhill() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getAltitudeDifferencesDownhill());
        }
        if (value.getAltitudeDifferencesUphill() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getAltitudeDifferencesUphill());
        }
        // Double fields bind directly with bindDouble, and the reads use getDouble, so averages
        // keep their full precision.
        if (value.getAverageCadence() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindDouble(6, value.getAverageCadence());
        }
        if (value.getAverageHeartrate() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindDouble(7, value.getAverageHeartrate());
        }
        if (value.getAveragePower() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindDouble(8, value.getAveragePower());
        }
        if (value.getAverageSpeed() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindDouble(9, value.getAverageSpeed());
        }
        if (value.getAverageTemperature() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindDouble(10, value.getAverageTemperature());
        }
        // calories is an Integer. NULL and 0 are stored differently, and the reads keep them apart
        // through the isNull check.
        if (value.getCalories() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getCalories());
        }
        // distance is a Float widened to double on binding. 0.1f is stored as 0.10000000149011612,
        // and getFloat on the way back narrows it to 0.1f again, so the Trip value round-trips
        // exactly.
        if (value.getDistance() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindDouble(12, value.getDistance());
        }
        // Placeholders 13 to 22 hold the assist-mode distances: mode Off first, then modes 1 to 9.
        // They follow the same Float-to-double rule as distance.
        if (value.getDistanceAssistModeOff() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindDouble(13, value.getDistanceAssistModeOff());
        }
        if (value.getDistanceAssistMode1() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindDouble(14, value.getDistanceAssistMode1());
        }
        if (value.getDistanceAssistMode2() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindDouble(15, value.getDistanceAssistMode2());
        }
        if (value.getDistanceAssistMode3() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindDouble(16, value.getDistanceAssistMode3());
        }
        if (value.getDistanceAssistMode4() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindDouble(17, value.getDistanceAssistMode4());
        }
        if (value.getDistanceAssistMode5() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindDouble(18, value.getDistanceAssistMode5());
        }
        if (value.getDistanceAssistMode6() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindDouble(19, value.getDistanceAssistMode6());
        }
        if (value.getDistanceAssistMode7() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindDouble(20, value.getDistanceAssistMode7());
        }
        if (value.getDistanceAssistMode8() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindDouble(21, value.getDistanceAssistMode8());
        }
        if (value.getDistanceAssistMode9() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindDouble(22, value.getDistanceAssistMode9());
        }
        // exerciseTime and feeling are nullable Integers bound as longs, like the other
        // whole-number fields.
        if (value.getExerciseTime() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, value.getExerciseTime());
        }
        if (value.getFeeling() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, value.getFeeling());
        }
        // isDeleted is a primitive boolean and is always stored as 1 or 0, never NULL. The queries
        // test isDeleted = 1 and isDeleted = 0, so any other encoding would drop rows from those
        // results.
        final int _tmp;
        _tmp = value.isDeleted() ? 1 : 0;
        stmt.bindLong(25, _tmp);
        // Coordinates bind end before start, first for latitude and then for longitude, matching
        // the column list rather than a start/end pairing. All four are nullable Doubles.
        if (value.getLatitudeEnd() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindDouble(26, value.getLatitudeEnd());
        }
        if (value.getLatitudeStart() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindDouble(27, value.getLatitudeStart());
        }
        if (value.getLongitudeEnd() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindDouble(28, value.getLongitudeEnd());
        }
        if (value.getLongitudeStart() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindDouble(29, value.getLongitudeStart());
        }
        // Altitudes, cadence, heart rates and power from here to placeholder 35 are whole numbers
        // bound with bindLong. The speed and temperature maxima that follow are floats bound as
        // doubles.
        if (value.getMinimumAltitude() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindLong(30, value.getMinimumAltitude());
        }
        if (value.getMaximumAltitude() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindLong(31, value.getMaximumAltitude());
        }
        if (value.getMaximumCadence() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindLong(32, value.getMaximumCadence());
        }
        if (value.getMinimumHeartrate() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindLong(33, value.getMinimumHeartrate());
        }
        if (value.getMaximumHeartrate() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindLong(34, value.getMaximumHeartrate());
        }
        if (value.getMaximumPower() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindLong(35, value.getMaximumPower());
        }
        // maximumSpeed and maximumTemperature are Floats. They are widened here and narrowed back
        // with getFloat on read, the same as distance.
        if (value.getMaximumSpeed() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindDouble(36, value.getMaximumSpeed());
        }
        if (value.getMaximumTemperature() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindDouble(37, value.getMaximumTemperature());
        }
        // name may be NULL. Only a non-null String reaches bindString.
        if (value.getName() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getName());
        }
        // sportId and startDate have no null check and are always stored. startDate is the column
        // that loadTrips ranges over and that loadTripsToShare compares with the activation dates.
        stmt.bindLong(39, value.getSportId());
        stmt.bindLong(40, value.getStartDate());
        // trainingTime, weather and wind are nullable Integers, with NULL kept distinct from 0.
        if (value.getTrainingTime() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindLong(41, value.getTrainingTime());
        }
        if (value.getWeather() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindLong(42, value.getWeather());
        }
        if (value.getWind() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindLong(43, value.getWind());
        }
        // availableAssistLevels is a nullable Integer and is stored apart from the per-mode
        // distances above.
        if (value.getAvailableAssistLevels() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindLong(44, value.getAvailableAssistLevels());
        }
        // sharedToStrava and sharedToKomoot are nullable Longs. A NULL in either column is exactly
        // what loadTripsToShare looks for, so binding a value here removes the trip from that
        // branch of the query.
        if (value.getSharedToStrava() == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindLong(45, value.getSharedToStrava());
        }
        if (value.getSharedToKomoot() == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindLong(46, value.getSharedToKomoot());
        }
        // Unlike the other two sharing fields, sharedToSigmaStatistics is a primitive boolean,
        // always stored as 1 or 0.
        final int _tmp_1;
        _tmp_1 = value.getSharedToSigmaStatistics() ? 1 : 0;
        stmt.bindLong(47, _tmp_1);
        // unitType is a String. Null binds SQL NULL, and any other value is stored as text.
        if (value.getUnitType() == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindString(48, value.getUnitType());
        }
        // manufacturerId is a nullable Short widened to long on binding. The reads bring it back
        // with getShort.
        if (value.getManufacturerId() == null) {
          stmt.bindNull(49);
        } else {
          stmt.bindLong(49, value.getManufacturerId());
        }
      }
    };
    // The delete adapter binds a single value, so deleting needs nothing from the Trip except its
    // id.
    this.__deletionAdapterOfTrip = new EntityDeletionOrUpdateAdapter<Trip>(__db) {
      @Override
      public String createQuery() {
        // Matches on the key only. When no row has that activityId the statement changes nothing,
        // and no error is raised.
        return "DELETE FROM `Trip` WHERE `activityId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Trip value) {
        // Only the id is bound. A Trip carrying the right id and arbitrary other fields is enough
        // to remove the stored row.
        stmt.bindLong(1, value.getId());
      }
    };
    // The update adapter binds all 49 column values plus the key for the WHERE clause, 50
    // placeholders in all.
    this.__updateAdapterOfTrip = new EntityDeletionOrUpdateAdapter<Trip>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT turns a constraint failure into an exception, and that exception rolls back the
        // surrounding transaction. A Trip whose id matches no row updates nothing and raises no
        // error.
        return "UPDATE OR ABORT `Trip` SET `activityId` = ?,`GUID` = ?,`modificationDate` = ?,`altitudeDifferencesDownhill` = ?,`altitudeDifferencesUphill` = ?,`averageCadence` = ?,`averageHeartrate` = ?,`averagePower` = ?,`averageSpeed` = ?,`averageTemperature` = ?,`calories` = ?,`distance` = ?,`distanceAssistModeOff` = ?,`distanceAssistMode1` = ?,`distanceAssistMode2` = ?,`distanceAssistMode3` = ?,`distanceAssistMode4` = ?,`distanceAssistMode5` = ?,`distanceAssistMode6` = ?,`distanceAssistMode7` = ?,`distanceAssistMode8` = ?,`distanceAssistMode9` = ?,`exerciseTime` = ?,`feeling` = ?,`isDeleted` = ?,`latitudeEnd` = ?,`latitudeStart` = ?,`longitudeEnd` = ?,`longitudeStart` = ?,`minimumAltitude` = ?,`maximumAltitude` = ?,`maximumCadence` = ?,`minimumHeartrate` = ?,`maximumHeartrate` = ?,`maximumPower` = ?,`maximumSpeed` = ?,`maximumTemperature` = ?,`name` = ?,`sportId` = ?,`startDate` = ?,`trainingTime` = ?,`weather` = ?,`wind` = ?,`availableAssistLevels` = ?,`sharedToStrava` = ?,`sharedToKomoot` = ?,`sharedToSigmaStatistics` = ?,`unitType` = ?,`manufacturerId` = ? WHERE `activityId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Trip value) {
        // Placeholder 1 sets activityId to the same id used in WHERE, so the key column is
        // rewritten with its own value and stays the same. Unlike the insert, an id of 0 is bound
        // as 0 here, not as NULL.
        stmt.bindLong(1, value.getId());
        if (value.getGuid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGuid());
        }
        // The field binds from here on repeat the insert adapter position for position, so the two
        // lists must change together.
        stmt.bindLong(3, value.getModificationDate());
        if (value.getAltitudeDifferencesDownhill() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getAltitudeDifferencesDownhill());
        }
        if (value.getAltitudeDifferencesUphill() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getAltitudeDifferencesUphill());
        }
        if (value.getAverageCadence() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindDouble(6, value.getAverageCadence());
        }
        if (value.getAverageHeartrate() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindDouble(7, value.getAverageHeartrate());
        }
        if (value.getAveragePower() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindDouble(8, value.getAveragePower());
        }
        if (value.getAverageSpeed() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindDouble(9, value.getAverageSpeed());
        }
        if (value.getAverageTemperature() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindDouble(10, value.getAverageTemperature());
        }
        if (value.getCalories() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getCalories());
        }
        // distance is again a Float widened to double. An update therefore stores the same double
        // an insert of the same Trip would have stored.
        if (value.getDistance() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindDouble(12, value.getDistance());
        }
        if (value.getDistanceAssistModeOff() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindDouble(13, value.getDistanceAssistModeOff());
        }
        if (value.getDistanceAssistMode1() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindDouble(14, value.getDistanceAssistMode1());
        }
        if (value.getDistanceAssistMode2() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindDouble(15, value.getDistanceAssistMode2());
        }
        if (value.getDistanceAssistMode3() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindDouble(16, value.getDistanceAssistMode3());
        }
        if (value.getDistanceAssistMode4() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindDouble(17, value.getDistanceAssistMode4());
        }
        if (value.getDistanceAssistMode5() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindDouble(18, value.getDistanceAssistMode5());
        }
        if (value.getDistanceAssistMode6() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindDouble(19, value.getDistanceAssistMode6());
        }
        if (value.getDistanceAssistMode7() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindDouble(20, value.getDistanceAssistMode7());
        }
        if (value.getDistanceAssistMode8() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindDouble(21, value.getDistanceAssistMode8());
        }
        if (value.getDistanceAssistMode9() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindDouble(22, value.getDistanceAssistMode9());
        }
        if (value.getExerciseTime() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, value.getExerciseTime());
        }
        if (value.getFeeling() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, value.getFeeling());
        }
        // isDeleted is written as 1 or 0 by updates too. Updating a Trip with isDeleted true is
        // what lets deleteIsDeleted remove the row later.
        final int _tmp;
        _tmp = value.isDeleted() ? 1 : 0;
        stmt.bindLong(25, _tmp);
        if (value.getLatitudeEnd() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindDouble(26, value.getLatitudeEnd());
        }
        if (value.getLatitudeStart() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindDouble(27, value.getLatitudeStart());
        }
        if (value.getLongitudeEnd() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindDouble(28, value.getLongitudeEnd());
        }
        if (value.getLongitudeStart() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindDouble(29, value.getLongitudeStart());
        }
        if (value.getMinimumAltitude() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindLong(30, value.getMinimumAltitude());
        }
        if (value.getMaximumAltitude() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindLong(31, value.getMaximumAltitude());
        }
        if (value.getMaximumCadence() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindLong(32, value.getMaximumCadence());
        }
        if (value.getMinimumHeartrate() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindLong(33, value.getMinimumHeartrate());
        }
        if (value.getMaximumHeartrate() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindLong(34, value.getMaximumHeartrate());
        }
        if (value.getMaximumPower() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindLong(35, value.getMaximumPower());
        }
        if (value.getMaximumSpeed() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindDouble(36, value.getMaximumSpeed());
        }
        if (value.getMaximumTemperature() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindDouble(37, value.getMaximumTemperature());
        }
        if (value.getName() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getName());
        }
        // sportId and startDate are again bound without null checks. Changing startDate moves the
        // trip into or out of the loadTrips ranges.
        stmt.bindLong(39, value.getSportId());
        stmt.bindLong(40, value.getStartDate());
        if (value.getTrainingTime() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindLong(41, value.getTrainingTime());
        }
        if (value.getWeather() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindLong(42, value.getWeather());
        }
        if (value.getWind() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindLong(43, value.getWind());
        }
        if (value.getAvailableAssistLevels() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindLong(44, value.getAvailableAssistLevels());
        }
        // Writing a value into sharedToStrava or sharedToKomoot through an update takes the trip
        // out of the matching branch of loadTripsToShare.
        if (value.getSharedToStrava() == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindLong(45, value.getSharedToStrava());
        }
        if (value.getSharedToKomoot() == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindLong(46, value.getSharedToKomoot());
        }
        // The boolean sharing flag is again stored as 1 or 0.
        final int _tmp_1;
        _tmp_1 = value.getSharedToSigmaStatistics() ? 1 : 0;
        stmt.bindLong(47, _tmp_1);
        if (value.getUnitType() == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindString(48, value.getUnitType());
        }
        if (value.getManufacturerId() == null) {
          stmt.bindNull(49);
        } else {
          stmt.bindLong(49, value.getManufacturerId());
        }
        // Placeholder 50 is the WHERE key and the only position beyond the 49 column values. If it
        // were left unbound, SQLite would treat it as NULL, and `activityId = NULL` matches no
        // row.
        stmt.bindLong(50, value.getId());
      }
    };
    // Shared statement for delete(long). Its SQL has a single placeholder, which is bound on each
    // call before running.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes the same row the delete adapter would, but takes a bare id, so callers need not
        // build a Trip.
        final String _query = "DELETE FROM trip WHERE activityId = ?";
        return _query;
      }
    };
    // Shared parameterless statement for deleteIsDeleted.
    this.__preparedStmtOfDeleteIsDeleted = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes rows permanently. Rows with isDeleted = 0 are untouched. Flagged rows are also
        // returned by loadTripsToSynchronize, so once this has run those trips no longer appear
        // there.
        final String _query = "DELETE FROM trip WHERE isDeleted = 1";
        return _query;
      }
    };
  }

  /**
   * Returns the row id that SQLite reports for the new row, and for a Trip with id 0 that is the
   * newly assigned key. The insert runs in its own transaction. If it throws, for example because
   * the key already exists, setTransactionSuccessful is skipped and endTransaction rolls back.
   */
  @Override
  public long insert(final Trip trip) {
    // Checks that the call is not made from inside a suspending transaction, before any
    // transaction is opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfTrip.insertAndReturnId(trip);
      // Marking success just before returning is what makes endTransaction commit. An exception
      // skips this line, and the insert is undone.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on success and on failure alike, so the transaction opened above is always closed.
      __db.endTransaction();
    }
  }

  /**
   * Inserts each Trip in list order within one transaction. If the third of five fails on a key
   * conflict, the first two are rolled back as well and nothing is stored. An empty list opens and
   * commits an empty transaction.
   */
  @Override
  public void insertAll(final List<Trip> trips) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds and runs the shared insert statement once per element. Unlike insert, the new row
      // ids are not returned.
      __insertionAdapterOfTrip.insert(trips);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the row whose activityId equals the Trip's id, inside a transaction of its own.
   */
  @Override
  public void delete(final Trip trip) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected-row count returned by handle is dropped, so callers cannot tell whether a row
      // was actually removed.
      __deletionAdapterOfTrip.handle(trip);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Overwrites every column of the stored row that has the Trip's id with the Trip's current
   * values, in its own transaction.
   */
  @Override
  public void update(final Trip trip) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A Trip whose id is not in the table runs without error and changes nothing. The count that
      // would reveal this is discarded.
      __updateAdapterOfTrip.handle(trip);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates each Trip in list order within one transaction. A failure on any element undoes the
   * updates already made for earlier elements.
   */
  @Override
  public void updateAll(final List<Trip> trips) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfTrip.handleMultiple(trips);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the row with the given activityId without needing a Trip object. An id that is not
   * present removes nothing and raises no error.
   */
  @Override
  public void delete(final long id) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement, or a new one if that statement is already
    // in use. It must be paired with release in the finally below, or the shared statement stays
    // marked as taken.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    // Binding happens before the transaction opens. It only sets the value on the statement object
    // and does not touch the stored data.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed, and that number is not passed back
      // to the caller.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction, so the statement goes back only once the database work is
      // finished, on success and on failure.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  /**
   * Permanently removes all rows flagged isDeleted = 1 in one statement and one transaction. With
   * no flagged rows it does nothing.
   */
  @Override
  public void deleteIsDeleted() {
    __db.assertNotSuspendingTransaction();
    // Nothing needs binding, since the SQL has no placeholders.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteIsDeleted.acquire();
    __db.beginTransaction();
    try {
      // One DELETE clears every flagged row at once.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is handed back even when the delete throws.
      __preparedStmtOfDeleteIsDeleted.release(_stmt);
    }
  }

  /**
   * Returns observable trips whose startDate lies in the inclusive range from to to and whose
   * isDeleted flag equals the argument, newest start first. For from = 100 and to = 200, trips
   * starting at 100, 150 and 200 come back as 200, 150, 100. If from is greater than to, the list
   * is empty.
   */
  @Override
  public LiveData<List<Trip>> loadTrips(final long from, final long to, final boolean isDeleted) {
    final String _sql = "SELECT * FROM trip WHERE startDate >= ? AND startDate <= ? AND isDeleted = ? ORDER BY startDate DESC";
    // Pooled query sized for three arguments. It is bound here once and reused by every rerun of
    // the callable, which is why it is released in finalize and not after the first query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, from);
    _argIndex = 2;
    _statement.bindLong(_argIndex, to);
    _argIndex = 3;
    final int _tmp;
    // The boolean becomes 1 or 0, matching how the adapters write isDeleted. Passing false
    // therefore lists the trips that have not been soft-deleted.
    _tmp = isDeleted ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    // The returned LiveData runs the callable when it becomes active and again after writes that
    // invalidate the trip table, including every write method in this class. The false argument
    // means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"trip"}, false, new Callable<List<Trip>>() {
      @Override
      public List<Trip> call() throws Exception {
        // Opens a cursor for the bound query. The false flag means the cursor is not copied first,
        // and the null argument means the query cannot be cancelled.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run, not once per row.
          // getColumnIndexOrThrow throws if a column is missing, so a table without any of these
          // columns fails here instead of mapping wrong data.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "activityId");
          final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "GUID");
          final int _cursorIndexOfModificationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modificationDate");
          final int _cursorIndexOfAltitudeDifferencesDownhill = CursorUtil.getColumnIndexOrThrow(_cursor, "altitudeDifferencesDownhill");
          final int _cursorIndexOfAltitudeDifferencesUphill = CursorUtil.getColumnIndexOrThrow(_cursor, "altitudeDifferencesUphill");
          final int _cursorIndexOfAverageCadence = CursorUtil.getColumnIndexOrThrow(_cursor, "averageCadence");
          final int _cursorIndexOfAverageHeartrate = CursorUtil.getColumnIndexOrThrow(_cursor, "averageHeartrate");
          final int _cursorIndexOfAveragePower = CursorUtil.getColumnIndexOrThrow(_cursor, "averagePower");
          final int _cursorIndexOfAverageSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "averageSpeed");
          final int _cursorIndexOfAverageTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "averageTemperature");
          final int _cursorIndexOfCalories = CursorUtil.getColumnIndexOrThrow(_cursor, "calories");
          final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
          final int _cursorIndexOfDistanceAssistModeOff = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceAssistModeOff");
          final int _cursorIndexOfDistanceAssistMode1 = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceAssistMode1");
          final int _cursorIndexOfDistanceAssistMode2 = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceAssistMode2");
          final int _cursorIndexOfDistanceAssistMode3 = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceAssistMode3");
          final int _cursorIndexOfDistanceAssistMode4 = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceAssistMode4");
          final int _cursorIndexOfDistanceAssistMode5 = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceAssistMode5");
          final int _cursorIndexOfDistanceAssistMode6 = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceAssistMode6");
          final int _cursorIndexOfDistanceAssistMode7 = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceAssistMode7");
          final int _cursorIndexOfDistanceAssistMode8 = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceAssistMode8");
          final int _cursorIndexOfDistanceAssistMode9 = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceAssistMode9");
          final int _cursorIndexOfExerciseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "exerciseTime");
          final int _cursorIndexOfFeeling = CursorUtil.getColumnIndexOrThrow(_cursor, "feeling");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
          final int _cursorIndexOfLatitudeEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "latitudeEnd");
          final int _cursorIndexOfLatitudeStart = CursorUtil.getColumnIndexOrThrow(_cursor, "latitudeStart");
          final int _cursorIndexOfLongitudeEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "longitudeEnd");
          final int _cursorIndexOfLongitudeStart = CursorUtil.getColumnIndexOrThrow(_cursor, "longitudeStart");
          final int _cursorIndexOfMinimumAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "minimumAltitude");
          final int _cursorIndexOfMaximumAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "maximumAltitude");
          final int _cursorIndexOfMaximumCadence = CursorUtil.getColumnIndexOrThrow(_cursor, "maximumCadence");
          final int _cursorIndexOfMinimumHeartrate = CursorUtil.getColumnIndexOrThrow(_cursor, "minimumHeartrate");
          final int _cursorIndexOfMaximumHeartrate = CursorUtil.getColumnIndexOrThrow(_cursor, "maximumHeartrate");
          final int _cursorIndexOfMaximumPower = CursorUtil.getColumnIndexOrThrow(_cursor, "maximumPower");
          final int _cursorIndexOfMaximumSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "maximumSpeed");
          final int _cursorIndexOfMaximumTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "maximumTemperature");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfSportId = CursorUtil.getColumnIndexOrThrow(_cursor, "sportId");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
          final int _cursorIndexOfTrainingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "trainingTime");
          final int _cursorIndexOfWeather = CursorUtil.getColumnIndexOrThrow(_cursor, "weather");
          final int _cursorIndexOfWind = CursorUtil.getColumnIndexOrThrow(_cursor, "wind");
          final int _cursorIndexOfAvailableAssistLevels = CursorUtil.getColumnIndexOrThrow(_cursor, "availableAssistLevels");
          final int _cursorIndexOfSharedToStrava = CursorUtil.getColumnIndexOrThrow(_cursor, "sharedToStrava");
          final int _cursorIndexOfSharedToKomoot = CursorUtil.getColumnIndexOrThrow(_cursor, "sharedToKomoot");
          final int _cursorIndexOfSharedToSigmaStatistics = CursorUtil.getColumnIndexOrThrow(_cursor, "sharedToSigmaStatistics");
          final int _cursorIndexOfUnitType = CursorUtil.getColumnIndexOrThrow(_cursor, "unitType");
          final int _cursorIndexOfManufacturerId = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturerId");
          // Presized to the row count, so adding rows never has to grow the list. Zero matching
          // rows give an empty list, not null.
          final List<Trip> _result = new ArrayList<Trip>(_cursor.getCount());
          // The cursor starts before the first row, so each row is visited exactly once, in the
          // startDate DESC order the SQL set.
          while(_cursor.moveToNext()) {
            final Trip _item;
            final long _tmpId;
            // activityId is read with no null check, because the Trip field it feeds is never
            // null.
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpGuid;
            // Each nullable column is tested with isNull first. Getters such as getInt return a
            // default like 0 for SQL NULL, which could not be told apart from a stored 0.
            if (_cursor.isNull(_cursorIndexOfGuid)) {
              _tmpGuid = null;
            } else {
              _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
            }
            final long _tmpModificationDate;
            _tmpModificationDate = _cursor.getLong(_cursorIndexOfModificationDate);
            final Integer _tmpAltitudeDifferencesDownhill;
            if (_cursor.isNull(_cursorIndexOfAltitudeDifferencesDownhill)) {
              _tmpAltitudeDifferencesDownhill = null;
            } else {
              // Whole-number columns are read with getInt into Integer, the reverse of the
              // widening done by bindLong when writing.
              _tmpAltitudeDifferencesDownhill = _cursor.getInt(_cursorIndexOfAltitudeDifferencesDownhill);
            }
            final Integer _tmpAltitudeDifferencesUphill;
            if (_cursor.isNull(_cursorIndexOfAltitudeDifferencesUphill)) {
              _tmpAltitudeDifferencesUphill = null;
            } else {
              _tmpAltitudeDifferencesUphill = _cursor.getInt(_cursorIndexOfAltitudeDifferencesUphill);
            }
            final Double _tmpAverageCadence;
            if (_cursor.isNull(_cursorIndexOfAverageCadence)) {
              _tmpAverageCadence = null;
            } else {
              _tmpAverageCadence = _cursor.getDouble(_cursorIndexOfAverageCadence);
            }
            final Double _tmpAverageHeartrate;
            if (_cursor.isNull(_cursorIndexOfAverageHeartrate)) {
              _tmpAverageHeartrate = null;
            } else {
              _tmpAverageHeartrate = _cursor.getDouble(_cursorIndexOfAverageHeartrate);
            }
            final Double _tmpAveragePower;
            if (_cursor.isNull(_cursorIndexOfAveragePower)) {
              _tmpAveragePower = null;
            } else {
              _tmpAveragePower = _cursor.getDouble(_cursorIndexOfAveragePower);
            }
            final Double _tmpAverageSpeed;
            if (_cursor.isNull(_cursorIndexOfAverageSpeed)) {
              _tmpAverageSpeed = null;
            } else {
              _tmpAverageSpeed = _cursor.getDouble(_cursorIndexOfAverageSpeed);
            }
            final Double _tmpAverageTemperature;
            if (_cursor.isNull(_cursorIndexOfAverageTemperature)) {
              _tmpAverageTemperature = null;
            } else {
              _tmpAverageTemperature = _cursor.getDouble(_cursorIndexOfAverageTemperature);
            }
            final Integer _tmpCalories;
            if (_cursor.isNull(_cursorIndexOfCalories)) {
              _tmpCalories = null;
            } else {
              _tmpCalories = _cursor.getInt(_cursorIndexOfCalories);
            }
            // distance and the ten assist-mode distances are stored as doubles but read with
            // getFloat, narrowing back to the Float type of the Trip fields.
            final Float _tmpDistance;
            if (_cursor.isNull(_cursorIndexOfDistance)) {
              _tmpDistance = null;
            } else {
              _tmpDistance = _cursor.getFloat(_cursorIndexOfDistance);
            }
            final Float _tmpDistanceAssistModeOff;
            if (_cursor.isNull(_cursorIndexOfDistanceAssistModeOff)) {
              _tmpDistanceAssistModeOff = null;
            } else {
              _tmpDistanceAssistModeOff = _cursor.getFloat(_cursorIndexOfDistanceAssistModeOff);
            }
            final Float _tmpDistanceAssistMode1;
            if (_cursor.isNull(_cursorIndexOfDistanceAssistMode1)) {
              _tmpDistanceAssistMode1 = null;
            } else {
              _tmpDistanceAssistMode1 = _cursor.getFloat(_cursorIndexOfDistanceAssistMode1);
            }
            final Float _tmpDistanceAssistMode2;
            if (_cursor.isNull(_cursorIndexOfDistanceAssistMode2)) {
              _tmpDistanceAssistMode2 = null;
            } else {
              _tmpDistanceAssistMode2 = _cursor.getFloat(_cursorIndexOfDistanceAssistMode2);
            }
            final Float _tmpDistanceAssistMode3;
            if (_cursor.isNull(_cursorIndexOfDistanceAssistMode3)) {
              _tmpDistanceAssistMode3 = null;
            } else {
              _tmpDistanceAssistMode3 = _cursor.getFloat(_cursorIndexOfDistanceAssistMode3);
            }
            final Float _tmpDistanceAssistMode4;
            if (_cursor.isNull(_cursorIndexOfDistanceAssistMode4)) {
              _tmpDistanceAssistMode4 = null;
            } else {
              _tmpDistanceAssistMode4 = _cursor.getFloat(_cursorIndexOfDistanceAssistMode4);
            }
            final Float _tmpDistanceAssistMode5;
            if (_cursor.isNull(_cursorIndexOfDistanceAssistMode5)) {
              _tmpDistanceAssistMode5 = null;
            } else {
              _tmpDistanceAssistMode5 = _cursor.getFloat(_cursorIndexOfDistanceAssistMode5);
            }
            final Float _tmpDistanceAssistMode6;
            if (_cursor.isNull(_cursorIndexOfDistanceAssistMode6)) {
              _tmpDistanceAssistMode6 = null;
            } else {
              _tmpDistanceAssistMode6 = _cursor.getFloat(_cursorIndexOfDistanceAssistMode6);
            }
            final Float _tmpDistanceAssistMode7;
            if (_cursor.isNull(_cursorIndexOfDistanceAssistMode7)) {
              _tmpDistanceAssistMode7 = null;
            } else {
              _tmpDistanceAssistMode7 = _cursor.getFloat(_cursorIndexOfDistanceAssistMode7);
            }
            final Float _tmpDistanceAssistMode8;
            if (_cursor.isNull(_cursorIndexOfDistanceAssistMode8)) {
              _tmpDistanceAssistMode8 = null;
            } else {
              _tmpDistanceAssistMode8 = _cursor.getFloat(_cursorIndexOfDistanceAssistMode8);
            }
            final Float _tmpDistanceAssistMode9;
            if (_cursor.isNull(_cursorIndexOfDistanceAssistMode9)) {
              _tmpDistanceAssistMode9 = null;
            } else {
              _tmpDistanceAssistMode9 = _cursor.getFloat(_cursorIndexOfDistanceAssistMode9);
            }
            final Integer _tmpExerciseTime;
            if (_cursor.isNull(_cursorIndexOfExerciseTime)) {
              _tmpExerciseTime = null;
            } else {
              _tmpExerciseTime = _cursor.getInt(_cursorIndexOfExerciseTime);
            }
            final Integer _tmpFeeling;
            if (_cursor.isNull(_cursorIndexOfFeeling)) {
              _tmpFeeling = null;
            } else {
              _tmpFeeling = _cursor.getInt(_cursorIndexOfFeeling);
            }
            // isDeleted has no null check. Any non-zero stored value reads as true, so 1 gives
            // true and 0 gives false.
            final boolean _tmpIsDeleted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
            _tmpIsDeleted = _tmp != 0;
            final Double _tmpLatitudeEnd;
            if (_cursor.isNull(_cursorIndexOfLatitudeEnd)) {
              _tmpLatitudeEnd = null;
            } else {
              _tmpLatitudeEnd = _cursor.getDouble(_cursorIndexOfLatitudeEnd);
            }
            final Double _tmpLatitudeStart;
            if (_cursor.isNull(_cursorIndexOfLatitudeStart)) {
              _tmpLatitudeStart = null;
            } else {
              _tmpLatitudeStart = _cursor.getDouble(_cursorIndexOfLatitudeStart);
            }
            final Double _tmpLongitudeEnd;
            if (_cursor.isNull(_cursorIndexOfLongitudeEnd)) {
              _tmpLongitudeEnd = null;
            } else {
              _tmpLongitudeEnd = _cursor.getDouble(_cursorIndexOfLongitudeEnd);
            }
            final Double _tmpLongitudeStart;
            if (_cursor.isNull(_cursorIndexOfLongitudeStart)) {
              _tmpLongitudeStart = null;
            } else {
              _tmpLongitudeStart = _cursor.getDouble(_cursorIndexOfLongitudeStart);
            }
            final Integer _tmpMinimumAltitude;
            if (_cursor.isNull(_cursorIndexOfMinimumAltitude)) {
              _tmpMinimumAltitude = null;
            } else {
              _tmpMinimumAltitude = _cursor.getInt(_cursorIndexOfMinimumAltitude);
            }
            final Integer _tmpMaximumAltitude;
            if (_cursor.isNull(_cursorIndexOfMaximumAltitude)) {
              _tmpMaximumAltitude = null;
            } else {
              _tmpMaximumAltitude = _cursor.getInt(_cursorIndexOfMaximumAltitude);
            }
            final Integer _tmpMaximumCadence;
            if (_cursor.isNull(_cursorIndexOfMaximumCadence)) {
              _tmpMaximumCadence = null;
            } else {
              _tmpMaximumCadence = _cursor.getInt(_cursorIndexOfMaximumCadence);
            }
            final Integer _tmpMinimumHeartrate;
            if (_cursor.isNull(_cursorIndexOfMinimumHeartrate)) {
              _tmpMinimumHeartrate = null;
            } else {
              _tmpMinimumHeartrate = _cursor.getInt(_cursorIndexOfMinimumHeartrate);
            }
            final Integer _tmpMaximumHeartrate;
            if (_cursor.isNull(_cursorIndexOfMaximumHeartrate)) {
              _tmpMaximumHeartrate = null;
            } else {
              _tmpMaximumHeartrate = _cursor.getInt(_cursorIndexOfMaximumHeartrate);
            }
            final Integer _tmpMaximumPower;
            if (_cursor.isNull(_cursorIndexOfMaximumPower)) {
              _tmpMaximumPower = null;
            } else {
              _tmpMaximumPower = _cursor.getInt(_cursorIndexOfMaximumPower);
            }
            final Float _tmpMaximumSpeed;
            if (_cursor.isNull(_cursorIndexOfMaximumSpeed)) {
              _tmpMaximumSpeed = null;
            } else {
              _tmpMaximumSpeed = _cursor.getFloat(_cursorIndexOfMaximumSpeed);
            }
            final Float _tmpMaximumTemperature;
            if (_cursor.isNull(_cursorIndexOfMaximumTemperature)) {
              _tmpMaximumTemperature = null;
            } else {
              _tmpMaximumTemperature = _cursor.getFloat(_cursorIndexOfMaximumTemperature);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final int _tmpSportId;
            _tmpSportId = _cursor.getInt(_cursorIndexOfSportId);
            final long _tmpStartDate;
            _tmpStartDate = _cursor.getLong(_cursorIndexOfStartDate);
            final Integer _tmpTrainingTime;
            if (_cursor.isNull(_cursorIndexOfTrainingTime)) {
              _tmpTrainingTime = null;
            } else {
              _tmpTrainingTime = _cursor.getInt(_cursorIndexOfTrainingTime);
            }
            final Integer _tmpWeather;
            if (_cursor.isNull(_cursorIndexOfWeather)) {
              _tmpWeather = null;
            } else {
              _tmpWeather = _cursor.getInt(_cursorIndexOfWeather);
            }
            final Integer _tmpWind;
            if (_cursor.isNull(_cursorIndexOfWind)) {
              _tmpWind = null;
            } else {
              _tmpWind = _cursor.getInt(_cursorIndexOfWind);
            }
            final Integer _tmpAvailableAssistLevels;
            if (_cursor.isNull(_cursorIndexOfAvailableAssistLevels)) {
              _tmpAvailableAssistLevels = null;
            } else {
              _tmpAvailableAssistLevels = _cursor.getInt(_cursorIndexOfAvailableAssistLevels);
            }
            // The sharing columns are read with getLong into Long. A NULL stays null, so
            // loadTripsToShare and the objects built here agree on what counts as unshared.
            final Long _tmpSharedToStrava;
            if (_cursor.isNull(_cursorIndexOfSharedToStrava)) {
              _tmpSharedToStrava = null;
            } else {
              _tmpSharedToStrava = _cursor.getLong(_cursorIndexOfSharedToStrava);
            }
            final Long _tmpSharedToKomoot;
            if (_cursor.isNull(_cursorIndexOfSharedToKomoot)) {
              _tmpSharedToKomoot = null;
            } else {
              _tmpSharedToKomoot = _cursor.getLong(_cursorIndexOfSharedToKomoot);
            }
            // The same non-zero test as isDeleted turns the stored 1 or 0 back into a boolean.
            final boolean _tmpSharedToSigmaStatistics;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfSharedToSigmaStatistics);
            _tmpSharedToSigmaStatistics = _tmp_1 != 0;
            final String _tmpUnitType;
            if (_cursor.isNull(_cursorIndexOfUnitType)) {
              _tmpUnitType = null;
            } else {
              _tmpUnitType = _cursor.getString(_cursorIndexOfUnitType);
            }
            // manufacturerId is read back with getShort, matching the Short type of the field.
            final Short _tmpManufacturerId;
            if (_cursor.isNull(_cursorIndexOfManufacturerId)) {
              _tmpManufacturerId = null;
            } else {
              _tmpManufacturerId = _cursor.getShort(_cursorIndexOfManufacturerId);
            }
            // Values go to the Trip constructor by position, in column order. Swapping two
            // arguments of the same type, such as the latitude pair, would still compile and
            // silently exchange the values.
            _item = new Trip(_tmpId,_tmpGuid,_tmpModificationDate,_tmpAltitudeDifferencesDownhill,_tmpAltitudeDifferencesUphill,_tmpAverageCadence,_tmpAverageHeartrate,_tmpAveragePower,_tmpAverageSpeed,_tmpAverageTemperature,_tmpCalories,_tmpDistance,_tmpDistanceAssistModeOff,_tmpDistanceAssistMode1,_tmpDistanceAssistMode2,_tmpDistanceAssistMode3,_tmpDistanceAssistMode4,_tmpDistanceAssistMode5,_tmpDistanceAssistMode6,_tmpDistanceAssistMode7,_tmpDistanceAssistMode8,_tmpDistanceAssistMode9,_tmpExerciseTime,_tmpFeeling,_tmpIsDeleted,_tmpLatitudeEnd,_tmpLatitudeStart,_tmpLongitudeEnd,_tmpLongitudeStart,_tmpMinimumAltitude,_tmpMaximumAltitude,_tmpMaximumCadence,_tmpMinimumHeartrate,_tmpMaximumHeartrate,_tmpMaximumPower,_tmpMaximumSpeed,_tmpMaximumTemperature,_tmpName,_tmpSportId,_tmpStartDate,_tmpTrainingTime,_tmpWeather,_tmpWind,_tmpAvailableAssistLevels,_tmpSharedToStrava,_tmpSharedToKomoot,_tmpSharedToSigmaStatistics,_tmpUnitType,_tmpManufacturerId);
            _result.add(_item);
          }
          // Each run returns a new list, and the LiveData hands it to its observers.
          return _result;
        } finally {
          // The cursor is closed on every exit, including when a column lookup or getter throws.
          _cursor.close();
        }
      }

      // Called when the callable is garbage-collected, that is, once the LiveData no longer uses
      // it. Only then does the pooled query return to the pool. Until then every rerun needs the
      // values bound in loadTrips.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Observable single trip by activityId. The value is null while no row matches, for example
   * before the insert or after a delete, and the LiveData emits again once a write to the trip
   * table makes a row appear.
   */
  @Override
  public LiveData<Trip> loadTrip(final long id) {
    final String _sql = "SELECT * FROM trip WHERE activityId = ?";
    // Pooled query for one argument, kept alive by the LiveData below until finalize releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Watches the whole trip table, so a write to any trip, not only this one, reruns the lookup.
    return __db.getInvalidationTracker().createLiveData(new String[]{"trip"}, false, new Callable<Trip>() {
      @Override
      public Trip call() throws Exception {
        // Every rerun executes the same bound query again and sees the current contents of the
        // table.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The column lookups and row mapping are the same as in loadTrips, so a new column must
          // be added to every read method in this class.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "activityId");
          final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "GUID");
          final int _cursorIndexOfModificationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modificationDate");
          final int _cursorIndexOfAltitudeDifferencesDownhill = CursorUtil.getColumnIndexOrThrow(_cursor, "altitudeDifferencesDownhill");
          final int _cursorIndexOfAltitudeDifferencesUphill = CursorUtil.getColumnIndexOrThrow(_cursor, "altitudeDifferencesUphill");
          final int _cursorIndexOfAverageCadence = CursorUtil.getColumnIndexOrThrow(_cursor, "averageCadence");
          final int _cursorIndexOfAverageHeartrate = CursorUtil.getColumnIndexOrThrow(_cursor, "averageHeartrate");
          final int _cursorIndexOfAveragePower = CursorUtil.getColumnIndexOrThrow(_cursor, "averagePower");
          final int _cursorIndexOfAverageSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "averageSpeed");
          final int _cursorIndexOfAverageTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "averageTemperature");
          final int _cursorIndexOfCalories = CursorUtil.getColumnIndexOrThrow(_cursor, "calories");
          final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
          final int _cursorIndexOfDistanceAssistModeOff = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceAssistModeOff");
          final int _cursorIndexOfDistanceAssistMode1 = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceAssistMode1");
          final int _cursorIndexOfDistanceAssistMode2 = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceAssistMode2");
          final int _cursorIndexOfDistanceAssistMode3 = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceAssistMode3");
          final int _cursorIndexOfDistanceAssistMode4 = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceAssistMode4");
          final int _cursorIndexOfDistanceAssistMode5 = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceAssistMode5");
          final int _cursorIndexOfDistanceAssistMode6 = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceAssistMode6");
          final int _cursorIndexOfDistanceAssistMode7 = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceAssistMode7");
          final int _cursorIndexOfDistanceAssistMode8 = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceAssistMode8");
          final int _cursorIndexOfDistanceAssistMode9 = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceAssistMode9");
          final int _cursorIndexOfExerciseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "exerciseTime");
          final int _cursorIndexOfFeeling = CursorUtil.getColumnIndexOrThrow(_cursor, "feeling");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
          final int _cursorIndexOfLatitudeEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "latitudeEnd");
          final int _cursorIndexOfLatitudeStart = CursorUtil.getColumnIndexOrThrow(_cursor, "latitudeStart");
          final int _cursorIndexOfLongitudeEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "longitudeEnd");
          final int _cursorIndexOfLongitudeStart = CursorUtil.getColumnIndexOrThrow(_cursor, "longitudeStart");
          final int _cursorIndexOfMinimumAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "minimumAltitude");
          final int _cursorIndexOfMaximumAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "maximumAltitude");
          final int _cursorIndexOfMaximumCadence = CursorUtil.getColumnIndexOrThrow(_cursor, "maximumCadence");
          final int _cursorIndexOfMinimumHeartrate = CursorUtil.getColumnIndexOrThrow(_cursor, "minimumHeartrate");
          final int _cursorIndexOfMaximumHeartrate = CursorUtil.getColumnIndexOrThrow(_cursor, "maximumHeartrate");
          final int _cursorIndexOfMaximumPower = CursorUtil.getColumnIndexOrThrow(_cursor, "maximumPower");
          final int _cursorIndexOfMaximumSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "maximumSpeed");
          final int _cursorIndexOfMaximumTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "maximumTemperature");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfSportId = CursorUtil.getColumnIndexOrThrow(_cursor, "sportId");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
          final int _cursorIndexOfTrainingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "trainingTime");
          final int _cursorIndexOfWeather = CursorUtil.getColumnIndexOrThrow(_cursor, "weather");
          final int _cursorIndexOfWind = CursorUtil.getColumnIndexOrThrow(_cursor, "wind");
          final int _cursorIndexOfAvailableAssistLevels = CursorUtil.getColumnIndexOrThrow(_cursor, "availableAssistLevels");
          final int _cursorIndexOfSharedToStrava = CursorUtil.getColumnIndexOrThrow(_cursor, "sharedToStrava");
          final int _cursorIndexOfSharedToKomoot = CursorUtil.getColumnIndexOrThrow(_cursor, "sharedToKomoot");
          final int _cursorIndexOfSharedToSigmaStatistics = CursorUtil.getColumnIndexOrThrow(_cursor, "sharedToSigmaStatistics");
          final int _cursorIndexOfUnitType = CursorUtil.getColumnIndexOrThrow(_cursor, "unitType");
          final int _cursorIndexOfManufacturerId = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturerId");
          // Declared final and assigned on exactly one branch below, so it is guaranteed a value
          // whether or not a row was found.
          final Trip _result;
          // moveToFirst reads at most the first row. Any further matches are ignored, and an empty
          // result leaves the cursor unmoved and takes the null branch.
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
            final Integer _tmpAltitudeDifferencesDownhill;
            if (_cursor.isNull(_cursorIndexOfAltitudeDifferencesDownhill)) {
              _tmpAltitudeDifferencesDownhill = null;
            } else {
              _tmpAltitudeDifferencesDownhill = _cursor.getInt(_cursorIndexOfAltitudeDifferencesDownhill);
            }
            final Integer _tmpAltitudeDifferencesUphill;
            if (_cursor.isNull(_cursorIndexOfAltitudeDifferencesUphill)) {
              _tmpAltitudeDifferencesUphill = null;
            } else {
              _tmpAltitudeDifferencesUphill = _cursor.getInt(_cursorIndexOfAltitudeDifferencesUphill);
            }
            final Double _tmpAverageCadence;
            if (_cursor.isNull(_cursorIndexOfAverageCadence)) {
              _tmpAverageCadence = null;
            } else {
              _tmpAverageCadence = _cursor.getDouble(_cursorIndexOfAverageCadence);
            }
            final Double _tmpAverageHeartrate;
            if (_cursor.isNull(_cursorIndexOfAverageHeartrate)) {
              _tmpAverageHeartrate = null;
            } else {
              _tmpAverageHeartrate = _cursor.getDouble(_cursorIndexOfAverageHeartrate);
            }
            final Double _tmpAveragePower;
            if (_cursor.isNull(_cursorIndexOfAveragePower)) {
              _tmpAveragePower = null;
            } else {
              _tmpAveragePower = _cursor.getDouble(_cursorIndexOfAveragePower);
            }
            final Double _tmpAverageSpeed;
            if (_cursor.isNull(_cursorIndexOfAverageSpeed)) {
              _tmpAverageSpeed = null;
            } else {
              _tmpAverageSpeed = _cursor.getDouble(_cursorIndexOfAverageSpeed);
            }
            final Double _tmpAverageTemperature;
            if (_cursor.isNull(_cursorIndexOfAverageTemperature)) {
              _tmpAverageTemperature = null;
            } else {
              _tmpAverageTemperature = _cursor.getDouble(_cursorIndexOfAverageTemperature);
            }
            final Integer _tmpCalories;
            if (_cursor.isNull(_cursorIndexOfCalories)) {
              _tmpCalories = null;
            } else {
              _tmpCalories = _cursor.getInt(_cursorIndexOfCalories);
            }
            final Float _tmpDistance;
            if (_cursor.isNull(_cursorIndexOfDistance)) {
              _tmpDistance = null;
            } else {
              _tmpDistance = _cursor.getFloat(_cursorIndexOfDistance);
            }
            final Float _tmpDistanceAssistModeOff;
            if (_cursor.isNull(_cursorIndexOfDistanceAssistModeOff)) {
              _tmpDistanceAssistModeOff = null;
            } else {
              _tmpDistanceAssistModeOff = _cursor.getFloat(_cursorIndexOfDistanceAssistModeOff);
            }
            final Float _tmpDistanceAssistMode1;
            if (_cursor.isNull(_cursorIndexOfDistanceAssistMode1)) {
              _tmpDistanceAssistMode1 = null;
            } else {
              _tmpDistanceAssistMode1 = _cursor.getFloat(_cursorIndexOfDistanceAssistMode1);
            }
            final Float _tmpDistanceAssistMode2;
            if (_cursor.isNull(_cursorIndexOfDistanceAssistMode2)) {
              _tmpDistanceAssistMode2 = null;
            } else {
              _tmpDistanceAssistMode2 = _cursor.getFloat(_cursorIndexOfDistanceAssistMode2);
            }
            final Float _tmpDistanceAssistMode3;
            if (_cursor.isNull(_cursorIndexOfDistanceAssistMode3)) {
              _tmpDistanceAssistMode3 = null;
            } else {
              _tmpDistanceAssistMode3 = _cursor.getFloat(_cursorIndexOfDistanceAssistMode3);
            }
            final Float _tmpDistanceAssistMode4;
            if (_cursor.isNull(_cursorIndexOfDistanceAssistMode4)) {
              _tmpDistanceAssistMode4 = null;
            } else {
              _tmpDistanceAssistMode4 = _cursor.getFloat(_cursorIndexOfDistanceAssistMode4);
            }
            final Float _tmpDistanceAssistMode5;
            if (_cursor.isNull(_cursorIndexOfDistanceAssistMode5)) {
              _tmpDistanceAssistMode5 = null;
            } else {
              _tmpDistanceAssistMode5 = _cursor.getFloat(_cursorIndexOfDistanceAssistMode5);
            }
            final Float _tmpDistanceAssistMode6;
            if (_cursor.isNull(_cursorIndexOfDistanceAssistMode6)) {
              _tmpDistanceAssistMode6 = null;
            } else {
              _tmpDistanceAssistMode6 = _cursor.getFloat(_cursorIndexOfDistanceAssistMode6);
            }
            final Float _tmpDistanceAssistMode7;
            if (_cursor.isNull(_cursorIndexOfDistanceAssistMode7)) {
              _tmpDistanceAssistMode7 = null;
            } else {
              _tmpDistanceAssistMode7 = _cursor.getFloat(_cursorIndexOfDistanceAssistMode7);
            }
            final Float _tmpDistanceAssistMode8;
            if (_cursor.isNull(_cursorIndexOfDistanceAssistMode8)) {
              _tmpDistanceAssistMode8 = null;
            } else {
              _tmpDistanceAssistMode8 = _cursor.getFloat(_cursorIndexOfDistanceAssistMode8);
            }
            final Float _tmpDistanceAssistMode9;
            if (_cursor.isNull(_cursorIndexOfDistanceAssistMode9)) {
              _tmpDistanceAssistMode9 = null;
            } else {
              _tmpDistanceAssistMode9 = _cursor.getFloat(_cursorIndexOfDistanceAssistMode9);
            }
            final Integer _tmpExerciseTime;
            if (_cursor.isNull(_cursorIndexOfExerciseTime)) {
              _tmpExerciseTime = null;
            } else {
              _tmpExerciseTime = _cursor.getInt(_cursorIndexOfExerciseTime);
            }
            final Integer _tmpFeeling;
            if (_cursor.isNull(_cursorIndexOfFeeling)) {
              _tmpFeeling = null;
            } else {
              _tmpFeeling = _cursor.getInt(_cursorIndexOfFeeling);
            }
            // The flag is decoded with the same non-zero rule as the list queries.
            final boolean _tmpIsDeleted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
            _tmpIsDeleted = _tmp != 0;
            final Double _tmpLatitudeEnd;
            if (_cursor.isNull(_cursorIndexOfLatitudeEnd)) {
              _tmpLatitudeEnd = null;
            } else {
              _tmpLatitudeEnd = _cursor.getDouble(_cursorIndexOfLatitudeEnd);
            }
            final Double _tmpLatitudeStart;
            if (_cursor.isNull(_cursorIndexOfLatitudeStart)) {
              _tmpLatitudeStart = null;
            } else {
              _tmpLatitudeStart = _cursor.getDouble(_cursorIndexOfLatitudeStart);
            }
            final Double _tmpLongitudeEnd;
            if (_cursor.isNull(_cursorIndexOfLongitudeEnd)) {
              _tmpLongitudeEnd = null;
            } else {
              _tmpLongitudeEnd = _cursor.getDouble(_cursorIndexOfLongitudeEnd);
            }
            final Double _tmpLongitudeStart;
            if (_cursor.isNull(_cursorIndexOfLongitudeStart)) {
              _tmpLongitudeStart = null;
            } else {
              _tmpLongitudeStart = _cursor.getDouble(_cursorIndexOfLongitudeStart);
            }
            final Integer _tmpMinimumAltitude;
            if (_cursor.isNull(_cursorIndexOfMinimumAltitude)) {
              _tmpMinimumAltitude = null;
            } else {
              _tmpMinimumAltitude = _cursor.getInt(_cursorIndexOfMinimumAltitude);
            }
            final Integer _tmpMaximumAltitude;
            if (_cursor.isNull(_cursorIndexOfMaximumAltitude)) {
              _tmpMaximumAltitude = null;
            } else {
              _tmpMaximumAltitude = _cursor.getInt(_cursorIndexOfMaximumAltitude);
            }
            final Integer _tmpMaximumCadence;
            if (_cursor.isNull(_cursorIndexOfMaximumCadence)) {
              _tmpMaximumCadence = null;
            } else {
              _tmpMaximumCadence = _cursor.getInt(_cursorIndexOfMaximumCadence);
            }
            final Integer _tmpMinimumHeartrate;
            if (_cursor.isNull(_cursorIndexOfMinimumHeartrate)) {
              _tmpMinimumHeartrate = null;
            } else {
              _tmpMinimumHeartrate = _cursor.getInt(_cursorIndexOfMinimumHeartrate);
            }
            final Integer _tmpMaximumHeartrate;
            if (_cursor.isNull(_cursorIndexOfMaximumHeartrate)) {
              _tmpMaximumHeartrate = null;
            } else {
              _tmpMaximumHeartrate = _cursor.getInt(_cursorIndexOfMaximumHeartrate);
            }
            final Integer _tmpMaximumPower;
            if (_cursor.isNull(_cursorIndexOfMaximumPower)) {
              _tmpMaximumPower = null;
            } else {
              _tmpMaximumPower = _cursor.getInt(_cursorIndexOfMaximumPower);
            }
            final Float _tmpMaximumSpeed;
            if (_cursor.isNull(_cursorIndexOfMaximumSpeed)) {
              _tmpMaximumSpeed = null;
            } else {
              _tmpMaximumSpeed = _cursor.getFloat(_cursorIndexOfMaximumSpeed);
            }
            final Float _tmpMaximumTemperature;
            if (_cursor.isNull(_cursorIndexOfMaximumTemperature)) {
              _tmpMaximumTemperature = null;
            } else {
              _tmpMaximumTemperature = _cursor.getFloat(_cursorIndexOfMaximumTemperature);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final int _tmpSportId;
            _tmpSportId = _cursor.getInt(_cursorIndexOfSportId);
            final long _tmpStartDate;
            _tmpStartDate = _cursor.getLong(_cursorIndexOfStartDate);
            final Integer _tmpTrainingTime;
            if (_cursor.isNull(_cursorIndexOfTrainingTime)) {
              _tmpTrainingTime = null;
            } else {
              _tmpTrainingTime = _cursor.getInt(_cursorIndexOfTrainingTime);
            }
            final Integer _tmpWeather;
            if (_cursor.isNull(_cursorIndexOfWeather)) {
              _tmpWeather = null;
            } else {
              _tmpWeather = _cursor.getInt(_cursorIndexOfWeather);
            }
            final Integer _tmpWind;
            if (_cursor.isNull(_cursorIndexOfWind)) {
              _tmpWind = null;
            } else {
              _tmpWind = _cursor.getInt(_cursorIndexOfWind);
            }
            final Integer _tmpAvailableAssistLevels;
            if (_cursor.isNull(_cursorIndexOfAvailableAssistLevels)) {
              _tmpAvailableAssistLevels = null;
            } else {
              _tmpAvailableAssistLevels = _cursor.getInt(_cursorIndexOfAvailableAssistLevels);
            }
            final Long _tmpSharedToStrava;
            if (_cursor.isNull(_cursorIndexOfSharedToStrava)) {
              _tmpSharedToStrava = null;
            } else {
              _tmpSharedToStrava = _cursor.getLong(_cursorIndexOfSharedToStrava);
            }
            final Long _tmpSharedToKomoot;
            if (_cursor.isNull(_cursorIndexOfSharedToKomoot)) {
              _tmpSharedToKomoot = null;
            } else {
              _tmpSharedToKomoot = _cursor.getLong(_cursorIndexOfSharedToKomoot);
            }
            final boolean _tmpSharedToSigmaStatistics;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfSharedToSigmaStatistics);
            _tmpSharedToSigmaStatistics = _tmp_1 != 0;
            final String _tmpUnitType;
            if (_cursor.isNull(_cursorIndexOfUnitType)) {
              _tmpUnitType = null;
            } else {
              _tmpUnitType = _cursor.getString(_cursorIndexOfUnitType);
            }
            final Short _tmpManufacturerId;
            if (_cursor.isNull(_cursorIndexOfManufacturerId)) {
              _tmpManufacturerId = null;
            } else {
              _tmpManufacturerId = _cursor.getShort(_cursorIndexOfManufacturerId);
            }
            // Built from the same positional argument list as the list queries, so the single and
            // list reads give identical Trip objects for the same row.
            _result = new Trip(_tmpId,_tmpGuid,_tmpModificationDate,_tmpAltitudeDifferencesDownhill,_tmpAltitudeDifferencesUphill,_tmpAverageCadence,_tmpAverageHeartrate,_tmpAveragePower,_tmpAverageSpeed,_tmpAverageTemperature,_tmpCalories,_tmpDistance,_tmpDistanceAssistModeOff,_tmpDistanceAssistMode1,_tmpDistanceAssistMode2,_tmpDistanceAssistMode3,_tmpDistanceAssistMode4,_tmpDistanceAssistMode5,_tmpDistanceAssistMode6,_tmpDistanceAssistMode7,_tmpDistanceAssistMode8,_tmpDistanceAssistMode9,_tmpExerciseTime,_tmpFeeling,_tmpIsDeleted,_tmpLatitudeEnd,_tmpLatitudeStart,_tmpLongitudeEnd,_tmpLongitudeStart,_tmpMinimumAltitude,_tmpMaximumAltitude,_tmpMaximumCadence,_tmpMinimumHeartrate,_tmpMaximumHeartrate,_tmpMaximumPower,_tmpMaximumSpeed,_tmpMaximumTemperature,_tmpName,_tmpSportId,_tmpStartDate,_tmpTrainingTime,_tmpWeather,_tmpWind,_tmpAvailableAssistLevels,_tmpSharedToStrava,_tmpSharedToKomoot,_tmpSharedToSigmaStatistics,_tmpUnitType,_tmpManufacturerId);
          } else {
            // A missing row yields null rather than an exception, and observers must handle it.
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed here. The query must stay usable for the next rerun.
          _cursor.close();
        }
      }

      // Frees the pooled query once the callable is collected, in the same way as loadTrips.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Blocking lookup by GUID that returns the first matching trip or null. A null argument binds
   * SQL NULL, and GUID = NULL is never true in SQL, so passing null always returns null even when
   * rows lack a GUID. With no ORDER BY, which of several matching rows comes first is left to
   * SQLite.
   */
  @Override
  public Trip loadTripByGUID(final String guid) {
    final String _sql = "SELECT * FROM trip WHERE GUID = ?";
    // Pooled query for one argument, released in the finally block below because nothing reuses it
    // after this call.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The null branch is needed because bindString does not accept null.
    if (guid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, guid);
    }
    // Checked after binding but before the query runs. Binding only touches the pooled query
    // object.
    __db.assertNotSuspendingTransaction();
    // Runs the query on the calling thread and blocks until the cursor is available.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The lookups fail fast on a missing column, before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "activityId");
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "GUID");
      final int _cursorIndexOfModificationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modificationDate");
      final int _cursorIndexOfAltitudeDifferencesDownhill = CursorUtil.getColumnIndexOrThrow(_cursor, "altitudeDifferencesDownhill");
      final int _cursorIndexOfAltitudeDifferencesUphill = CursorUtil.getColumnIndexOrThrow(_cursor, "altitudeDifferencesUphill");
      final int _cursorIndexOfAverageCadence = CursorUtil.getColumnIndexOrThrow(_cursor, "averageCadence");
      final int _cursorIndexOfAverageHeartrate = CursorUtil.getColumnIndexOrThrow(_cursor, "averageHeartrate");
      final int _cursorIndexOfAveragePower = CursorUtil.getColumnIndexOrThrow(_cursor, "averagePower");
      final int _cursorIndexOfAverageSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "averageSpeed");
      final int _cursorIndexOfAverageTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "averageTemperature");
      final int _cursorIndexOfCalories = CursorUtil.getColumnIndexOrThrow(_cursor, "calories");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfDistanceAssistModeOff = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceAssistModeOff");
      final int _cursorIndexOfDistanceAssistMode1 = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceAssistMode1");
      final int _cursorIndexOfDistanceAssistMode2 = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceAssistMode2");
      final int _cursorIndexOfDistanceAssistMode3 = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceAssistMode3");
      final int _cursorIndexOfDistanceAssistMode4 = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceAssistMode4");
      final int _cursorIndexOfDistanceAssistMode5 = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceAssistMode5");
      final int _cursorIndexOfDistanceAssistMode6 = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceAssistMode6");
      final int _cursorIndexOfDistanceAssistMode7 = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceAssistMode7");
      final int _cursorIndexOfDistanceAssistMode8 = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceAssistMode8");
      final int _cursorIndexOfDistanceAssistMode9 = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceAssistMode9");
      final int _cursorIndexOfExerciseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "exerciseTime");
      final int _cursorIndexOfFeeling = CursorUtil.getColumnIndexOrThrow(_cursor, "feeling");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final int _cursorIndexOfLatitudeEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "latitudeEnd");
      final int _cursorIndexOfLatitudeStart = CursorUtil.getColumnIndexOrThrow(_cursor, "latitudeStart");
      final int _cursorIndexOfLongitudeEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "longitudeEnd");
      final int _cursorIndexOfLongitudeStart = CursorUtil.getColumnIndexOrThrow(_cursor, "longitudeStart");
      final int _cursorIndexOfMinimumAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "minimumAltitude");
      final int _cursorIndexOfMaximumAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "maximumAltitude");
      final int _cursorIndexOfMaximumCadence = CursorUtil.getColumnIndexOrThrow(_cursor, "maximumCadence");
      final int _cursorIndexOfMinimumHeartrate = CursorUtil.getColumnIndexOrThrow(_cursor, "minimumHeartrate");
      final int _cursorIndexOfMaximumHeartrate = CursorUtil.getColumnIndexOrThrow(_cursor, "maximumHeartrate");
      final int _cursorIndexOfMaximumPower = CursorUtil.getColumnIndexOrThrow(_cursor, "maximumPower");
      final int _cursorIndexOfMaximumSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "maximumSpeed");
      final int _cursorIndexOfMaximumTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "maximumTemperature");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSportId = CursorUtil.getColumnIndexOrThrow(_cursor, "sportId");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
      final int _cursorIndexOfTrainingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "trainingTime");
      final int _cursorIndexOfWeather = CursorUtil.getColumnIndexOrThrow(_cursor, "weather");
      final int _cursorIndexOfWind = CursorUtil.getColumnIndexOrThrow(_cursor, "wind");
      final int _cursorIndexOfAvailableAssistLevels = CursorUtil.getColumnIndexOrThrow(_cursor, "availableAssistLevels");
      final int _cursorIndexOfSharedToStrava = CursorUtil.getColumnIndexOrThrow(_cursor, "sharedToStrava");
      final int _cursorIndexOfSharedToKomoot = CursorUtil.getColumnIndexOrThrow(_cursor, "sharedToKomoot");
      final int _cursorIndexOfSharedToSigmaStatistics = CursorUtil.getColumnIndexOrThrow(_cursor, "sharedToSigmaStatistics");
      final int _cursorIndexOfUnitType = CursorUtil.getColumnIndexOrThrow(_cursor, "unitType");
      final int _cursorIndexOfManufacturerId = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturerId");
      final Trip _result;
      // At most one row is mapped.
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
        final Integer _tmpAltitudeDifferencesDownhill;
        if (_cursor.isNull(_cursorIndexOfAltitudeDifferencesDownhill)) {
          _tmpAltitudeDifferencesDownhill = null;
        } else {
          _tmpAltitudeDifferencesDownhill = _cursor.getInt(_cursorIndexOfAltitudeDifferencesDownhill);
        }
        final Integer _tmpAltitudeDifferencesUphill;
        if (_cursor.isNull(_cursorIndexOfAltitudeDifferencesUphill)) {
          _tmpAltitudeDifferencesUphill = null;
        } else {
          _tmpAltitudeDifferencesUphill = _cursor.getInt(_cursorIndexOfAltitudeDifferencesUphill);
        }
        final Double _tmpAverageCadence;
        if (_cursor.isNull(_cursorIndexOfAverageCadence)) {
          _tmpAverageCadence = null;
        } else {
          _tmpAverageCadence = _cursor.getDouble(_cursorIndexOfAverageCadence);
        }
        final Double _tmpAverageHeartrate;
        if (_cursor.isNull(_cursorIndexOfAverageHeartrate)) {
          _tmpAverageHeartrate = null;
        } else {
          _tmpAverageHeartrate = _cursor.getDouble(_cursorIndexOfAverageHeartrate);
        }
        final Double _tmpAveragePower;
        if (_cursor.isNull(_cursorIndexOfAveragePower)) {
          _tmpAveragePower = null;
        } else {
          _tmpAveragePower = _cursor.getDouble(_cursorIndexOfAveragePower);
        }
        final Double _tmpAverageSpeed;
        if (_cursor.isNull(_cursorIndexOfAverageSpeed)) {
          _tmpAverageSpeed = null;
        } else {
          _tmpAverageSpeed = _cursor.getDouble(_cursorIndexOfAverageSpeed);
        }
        final Double _tmpAverageTemperature;
        if (_cursor.isNull(_cursorIndexOfAverageTemperature)) {
          _tmpAverageTemperature = null;
        } else {
          _tmpAverageTemperature = _cursor.getDouble(_cursorIndexOfAverageTemperature);
        }
        final Integer _tmpCalories;
        if (_cursor.isNull(_cursorIndexOfCalories)) {
          _tmpCalories = null;
        } else {
          _tmpCalories = _cursor.getInt(_cursorIndexOfCalories);
        }
        final Float _tmpDistance;
        if (_cursor.isNull(_cursorIndexOfDistance)) {
          _tmpDistance = null;
        } else {
          _tmpDistance = _cursor.getFloat(_cursorIndexOfDistance);
        }
        final Float _tmpDistanceAssistModeOff;
        if (_cursor.isNull(_cursorIndexOfDistanceAssistModeOff)) {
          _tmpDistanceAssistModeOff = null;
        } else {
          _tmpDistanceAssistModeOff = _cursor.getFloat(_cursorIndexOfDistanceAssistModeOff);
        }
        final Float _tmpDistanceAssistMode1;
        if (_cursor.isNull(_cursorIndexOfDistanceAssistMode1)) {
          _tmpDistanceAssistMode1 = null;
        } else {
          _tmpDistanceAssistMode1 = _cursor.getFloat(_cursorIndexOfDistanceAssistMode1);
        }
        final Float _tmpDistanceAssistMode2;
        if (_cursor.isNull(_cursorIndexOfDistanceAssistMode2)) {
          _tmpDistanceAssistMode2 = null;
        } else {
          _tmpDistanceAssistMode2 = _cursor.getFloat(_cursorIndexOfDistanceAssistMode2);
        }
        final Float _tmpDistanceAssistMode3;
        if (_cursor.isNull(_cursorIndexOfDistanceAssistMode3)) {
          _tmpDistanceAssistMode3 = null;
        } else {
          _tmpDistanceAssistMode3 = _cursor.getFloat(_cursorIndexOfDistanceAssistMode3);
        }
        final Float _tmpDistanceAssistMode4;
        if (_cursor.isNull(_cursorIndexOfDistanceAssistMode4)) {
          _tmpDistanceAssistMode4 = null;
        } else {
          _tmpDistanceAssistMode4 = _cursor.getFloat(_cursorIndexOfDistanceAssistMode4);
        }
        final Float _tmpDistanceAssistMode5;
        if (_cursor.isNull(_cursorIndexOfDistanceAssistMode5)) {
          _tmpDistanceAssistMode5 = null;
        } else {
          _tmpDistanceAssistMode5 = _cursor.getFloat(_cursorIndexOfDistanceAssistMode5);
        }
        final Float _tmpDistanceAssistMode6;
        if (_cursor.isNull(_cursorIndexOfDistanceAssistMode6)) {
          _tmpDistanceAssistMode6 = null;
        } else {
          _tmpDistanceAssistMode6 = _cursor.getFloat(_cursorIndexOfDistanceAssistMode6);
        }
        final Float _tmpDistanceAssistMode7;
        if (_cursor.isNull(_cursorIndexOfDistanceAssistMode7)) {
          _tmpDistanceAssistMode7 = null;
        } else {
          _tmpDistanceAssistMode7 = _cursor.getFloat(_cursorIndexOfDistanceAssistMode7);
        }
        final Float _tmpDistanceAssistMode8;
        if (_cursor.isNull(_cursorIndexOfDistanceAssistMode8)) {
          _tmpDistanceAssistMode8 = null;
        } else {
          _tmpDistanceAssistMode8 = _cursor.getFloat(_cursorIndexOfDistanceAssistMode8);
        }
        final Float _tmpDistanceAssistMode9;
        if (_cursor.isNull(_cursorIndexOfDistanceAssistMode9)) {
          _tmpDistanceAssistMode9 = null;
        } else {
          _tmpDistanceAssistMode9 = _cursor.getFloat(_cursorIndexOfDistanceAssistMode9);
        }
        final Integer _tmpExerciseTime;
        if (_cursor.isNull(_cursorIndexOfExerciseTime)) {
          _tmpExerciseTime = null;
        } else {
          _tmpExerciseTime = _cursor.getInt(_cursorIndexOfExerciseTime);
        }
        final Integer _tmpFeeling;
        if (_cursor.isNull(_cursorIndexOfFeeling)) {
          _tmpFeeling = null;
        } else {
          _tmpFeeling = _cursor.getInt(_cursorIndexOfFeeling);
        }
        // isDeleted is returned as stored, so a soft-deleted trip is still found by its GUID.
        // Callers that need to skip such trips must check the flag themselves.
        final boolean _tmpIsDeleted;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIsDeleted = _tmp != 0;
        final Double _tmpLatitudeEnd;
        if (_cursor.isNull(_cursorIndexOfLatitudeEnd)) {
          _tmpLatitudeEnd = null;
        } else {
          _tmpLatitudeEnd = _cursor.getDouble(_cursorIndexOfLatitudeEnd);
        }
        final Double _tmpLatitudeStart;
        if (_cursor.isNull(_cursorIndexOfLatitudeStart)) {
          _tmpLatitudeStart = null;
        } else {
          _tmpLatitudeStart = _cursor.getDouble(_cursorIndexOfLatitudeStart);
        }
        final Double _tmpLongitudeEnd;
        if (_cursor.isNull(_cursorIndexOfLongitudeEnd)) {
          _tmpLongitudeEnd = null;
        } else {
          _tmpLongitudeEnd = _cursor.getDouble(_cursorIndexOfLongitudeEnd);
        }
        final Double _tmpLongitudeStart;
        if (_cursor.isNull(_cursorIndexOfLongitudeStart)) {
          _tmpLongitudeStart = null;
        } else {
          _tmpLongitudeStart = _cursor.getDouble(_cursorIndexOfLongitudeStart);
        }
        final Integer _tmpMinimumAltitude;
        if (_cursor.isNull(_cursorIndexOfMinimumAltitude)) {
          _tmpMinimumAltitude = null;
        } else {
          _tmpMinimumAltitude = _cursor.getInt(_cursorIndexOfMinimumAltitude);
        }
        final Integer _tmpMaximumAltitude;
        if (_cursor.isNull(_cursorIndexOfMaximumAltitude)) {
          _tmpMaximumAltitude = null;
        } else {
          _tmpMaximumAltitude = _cursor.getInt(_cursorIndexOfMaximumAltitude);
        }
        final Integer _tmpMaximumCadence;
        if (_cursor.isNull(_cursorIndexOfMaximumCadence)) {
          _tmpMaximumCadence = null;
        } else {
          _tmpMaximumCadence = _cursor.getInt(_cursorIndexOfMaximumCadence);
        }
        final Integer _tmpMinimumHeartrate;
        if (_cursor.isNull(_cursorIndexOfMinimumHeartrate)) {
          _tmpMinimumHeartrate = null;
        } else {
          _tmpMinimumHeartrate = _cursor.getInt(_cursorIndexOfMinimumHeartrate);
        }
        final Integer _tmpMaximumHeartrate;
        if (_cursor.isNull(_cursorIndexOfMaximumHeartrate)) {
          _tmpMaximumHeartrate = null;
        } else {
          _tmpMaximumHeartrate = _cursor.getInt(_cursorIndexOfMaximumHeartrate);
        }
        final Integer _tmpMaximumPower;
        if (_cursor.isNull(_cursorIndexOfMaximumPower)) {
          _tmpMaximumPower = null;
        } else {
          _tmpMaximumPower = _cursor.getInt(_cursorIndexOfMaximumPower);
        }
        final Float _tmpMaximumSpeed;
        if (_cursor.isNull(_cursorIndexOfMaximumSpeed)) {
          _tmpMaximumSpeed = null;
        } else {
          _tmpMaximumSpeed = _cursor.getFloat(_cursorIndexOfMaximumSpeed);
        }
        final Float _tmpMaximumTemperature;
        if (_cursor.isNull(_cursorIndexOfMaximumTemperature)) {
          _tmpMaximumTemperature = null;
        } else {
          _tmpMaximumTemperature = _cursor.getFloat(_cursorIndexOfMaximumTemperature);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final int _tmpSportId;
        _tmpSportId = _cursor.getInt(_cursorIndexOfSportId);
        final long _tmpStartDate;
        _tmpStartDate = _cursor.getLong(_cursorIndexOfStartDate);
        final Integer _tmpTrainingTime;
        if (_cursor.isNull(_cursorIndexOfTrainingTime)) {
          _tmpTrainingTime = null;
        } else {
          _tmpTrainingTime = _cursor.getInt(_cursorIndexOfTrainingTime);
        }
        final Integer _tmpWeather;
        if (_cursor.isNull(_cursorIndexOfWeather)) {
          _tmpWeather = null;
        } else {
          _tmpWeather = _cursor.getInt(_cursorIndexOfWeather);
        }
        final Integer _tmpWind;
        if (_cursor.isNull(_cursorIndexOfWind)) {
          _tmpWind = null;
        } else {
          _tmpWind = _cursor.getInt(_cursorIndexOfWind);
        }
        final Integer _tmpAvailableAssistLevels;
        if (_cursor.isNull(_cursorIndexOfAvailableAssistLevels)) {
          _tmpAvailableAssistLevels = null;
        } else {
          _tmpAvailableAssistLevels = _cursor.getInt(_cursorIndexOfAvailableAssistLevels);
        }
        final Long _tmpSharedToStrava;
        if (_cursor.isNull(_cursorIndexOfSharedToStrava)) {
          _tmpSharedToStrava = null;
        } else {
          _tmpSharedToStrava = _cursor.getLong(_cursorIndexOfSharedToStrava);
        }
        final Long _tmpSharedToKomoot;
        if (_cursor.isNull(_cursorIndexOfSharedToKomoot)) {
          _tmpSharedToKomoot = null;
        } else {
          _tmpSharedToKomoot = _cursor.getLong(_cursorIndexOfSharedToKomoot);
        }
        final boolean _tmpSharedToSigmaStatistics;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSharedToSigmaStatistics);
        _tmpSharedToSigmaStatistics = _tmp_1 != 0;
        final String _tmpUnitType;
        if (_cursor.isNull(_cursorIndexOfUnitType)) {
          _tmpUnitType = null;
        } else {
          _tmpUnitType = _cursor.getString(_cursorIndexOfUnitType);
        }
        final Short _tmpManufacturerId;
        if (_cursor.isNull(_cursorIndexOfManufacturerId)) {
          _tmpManufacturerId = null;
        } else {
          _tmpManufacturerId = _cursor.getShort(_cursorIndexOfManufacturerId);
        }
        // The same positional mapping as every other read method here.
        _result = new Trip(_tmpId,_tmpGuid,_tmpModificationDate,_tmpAltitudeDifferencesDownhill,_tmpAltitudeDifferencesUphill,_tmpAverageCadence,_tmpAverageHeartrate,_tmpAveragePower,_tmpAverageSpeed,_tmpAverageTemperature,_tmpCalories,_tmpDistance,_tmpDistanceAssistModeOff,_tmpDistanceAssistMode1,_tmpDistanceAssistMode2,_tmpDistanceAssistMode3,_tmpDistanceAssistMode4,_tmpDistanceAssistMode5,_tmpDistanceAssistMode6,_tmpDistanceAssistMode7,_tmpDistanceAssistMode8,_tmpDistanceAssistMode9,_tmpExerciseTime,_tmpFeeling,_tmpIsDeleted,_tmpLatitudeEnd,_tmpLatitudeStart,_tmpLongitudeEnd,_tmpLongitudeStart,_tmpMinimumAltitude,_tmpMaximumAltitude,_tmpMaximumCadence,_tmpMinimumHeartrate,_tmpMaximumHeartrate,_tmpMaximumPower,_tmpMaximumSpeed,_tmpMaximumTemperature,_tmpName,_tmpSportId,_tmpStartDate,_tmpTrainingTime,_tmpWeather,_tmpWind,_tmpAvailableAssistLevels,_tmpSharedToStrava,_tmpSharedToKomoot,_tmpSharedToSigmaStatistics,_tmpUnitType,_tmpManufacturerId);
      } else {
        // No match, or a null guid, ends here.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed first and then the pooled query goes back. Both run even if mapping
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Blocking counterpart of loadTrip, with the same query and mapping, returning the trip or null.
   * Soft-deleted trips are returned as well, because the SQL does not filter on isDeleted.
   */
  @Override
  public Trip loadTripSync(final long id) {
    final String _sql = "SELECT * FROM trip WHERE activityId = ?";
    // Pooled one-argument query, released before this method returns.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // Executes immediately on the calling thread rather than through the invalidation tracker.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column lookups repeat the ones in loadTrip, so both methods see the same columns.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "activityId");
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "GUID");
      final int _cursorIndexOfModificationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modificationDate");
      final int _cursorIndexOfAltitudeDifferencesDownhill = CursorUtil.getColumnIndexOrThrow(_cursor, "altitudeDifferencesDownhill");
      final int _cursorIndexOfAltitudeDifferencesUphill = CursorUtil.getColumnIndexOrThrow(_cursor, "altitudeDifferencesUphill");
      final int _cursorIndexOfAverageCadence = CursorUtil.getColumnIndexOrThrow(_cursor, "averageCadence");
      final int _cursorIndexOfAverageHeartrate = CursorUtil.getColumnIndexOrThrow(_cursor, "averageHeartrate");
      final int _cursorIndexOfAveragePower = CursorUtil.getColumnIndexOrThrow(_cursor, "averagePower");
      final int _cursorIndexOfAverageSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "averageSpeed");
      final int _cursorIndexOfAverageTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "averageTemperature");
      final int _cursorIndexOfCalories = CursorUtil.getColumnIndexOrThrow(_cursor, "calories");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfDistanceAssistModeOff = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceAssistModeOff");
      final int _cursorIndexOfDistanceAssistMode1 = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceAssistMode1");
      final int _cursorIndexOfDistanceAssistMode2 = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceAssistMode2");
      final int _cursorIndexOfDistanceAssistMode3 = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceAssistMode3");
      final int _cursorIndexOfDistanceAssistMode4 = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceAssistMode4");
      final int _cursorIndexOfDistanceAssistMode5 = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceAssistMode5");
      final int _cursorIndexOfDistanceAssistMode6 = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceAssistMode6");
      final int _cursorIndexOfDistanceAssistMode7 = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceAssistMode7");
      final int _cursorIndexOfDistanceAssistMode8 = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceAssistMode8");
      final int _cursorIndexOfDistanceAssistMode9 = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceAssistMode9");
      final int _cursorIndexOfExerciseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "exerciseTime");
      final int _cursorIndexOfFeeling = CursorUtil.getColumnIndexOrThrow(_cursor, "feeling");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final int _cursorIndexOfLatitudeEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "latitudeEnd");
      final int _cursorIndexOfLatitudeStart = CursorUtil.getColumnIndexOrThrow(_cursor, "latitudeStart");
      final int _cursorIndexOfLongitudeEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "longitudeEnd");
      final int _cursorIndexOfLongitudeStart = CursorUtil.getColumnIndexOrThrow(_cursor, "longitudeStart");
      final int _cursorIndexOfMinimumAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "minimumAltitude");
      final int _cursorIndexOfMaximumAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "maximumAltitude");
      final int _cursorIndexOfMaximumCadence = CursorUtil.getColumnIndexOrThrow(_cursor, "maximumCadence");
      final int _cursorIndexOfMinimumHeartrate = CursorUtil.getColumnIndexOrThrow(_cursor, "minimumHeartrate");
      final int _cursorIndexOfMaximumHeartrate = CursorUtil.getColumnIndexOrThrow(_cursor, "maximumHeartrate");
      final int _cursorIndexOfMaximumPower = CursorUtil.getColumnIndexOrThrow(_cursor, "maximumPower");
      final int _cursorIndexOfMaximumSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "maximumSpeed");
      final int _cursorIndexOfMaximumTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "maximumTemperature");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSportId = CursorUtil.getColumnIndexOrThrow(_cursor, "sportId");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
      final int _cursorIndexOfTrainingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "trainingTime");
      final int _cursorIndexOfWeather = CursorUtil.getColumnIndexOrThrow(_cursor, "weather");
      final int _cursorIndexOfWind = CursorUtil.getColumnIndexOrThrow(_cursor, "wind");
      final int _cursorIndexOfAvailableAssistLevels = CursorUtil.getColumnIndexOrThrow(_cursor, "availableAssistLevels");
      final int _cursorIndexOfSharedToStrava = CursorUtil.getColumnIndexOrThrow(_cursor, "sharedToStrava");
      final int _cursorIndexOfSharedToKomoot = CursorUtil.getColumnIndexOrThrow(_cursor, "sharedToKomoot");
      final int _cursorIndexOfSharedToSigmaStatistics = CursorUtil.getColumnIndexOrThrow(_cursor, "sharedToSigmaStatistics");
      final int _cursorIndexOfUnitType = CursorUtil.getColumnIndexOrThrow(_cursor, "unitType");
      final int _cursorIndexOfManufacturerId = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturerId");
      final Trip _result;
      // Only the first row is used, as in loadTrip.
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
        final Integer _tmpAltitudeDifferencesDownhill;
        if (_cursor.isNull(_cursorIndexOfAltitudeDifferencesDownhill)) {
          _tmpAltitudeDifferencesDownhill = null;
        } else {
          _tmpAltitudeDifferencesDownhill = _cursor.getInt(_cursorIndexOfAltitudeDifferencesDownhill);
        }
        final Integer _tmpAltitudeDifferencesUphill;
        if (_cursor.isNull(_cursorIndexOfAltitudeDifferencesUphill)) {
          _tmpAltitudeDifferencesUphill = null;
        } else {
          _tmpAltitudeDifferencesUphill = _cursor.getInt(_cursorIndexOfAltitudeDifferencesUphill);
        }
        final Double _tmpAverageCadence;
        if (_cursor.isNull(_cursorIndexOfAverageCadence)) {
          _tmpAverageCadence = null;
        } else {
          _tmpAverageCadence = _cursor.getDouble(_cursorIndexOfAverageCadence);
        }
        final Double _tmpAverageHeartrate;
        if (_cursor.isNull(_cursorIndexOfAverageHeartrate)) {
          _tmpAverageHeartrate = null;
        } else {
          _tmpAverageHeartrate = _cursor.getDouble(_cursorIndexOfAverageHeartrate);
        }
        final Double _tmpAveragePower;
        if (_cursor.isNull(_cursorIndexOfAveragePower)) {
          _tmpAveragePower = null;
        } else {
          _tmpAveragePower = _cursor.getDouble(_cursorIndexOfAveragePower);
        }
        final Double _tmpAverageSpeed;
        if (_cursor.isNull(_cursorIndexOfAverageSpeed)) {
          _tmpAverageSpeed = null;
        } else {
          _tmpAverageSpeed = _cursor.getDouble(_cursorIndexOfAverageSpeed);
        }
        final Double _tmpAverageTemperature;
        if (_cursor.isNull(_cursorIndexOfAverageTemperature)) {
          _tmpAverageTemperature = null;
        } else {
          _tmpAverageTemperature = _cursor.getDouble(_cursorIndexOfAverageTemperature);
        }
        final Integer _tmpCalories;
        if (_cursor.isNull(_cursorIndexOfCalories)) {
          _tmpCalories = null;
        } else {
          _tmpCalories = _cursor.getInt(_cursorIndexOfCalories);
        }
        final Float _tmpDistance;
        if (_cursor.isNull(_cursorIndexOfDistance)) {
          _tmpDistance = null;
        } else {
          _tmpDistance = _cursor.getFloat(_cursorIndexOfDistance);
        }
        final Float _tmpDistanceAssistModeOff;
        if (_cursor.isNull(_cursorIndexOfDistanceAssistModeOff)) {
          _tmpDistanceAssistModeOff = null;
        } else {
          _tmpDistanceAssistModeOff = _cursor.getFloat(_cursorIndexOfDistanceAssistModeOff);
        }
        final Float _tmpDistanceAssistMode1;
        if (_cursor.isNull(_cursorIndexOfDistanceAssistMode1)) {
          _tmpDistanceAssistMode1 = null;
        } else {
          _tmpDistanceAssistMode1 = _cursor.getFloat(_cursorIndexOfDistanceAssistMode1);
        }
        final Float _tmpDistanceAssistMode2;
        if (_cursor.isNull(_cursorIndexOfDistanceAssistMode2)) {
          _tmpDistanceAssistMode2 = null;
        } else {
          _tmpDistanceAssistMode2 = _cursor.getFloat(_cursorIndexOfDistanceAssistMode2);
        }
        final Float _tmpDistanceAssistMode3;
        if (_cursor.isNull(_cursorIndexOfDistanceAssistMode3)) {
          _tmpDistanceAssistMode3 = null;
        } else {
          _tmpDistanceAssistMode3 = _cursor.getFloat(_cursorIndexOfDistanceAssistMode3);
        }
        final Float _tmpDistanceAssistMode4;
        if (_cursor.isNull(_cursorIndexOfDistanceAssistMode4)) {
          _tmpDistanceAssistMode4 = null;
        } else {
          _tmpDistanceAssistMode4 = _cursor.getFloat(_cursorIndexOfDistanceAssistMode4);
        }
        final Float _tmpDistanceAssistMode5;
        if (_cursor.isNull(_cursorIndexOfDistanceAssistMode5)) {
          _tmpDistanceAssistMode5 = null;
        } else {
          _tmpDistanceAssistMode5 = _cursor.getFloat(_cursorIndexOfDistanceAssistMode5);
        }
        final Float _tmpDistanceAssistMode6;
        if (_cursor.isNull(_cursorIndexOfDistanceAssistMode6)) {
          _tmpDistanceAssistMode6 = null;
        } else {
          _tmpDistanceAssistMode6 = _cursor.getFloat(_cursorIndexOfDistanceAssistMode6);
        }
        final Float _tmpDistanceAssistMode7;
        if (_cursor.isNull(_cursorIndexOfDistanceAssistMode7)) {
          _tmpDistanceAssistMode7 = null;
        } else {
          _tmpDistanceAssistMode7 = _cursor.getFloat(_cursorIndexOfDistanceAssistMode7);
        }
        final Float _tmpDistanceAssistMode8;
        if (_cursor.isNull(_cursorIndexOfDistanceAssistMode8)) {
          _tmpDistanceAssistMode8 = null;
        } else {
          _tmpDistanceAssistMode8 = _cursor.getFloat(_cursorIndexOfDistanceAssistMode8);
        }
        final Float _tmpDistanceAssistMode9;
        if (_cursor.isNull(_cursorIndexOfDistanceAssistMode9)) {
          _tmpDistanceAssistMode9 = null;
        } else {
          _tmpDistanceAssistMode9 = _cursor.getFloat(_cursorIndexOfDistanceAssistMode9);
        }
        final Integer _tmpExerciseTime;
        if (_cursor.isNull(_cursorIndexOfExerciseTime)) {
          _tmpExerciseTime = null;
        } else {
          _tmpExerciseTime = _cursor.getInt(_cursorIndexOfExerciseTime);
        }
        final Integer _tmpFeeling;
        if (_cursor.isNull(_cursorIndexOfFeeling)) {
          _tmpFeeling = null;
        } else {
          _tmpFeeling = _cursor.getInt(_cursorIndexOfFeeling);
        }
        // The same decoding of the flag as elsewhere, so a deleted trip comes back with isDeleted
        // true.
        final boolean _tmpIsDeleted;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIsDeleted = _tmp != 0;
        final Double _tmpLatitudeEnd;
        if (_cursor.isNull(_cursorIndexOfLatitudeEnd)) {
          _tmpLatitudeEnd = null;
        } else {
          _tmpLatitudeEnd = _cursor.getDouble(_cursorIndexOfLatitudeEnd);
        }
        final Double _tmpLatitudeStart;
        if (_cursor.isNull(_cursorIndexOfLatitudeStart)) {
          _tmpLatitudeStart = null;
        } else {
          _tmpLatitudeStart = _cursor.getDouble(_cursorIndexOfLatitudeStart);
        }
        final Double _tmpLongitudeEnd;
        if (_cursor.isNull(_cursorIndexOfLongitudeEnd)) {
          _tmpLongitudeEnd = null;
        } else {
          _tmpLongitudeEnd = _cursor.getDouble(_cursorIndexOfLongitudeEnd);
        }
        final Double _tmpLongitudeStart;
        if (_cursor.isNull(_cursorIndexOfLongitudeStart)) {
          _tmpLongitudeStart = null;
        } else {
          _tmpLongitudeStart = _cursor.getDouble(_cursorIndexOfLongitudeStart);
        }
        final Integer _tmpMinimumAltitude;
        if (_cursor.isNull(_cursorIndexOfMinimumAltitude)) {
          _tmpMinimumAltitude = null;
        } else {
          _tmpMinimumAltitude = _cursor.getInt(_cursorIndexOfMinimumAltitude);
        }
        final Integer _tmpMaximumAltitude;
        if (_cursor.isNull(_cursorIndexOfMaximumAltitude)) {
          _tmpMaximumAltitude = null;
        } else {
          _tmpMaximumAltitude = _cursor.getInt(_cursorIndexOfMaximumAltitude);
        }
        final Integer _tmpMaximumCadence;
        if (_cursor.isNull(_cursorIndexOfMaximumCadence)) {
          _tmpMaximumCadence = null;
        } else {
          _tmpMaximumCadence = _cursor.getInt(_cursorIndexOfMaximumCadence);
        }
        final Integer _tmpMinimumHeartrate;
        if (_cursor.isNull(_cursorIndexOfMinimumHeartrate)) {
          _tmpMinimumHeartrate = null;
        } else {
          _tmpMinimumHeartrate = _cursor.getInt(_cursorIndexOfMinimumHeartrate);
        }
        final Integer _tmpMaximumHeartrate;
        if (_cursor.isNull(_cursorIndexOfMaximumHeartrate)) {
          _tmpMaximumHeartrate = null;
        } else {
          _tmpMaximumHeartrate = _cursor.getInt(_cursorIndexOfMaximumHeartrate);
        }
        final Integer _tmpMaximumPower;
        if (_cursor.isNull(_cursorIndexOfMaximumPower)) {
          _tmpMaximumPower = null;
        } else {
          _tmpMaximumPower = _cursor.getInt(_cursorIndexOfMaximumPower);
        }
        final Float _tmpMaximumSpeed;
        if (_cursor.isNull(_cursorIndexOfMaximumSpeed)) {
          _tmpMaximumSpeed = null;
        } else {
          _tmpMaximumSpeed = _cursor.getFloat(_cursorIndexOfMaximumSpeed);
        }
        final Float _tmpMaximumTemperature;
        if (_cursor.isNull(_cursorIndexOfMaximumTemperature)) {
          _tmpMaximumTemperature = null;
        } else {
          _tmpMaximumTemperature = _cursor.getFloat(_cursorIndexOfMaximumTemperature);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final int _tmpSportId;
        _tmpSportId = _cursor.getInt(_cursorIndexOfSportId);
        final long _tmpStartDate;
        _tmpStartDate = _cursor.getLong(_cursorIndexOfStartDate);
        final Integer _tmpTrainingTime;
        if (_cursor.isNull(_cursorIndexOfTrainingTime)) {
          _tmpTrainingTime = null;
        } else {
          _tmpTrainingTime = _cursor.getInt(_cursorIndexOfTrainingTime);
        }
        final Integer _tmpWeather;
        if (_cursor.isNull(_cursorIndexOfWeather)) {
          _tmpWeather = null;
        } else {
          _tmpWeather = _cursor.getInt(_cursorIndexOfWeather);
        }
        final Integer _tmpWind;
        if (_cursor.isNull(_cursorIndexOfWind)) {
          _tmpWind = null;
        } else {
          _tmpWind = _cursor.getInt(_cursorIndexOfWind);
        }
        final Integer _tmpAvailableAssistLevels;
        if (_cursor.isNull(_cursorIndexOfAvailableAssistLevels)) {
          _tmpAvailableAssistLevels = null;
        } else {
          _tmpAvailableAssistLevels = _cursor.getInt(_cursorIndexOfAvailableAssistLevels);
        }
        final Long _tmpSharedToStrava;
        if (_cursor.isNull(_cursorIndexOfSharedToStrava)) {
          _tmpSharedToStrava = null;
        } else {
          _tmpSharedToStrava = _cursor.getLong(_cursorIndexOfSharedToStrava);
        }
        final Long _tmpSharedToKomoot;
        if (_cursor.isNull(_cursorIndexOfSharedToKomoot)) {
          _tmpSharedToKomoot = null;
        } else {
          _tmpSharedToKomoot = _cursor.getLong(_cursorIndexOfSharedToKomoot);
        }
        final boolean _tmpSharedToSigmaStatistics;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSharedToSigmaStatistics);
        _tmpSharedToSigmaStatistics = _tmp_1 != 0;
        final String _tmpUnitType;
        if (_cursor.isNull(_cursorIndexOfUnitType)) {
          _tmpUnitType = null;
        } else {
          _tmpUnitType = _cursor.getString(_cursorIndexOfUnitType);
        }
        final Short _tmpManufacturerId;
        if (_cursor.isNull(_cursorIndexOfManufacturerId)) {
          _tmpManufacturerId = null;
        } else {
          _tmpManufacturerId = _cursor.getShort(_cursorIndexOfManufacturerId);
        }
        // The same positional mapping as every other read method here.
        _result = new Trip(_tmpId,_tmpGuid,_tmpModificationDate,_tmpAltitudeDifferencesDownhill,_tmpAltitudeDifferencesUphill,_tmpAverageCadence,_tmpAverageHeartrate,_tmpAveragePower,_tmpAverageSpeed,_tmpAverageTemperature,_tmpCalories,_tmpDistance,_tmpDistanceAssistModeOff,_tmpDistanceAssistMode1,_tmpDistanceAssistMode2,_tmpDistanceAssistMode3,_tmpDistanceAssistMode4,_tmpDistanceAssistMode5,_tmpDistanceAssistMode6,_tmpDistanceAssistMode7,_tmpDistanceAssistMode8,_tmpDistanceAssistMode9,_tmpExerciseTime,_tmpFeeling,_tmpIsDeleted,_tmpLatitudeEnd,_tmpLatitudeStart,_tmpLongitudeEnd,_tmpLongitudeStart,_tmpMinimumAltitude,_tmpMaximumAltitude,_tmpMaximumCadence,_tmpMinimumHeartrate,_tmpMaximumHeartrate,_tmpMaximumPower,_tmpMaximumSpeed,_tmpMaximumTemperature,_tmpName,_tmpSportId,_tmpStartDate,_tmpTrainingTime,_tmpWeather,_tmpWind,_tmpAvailableAssistLevels,_tmpSharedToStrava,_tmpSharedToKomoot,_tmpSharedToSigmaStatistics,_tmpUnitType,_tmpManufacturerId);
      } else {
        // No row with this id gives null.
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query in finally returns the pooled query on every
      // path.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Blocking list of trips that are flagged deleted or were modified at or after lastSyncDate. For
   * lastSyncDate = 1000, a row modified at 1500 is included and a deleted row modified at 400 is
   * included. A live row modified at 400 is left out, and one modified at exactly 1000 is
   * included. The SQL has no ORDER BY, so the order of the list is not fixed.
   */
  @Override
  public List<Trip> loadTripsToSynchronize(final long lastSyncDate) {
    // The OR means deleted rows are returned regardless of their modification date, until
    // deleteIsDeleted removes them.
    final String _sql = "SELECT * FROM trip WHERE isDeleted = 1 OR modificationDate >= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A lastSyncDate of 0 with non-negative dates matches every row.
    _statement.bindLong(_argIndex, lastSyncDate);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "activityId");
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "GUID");
      final int _cursorIndexOfModificationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modificationDate");
      final int _cursorIndexOfAltitudeDifferencesDownhill = CursorUtil.getColumnIndexOrThrow(_cursor, "altitudeDifferencesDownhill");
      final int _cursorIndexOfAltitudeDifferencesUphill = CursorUtil.getColumnIndexOrThrow(_cursor, "altitudeDifferencesUphill");
      final int _cursorIndexOfAverageCadence = CursorUtil.getColumnIndexOrThrow(_cursor, "averageCadence");
      final int _cursorIndexOfAverageHeartrate = CursorUtil.getColumnIndexOrThrow(_cursor, "averageHeartrate");
      final int _cursorIndexOfAveragePower = CursorUtil.getColumnIndexOrThrow(_cursor, "averagePower");
      final int _cursorIndexOfAverageSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "averageSpeed");
      final int _cursorIndexOfAverageTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "averageTemperature");
      final int _cursorIndexOfCalories = CursorUtil.getColumnIndexOrThrow(_cursor, "calories");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfDistanceAssistModeOff = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceAssistModeOff");
      final int _cursorIndexOfDistanceAssistMode1 = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceAssistMode1");
      final int _cursorIndexOfDistanceAssistMode2 = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceAssistMode2");
      final int _cursorIndexOfDistanceAssistMode3 = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceAssistMode3");
      final int _cursorIndexOfDistanceAssistMode4 = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceAssistMode4");
      final int _cursorIndexOfDistanceAssistMode5 = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceAssistMode5");
      final int _cursorIndexOfDistanceAssistMode6 = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceAssistMode6");
      final int _cursorIndexOfDistanceAssistMode7 = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceAssistMode7");
      final int _cursorIndexOfDistanceAssistMode8 = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceAssistMode8");
      final int _cursorIndexOfDistanceAssistMode9 = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceAssistMode9");
      final int _cursorIndexOfExerciseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "exerciseTime");
      final int _cursorIndexOfFeeling = CursorUtil.getColumnIndexOrThrow(_cursor, "feeling");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final int _cursorIndexOfLatitudeEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "latitudeEnd");
      final int _cursorIndexOfLatitudeStart = CursorUtil.getColumnIndexOrThrow(_cursor, "latitudeStart");
      final int _cursorIndexOfLongitudeEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "longitudeEnd");
      final int _cursorIndexOfLongitudeStart = CursorUtil.getColumnIndexOrThrow(_cursor, "longitudeStart");
      final int _cursorIndexOfMinimumAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "minimumAltitude");
      final int _cursorIndexOfMaximumAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "maximumAltitude");
      final int _cursorIndexOfMaximumCadence = CursorUtil.getColumnIndexOrThrow(_cursor, "maximumCadence");
      final int _cursorIndexOfMinimumHeartrate = CursorUtil.getColumnIndexOrThrow(_cursor, "minimumHeartrate");
      final int _cursorIndexOfMaximumHeartrate = CursorUtil.getColumnIndexOrThrow(_cursor, "maximumHeartrate");
      final int _cursorIndexOfMaximumPower = CursorUtil.getColumnIndexOrThrow(_cursor, "maximumPower");
      final int _cursorIndexOfMaximumSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "maximumSpeed");
      final int _cursorIndexOfMaximumTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "maximumTemperature");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSportId = CursorUtil.getColumnIndexOrThrow(_cursor, "sportId");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
      final int _cursorIndexOfTrainingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "trainingTime");
      final int _cursorIndexOfWeather = CursorUtil.getColumnIndexOrThrow(_cursor, "weather");
      final int _cursorIndexOfWind = CursorUtil.getColumnIndexOrThrow(_cursor, "wind");
      final int _cursorIndexOfAvailableAssistLevels = CursorUtil.getColumnIndexOrThrow(_cursor, "availableAssistLevels");
      final int _cursorIndexOfSharedToStrava = CursorUtil.getColumnIndexOrThrow(_cursor, "sharedToStrava");
      final int _cursorIndexOfSharedToKomoot = CursorUtil.getColumnIndexOrThrow(_cursor, "sharedToKomoot");
      final int _cursorIndexOfSharedToSigmaStatistics = CursorUtil.getColumnIndexOrThrow(_cursor, "sharedToSigmaStatistics");
      final int _cursorIndexOfUnitType = CursorUtil.getColumnIndexOrThrow(_cursor, "unitType");
      final int _cursorIndexOfManufacturerId = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturerId");
      // Presized list. No matching rows give an empty list, never null.
      final List<Trip> _result = new ArrayList<Trip>(_cursor.getCount());
      // Each matching row becomes one Trip, in the order the cursor returns the rows.
      while(_cursor.moveToNext()) {
        final Trip _item;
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
        final Integer _tmpAltitudeDifferencesDownhill;
        if (_cursor.isNull(_cursorIndexOfAltitudeDifferencesDownhill)) {
          _tmpAltitudeDifferencesDownhill = null;
        } else {
          _tmpAltitudeDifferencesDownhill = _cursor.getInt(_cursorIndexOfAltitudeDifferencesDownhill);
        }
        final Integer _tmpAltitudeDifferencesUphill;
        if (_cursor.isNull(_cursorIndexOfAltitudeDifferencesUphill)) {
          _tmpAltitudeDifferencesUphill = null;
        } else {
          _tmpAltitudeDifferencesUphill = _cursor.getInt(_cursorIndexOfAltitudeDifferencesUphill);
        }
        final Double _tmpAverageCadence;
        if (_cursor.isNull(_cursorIndexOfAverageCadence)) {
          _tmpAverageCadence = null;
        } else {
          _tmpAverageCadence = _cursor.getDouble(_cursorIndexOfAverageCadence);
        }
        final Double _tmpAverageHeartrate;
        if (_cursor.isNull(_cursorIndexOfAverageHeartrate)) {
          _tmpAverageHeartrate = null;
        } else {
          _tmpAverageHeartrate = _cursor.getDouble(_cursorIndexOfAverageHeartrate);
        }
        final Double _tmpAveragePower;
        if (_cursor.isNull(_cursorIndexOfAveragePower)) {
          _tmpAveragePower = null;
        } else {
          _tmpAveragePower = _cursor.getDouble(_cursorIndexOfAveragePower);
        }
        final Double _tmpAverageSpeed;
        if (_cursor.isNull(_cursorIndexOfAverageSpeed)) {
          _tmpAverageSpeed = null;
        } else {
          _tmpAverageSpeed = _cursor.getDouble(_cursorIndexOfAverageSpeed);
        }
        final Double _tmpAverageTemperature;
        if (_cursor.isNull(_cursorIndexOfAverageTemperature)) {
          _tmpAverageTemperature = null;
        } else {
          _tmpAverageTemperature = _cursor.getDouble(_cursorIndexOfAverageTemperature);
        }
        final Integer _tmpCalories;
        if (_cursor.isNull(_cursorIndexOfCalories)) {
          _tmpCalories = null;
        } else {
          _tmpCalories = _cursor.getInt(_cursorIndexOfCalories);
        }
        final Float _tmpDistance;
        if (_cursor.isNull(_cursorIndexOfDistance)) {
          _tmpDistance = null;
        } else {
          _tmpDistance = _cursor.getFloat(_cursorIndexOfDistance);
        }
        final Float _tmpDistanceAssistModeOff;
        if (_cursor.isNull(_cursorIndexOfDistanceAssistModeOff)) {
          _tmpDistanceAssistModeOff = null;
        } else {
          _tmpDistanceAssistModeOff = _cursor.getFloat(_cursorIndexOfDistanceAssistModeOff);
        }
        final Float _tmpDistanceAssistMode1;
        if (_cursor.isNull(_cursorIndexOfDistanceAssistMode1)) {
          _tmpDistanceAssistMode1 = null;
        } else {
          _tmpDistanceAssistMode1 = _cursor.getFloat(_cursorIndexOfDistanceAssistMode1);
        }
        final Float _tmpDistanceAssistMode2;
        if (_cursor.isNull(_cursorIndexOfDistanceAssistMode2)) {
          _tmpDistanceAssistMode2 = null;
        } else {
          _tmpDistanceAssistMode2 = _cursor.getFloat(_cursorIndexOfDistanceAssistMode2);
        }
        final Float _tmpDistanceAssistMode3;
        if (_cursor.isNull(_cursorIndexOfDistanceAssistMode3)) {
          _tmpDistanceAssistMode3 = null;
        } else {
          _tmpDistanceAssistMode3 = _cursor.getFloat(_cursorIndexOfDistanceAssistMode3);
        }
        final Float _tmpDistanceAssistMode4;
        if (_cursor.isNull(_cursorIndexOfDistanceAssistMode4)) {
          _tmpDistanceAssistMode4 = null;
        } else {
          _tmpDistanceAssistMode4 = _cursor.getFloat(_cursorIndexOfDistanceAssistMode4);
        }
        final Float _tmpDistanceAssistMode5;
        if (_cursor.isNull(_cursorIndexOfDistanceAssistMode5)) {
          _tmpDistanceAssistMode5 = null;
        } else {
          _tmpDistanceAssistMode5 = _cursor.getFloat(_cursorIndexOfDistanceAssistMode5);
        }
        final Float _tmpDistanceAssistMode6;
        if (_cursor.isNull(_cursorIndexOfDistanceAssistMode6)) {
          _tmpDistanceAssistMode6 = null;
        } else {
          _tmpDistanceAssistMode6 = _cursor.getFloat(_cursorIndexOfDistanceAssistMode6);
        }
        final Float _tmpDistanceAssistMode7;
        if (_cursor.isNull(_cursorIndexOfDistanceAssistMode7)) {
          _tmpDistanceAssistMode7 = null;
        } else {
          _tmpDistanceAssistMode7 = _cursor.getFloat(_cursorIndexOfDistanceAssistMode7);
        }
        final Float _tmpDistanceAssistMode8;
        if (_cursor.isNull(_cursorIndexOfDistanceAssistMode8)) {
          _tmpDistanceAssistMode8 = null;
        } else {
          _tmpDistanceAssistMode8 = _cursor.getFloat(_cursorIndexOfDistanceAssistMode8);
        }
        final Float _tmpDistanceAssistMode9;
        if (_cursor.isNull(_cursorIndexOfDistanceAssistMode9)) {
          _tmpDistanceAssistMode9 = null;
        } else {
          _tmpDistanceAssistMode9 = _cursor.getFloat(_cursorIndexOfDistanceAssistMode9);
        }
        final Integer _tmpExerciseTime;
        if (_cursor.isNull(_cursorIndexOfExerciseTime)) {
          _tmpExerciseTime = null;
        } else {
          _tmpExerciseTime = _cursor.getInt(_cursorIndexOfExerciseTime);
        }
        final Integer _tmpFeeling;
        if (_cursor.isNull(_cursorIndexOfFeeling)) {
          _tmpFeeling = null;
        } else {
          _tmpFeeling = _cursor.getInt(_cursorIndexOfFeeling);
        }
        // Callers can use this decoded flag to tell deleted trips in the result from changed ones.
        final boolean _tmpIsDeleted;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIsDeleted = _tmp != 0;
        final Double _tmpLatitudeEnd;
        if (_cursor.isNull(_cursorIndexOfLatitudeEnd)) {
          _tmpLatitudeEnd = null;
        } else {
          _tmpLatitudeEnd = _cursor.getDouble(_cursorIndexOfLatitudeEnd);
        }
        final Double _tmpLatitudeStart;
        if (_cursor.isNull(_cursorIndexOfLatitudeStart)) {
          _tmpLatitudeStart = null;
        } else {
          _tmpLatitudeStart = _cursor.getDouble(_cursorIndexOfLatitudeStart);
        }
        final Double _tmpLongitudeEnd;
        if (_cursor.isNull(_cursorIndexOfLongitudeEnd)) {
          _tmpLongitudeEnd = null;
        } else {
          _tmpLongitudeEnd = _cursor.getDouble(_cursorIndexOfLongitudeEnd);
        }
        final Double _tmpLongitudeStart;
        if (_cursor.isNull(_cursorIndexOfLongitudeStart)) {
          _tmpLongitudeStart = null;
        } else {
          _tmpLongitudeStart = _cursor.getDouble(_cursorIndexOfLongitudeStart);
        }
        final Integer _tmpMinimumAltitude;
        if (_cursor.isNull(_cursorIndexOfMinimumAltitude)) {
          _tmpMinimumAltitude = null;
        } else {
          _tmpMinimumAltitude = _cursor.getInt(_cursorIndexOfMinimumAltitude);
        }
        final Integer _tmpMaximumAltitude;
        if (_cursor.isNull(_cursorIndexOfMaximumAltitude)) {
          _tmpMaximumAltitude = null;
        } else {
          _tmpMaximumAltitude = _cursor.getInt(_cursorIndexOfMaximumAltitude);
        }
        final Integer _tmpMaximumCadence;
        if (_cursor.isNull(_cursorIndexOfMaximumCadence)) {
          _tmpMaximumCadence = null;
        } else {
          _tmpMaximumCadence = _cursor.getInt(_cursorIndexOfMaximumCadence);
        }
        final Integer _tmpMinimumHeartrate;
        if (_cursor.isNull(_cursorIndexOfMinimumHeartrate)) {
          _tmpMinimumHeartrate = null;
        } else {
          _tmpMinimumHeartrate = _cursor.getInt(_cursorIndexOfMinimumHeartrate);
        }
        final Integer _tmpMaximumHeartrate;
        if (_cursor.isNull(_cursorIndexOfMaximumHeartrate)) {
          _tmpMaximumHeartrate = null;
        } else {
          _tmpMaximumHeartrate = _cursor.getInt(_cursorIndexOfMaximumHeartrate);
        }
        final Integer _tmpMaximumPower;
        if (_cursor.isNull(_cursorIndexOfMaximumPower)) {
          _tmpMaximumPower = null;
        } else {
          _tmpMaximumPower = _cursor.getInt(_cursorIndexOfMaximumPower);
        }
        final Float _tmpMaximumSpeed;
        if (_cursor.isNull(_cursorIndexOfMaximumSpeed)) {
          _tmpMaximumSpeed = null;
        } else {
          _tmpMaximumSpeed = _cursor.getFloat(_cursorIndexOfMaximumSpeed);
        }
        final Float _tmpMaximumTemperature;
        if (_cursor.isNull(_cursorIndexOfMaximumTemperature)) {
          _tmpMaximumTemperature = null;
        } else {
          _tmpMaximumTemperature = _cursor.getFloat(_cursorIndexOfMaximumTemperature);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final int _tmpSportId;
        _tmpSportId = _cursor.getInt(_cursorIndexOfSportId);
        final long _tmpStartDate;
        _tmpStartDate = _cursor.getLong(_cursorIndexOfStartDate);
        final Integer _tmpTrainingTime;
        if (_cursor.isNull(_cursorIndexOfTrainingTime)) {
          _tmpTrainingTime = null;
        } else {
          _tmpTrainingTime = _cursor.getInt(_cursorIndexOfTrainingTime);
        }
        final Integer _tmpWeather;
        if (_cursor.isNull(_cursorIndexOfWeather)) {
          _tmpWeather = null;
        } else {
          _tmpWeather = _cursor.getInt(_cursorIndexOfWeather);
        }
        final Integer _tmpWind;
        if (_cursor.isNull(_cursorIndexOfWind)) {
          _tmpWind = null;
        } else {
          _tmpWind = _cursor.getInt(_cursorIndexOfWind);
        }
        final Integer _tmpAvailableAssistLevels;
        if (_cursor.isNull(_cursorIndexOfAvailableAssistLevels)) {
          _tmpAvailableAssistLevels = null;
        } else {
          _tmpAvailableAssistLevels = _cursor.getInt(_cursorIndexOfAvailableAssistLevels);
        }
        final Long _tmpSharedToStrava;
        if (_cursor.isNull(_cursorIndexOfSharedToStrava)) {
          _tmpSharedToStrava = null;
        } else {
          _tmpSharedToStrava = _cursor.getLong(_cursorIndexOfSharedToStrava);
        }
        final Long _tmpSharedToKomoot;
        if (_cursor.isNull(_cursorIndexOfSharedToKomoot)) {
          _tmpSharedToKomoot = null;
        } else {
          _tmpSharedToKomoot = _cursor.getLong(_cursorIndexOfSharedToKomoot);
        }
        final boolean _tmpSharedToSigmaStatistics;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSharedToSigmaStatistics);
        _tmpSharedToSigmaStatistics = _tmp_1 != 0;
        final String _tmpUnitType;
        if (_cursor.isNull(_cursorIndexOfUnitType)) {
          _tmpUnitType = null;
        } else {
          _tmpUnitType = _cursor.getString(_cursorIndexOfUnitType);
        }
        final Short _tmpManufacturerId;
        if (_cursor.isNull(_cursorIndexOfManufacturerId)) {
          _tmpManufacturerId = null;
        } else {
          _tmpManufacturerId = _cursor.getShort(_cursorIndexOfManufacturerId);
        }
        // Mapped exactly as in loadTrips.
        _item = new Trip(_tmpId,_tmpGuid,_tmpModificationDate,_tmpAltitudeDifferencesDownhill,_tmpAltitudeDifferencesUphill,_tmpAverageCadence,_tmpAverageHeartrate,_tmpAveragePower,_tmpAverageSpeed,_tmpAverageTemperature,_tmpCalories,_tmpDistance,_tmpDistanceAssistModeOff,_tmpDistanceAssistMode1,_tmpDistanceAssistMode2,_tmpDistanceAssistMode3,_tmpDistanceAssistMode4,_tmpDistanceAssistMode5,_tmpDistanceAssistMode6,_tmpDistanceAssistMode7,_tmpDistanceAssistMode8,_tmpDistanceAssistMode9,_tmpExerciseTime,_tmpFeeling,_tmpIsDeleted,_tmpLatitudeEnd,_tmpLatitudeStart,_tmpLongitudeEnd,_tmpLongitudeStart,_tmpMinimumAltitude,_tmpMaximumAltitude,_tmpMaximumCadence,_tmpMinimumHeartrate,_tmpMaximumHeartrate,_tmpMaximumPower,_tmpMaximumSpeed,_tmpMaximumTemperature,_tmpName,_tmpSportId,_tmpStartDate,_tmpTrainingTime,_tmpWeather,_tmpWind,_tmpAvailableAssistLevels,_tmpSharedToStrava,_tmpSharedToKomoot,_tmpSharedToSigmaStatistics,_tmpUnitType,_tmpManufacturerId);
        _result.add(_item);
      }
      // The complete list is returned only after every row is mapped.
      return _result;
    } finally {
      // The cursor and the pooled query are both freed here, so nothing from this call outlives
      // it.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Observable form of loadTripsToSynchronize, with the same filter and mapping. The list is
   * recomputed after every write to the trip table, so a trip that is modified or flagged deleted
   * joins the list without a new call.
   */
  @Override
  public LiveData<List<Trip>> loadTripsToSynchronizeLiveData(final long lastSyncDate) {
    // The same SQL as the blocking variant. lastSyncDate stays fixed for the life of this
    // LiveData, even as the data changes.
    final String _sql = "SELECT * FROM trip WHERE isDeleted = 1 OR modificationDate >= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, lastSyncDate);
    // Invalidation of the trip table triggers a rerun. The bound date is reused each time.
    return __db.getInvalidationTracker().createLiveData(new String[]{"trip"}, false, new Callable<List<Trip>>() {
      @Override
      public List<Trip> call() throws Exception {
        // Reruns the stored query against the current table contents.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The column lookups are repeated on each rerun.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "activityId");
          final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "GUID");
          final int _cursorIndexOfModificationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modificationDate");
          final int _cursorIndexOfAltitudeDifferencesDownhill = CursorUtil.getColumnIndexOrThrow(_cursor, "altitudeDifferencesDownhill");
          final int _cursorIndexOfAltitudeDifferencesUphill = CursorUtil.getColumnIndexOrThrow(_cursor, "altitudeDifferencesUphill");
          final int _cursorIndexOfAverageCadence = CursorUtil.getColumnIndexOrThrow(_cursor, "averageCadence");
          final int _cursorIndexOfAverageHeartrate = CursorUtil.getColumnIndexOrThrow(_cursor, "averageHeartrate");
          final int _cursorIndexOfAveragePower = CursorUtil.getColumnIndexOrThrow(_cursor, "averagePower");
          final int _cursorIndexOfAverageSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "averageSpeed");
          final int _cursorIndexOfAverageTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "averageTemperature");
          final int _cursorIndexOfCalories = CursorUtil.getColumnIndexOrThrow(_cursor, "calories");
          final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
          final int _cursorIndexOfDistanceAssistModeOff = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceAssistModeOff");
          final int _cursorIndexOfDistanceAssistMode1 = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceAssistMode1");
          final int _cursorIndexOfDistanceAssistMode2 = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceAssistMode2");
          final int _cursorIndexOfDistanceAssistMode3 = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceAssistMode3");
          final int _cursorIndexOfDistanceAssistMode4 = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceAssistMode4");
          final int _cursorIndexOfDistanceAssistMode5 = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceAssistMode5");
          final int _cursorIndexOfDistanceAssistMode6 = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceAssistMode6");
          final int _cursorIndexOfDistanceAssistMode7 = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceAssistMode7");
          final int _cursorIndexOfDistanceAssistMode8 = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceAssistMode8");
          final int _cursorIndexOfDistanceAssistMode9 = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceAssistMode9");
          final int _cursorIndexOfExerciseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "exerciseTime");
          final int _cursorIndexOfFeeling = CursorUtil.getColumnIndexOrThrow(_cursor, "feeling");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
          final int _cursorIndexOfLatitudeEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "latitudeEnd");
          final int _cursorIndexOfLatitudeStart = CursorUtil.getColumnIndexOrThrow(_cursor, "latitudeStart");
          final int _cursorIndexOfLongitudeEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "longitudeEnd");
          final int _cursorIndexOfLongitudeStart = CursorUtil.getColumnIndexOrThrow(_cursor, "longitudeStart");
          final int _cursorIndexOfMinimumAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "minimumAltitude");
          final int _cursorIndexOfMaximumAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "maximumAltitude");
          final int _cursorIndexOfMaximumCadence = CursorUtil.getColumnIndexOrThrow(_cursor, "maximumCadence");
          final int _cursorIndexOfMinimumHeartrate = CursorUtil.getColumnIndexOrThrow(_cursor, "minimumHeartrate");
          final int _cursorIndexOfMaximumHeartrate = CursorUtil.getColumnIndexOrThrow(_cursor, "maximumHeartrate");
          final int _cursorIndexOfMaximumPower = CursorUtil.getColumnIndexOrThrow(_cursor, "maximumPower");
          final int _cursorIndexOfMaximumSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "maximumSpeed");
          final int _cursorIndexOfMaximumTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "maximumTemperature");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfSportId = CursorUtil.getColumnIndexOrThrow(_cursor, "sportId");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
          final int _cursorIndexOfTrainingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "trainingTime");
          final int _cursorIndexOfWeather = CursorUtil.getColumnIndexOrThrow(_cursor, "weather");
          final int _cursorIndexOfWind = CursorUtil.getColumnIndexOrThrow(_cursor, "wind");
          final int _cursorIndexOfAvailableAssistLevels = CursorUtil.getColumnIndexOrThrow(_cursor, "availableAssistLevels");
          final int _cursorIndexOfSharedToStrava = CursorUtil.getColumnIndexOrThrow(_cursor, "sharedToStrava");
          final int _cursorIndexOfSharedToKomoot = CursorUtil.getColumnIndexOrThrow(_cursor, "sharedToKomoot");
          final int _cursorIndexOfSharedToSigmaStatistics = CursorUtil.getColumnIndexOrThrow(_cursor, "sharedToSigmaStatistics");
          final int _cursorIndexOfUnitType = CursorUtil.getColumnIndexOrThrow(_cursor, "unitType");
          final int _cursorIndexOfManufacturerId = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturerId");
          // A fresh list is built on each rerun.
          final List<Trip> _result = new ArrayList<Trip>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Trip _item;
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
            final Integer _tmpAltitudeDifferencesDownhill;
            if (_cursor.isNull(_cursorIndexOfAltitudeDifferencesDownhill)) {
              _tmpAltitudeDifferencesDownhill = null;
            } else {
              _tmpAltitudeDifferencesDownhill = _cursor.getInt(_cursorIndexOfAltitudeDifferencesDownhill);
            }
            final Integer _tmpAltitudeDifferencesUphill;
            if (_cursor.isNull(_cursorIndexOfAltitudeDifferencesUphill)) {
              _tmpAltitudeDifferencesUphill = null;
            } else {
              _tmpAltitudeDifferencesUphill = _cursor.getInt(_cursorIndexOfAltitudeDifferencesUphill);
            }
            final Double _tmpAverageCadence;
            if (_cursor.isNull(_cursorIndexOfAverageCadence)) {
              _tmpAverageCadence = null;
            } else {
              _tmpAverageCadence = _cursor.getDouble(_cursorIndexOfAverageCadence);
            }
            final Double _tmpAverageHeartrate;
            if (_cursor.isNull(_cursorIndexOfAverageHeartrate)) {
              _tmpAverageHeartrate = null;
            } else {
              _tmpAverageHeartrate = _cursor.getDouble(_cursorIndexOfAverageHeartrate);
            }
            final Double _tmpAveragePower;
            if (_cursor.isNull(_cursorIndexOfAveragePower)) {
              _tmpAveragePower = null;
            } else {
              _tmpAveragePower = _cursor.getDouble(_cursorIndexOfAveragePower);
            }
            final Double _tmpAverageSpeed;
            if (_cursor.isNull(_cursorIndexOfAverageSpeed)) {
              _tmpAverageSpeed = null;
            } else {
              _tmpAverageSpeed = _cursor.getDouble(_cursorIndexOfAverageSpeed);
            }
            final Double _tmpAverageTemperature;
            if (_cursor.isNull(_cursorIndexOfAverageTemperature)) {
              _tmpAverageTemperature = null;
            } else {
              _tmpAverageTemperature = _cursor.getDouble(_cursorIndexOfAverageTemperature);
            }
            final Integer _tmpCalories;
            if (_cursor.isNull(_cursorIndexOfCalories)) {
              _tmpCalories = null;
            } else {
              _tmpCalories = _cursor.getInt(_cursorIndexOfCalories);
            }
            final Float _tmpDistance;
            if (_cursor.isNull(_cursorIndexOfDistance)) {
              _tmpDistance = null;
            } else {
              _tmpDistance = _cursor.getFloat(_cursorIndexOfDistance);
            }
            final Float _tmpDistanceAssistModeOff;
            if (_cursor.isNull(_cursorIndexOfDistanceAssistModeOff)) {
              _tmpDistanceAssistModeOff = null;
            } else {
              _tmpDistanceAssistModeOff = _cursor.getFloat(_cursorIndexOfDistanceAssistModeOff);
            }
            final Float _tmpDistanceAssistMode1;
            if (_cursor.isNull(_cursorIndexOfDistanceAssistMode1)) {
              _tmpDistanceAssistMode1 = null;
            } else {
              _tmpDistanceAssistMode1 = _cursor.getFloat(_cursorIndexOfDistanceAssistMode1);
            }
            final Float _tmpDistanceAssistMode2;
            if (_cursor.isNull(_cursorIndexOfDistanceAssistMode2)) {
              _tmpDistanceAssistMode2 = null;
            } else {
              _tmpDistanceAssistMode2 = _cursor.getFloat(_cursorIndexOfDistanceAssistMode2);
            }
            final Float _tmpDistanceAssistMode3;
            if (_cursor.isNull(_cursorIndexOfDistanceAssistMode3)) {
              _tmpDistanceAssistMode3 = null;
            } else {
              _tmpDistanceAssistMode3 = _cursor.getFloat(_cursorIndexOfDistanceAssistMode3);
            }
            final Float _tmpDistanceAssistMode4;
            if (_cursor.isNull(_cursorIndexOfDistanceAssistMode4)) {
              _tmpDistanceAssistMode4 = null;
            } else {
              _tmpDistanceAssistMode4 = _cursor.getFloat(_cursorIndexOfDistanceAssistMode4);
            }
            final Float _tmpDistanceAssistMode5;
            if (_cursor.isNull(_cursorIndexOfDistanceAssistMode5)) {
              _tmpDistanceAssistMode5 = null;
            } else {
              _tmpDistanceAssistMode5 = _cursor.getFloat(_cursorIndexOfDistanceAssistMode5);
            }
            final Float _tmpDistanceAssistMode6;
            if (_cursor.isNull(_cursorIndexOfDistanceAssistMode6)) {
              _tmpDistanceAssistMode6 = null;
            } else {
              _tmpDistanceAssistMode6 = _cursor.getFloat(_cursorIndexOfDistanceAssistMode6);
            }
            final Float _tmpDistanceAssistMode7;
            if (_cursor.isNull(_cursorIndexOfDistanceAssistMode7)) {
              _tmpDistanceAssistMode7 = null;
            } else {
              _tmpDistanceAssistMode7 = _cursor.getFloat(_cursorIndexOfDistanceAssistMode7);
            }
            final Float _tmpDistanceAssistMode8;
            if (_cursor.isNull(_cursorIndexOfDistanceAssistMode8)) {
              _tmpDistanceAssistMode8 = null;
            } else {
              _tmpDistanceAssistMode8 = _cursor.getFloat(_cursorIndexOfDistanceAssistMode8);
            }
            final Float _tmpDistanceAssistMode9;
            if (_cursor.isNull(_cursorIndexOfDistanceAssistMode9)) {
              _tmpDistanceAssistMode9 = null;
            } else {
              _tmpDistanceAssistMode9 = _cursor.getFloat(_cursorIndexOfDistanceAssistMode9);
            }
            final Integer _tmpExerciseTime;
            if (_cursor.isNull(_cursorIndexOfExerciseTime)) {
              _tmpExerciseTime = null;
            } else {
              _tmpExerciseTime = _cursor.getInt(_cursorIndexOfExerciseTime);
            }
            final Integer _tmpFeeling;
            if (_cursor.isNull(_cursorIndexOfFeeling)) {
              _tmpFeeling = null;
            } else {
              _tmpFeeling = _cursor.getInt(_cursorIndexOfFeeling);
            }
            // The flag lets observers separate deletions from changes.
            final boolean _tmpIsDeleted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
            _tmpIsDeleted = _tmp != 0;
            final Double _tmpLatitudeEnd;
            if (_cursor.isNull(_cursorIndexOfLatitudeEnd)) {
              _tmpLatitudeEnd = null;
            } else {
              _tmpLatitudeEnd = _cursor.getDouble(_cursorIndexOfLatitudeEnd);
            }
            final Double _tmpLatitudeStart;
            if (_cursor.isNull(_cursorIndexOfLatitudeStart)) {
              _tmpLatitudeStart = null;
            } else {
              _tmpLatitudeStart = _cursor.getDouble(_cursorIndexOfLatitudeStart);
            }
            final Double _tmpLongitudeEnd;
            if (_cursor.isNull(_cursorIndexOfLongitudeEnd)) {
              _tmpLongitudeEnd = null;
            } else {
              _tmpLongitudeEnd = _cursor.getDouble(_cursorIndexOfLongitudeEnd);
            }
            final Double _tmpLongitudeStart;
            if (_cursor.isNull(_cursorIndexOfLongitudeStart)) {
              _tmpLongitudeStart = null;
            } else {
              _tmpLongitudeStart = _cursor.getDouble(_cursorIndexOfLongitudeStart);
            }
            final Integer _tmpMinimumAltitude;
            if (_cursor.isNull(_cursorIndexOfMinimumAltitude)) {
              _tmpMinimumAltitude = null;
            } else {
              _tmpMinimumAltitude = _cursor.getInt(_cursorIndexOfMinimumAltitude);
            }
            final Integer _tmpMaximumAltitude;
            if (_cursor.isNull(_cursorIndexOfMaximumAltitude)) {
              _tmpMaximumAltitude = null;
            } else {
              _tmpMaximumAltitude = _cursor.getInt(_cursorIndexOfMaximumAltitude);
            }
            final Integer _tmpMaximumCadence;
            if (_cursor.isNull(_cursorIndexOfMaximumCadence)) {
              _tmpMaximumCadence = null;
            } else {
              _tmpMaximumCadence = _cursor.getInt(_cursorIndexOfMaximumCadence);
            }
            final Integer _tmpMinimumHeartrate;
            if (_cursor.isNull(_cursorIndexOfMinimumHeartrate)) {
              _tmpMinimumHeartrate = null;
            } else {
              _tmpMinimumHeartrate = _cursor.getInt(_cursorIndexOfMinimumHeartrate);
            }
            final Integer _tmpMaximumHeartrate;
            if (_cursor.isNull(_cursorIndexOfMaximumHeartrate)) {
              _tmpMaximumHeartrate = null;
            } else {
              _tmpMaximumHeartrate = _cursor.getInt(_cursorIndexOfMaximumHeartrate);
            }
            final Integer _tmpMaximumPower;
            if (_cursor.isNull(_cursorIndexOfMaximumPower)) {
              _tmpMaximumPower = null;
            } else {
              _tmpMaximumPower = _cursor.getInt(_cursorIndexOfMaximumPower);
            }
            final Float _tmpMaximumSpeed;
            if (_cursor.isNull(_cursorIndexOfMaximumSpeed)) {
              _tmpMaximumSpeed = null;
            } else {
              _tmpMaximumSpeed = _cursor.getFloat(_cursorIndexOfMaximumSpeed);
            }
            final Float _tmpMaximumTemperature;
            if (_cursor.isNull(_cursorIndexOfMaximumTemperature)) {
              _tmpMaximumTemperature = null;
            } else {
              _tmpMaximumTemperature = _cursor.getFloat(_cursorIndexOfMaximumTemperature);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final int _tmpSportId;
            _tmpSportId = _cursor.getInt(_cursorIndexOfSportId);
            final long _tmpStartDate;
            _tmpStartDate = _cursor.getLong(_cursorIndexOfStartDate);
            final Integer _tmpTrainingTime;
            if (_cursor.isNull(_cursorIndexOfTrainingTime)) {
              _tmpTrainingTime = null;
            } else {
              _tmpTrainingTime = _cursor.getInt(_cursorIndexOfTrainingTime);
            }
            final Integer _tmpWeather;
            if (_cursor.isNull(_cursorIndexOfWeather)) {
              _tmpWeather = null;
            } else {
              _tmpWeather = _cursor.getInt(_cursorIndexOfWeather);
            }
            final Integer _tmpWind;
            if (_cursor.isNull(_cursorIndexOfWind)) {
              _tmpWind = null;
            } else {
              _tmpWind = _cursor.getInt(_cursorIndexOfWind);
            }
            final Integer _tmpAvailableAssistLevels;
            if (_cursor.isNull(_cursorIndexOfAvailableAssistLevels)) {
              _tmpAvailableAssistLevels = null;
            } else {
              _tmpAvailableAssistLevels = _cursor.getInt(_cursorIndexOfAvailableAssistLevels);
            }
            final Long _tmpSharedToStrava;
            if (_cursor.isNull(_cursorIndexOfSharedToStrava)) {
              _tmpSharedToStrava = null;
            } else {
              _tmpSharedToStrava = _cursor.getLong(_cursorIndexOfSharedToStrava);
            }
            final Long _tmpSharedToKomoot;
            if (_cursor.isNull(_cursorIndexOfSharedToKomoot)) {
              _tmpSharedToKomoot = null;
            } else {
              _tmpSharedToKomoot = _cursor.getLong(_cursorIndexOfSharedToKomoot);
            }
            final boolean _tmpSharedToSigmaStatistics;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfSharedToSigmaStatistics);
            _tmpSharedToSigmaStatistics = _tmp_1 != 0;
            final String _tmpUnitType;
            if (_cursor.isNull(_cursorIndexOfUnitType)) {
              _tmpUnitType = null;
            } else {
              _tmpUnitType = _cursor.getString(_cursorIndexOfUnitType);
            }
            final Short _tmpManufacturerId;
            if (_cursor.isNull(_cursorIndexOfManufacturerId)) {
              _tmpManufacturerId = null;
            } else {
              _tmpManufacturerId = _cursor.getShort(_cursorIndexOfManufacturerId);
            }
            // Mapped exactly as in loadTrips.
            _item = new Trip(_tmpId,_tmpGuid,_tmpModificationDate,_tmpAltitudeDifferencesDownhill,_tmpAltitudeDifferencesUphill,_tmpAverageCadence,_tmpAverageHeartrate,_tmpAveragePower,_tmpAverageSpeed,_tmpAverageTemperature,_tmpCalories,_tmpDistance,_tmpDistanceAssistModeOff,_tmpDistanceAssistMode1,_tmpDistanceAssistMode2,_tmpDistanceAssistMode3,_tmpDistanceAssistMode4,_tmpDistanceAssistMode5,_tmpDistanceAssistMode6,_tmpDistanceAssistMode7,_tmpDistanceAssistMode8,_tmpDistanceAssistMode9,_tmpExerciseTime,_tmpFeeling,_tmpIsDeleted,_tmpLatitudeEnd,_tmpLatitudeStart,_tmpLongitudeEnd,_tmpLongitudeStart,_tmpMinimumAltitude,_tmpMaximumAltitude,_tmpMaximumCadence,_tmpMinimumHeartrate,_tmpMaximumHeartrate,_tmpMaximumPower,_tmpMaximumSpeed,_tmpMaximumTemperature,_tmpName,_tmpSportId,_tmpStartDate,_tmpTrainingTime,_tmpWeather,_tmpWind,_tmpAvailableAssistLevels,_tmpSharedToStrava,_tmpSharedToKomoot,_tmpSharedToSigmaStatistics,_tmpUnitType,_tmpManufacturerId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor closes here. The pooled query is still needed for the next
          // invalidation.
          _cursor.close();
        }
      }

      // The pooled query goes back to the pool only once the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Observable list of trips that are not soft-deleted and still lack a sharing value for a target
   * whose activation date is positive. For Strava = 1000 and Komoot = 0, a trip starting at 1200
   * with sharedToStrava NULL is included. A trip starting at 900 is not included. A trip with
   * sharedToStrava set and sharedToKomoot NULL is not included either, because the Komoot branch
   * is off.
   */
  @Override
  public LiveData<List<Trip>> loadTripsToShare(final long autoSharingToStravaActiveDate,
      final long autoSharingToKomootActiveDate) {
    // Each activation date works both as a lower bound on startDate and as a switch. The `? > 0`
    // test turns a date of 0 or less into false, which disables that whole branch.
    final String _sql = "SELECT * FROM trip WHERE isDeleted = 0 AND ((startDate >= ? AND sharedToStrava IS NULL AND ? > 0) OR(startDate >= ? AND sharedToKomoot IS NULL AND ? > 0))";
    // Four placeholders, because each date appears twice in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // Placeholders 1 and 2 both take the Strava date: one for the startDate bound and one for the
    // on/off test.
    _statement.bindLong(_argIndex, autoSharingToStravaActiveDate);
    _argIndex = 2;
    _statement.bindLong(_argIndex, autoSharingToStravaActiveDate);
    _argIndex = 3;
    // Placeholders 3 and 4 repeat the pattern for the Komoot date.
    _statement.bindLong(_argIndex, autoSharingToKomootActiveDate);
    _argIndex = 4;
    _statement.bindLong(_argIndex, autoSharingToKomootActiveDate);
    // A write that sets sharedToStrava or sharedToKomoot invalidates the trip table. The rerun
    // then drops that trip from the list if it matches no branch any more.
    return __db.getInvalidationTracker().createLiveData(new String[]{"trip"}, false, new Callable<List<Trip>>() {
      @Override
      public List<Trip> call() throws Exception {
        // Runs the four-argument query as bound when the LiveData was created.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The column lookups match the other read methods.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "activityId");
          final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "GUID");
          final int _cursorIndexOfModificationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modificationDate");
          final int _cursorIndexOfAltitudeDifferencesDownhill = CursorUtil.getColumnIndexOrThrow(_cursor, "altitudeDifferencesDownhill");
          final int _cursorIndexOfAltitudeDifferencesUphill = CursorUtil.getColumnIndexOrThrow(_cursor, "altitudeDifferencesUphill");
          final int _cursorIndexOfAverageCadence = CursorUtil.getColumnIndexOrThrow(_cursor, "averageCadence");
          final int _cursorIndexOfAverageHeartrate = CursorUtil.getColumnIndexOrThrow(_cursor, "averageHeartrate");
          final int _cursorIndexOfAveragePower = CursorUtil.getColumnIndexOrThrow(_cursor, "averagePower");
          final int _cursorIndexOfAverageSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "averageSpeed");
          final int _cursorIndexOfAverageTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "averageTemperature");
          final int _cursorIndexOfCalories = CursorUtil.getColumnIndexOrThrow(_cursor, "calories");
          final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
          final int _cursorIndexOfDistanceAssistModeOff = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceAssistModeOff");
          final int _cursorIndexOfDistanceAssistMode1 = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceAssistMode1");
          final int _cursorIndexOfDistanceAssistMode2 = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceAssistMode2");
          final int _cursorIndexOfDistanceAssistMode3 = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceAssistMode3");
          final int _cursorIndexOfDistanceAssistMode4 = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceAssistMode4");
          final int _cursorIndexOfDistanceAssistMode5 = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceAssistMode5");
          final int _cursorIndexOfDistanceAssistMode6 = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceAssistMode6");
          final int _cursorIndexOfDistanceAssistMode7 = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceAssistMode7");
          final int _cursorIndexOfDistanceAssistMode8 = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceAssistMode8");
          final int _cursorIndexOfDistanceAssistMode9 = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceAssistMode9");
          final int _cursorIndexOfExerciseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "exerciseTime");
          final int _cursorIndexOfFeeling = CursorUtil.getColumnIndexOrThrow(_cursor, "feeling");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
          final int _cursorIndexOfLatitudeEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "latitudeEnd");
          final int _cursorIndexOfLatitudeStart = CursorUtil.getColumnIndexOrThrow(_cursor, "latitudeStart");
          final int _cursorIndexOfLongitudeEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "longitudeEnd");
          final int _cursorIndexOfLongitudeStart = CursorUtil.getColumnIndexOrThrow(_cursor, "longitudeStart");
          final int _cursorIndexOfMinimumAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "minimumAltitude");
          final int _cursorIndexOfMaximumAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "maximumAltitude");
          final int _cursorIndexOfMaximumCadence = CursorUtil.getColumnIndexOrThrow(_cursor, "maximumCadence");
          final int _cursorIndexOfMinimumHeartrate = CursorUtil.getColumnIndexOrThrow(_cursor, "minimumHeartrate");
          final int _cursorIndexOfMaximumHeartrate = CursorUtil.getColumnIndexOrThrow(_cursor, "maximumHeartrate");
          final int _cursorIndexOfMaximumPower = CursorUtil.getColumnIndexOrThrow(_cursor, "maximumPower");
          final int _cursorIndexOfMaximumSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "maximumSpeed");
          final int _cursorIndexOfMaximumTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "maximumTemperature");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfSportId = CursorUtil.getColumnIndexOrThrow(_cursor, "sportId");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
          final int _cursorIndexOfTrainingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "trainingTime");
          final int _cursorIndexOfWeather = CursorUtil.getColumnIndexOrThrow(_cursor, "weather");
          final int _cursorIndexOfWind = CursorUtil.getColumnIndexOrThrow(_cursor, "wind");
          final int _cursorIndexOfAvailableAssistLevels = CursorUtil.getColumnIndexOrThrow(_cursor, "availableAssistLevels");
          final int _cursorIndexOfSharedToStrava = CursorUtil.getColumnIndexOrThrow(_cursor, "sharedToStrava");
          final int _cursorIndexOfSharedToKomoot = CursorUtil.getColumnIndexOrThrow(_cursor, "sharedToKomoot");
          final int _cursorIndexOfSharedToSigmaStatistics = CursorUtil.getColumnIndexOrThrow(_cursor, "sharedToSigmaStatistics");
          final int _cursorIndexOfUnitType = CursorUtil.getColumnIndexOrThrow(_cursor, "unitType");
          final int _cursorIndexOfManufacturerId = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturerId");
          // Presized list. With both dates at 0 or less the query matches nothing, and the list is
          // empty.
          final List<Trip> _result = new ArrayList<Trip>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Trip _item;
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
            final Integer _tmpAltitudeDifferencesDownhill;
            if (_cursor.isNull(_cursorIndexOfAltitudeDifferencesDownhill)) {
              _tmpAltitudeDifferencesDownhill = null;
            } else {
              _tmpAltitudeDifferencesDownhill = _cursor.getInt(_cursorIndexOfAltitudeDifferencesDownhill);
            }
            final Integer _tmpAltitudeDifferencesUphill;
            if (_cursor.isNull(_cursorIndexOfAltitudeDifferencesUphill)) {
              _tmpAltitudeDifferencesUphill = null;
            } else {
              _tmpAltitudeDifferencesUphill = _cursor.getInt(_cursorIndexOfAltitudeDifferencesUphill);
            }
            final Double _tmpAverageCadence;
            if (_cursor.isNull(_cursorIndexOfAverageCadence)) {
              _tmpAverageCadence = null;
            } else {
              _tmpAverageCadence = _cursor.getDouble(_cursorIndexOfAverageCadence);
            }
            final Double _tmpAverageHeartrate;
            if (_cursor.isNull(_cursorIndexOfAverageHeartrate)) {
              _tmpAverageHeartrate = null;
            } else {
              _tmpAverageHeartrate = _cursor.getDouble(_cursorIndexOfAverageHeartrate);
            }
            final Double _tmpAveragePower;
            if (_cursor.isNull(_cursorIndexOfAveragePower)) {
              _tmpAveragePower = null;
            } else {
              _tmpAveragePower = _cursor.getDouble(_cursorIndexOfAveragePower);
            }
            final Double _tmpAverageSpeed;
            if (_cursor.isNull(_cursorIndexOfAverageSpeed)) {
              _tmpAverageSpeed = null;
            } else {
              _tmpAverageSpeed = _cursor.getDouble(_cursorIndexOfAverageSpeed);
            }
            final Double _tmpAverageTemperature;
            if (_cursor.isNull(_cursorIndexOfAverageTemperature)) {
              _tmpAverageTemperature = null;
            } else {
              _tmpAverageTemperature = _cursor.getDouble(_cursorIndexOfAverageTemperature);
            }
            final Integer _tmpCalories;
            if (_cursor.isNull(_cursorIndexOfCalories)) {
              _tmpCalories = null;
            } else {
              _tmpCalories = _cursor.getInt(_cursorIndexOfCalories);
            }
            final Float _tmpDistance;
            if (_cursor.isNull(_cursorIndexOfDistance)) {
              _tmpDistance = null;
            } else {
              _tmpDistance = _cursor.getFloat(_cursorIndexOfDistance);
            }
            final Float _tmpDistanceAssistModeOff;
            if (_cursor.isNull(_cursorIndexOfDistanceAssistModeOff)) {
              _tmpDistanceAssistModeOff = null;
            } else {
              _tmpDistanceAssistModeOff = _cursor.getFloat(_cursorIndexOfDistanceAssistModeOff);
            }
            final Float _tmpDistanceAssistMode1;
            if (_cursor.isNull(_cursorIndexOfDistanceAssistMode1)) {
              _tmpDistanceAssistMode1 = null;
            } else {
              _tmpDistanceAssistMode1 = _cursor.getFloat(_cursorIndexOfDistanceAssistMode1);
            }
            final Float _tmpDistanceAssistMode2;
            if (_cursor.isNull(_cursorIndexOfDistanceAssistMode2)) {
              _tmpDistanceAssistMode2 = null;
            } else {
              _tmpDistanceAssistMode2 = _cursor.getFloat(_cursorIndexOfDistanceAssistMode2);
            }
            final Float _tmpDistanceAssistMode3;
            if (_cursor.isNull(_cursorIndexOfDistanceAssistMode3)) {
              _tmpDistanceAssistMode3 = null;
            } else {
              _tmpDistanceAssistMode3 = _cursor.getFloat(_cursorIndexOfDistanceAssistMode3);
            }
            final Float _tmpDistanceAssistMode4;
            if (_cursor.isNull(_cursorIndexOfDistanceAssistMode4)) {
              _tmpDistanceAssistMode4 = null;
            } else {
              _tmpDistanceAssistMode4 = _cursor.getFloat(_cursorIndexOfDistanceAssistMode4);
            }
            final Float _tmpDistanceAssistMode5;
            if (_cursor.isNull(_cursorIndexOfDistanceAssistMode5)) {
              _tmpDistanceAssistMode5 = null;
            } else {
              _tmpDistanceAssistMode5 = _cursor.getFloat(_cursorIndexOfDistanceAssistMode5);
            }
            final Float _tmpDistanceAssistMode6;
            if (_cursor.isNull(_cursorIndexOfDistanceAssistMode6)) {
              _tmpDistanceAssistMode6 = null;
            } else {
              _tmpDistanceAssistMode6 = _cursor.getFloat(_cursorIndexOfDistanceAssistMode6);
            }
            final Float _tmpDistanceAssistMode7;
            if (_cursor.isNull(_cursorIndexOfDistanceAssistMode7)) {
              _tmpDistanceAssistMode7 = null;
            } else {
              _tmpDistanceAssistMode7 = _cursor.getFloat(_cursorIndexOfDistanceAssistMode7);
            }
            final Float _tmpDistanceAssistMode8;
            if (_cursor.isNull(_cursorIndexOfDistanceAssistMode8)) {
              _tmpDistanceAssistMode8 = null;
            } else {
              _tmpDistanceAssistMode8 = _cursor.getFloat(_cursorIndexOfDistanceAssistMode8);
            }
            final Float _tmpDistanceAssistMode9;
            if (_cursor.isNull(_cursorIndexOfDistanceAssistMode9)) {
              _tmpDistanceAssistMode9 = null;
            } else {
              _tmpDistanceAssistMode9 = _cursor.getFloat(_cursorIndexOfDistanceAssistMode9);
            }
            final Integer _tmpExerciseTime;
            if (_cursor.isNull(_cursorIndexOfExerciseTime)) {
              _tmpExerciseTime = null;
            } else {
              _tmpExerciseTime = _cursor.getInt(_cursorIndexOfExerciseTime);
            }
            final Integer _tmpFeeling;
            if (_cursor.isNull(_cursorIndexOfFeeling)) {
              _tmpFeeling = null;
            } else {
              _tmpFeeling = _cursor.getInt(_cursorIndexOfFeeling);
            }
            // The flag is decoded as elsewhere, though every row here has isDeleted 0 because the
            // SQL requires it.
            final boolean _tmpIsDeleted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
            _tmpIsDeleted = _tmp != 0;
            final Double _tmpLatitudeEnd;
            if (_cursor.isNull(_cursorIndexOfLatitudeEnd)) {
              _tmpLatitudeEnd = null;
            } else {
              _tmpLatitudeEnd = _cursor.getDouble(_cursorIndexOfLatitudeEnd);
            }
            final Double _tmpLatitudeStart;
            if (_cursor.isNull(_cursorIndexOfLatitudeStart)) {
              _tmpLatitudeStart = null;
            } else {
              _tmpLatitudeStart = _cursor.getDouble(_cursorIndexOfLatitudeStart);
            }
            final Double _tmpLongitudeEnd;
            if (_cursor.isNull(_cursorIndexOfLongitudeEnd)) {
              _tmpLongitudeEnd = null;
            } else {
              _tmpLongitudeEnd = _cursor.getDouble(_cursorIndexOfLongitudeEnd);
            }
            final Double _tmpLongitudeStart;
            if (_cursor.isNull(_cursorIndexOfLongitudeStart)) {
              _tmpLongitudeStart = null;
            } else {
              _tmpLongitudeStart = _cursor.getDouble(_cursorIndexOfLongitudeStart);
            }
            final Integer _tmpMinimumAltitude;
            if (_cursor.isNull(_cursorIndexOfMinimumAltitude)) {
              _tmpMinimumAltitude = null;
            } else {
              _tmpMinimumAltitude = _cursor.getInt(_cursorIndexOfMinimumAltitude);
            }
            final Integer _tmpMaximumAltitude;
            if (_cursor.isNull(_cursorIndexOfMaximumAltitude)) {
              _tmpMaximumAltitude = null;
            } else {
              _tmpMaximumAltitude = _cursor.getInt(_cursorIndexOfMaximumAltitude);
            }
            final Integer _tmpMaximumCadence;
            if (_cursor.isNull(_cursorIndexOfMaximumCadence)) {
              _tmpMaximumCadence = null;
            } else {
              _tmpMaximumCadence = _cursor.getInt(_cursorIndexOfMaximumCadence);
            }
            final Integer _tmpMinimumHeartrate;
            if (_cursor.isNull(_cursorIndexOfMinimumHeartrate)) {
              _tmpMinimumHeartrate = null;
            } else {
              _tmpMinimumHeartrate = _cursor.getInt(_cursorIndexOfMinimumHeartrate);
            }
            final Integer _tmpMaximumHeartrate;
            if (_cursor.isNull(_cursorIndexOfMaximumHeartrate)) {
              _tmpMaximumHeartrate = null;
            } else {
              _tmpMaximumHeartrate = _cursor.getInt(_cursorIndexOfMaximumHeartrate);
            }
            final Integer _tmpMaximumPower;
            if (_cursor.isNull(_cursorIndexOfMaximumPower)) {
              _tmpMaximumPower = null;
            } else {
              _tmpMaximumPower = _cursor.getInt(_cursorIndexOfMaximumPower);
            }
            final Float _tmpMaximumSpeed;
            if (_cursor.isNull(_cursorIndexOfMaximumSpeed)) {
              _tmpMaximumSpeed = null;
            } else {
              _tmpMaximumSpeed = _cursor.getFloat(_cursorIndexOfMaximumSpeed);
            }
            final Float _tmpMaximumTemperature;
            if (_cursor.isNull(_cursorIndexOfMaximumTemperature)) {
              _tmpMaximumTemperature = null;
            } else {
              _tmpMaximumTemperature = _cursor.getFloat(_cursorIndexOfMaximumTemperature);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final int _tmpSportId;
            _tmpSportId = _cursor.getInt(_cursorIndexOfSportId);
            final long _tmpStartDate;
            _tmpStartDate = _cursor.getLong(_cursorIndexOfStartDate);
            final Integer _tmpTrainingTime;
            if (_cursor.isNull(_cursorIndexOfTrainingTime)) {
              _tmpTrainingTime = null;
            } else {
              _tmpTrainingTime = _cursor.getInt(_cursorIndexOfTrainingTime);
            }
            final Integer _tmpWeather;
            if (_cursor.isNull(_cursorIndexOfWeather)) {
              _tmpWeather = null;
            } else {
              _tmpWeather = _cursor.getInt(_cursorIndexOfWeather);
            }
            final Integer _tmpWind;
            if (_cursor.isNull(_cursorIndexOfWind)) {
              _tmpWind = null;
            } else {
              _tmpWind = _cursor.getInt(_cursorIndexOfWind);
            }
            final Integer _tmpAvailableAssistLevels;
            if (_cursor.isNull(_cursorIndexOfAvailableAssistLevels)) {
              _tmpAvailableAssistLevels = null;
            } else {
              _tmpAvailableAssistLevels = _cursor.getInt(_cursorIndexOfAvailableAssistLevels);
            }
            // A null here means the trip matched through its Strava branch, unless the Strava
            // branch was disabled.
            final Long _tmpSharedToStrava;
            if (_cursor.isNull(_cursorIndexOfSharedToStrava)) {
              _tmpSharedToStrava = null;
            } else {
              _tmpSharedToStrava = _cursor.getLong(_cursorIndexOfSharedToStrava);
            }
            final Long _tmpSharedToKomoot;
            if (_cursor.isNull(_cursorIndexOfSharedToKomoot)) {
              _tmpSharedToKomoot = null;
            } else {
              _tmpSharedToKomoot = _cursor.getLong(_cursorIndexOfSharedToKomoot);
            }
            final boolean _tmpSharedToSigmaStatistics;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfSharedToSigmaStatistics);
            _tmpSharedToSigmaStatistics = _tmp_1 != 0;
            final String _tmpUnitType;
            if (_cursor.isNull(_cursorIndexOfUnitType)) {
              _tmpUnitType = null;
            } else {
              _tmpUnitType = _cursor.getString(_cursorIndexOfUnitType);
            }
            final Short _tmpManufacturerId;
            if (_cursor.isNull(_cursorIndexOfManufacturerId)) {
              _tmpManufacturerId = null;
            } else {
              _tmpManufacturerId = _cursor.getShort(_cursorIndexOfManufacturerId);
            }
            // Mapped exactly as in loadTrips.
            _item = new Trip(_tmpId,_tmpGuid,_tmpModificationDate,_tmpAltitudeDifferencesDownhill,_tmpAltitudeDifferencesUphill,_tmpAverageCadence,_tmpAverageHeartrate,_tmpAveragePower,_tmpAverageSpeed,_tmpAverageTemperature,_tmpCalories,_tmpDistance,_tmpDistanceAssistModeOff,_tmpDistanceAssistMode1,_tmpDistanceAssistMode2,_tmpDistanceAssistMode3,_tmpDistanceAssistMode4,_tmpDistanceAssistMode5,_tmpDistanceAssistMode6,_tmpDistanceAssistMode7,_tmpDistanceAssistMode8,_tmpDistanceAssistMode9,_tmpExerciseTime,_tmpFeeling,_tmpIsDeleted,_tmpLatitudeEnd,_tmpLatitudeStart,_tmpLongitudeEnd,_tmpLongitudeStart,_tmpMinimumAltitude,_tmpMaximumAltitude,_tmpMaximumCadence,_tmpMinimumHeartrate,_tmpMaximumHeartrate,_tmpMaximumPower,_tmpMaximumSpeed,_tmpMaximumTemperature,_tmpName,_tmpSportId,_tmpStartDate,_tmpTrainingTime,_tmpWeather,_tmpWind,_tmpAvailableAssistLevels,_tmpSharedToStrava,_tmpSharedToKomoot,_tmpSharedToSigmaStatistics,_tmpUnitType,_tmpManufacturerId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor closes on every path. The query stays bound for later reruns.
          _cursor.close();
        }
      }

      // Releases the four-argument pooled query once the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Reports that this DAO needs no type converters. Every Trip field maps directly to a column
   * type through the bind and cursor calls above.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
