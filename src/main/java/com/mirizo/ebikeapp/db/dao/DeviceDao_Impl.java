/*
 * Stores Device objects as rows of the Device table in a Room SQLite database and reads them back.
 * It supports inserting, updating and deleting one object, deleting by GUID, purging every row
 * flagged isDeleted, and several lookups. The constructor builds the write adapters and shared
 * statements once, against the single database handle. Each write then runs in its own
 * transaction, so a thrown exception rolls that write back. Reads bind their arguments to a pooled
 * query, walk a cursor and build each Device from thirty columns in a fixed order. Integer columns
 * become booleans, and three of them become HmiModel, Manufacturer and EbcType values through one
 * shared DeviceTypeConverter. The Sync methods, loadDeviceByGUID and loadDevicesToSynchronize
 * block the caller. The LiveData methods rerun their query whenever the device table changes, and
 * hold their bound query until the query callback is finalized.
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

import com.mirizo.ebikeapp.db.DeviceTypeConverter;
import com.mirizo.ebikeapp.db.entity.Device;
import com.mirizo.hmilib.model.GeneralInformation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements DeviceDao on top of one RoomDatabase. Every method except the static
 * getRequiredConverters works through that database and the adapters built from it. The
 * suppression silences unchecked and deprecation warnings for the whole class.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DeviceDao_Impl implements DeviceDao {
  // Database that every statement and query here runs against. It also supplies the transactions
  // around each write and the invalidation tracker that drives the LiveData lookups.
  private final RoomDatabase __db;

  // Holds the INSERT and reuses its compiled statement on every insert call. Its bind method must
  // fill placeholders in exactly the order of the thirty columns named in its query.
  private final EntityInsertionAdapter<Device> __insertionAdapterOfDevice;

  // Single converter instance shared by every write and read path. On write it turns the HmiModel,
  // Manufacturer and EbcType fields into integers, and on read it turns those integers back. Both
  // directions must agree, or a stored row decodes to a different enum value than the one written.
  private final DeviceTypeConverter __deviceTypeConverter = new DeviceTypeConverter();

  // Deletes one row identified only by deviceId. Every other field of the Device passed in is
  // ignored.
  private final EntityDeletionOrUpdateAdapter<Device> __deletionAdapterOfDevice;

  // Overwrites every column of the row whose deviceId matches the object's id. Unlike the
  // insertion adapter, it never creates a row.
  private final EntityDeletionOrUpdateAdapter<Device> __updateAdapterOfDevice;

  // Shared DELETE-by-GUID statement. It is acquired and released around each call, so a caller
  // that finds it busy gets its own compiled copy instead of waiting.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // Shared statement that purges all rows flagged deleted. It takes no arguments, so nothing is
  // bound before it runs.
  private final SharedSQLiteStatement __preparedStmtOfDeleteIsDeleted;

  // Only creates the adapter and statement objects and records their SQL text. Room compiles each
  // statement lazily, on its first use, so no SQL touches the database while this constructor
  // runs.
  public DeviceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDevice = new EntityInsertionAdapter<Device>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR ABORT makes a constraint violation, such as a duplicate unique value, throw
        // and undo this statement; insert() then skips setTransactionSuccessful, so nothing is
        // committed. nullif(?, 0) stores an id of 0 as NULL. If deviceId is the table's integer
        // primary key, SQLite then assigns a fresh id. Example: a Device with id 0 is stored under
        // a new id, while one with id 7 is stored as 7, or aborts if 7 is already taken.
        return "INSERT OR ABORT INTO `Device` (`deviceId`,`GUID`,`modificationDate`,`isDeleted`,`hmiMacAddress`,`name`,`hmiModel`,`serialNumber`,`manufacturer`,`motorType`,`hmiBootloaderMajor`,`hmiBootloaderMinor`,`hmiFwVersionMajor`,`hmiFwVersionMinor`,`hmiHwVersionMajor`,`hmiHwVersionMinor`,`ebcType`,`ebcBootloaderMajor`,`ebcBootloaderMinor`,`ebcFwVersionMajor`,`ebcFwVersionMinor`,`ebcHwVersionMajor`,`ebcHwVersionMinor`,`availableAssistLevels`,`availableFrontGearLevels`,`lightAvailable`,`altitudeSensorAvailable`,`temperatureSensorAvailable`,`availableRearGearLevels`,`maximumMotorPower`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Copies one Device into placeholders 1 to 30. The numbering must line up with the column
      // list in createQuery above, so adding, removing or reordering a column means changing both
      // places together.
      @Override
      public void bind(SupportSQLiteStatement stmt, Device value) {
        // Placeholder 1 carries the id. Because of nullif in the query, a value of 0 here becomes
        // NULL in the row rather than the id 0.
        stmt.bindLong(1, value.getId());
        // Nullable strings bind an explicit SQL NULL, because the Android statement rejects a null
        // argument to bindString. GUID, hmiMacAddress, name and serialNumber all follow this
        // pattern.
        if (value.getGuid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGuid());
        }
        // The modification timestamp is stored as a raw long. loadDevicesToSynchronize later
        // compares it with its lastSyncDate argument.
        stmt.bindLong(3, value.getModificationDate());
        final int _tmp;
        // Booleans are stored as 1 for true and 0 for false. The read paths treat any nonzero
        // integer as true, so this encoding and those reads must stay in step.
        _tmp = value.isDeleted() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        if (value.getHmiMacAddress() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getHmiMacAddress());
        }
        if (value.getName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getName());
        }
        // The HMI model goes through the converter and is stored as an integer. Positions 9 and 17
        // do the same for the manufacturer and the EBC type.
        stmt.bindLong(7, __deviceTypeConverter.fromHmiModel(value.getHmiModel()));
        if (value.getSerialNumber() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSerialNumber());
        }
        stmt.bindLong(9, __deviceTypeConverter.fromManufacturer(value.getManufacturer()));
        // The plain int fields, from motorType through the version numbers and level counts, bind
        // directly as integers; no range check is made here.
        stmt.bindLong(10, value.getMotorType());
        stmt.bindLong(11, value.getHmiBootloaderMajor());
        stmt.bindLong(12, value.getHmiBootloaderMinor());
        stmt.bindLong(13, value.getHmiFwVersionMajor());
        stmt.bindLong(14, value.getHmiFwVersionMinor());
        stmt.bindLong(15, value.getHmiHwVersionMajor());
        stmt.bindLong(16, value.getHmiHwVersionMinor());
        stmt.bindLong(17, __deviceTypeConverter.fromEbcType(value.getEbcType()));
        stmt.bindLong(18, value.getEbcBootloaderMajor());
        stmt.bindLong(19, value.getEbcBootloaderMinor());
        stmt.bindLong(20, value.getEbcFwVersionMajor());
        stmt.bindLong(21, value.getEbcFwVersionMinor());
        stmt.bindLong(22, value.getEbcHwVersionMajor());
        stmt.bindLong(23, value.getEbcHwVersionMinor());
        stmt.bindLong(24, value.getAvailableAssistLevels());
        stmt.bindLong(25, value.getAvailableFrontGearLevels());
        final int _tmp_1;
        // Light and sensor availability flags use the same 1/0 encoding as isDeleted at position
        // 4.
        _tmp_1 = value.getLightAvailable() ? 1 : 0;
        stmt.bindLong(26, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getAltitudeSensorAvailable() ? 1 : 0;
        stmt.bindLong(27, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.getTemperatureSensorAvailable() ? 1 : 0;
        stmt.bindLong(28, _tmp_3);
        stmt.bindLong(29, value.getAvailableRearGearLevels());
        // The motor power is bound as a double, but every read path fetches it with getFloat, so a
        // value read back is narrowed to float precision.
        stmt.bindDouble(30, value.getMaximumMotorPower());
      }
    };
    // Binding only the id means that deleting a Device whose id has no row changes nothing and
    // raises no error.
    this.__deletionAdapterOfDevice = new EntityDeletionOrUpdateAdapter<Device>(__db) {
      @Override
      public String createQuery() {
        // Matches on deviceId only, the same column that the update adapter uses in its WHERE
        // clause.
        return "DELETE FROM `Device` WHERE `deviceId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Device value) {
        // insert() neither returns nor sets the id SQLite picked. An object inserted with id 0
        // still carries 0, so it has to be reloaded, for example by GUID, before this delete or
        // the update can match its row.
        stmt.bindLong(1, value.getId());
      }
    };
    // UPDATE OR ABORT makes a constraint violation abort the statement, and update() then rolls it
    // back. A deviceId with no matching row updates nothing and throws nothing.
    this.__updateAdapterOfDevice = new EntityDeletionOrUpdateAdapter<Device>(__db) {
      @Override
      public String createQuery() {
        // Thirty SET placeholders followed by one WHERE placeholder give thirty-one parameters.
        // The thirty SET positions mirror the INSERT column order exactly.
        return "UPDATE OR ABORT `Device` SET `deviceId` = ?,`GUID` = ?,`modificationDate` = ?,`isDeleted` = ?,`hmiMacAddress` = ?,`name` = ?,`hmiModel` = ?,`serialNumber` = ?,`manufacturer` = ?,`motorType` = ?,`hmiBootloaderMajor` = ?,`hmiBootloaderMinor` = ?,`hmiFwVersionMajor` = ?,`hmiFwVersionMinor` = ?,`hmiHwVersionMajor` = ?,`hmiHwVersionMinor` = ?,`ebcType` = ?,`ebcBootloaderMajor` = ?,`ebcBootloaderMinor` = ?,`ebcFwVersionMajor` = ?,`ebcFwVersionMinor` = ?,`ebcHwVersionMajor` = ?,`ebcHwVersionMinor` = ?,`availableAssistLevels` = ?,`availableFrontGearLevels` = ?,`lightAvailable` = ?,`altitudeSensorAvailable` = ?,`temperatureSensorAvailable` = ?,`availableRearGearLevels` = ?,`maximumMotorPower` = ? WHERE `deviceId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Device value) {
        // Position 1 writes deviceId back to the same value that position 31 matches on, so an
        // update never changes a row's key.
        stmt.bindLong(1, value.getId());
        if (value.getGuid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGuid());
        }
        // Every field is rewritten, including the timestamp. Whatever modificationDate the object
        // holds decides whether loadDevicesToSynchronize picks this row up later.
        stmt.bindLong(3, value.getModificationDate());
        final int _tmp;
        _tmp = value.isDeleted() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        if (value.getHmiMacAddress() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getHmiMacAddress());
        }
        if (value.getName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getName());
        }
        // Enum-typed fields go through the same converter calls as on insert, so an updated row
        // decodes the same way as an inserted one.
        stmt.bindLong(7, __deviceTypeConverter.fromHmiModel(value.getHmiModel()));
        if (value.getSerialNumber() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSerialNumber());
        }
        stmt.bindLong(9, __deviceTypeConverter.fromManufacturer(value.getManufacturer()));
        stmt.bindLong(10, value.getMotorType());
        stmt.bindLong(11, value.getHmiBootloaderMajor());
        stmt.bindLong(12, value.getHmiBootloaderMinor());
        stmt.bindLong(13, value.getHmiFwVersionMajor());
        stmt.bindLong(14, value.getHmiFwVersionMinor());
        stmt.bindLong(15, value.getHmiHwVersionMajor());
        stmt.bindLong(16, value.getHmiHwVersionMinor());
        stmt.bindLong(17, __deviceTypeConverter.fromEbcType(value.getEbcType()));
        stmt.bindLong(18, value.getEbcBootloaderMajor());
        stmt.bindLong(19, value.getEbcBootloaderMinor());
        stmt.bindLong(20, value.getEbcFwVersionMajor());
        stmt.bindLong(21, value.getEbcFwVersionMinor());
        stmt.bindLong(22, value.getEbcHwVersionMajor());
        stmt.bindLong(23, value.getEbcHwVersionMinor());
        stmt.bindLong(24, value.getAvailableAssistLevels());
        stmt.bindLong(25, value.getAvailableFrontGearLevels());
        final int _tmp_1;
        _tmp_1 = value.getLightAvailable() ? 1 : 0;
        stmt.bindLong(26, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getAltitudeSensorAvailable() ? 1 : 0;
        stmt.bindLong(27, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.getTemperatureSensorAvailable() ? 1 : 0;
        stmt.bindLong(28, _tmp_3);
        stmt.bindLong(29, value.getAvailableRearGearLevels());
        stmt.bindDouble(30, value.getMaximumMotorPower());
        // Position 31 is the WHERE deviceId placeholder and the last parameter. Forgetting it
        // would leave the WHERE unbound, and the update would match nothing.
        stmt.bindLong(31, value.getId());
      }
    };
    // The GUID delete is a shared statement rather than an adapter, because it binds a single
    // string instead of a whole Device.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The lowercase table and column names resolve to the same table and GUID column as the
        // backtick-quoted names above, because SQLite identifiers are case-insensitive.
        final String _query = "DELETE FROM device WHERE GUID = ?";
        return _query;
      }
    };
    // This purge statement never changes between calls and binds nothing, so the one compiled copy
    // can be reused as-is.
    this.__preparedStmtOfDeleteIsDeleted = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every flagged row permanently. Once it runs, loadDevicesToSynchronize can no
        // longer return those rows, so any step that reads the flagged rows has to run before this
        // purge.
        final String _query = "DELETE FROM device WHERE isDeleted = 1";
        return _query;
      }
    };
  }

  // Inserts one Device in its own transaction. A constraint failure propagates as an exception,
  // and nothing is stored.
  @Override
  public void insert(final Device device) {
    // Room's guard against running this blocking call where it would conflict with a
    // coroutine-based transaction. It throws before any SQL runs.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds the Device and executes the INSERT. The new row's id is discarded rather than
      // returned to the caller.
      __insertionAdapterOfDevice.insert(device);
      // The transaction is marked successful only after the insert returns. If the insert throws,
      // this line is skipped, and endTransaction in finally rolls the change back.
      __db.setTransactionSuccessful();
    } finally {
      // Commits or rolls back, depending on whether the success mark was set. If this call sits
      // inside an outer transaction, the change becomes durable only when that outer transaction
      // commits.
      __db.endTransaction();
    }
  }

  // Removes the row whose deviceId equals device.getId(); only the id of the argument matters.
  @Override
  public void delete(final Device device) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds the id and runs the DELETE. A Device whose id has no row deletes nothing and throws
      // nothing.
      __deletionAdapterOfDevice.handle(device);
      __db.setTransactionSuccessful();
    } finally {
      // Always ends the transaction, so a failed delete leaves the table as it was.
      __db.endTransaction();
    }
  }

  // Replaces the stored row with this object's fields, matched by id.
  @Override
  public void update(final Device device) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same transaction pattern as insert. The row is replaced field by field from the object, so
      // any field left at a default value overwrites what was stored.
      __updateAdapterOfDevice.handle(device);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes every row carrying this GUID, flagged or live, and not just the first, since the
  // statement has no limit.
  @Override
  public void delete(final String guid) {
    __db.assertNotSuspendingTransaction();
    // Hands out the shared compiled statement, or a fresh one if another caller holds it. It must
    // be released in finally, otherwise the shared copy stays marked busy and every later call
    // compiles a new statement.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    // A null GUID binds SQL NULL. In SQL, GUID = NULL is never true, so passing null deletes
    // nothing rather than deleting rows whose GUID is missing.
    if (guid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, guid);
    }
    // The argument is bound before the transaction opens; only executeUpdateDelete runs inside the
    // transaction.
    __db.beginTransaction();
    try {
      // The number of deleted rows is ignored, so callers cannot tell whether the GUID existed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releases the statement after endTransaction, still inside finally, so it returns to the
      // shared slot even when the delete throws.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  // Purges flagged rows in one transaction; the statement binds nothing.
  @Override
  public void deleteIsDeleted() {
    __db.assertNotSuspendingTransaction();
    // Acquired once per call; there is no argument to bind before the transaction opens.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteIsDeleted.acquire();
    __db.beginTransaction();
    try {
      // The count of removed rows is discarded, so the method gives no sign of whether anything
      // was flagged.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Hands the statement back in finally, so the next purge can reuse the compiled copy.
      __preparedStmtOfDeleteIsDeleted.release(_stmt);
    }
  }

  // Observable lookup of the unflagged device with this MAC address. It emits null whenever no
  // such row exists, and a new value after any write to the device table.
  @Override
  public LiveData<Device> loadDevice(final String hmiMacAddress) {
    // The isDeleted = 0 filter hides flagged rows. A device marked deleted but not yet purged
    // looks absent here, while loadDeviceByGUID still finds it.
    final String _sql = "SELECT * FROM device WHERE hmiMacAddress = ? and isDeleted = 0";
    // Takes a pooled query with room for one argument. It stays bound for the whole life of the
    // LiveData, because every rerun replays the same binding.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (hmiMacAddress == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, hmiMacAddress);
    }
    // Room's invalidation tracker reruns call() whenever a write touches the device table and the
    // LiveData has active observers. A change to any device row triggers a rerun, not only a
    // change to the matching row. The false means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"device"}, false, new Callable<Device>() {
      @Override
      public Device call() throws Exception {
        // Runs the bound query. The trailing false and null ask for no cursor copy and no
        // cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name on every run, and the lookup throws if a column
          // is missing. A renamed column therefore fails loudly instead of filling the wrong
          // field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
          final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "GUID");
          final int _cursorIndexOfModificationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modificationDate");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
          final int _cursorIndexOfHmiMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "hmiMacAddress");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfHmiModel = CursorUtil.getColumnIndexOrThrow(_cursor, "hmiModel");
          final int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serialNumber");
          final int _cursorIndexOfManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturer");
          final int _cursorIndexOfMotorType = CursorUtil.getColumnIndexOrThrow(_cursor, "motorType");
          final int _cursorIndexOfHmiBootloaderMajor = CursorUtil.getColumnIndexOrThrow(_cursor, "hmiBootloaderMajor");
          final int _cursorIndexOfHmiBootloaderMinor = CursorUtil.getColumnIndexOrThrow(_cursor, "hmiBootloaderMinor");
          final int _cursorIndexOfHmiFwVersionMajor = CursorUtil.getColumnIndexOrThrow(_cursor, "hmiFwVersionMajor");
          final int _cursorIndexOfHmiFwVersionMinor = CursorUtil.getColumnIndexOrThrow(_cursor, "hmiFwVersionMinor");
          final int _cursorIndexOfHmiHwVersionMajor = CursorUtil.getColumnIndexOrThrow(_cursor, "hmiHwVersionMajor");
          final int _cursorIndexOfHmiHwVersionMinor = CursorUtil.getColumnIndexOrThrow(_cursor, "hmiHwVersionMinor");
          final int _cursorIndexOfEbcType = CursorUtil.getColumnIndexOrThrow(_cursor, "ebcType");
          final int _cursorIndexOfEbcBootloaderMajor = CursorUtil.getColumnIndexOrThrow(_cursor, "ebcBootloaderMajor");
          final int _cursorIndexOfEbcBootloaderMinor = CursorUtil.getColumnIndexOrThrow(_cursor, "ebcBootloaderMinor");
          final int _cursorIndexOfEbcFwVersionMajor = CursorUtil.getColumnIndexOrThrow(_cursor, "ebcFwVersionMajor");
          final int _cursorIndexOfEbcFwVersionMinor = CursorUtil.getColumnIndexOrThrow(_cursor, "ebcFwVersionMinor");
          final int _cursorIndexOfEbcHwVersionMajor = CursorUtil.getColumnIndexOrThrow(_cursor, "ebcHwVersionMajor");
          final int _cursorIndexOfEbcHwVersionMinor = CursorUtil.getColumnIndexOrThrow(_cursor, "ebcHwVersionMinor");
          final int _cursorIndexOfAvailableAssistLevels = CursorUtil.getColumnIndexOrThrow(_cursor, "availableAssistLevels");
          final int _cursorIndexOfAvailableFrontGearLevels = CursorUtil.getColumnIndexOrThrow(_cursor, "availableFrontGearLevels");
          final int _cursorIndexOfLightAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "lightAvailable");
          final int _cursorIndexOfAltitudeSensorAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "altitudeSensorAvailable");
          final int _cursorIndexOfTemperatureSensorAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "temperatureSensorAvailable");
          final int _cursorIndexOfAvailableRearGearLevels = CursorUtil.getColumnIndexOrThrow(_cursor, "availableRearGearLevels");
          final int _cursorIndexOfMaximumMotorPower = CursorUtil.getColumnIndexOrThrow(_cursor, "maximumMotorPower");
          final Device _result;
          // Only the first row is used. If several unflagged rows share this MAC address, the rest
          // are ignored, and with no ORDER BY, SQLite does not fix which row comes first.
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpGuid;
            // A NULL GUID reaches the Device as null, keeping it distinct from an empty string.
            if (_cursor.isNull(_cursorIndexOfGuid)) {
              _tmpGuid = null;
            } else {
              _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
            }
            final long _tmpModificationDate;
            _tmpModificationDate = _cursor.getLong(_cursorIndexOfModificationDate);
            final boolean _tmpIsDeleted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
            // Any nonzero integer reads as true; the write paths only ever store 0 or 1.
            _tmpIsDeleted = _tmp != 0;
            final String _tmpHmiMacAddress;
            if (_cursor.isNull(_cursorIndexOfHmiMacAddress)) {
              _tmpHmiMacAddress = null;
            } else {
              _tmpHmiMacAddress = _cursor.getString(_cursorIndexOfHmiMacAddress);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final GeneralInformation.HmiModel _tmpHmiModel;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfHmiModel);
            // The stored integer goes to the converter unchecked. Whatever the converter returns
            // for an unfamiliar number is what the Device carries.
            _tmpHmiModel = __deviceTypeConverter.toHmiModel(_tmp_1);
            final String _tmpSerialNumber;
            if (_cursor.isNull(_cursorIndexOfSerialNumber)) {
              _tmpSerialNumber = null;
            } else {
              _tmpSerialNumber = _cursor.getString(_cursorIndexOfSerialNumber);
            }
            final GeneralInformation.Manufacturer _tmpManufacturer;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfManufacturer);
            // Manufacturer decoding relies on the same converter; its integer was written by
            // fromManufacturer in the bind methods.
            _tmpManufacturer = __deviceTypeConverter.toManufacturer(_tmp_2);
            final int _tmpMotorType;
            _tmpMotorType = _cursor.getInt(_cursorIndexOfMotorType);
            final int _tmpHmiBootloaderMajor;
            _tmpHmiBootloaderMajor = _cursor.getInt(_cursorIndexOfHmiBootloaderMajor);
            final int _tmpHmiBootloaderMinor;
            _tmpHmiBootloaderMinor = _cursor.getInt(_cursorIndexOfHmiBootloaderMinor);
            final int _tmpHmiFwVersionMajor;
            _tmpHmiFwVersionMajor = _cursor.getInt(_cursorIndexOfHmiFwVersionMajor);
            final int _tmpHmiFwVersionMinor;
            _tmpHmiFwVersionMinor = _cursor.getInt(_cursorIndexOfHmiFwVersionMinor);
            final int _tmpHmiHwVersionMajor;
            _tmpHmiHwVersionMajor = _cursor.getInt(_cursorIndexOfHmiHwVersionMajor);
            final int _tmpHmiHwVersionMinor;
            _tmpHmiHwVersionMinor = _cursor.getInt(_cursorIndexOfHmiHwVersionMinor);
            final GeneralInformation.EbcType _tmpEbcType;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfEbcType);
            // EBC type decoding mirrors position 17 of the write binding.
            _tmpEbcType = __deviceTypeConverter.toEbcType(_tmp_3);
            final int _tmpEbcBootloaderMajor;
            _tmpEbcBootloaderMajor = _cursor.getInt(_cursorIndexOfEbcBootloaderMajor);
            final int _tmpEbcBootloaderMinor;
            _tmpEbcBootloaderMinor = _cursor.getInt(_cursorIndexOfEbcBootloaderMinor);
            final int _tmpEbcFwVersionMajor;
            _tmpEbcFwVersionMajor = _cursor.getInt(_cursorIndexOfEbcFwVersionMajor);
            final int _tmpEbcFwVersionMinor;
            _tmpEbcFwVersionMinor = _cursor.getInt(_cursorIndexOfEbcFwVersionMinor);
            final int _tmpEbcHwVersionMajor;
            _tmpEbcHwVersionMajor = _cursor.getInt(_cursorIndexOfEbcHwVersionMajor);
            final int _tmpEbcHwVersionMinor;
            _tmpEbcHwVersionMinor = _cursor.getInt(_cursorIndexOfEbcHwVersionMinor);
            final int _tmpAvailableAssistLevels;
            _tmpAvailableAssistLevels = _cursor.getInt(_cursorIndexOfAvailableAssistLevels);
            final int _tmpAvailableFrontGearLevels;
            _tmpAvailableFrontGearLevels = _cursor.getInt(_cursorIndexOfAvailableFrontGearLevels);
            final boolean _tmpLightAvailable;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfLightAvailable);
            // The light flag decodes with the same nonzero test as isDeleted.
            _tmpLightAvailable = _tmp_4 != 0;
            final boolean _tmpAltitudeSensorAvailable;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfAltitudeSensorAvailable);
            _tmpAltitudeSensorAvailable = _tmp_5 != 0;
            final boolean _tmpTemperatureSensorAvailable;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfTemperatureSensorAvailable);
            _tmpTemperatureSensorAvailable = _tmp_6 != 0;
            final int _tmpAvailableRearGearLevels;
            _tmpAvailableRearGearLevels = _cursor.getInt(_cursorIndexOfAvailableRearGearLevels);
            final float _tmpMaximumMotorPower;
            // Read with getFloat although it was written with bindDouble. Example: a stored 250.1
            // comes back as the nearest float to 250.1, not the exact double.
            _tmpMaximumMotorPower = _cursor.getFloat(_cursorIndexOfMaximumMotorPower);
            // Constructor arguments follow the column order. A mismatch would silently swap fields
            // of the same type, such as a major and a minor version number.
            _result = new Device(_tmpId,_tmpGuid,_tmpModificationDate,_tmpIsDeleted,_tmpHmiMacAddress,_tmpName,_tmpHmiModel,_tmpSerialNumber,_tmpManufacturer,_tmpMotorType,_tmpHmiBootloaderMajor,_tmpHmiBootloaderMinor,_tmpHmiFwVersionMajor,_tmpHmiFwVersionMinor,_tmpHmiHwVersionMajor,_tmpHmiHwVersionMinor,_tmpEbcType,_tmpEbcBootloaderMajor,_tmpEbcBootloaderMinor,_tmpEbcFwVersionMajor,_tmpEbcFwVersionMinor,_tmpEbcHwVersionMajor,_tmpEbcHwVersionMinor,_tmpAvailableAssistLevels,_tmpAvailableFrontGearLevels,_tmpLightAvailable,_tmpAltitudeSensorAvailable,_tmpTemperatureSensorAvailable,_tmpAvailableRearGearLevels,_tmpMaximumMotorPower);
          } else {
            // With no matching row the result is null, and the LiveData emits that null to its
            // observers.
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed on every run, but _statement is kept, because later reruns reuse
          // it.
          _cursor.close();
        }
      }

      // Returns the bound query to Room's pool only when this callback is garbage-collected. It
      // must stay bound for as long as the LiveData may still rerun.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Blocking counterpart of loadDevice, with the same filter and the same first-row rule. It runs
  // on the calling thread, and Room refuses queries on the main thread unless main-thread access
  // was enabled.
  @Override
  public Device loadDeviceSync(final String hmiMacAddress) {
    // Same SQL as loadDevice, so a flagged or purged device returns null here too.
    final String _sql = "SELECT * FROM device WHERE hmiMacAddress = ? and isDeleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (hmiMacAddress == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, hmiMacAddress);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the query once on the caller's thread; no observer or rerun is involved.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "GUID");
      final int _cursorIndexOfModificationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modificationDate");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final int _cursorIndexOfHmiMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "hmiMacAddress");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfHmiModel = CursorUtil.getColumnIndexOrThrow(_cursor, "hmiModel");
      final int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serialNumber");
      final int _cursorIndexOfManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturer");
      final int _cursorIndexOfMotorType = CursorUtil.getColumnIndexOrThrow(_cursor, "motorType");
      final int _cursorIndexOfHmiBootloaderMajor = CursorUtil.getColumnIndexOrThrow(_cursor, "hmiBootloaderMajor");
      final int _cursorIndexOfHmiBootloaderMinor = CursorUtil.getColumnIndexOrThrow(_cursor, "hmiBootloaderMinor");
      final int _cursorIndexOfHmiFwVersionMajor = CursorUtil.getColumnIndexOrThrow(_cursor, "hmiFwVersionMajor");
      final int _cursorIndexOfHmiFwVersionMinor = CursorUtil.getColumnIndexOrThrow(_cursor, "hmiFwVersionMinor");
      final int _cursorIndexOfHmiHwVersionMajor = CursorUtil.getColumnIndexOrThrow(_cursor, "hmiHwVersionMajor");
      final int _cursorIndexOfHmiHwVersionMinor = CursorUtil.getColumnIndexOrThrow(_cursor, "hmiHwVersionMinor");
      final int _cursorIndexOfEbcType = CursorUtil.getColumnIndexOrThrow(_cursor, "ebcType");
      final int _cursorIndexOfEbcBootloaderMajor = CursorUtil.getColumnIndexOrThrow(_cursor, "ebcBootloaderMajor");
      final int _cursorIndexOfEbcBootloaderMinor = CursorUtil.getColumnIndexOrThrow(_cursor, "ebcBootloaderMinor");
      final int _cursorIndexOfEbcFwVersionMajor = CursorUtil.getColumnIndexOrThrow(_cursor, "ebcFwVersionMajor");
      final int _cursorIndexOfEbcFwVersionMinor = CursorUtil.getColumnIndexOrThrow(_cursor, "ebcFwVersionMinor");
      final int _cursorIndexOfEbcHwVersionMajor = CursorUtil.getColumnIndexOrThrow(_cursor, "ebcHwVersionMajor");
      final int _cursorIndexOfEbcHwVersionMinor = CursorUtil.getColumnIndexOrThrow(_cursor, "ebcHwVersionMinor");
      final int _cursorIndexOfAvailableAssistLevels = CursorUtil.getColumnIndexOrThrow(_cursor, "availableAssistLevels");
      final int _cursorIndexOfAvailableFrontGearLevels = CursorUtil.getColumnIndexOrThrow(_cursor, "availableFrontGearLevels");
      final int _cursorIndexOfLightAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "lightAvailable");
      final int _cursorIndexOfAltitudeSensorAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "altitudeSensorAvailable");
      final int _cursorIndexOfTemperatureSensorAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "temperatureSensorAvailable");
      final int _cursorIndexOfAvailableRearGearLevels = CursorUtil.getColumnIndexOrThrow(_cursor, "availableRearGearLevels");
      final int _cursorIndexOfMaximumMotorPower = CursorUtil.getColumnIndexOrThrow(_cursor, "maximumMotorPower");
      final Device _result;
      // A null or unknown MAC address leaves the cursor empty, so moveToFirst fails and the method
      // returns null.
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
        final boolean _tmpIsDeleted;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIsDeleted = _tmp != 0;
        final String _tmpHmiMacAddress;
        if (_cursor.isNull(_cursorIndexOfHmiMacAddress)) {
          _tmpHmiMacAddress = null;
        } else {
          _tmpHmiMacAddress = _cursor.getString(_cursorIndexOfHmiMacAddress);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final GeneralInformation.HmiModel _tmpHmiModel;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfHmiModel);
        _tmpHmiModel = __deviceTypeConverter.toHmiModel(_tmp_1);
        final String _tmpSerialNumber;
        if (_cursor.isNull(_cursorIndexOfSerialNumber)) {
          _tmpSerialNumber = null;
        } else {
          _tmpSerialNumber = _cursor.getString(_cursorIndexOfSerialNumber);
        }
        final GeneralInformation.Manufacturer _tmpManufacturer;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfManufacturer);
        _tmpManufacturer = __deviceTypeConverter.toManufacturer(_tmp_2);
        final int _tmpMotorType;
        _tmpMotorType = _cursor.getInt(_cursorIndexOfMotorType);
        final int _tmpHmiBootloaderMajor;
        _tmpHmiBootloaderMajor = _cursor.getInt(_cursorIndexOfHmiBootloaderMajor);
        final int _tmpHmiBootloaderMinor;
        _tmpHmiBootloaderMinor = _cursor.getInt(_cursorIndexOfHmiBootloaderMinor);
        final int _tmpHmiFwVersionMajor;
        _tmpHmiFwVersionMajor = _cursor.getInt(_cursorIndexOfHmiFwVersionMajor);
        final int _tmpHmiFwVersionMinor;
        _tmpHmiFwVersionMinor = _cursor.getInt(_cursorIndexOfHmiFwVersionMinor);
        final int _tmpHmiHwVersionMajor;
        _tmpHmiHwVersionMajor = _cursor.getInt(_cursorIndexOfHmiHwVersionMajor);
        final int _tmpHmiHwVersionMinor;
        _tmpHmiHwVersionMinor = _cursor.getInt(_cursorIndexOfHmiHwVersionMinor);
        final GeneralInformation.EbcType _tmpEbcType;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfEbcType);
        _tmpEbcType = __deviceTypeConverter.toEbcType(_tmp_3);
        final int _tmpEbcBootloaderMajor;
        _tmpEbcBootloaderMajor = _cursor.getInt(_cursorIndexOfEbcBootloaderMajor);
        final int _tmpEbcBootloaderMinor;
        _tmpEbcBootloaderMinor = _cursor.getInt(_cursorIndexOfEbcBootloaderMinor);
        final int _tmpEbcFwVersionMajor;
        _tmpEbcFwVersionMajor = _cursor.getInt(_cursorIndexOfEbcFwVersionMajor);
        final int _tmpEbcFwVersionMinor;
        _tmpEbcFwVersionMinor = _cursor.getInt(_cursorIndexOfEbcFwVersionMinor);
        final int _tmpEbcHwVersionMajor;
        _tmpEbcHwVersionMajor = _cursor.getInt(_cursorIndexOfEbcHwVersionMajor);
        final int _tmpEbcHwVersionMinor;
        _tmpEbcHwVersionMinor = _cursor.getInt(_cursorIndexOfEbcHwVersionMinor);
        final int _tmpAvailableAssistLevels;
        _tmpAvailableAssistLevels = _cursor.getInt(_cursorIndexOfAvailableAssistLevels);
        final int _tmpAvailableFrontGearLevels;
        _tmpAvailableFrontGearLevels = _cursor.getInt(_cursorIndexOfAvailableFrontGearLevels);
        final boolean _tmpLightAvailable;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfLightAvailable);
        _tmpLightAvailable = _tmp_4 != 0;
        final boolean _tmpAltitudeSensorAvailable;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfAltitudeSensorAvailable);
        _tmpAltitudeSensorAvailable = _tmp_5 != 0;
        final boolean _tmpTemperatureSensorAvailable;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfTemperatureSensorAvailable);
        _tmpTemperatureSensorAvailable = _tmp_6 != 0;
        final int _tmpAvailableRearGearLevels;
        _tmpAvailableRearGearLevels = _cursor.getInt(_cursorIndexOfAvailableRearGearLevels);
        final float _tmpMaximumMotorPower;
        _tmpMaximumMotorPower = _cursor.getFloat(_cursorIndexOfMaximumMotorPower);
        _result = new Device(_tmpId,_tmpGuid,_tmpModificationDate,_tmpIsDeleted,_tmpHmiMacAddress,_tmpName,_tmpHmiModel,_tmpSerialNumber,_tmpManufacturer,_tmpMotorType,_tmpHmiBootloaderMajor,_tmpHmiBootloaderMinor,_tmpHmiFwVersionMajor,_tmpHmiFwVersionMinor,_tmpHmiHwVersionMajor,_tmpHmiHwVersionMinor,_tmpEbcType,_tmpEbcBootloaderMajor,_tmpEbcBootloaderMinor,_tmpEbcFwVersionMajor,_tmpEbcFwVersionMinor,_tmpEbcHwVersionMajor,_tmpEbcHwVersionMinor,_tmpAvailableAssistLevels,_tmpAvailableFrontGearLevels,_tmpLightAvailable,_tmpAltitudeSensorAvailable,_tmpTemperatureSensorAvailable,_tmpAvailableRearGearLevels,_tmpMaximumMotorPower);
      } else {
        _result = null;
      }
      // The Device is returned before finally runs; it holds no reference to the cursor or the
      // query, so closing them afterwards is harmless.
      return _result;
    } finally {
      _cursor.close();
      // Released right away, unlike in the LiveData variants, because this query runs exactly
      // once.
      _statement.release();
    }
  }

  // Blocking lookup by GUID with no isDeleted filter, so it also returns flagged rows. Callers
  // that want only live devices have to check isDeleted on the result.
  @Override
  public Device loadDeviceByGUID(final String guid) {
    // Unlike the MAC lookups, this query has no isDeleted condition.
    final String _sql = "SELECT * FROM device WHERE GUID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null GUID binds NULL, and GUID = NULL matches no row, so the result is null.
    if (guid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, guid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "GUID");
      final int _cursorIndexOfModificationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modificationDate");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final int _cursorIndexOfHmiMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "hmiMacAddress");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfHmiModel = CursorUtil.getColumnIndexOrThrow(_cursor, "hmiModel");
      final int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serialNumber");
      final int _cursorIndexOfManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturer");
      final int _cursorIndexOfMotorType = CursorUtil.getColumnIndexOrThrow(_cursor, "motorType");
      final int _cursorIndexOfHmiBootloaderMajor = CursorUtil.getColumnIndexOrThrow(_cursor, "hmiBootloaderMajor");
      final int _cursorIndexOfHmiBootloaderMinor = CursorUtil.getColumnIndexOrThrow(_cursor, "hmiBootloaderMinor");
      final int _cursorIndexOfHmiFwVersionMajor = CursorUtil.getColumnIndexOrThrow(_cursor, "hmiFwVersionMajor");
      final int _cursorIndexOfHmiFwVersionMinor = CursorUtil.getColumnIndexOrThrow(_cursor, "hmiFwVersionMinor");
      final int _cursorIndexOfHmiHwVersionMajor = CursorUtil.getColumnIndexOrThrow(_cursor, "hmiHwVersionMajor");
      final int _cursorIndexOfHmiHwVersionMinor = CursorUtil.getColumnIndexOrThrow(_cursor, "hmiHwVersionMinor");
      final int _cursorIndexOfEbcType = CursorUtil.getColumnIndexOrThrow(_cursor, "ebcType");
      final int _cursorIndexOfEbcBootloaderMajor = CursorUtil.getColumnIndexOrThrow(_cursor, "ebcBootloaderMajor");
      final int _cursorIndexOfEbcBootloaderMinor = CursorUtil.getColumnIndexOrThrow(_cursor, "ebcBootloaderMinor");
      final int _cursorIndexOfEbcFwVersionMajor = CursorUtil.getColumnIndexOrThrow(_cursor, "ebcFwVersionMajor");
      final int _cursorIndexOfEbcFwVersionMinor = CursorUtil.getColumnIndexOrThrow(_cursor, "ebcFwVersionMinor");
      final int _cursorIndexOfEbcHwVersionMajor = CursorUtil.getColumnIndexOrThrow(_cursor, "ebcHwVersionMajor");
      final int _cursorIndexOfEbcHwVersionMinor = CursorUtil.getColumnIndexOrThrow(_cursor, "ebcHwVersionMinor");
      final int _cursorIndexOfAvailableAssistLevels = CursorUtil.getColumnIndexOrThrow(_cursor, "availableAssistLevels");
      final int _cursorIndexOfAvailableFrontGearLevels = CursorUtil.getColumnIndexOrThrow(_cursor, "availableFrontGearLevels");
      final int _cursorIndexOfLightAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "lightAvailable");
      final int _cursorIndexOfAltitudeSensorAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "altitudeSensorAvailable");
      final int _cursorIndexOfTemperatureSensorAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "temperatureSensorAvailable");
      final int _cursorIndexOfAvailableRearGearLevels = CursorUtil.getColumnIndexOrThrow(_cursor, "availableRearGearLevels");
      final int _cursorIndexOfMaximumMotorPower = CursorUtil.getColumnIndexOrThrow(_cursor, "maximumMotorPower");
      final Device _result;
      // If several rows share a GUID, only the first one the cursor yields is returned.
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
        final boolean _tmpIsDeleted;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
        // The flag is read back exactly as stored, which lets callers of this lookup tell a
        // flagged row from a live one.
        _tmpIsDeleted = _tmp != 0;
        final String _tmpHmiMacAddress;
        if (_cursor.isNull(_cursorIndexOfHmiMacAddress)) {
          _tmpHmiMacAddress = null;
        } else {
          _tmpHmiMacAddress = _cursor.getString(_cursorIndexOfHmiMacAddress);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final GeneralInformation.HmiModel _tmpHmiModel;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfHmiModel);
        _tmpHmiModel = __deviceTypeConverter.toHmiModel(_tmp_1);
        final String _tmpSerialNumber;
        if (_cursor.isNull(_cursorIndexOfSerialNumber)) {
          _tmpSerialNumber = null;
        } else {
          _tmpSerialNumber = _cursor.getString(_cursorIndexOfSerialNumber);
        }
        final GeneralInformation.Manufacturer _tmpManufacturer;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfManufacturer);
        _tmpManufacturer = __deviceTypeConverter.toManufacturer(_tmp_2);
        final int _tmpMotorType;
        _tmpMotorType = _cursor.getInt(_cursorIndexOfMotorType);
        final int _tmpHmiBootloaderMajor;
        _tmpHmiBootloaderMajor = _cursor.getInt(_cursorIndexOfHmiBootloaderMajor);
        final int _tmpHmiBootloaderMinor;
        _tmpHmiBootloaderMinor = _cursor.getInt(_cursorIndexOfHmiBootloaderMinor);
        final int _tmpHmiFwVersionMajor;
        _tmpHmiFwVersionMajor = _cursor.getInt(_cursorIndexOfHmiFwVersionMajor);
        final int _tmpHmiFwVersionMinor;
        _tmpHmiFwVersionMinor = _cursor.getInt(_cursorIndexOfHmiFwVersionMinor);
        final int _tmpHmiHwVersionMajor;
        _tmpHmiHwVersionMajor = _cursor.getInt(_cursorIndexOfHmiHwVersionMajor);
        final int _tmpHmiHwVersionMinor;
        _tmpHmiHwVersionMinor = _cursor.getInt(_cursorIndexOfHmiHwVersionMinor);
        final GeneralInformation.EbcType _tmpEbcType;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfEbcType);
        _tmpEbcType = __deviceTypeConverter.toEbcType(_tmp_3);
        final int _tmpEbcBootloaderMajor;
        _tmpEbcBootloaderMajor = _cursor.getInt(_cursorIndexOfEbcBootloaderMajor);
        final int _tmpEbcBootloaderMinor;
        _tmpEbcBootloaderMinor = _cursor.getInt(_cursorIndexOfEbcBootloaderMinor);
        final int _tmpEbcFwVersionMajor;
        _tmpEbcFwVersionMajor = _cursor.getInt(_cursorIndexOfEbcFwVersionMajor);
        final int _tmpEbcFwVersionMinor;
        _tmpEbcFwVersionMinor = _cursor.getInt(_cursorIndexOfEbcFwVersionMinor);
        final int _tmpEbcHwVersionMajor;
        _tmpEbcHwVersionMajor = _cursor.getInt(_cursorIndexOfEbcHwVersionMajor);
        final int _tmpEbcHwVersionMinor;
        _tmpEbcHwVersionMinor = _cursor.getInt(_cursorIndexOfEbcHwVersionMinor);
        final int _tmpAvailableAssistLevels;
        _tmpAvailableAssistLevels = _cursor.getInt(_cursorIndexOfAvailableAssistLevels);
        final int _tmpAvailableFrontGearLevels;
        _tmpAvailableFrontGearLevels = _cursor.getInt(_cursorIndexOfAvailableFrontGearLevels);
        final boolean _tmpLightAvailable;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfLightAvailable);
        _tmpLightAvailable = _tmp_4 != 0;
        final boolean _tmpAltitudeSensorAvailable;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfAltitudeSensorAvailable);
        _tmpAltitudeSensorAvailable = _tmp_5 != 0;
        final boolean _tmpTemperatureSensorAvailable;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfTemperatureSensorAvailable);
        _tmpTemperatureSensorAvailable = _tmp_6 != 0;
        final int _tmpAvailableRearGearLevels;
        _tmpAvailableRearGearLevels = _cursor.getInt(_cursorIndexOfAvailableRearGearLevels);
        final float _tmpMaximumMotorPower;
        _tmpMaximumMotorPower = _cursor.getFloat(_cursorIndexOfMaximumMotorPower);
        _result = new Device(_tmpId,_tmpGuid,_tmpModificationDate,_tmpIsDeleted,_tmpHmiMacAddress,_tmpName,_tmpHmiModel,_tmpSerialNumber,_tmpManufacturer,_tmpMotorType,_tmpHmiBootloaderMajor,_tmpHmiBootloaderMinor,_tmpHmiFwVersionMajor,_tmpHmiFwVersionMinor,_tmpHmiHwVersionMajor,_tmpHmiHwVersionMinor,_tmpEbcType,_tmpEbcBootloaderMajor,_tmpEbcBootloaderMinor,_tmpEbcFwVersionMajor,_tmpEbcFwVersionMinor,_tmpEbcHwVersionMajor,_tmpEbcHwVersionMinor,_tmpAvailableAssistLevels,_tmpAvailableFrontGearLevels,_tmpLightAvailable,_tmpAltitudeSensorAvailable,_tmpTemperatureSensorAvailable,_tmpAvailableRearGearLevels,_tmpMaximumMotorPower);
      } else {
        _result = null;
      }
      // Returns null when no row carries the GUID, whether it never existed or was already purged.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Observable list of devices whose flag equals the argument: false gives the live devices, true
  // the ones flagged deleted. A row moves from one list to the other when its flag changes.
  @Override
  public LiveData<List<Device>> loadDevices(final boolean isDeleted) {
    // Unlike the single-device lookups, the flag here comes from the caller instead of being fixed
    // at 0.
    final String _sql = "SELECT * FROM device WHERE isDeleted = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp;
    // The boolean is bound as 1 or 0, matching how the bind methods store flags. Example:
    // loadDevices(true) runs WHERE isDeleted = 1.
    _tmp = isDeleted ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    // Any write to the device table reruns the query, including an update that only toggles a
    // flag.
    return __db.getInvalidationTracker().createLiveData(new String[]{"device"}, false, new Callable<List<Device>>() {
      @Override
      public List<Device> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
          final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "GUID");
          final int _cursorIndexOfModificationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modificationDate");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
          final int _cursorIndexOfHmiMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "hmiMacAddress");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfHmiModel = CursorUtil.getColumnIndexOrThrow(_cursor, "hmiModel");
          final int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serialNumber");
          final int _cursorIndexOfManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturer");
          final int _cursorIndexOfMotorType = CursorUtil.getColumnIndexOrThrow(_cursor, "motorType");
          final int _cursorIndexOfHmiBootloaderMajor = CursorUtil.getColumnIndexOrThrow(_cursor, "hmiBootloaderMajor");
          final int _cursorIndexOfHmiBootloaderMinor = CursorUtil.getColumnIndexOrThrow(_cursor, "hmiBootloaderMinor");
          final int _cursorIndexOfHmiFwVersionMajor = CursorUtil.getColumnIndexOrThrow(_cursor, "hmiFwVersionMajor");
          final int _cursorIndexOfHmiFwVersionMinor = CursorUtil.getColumnIndexOrThrow(_cursor, "hmiFwVersionMinor");
          final int _cursorIndexOfHmiHwVersionMajor = CursorUtil.getColumnIndexOrThrow(_cursor, "hmiHwVersionMajor");
          final int _cursorIndexOfHmiHwVersionMinor = CursorUtil.getColumnIndexOrThrow(_cursor, "hmiHwVersionMinor");
          final int _cursorIndexOfEbcType = CursorUtil.getColumnIndexOrThrow(_cursor, "ebcType");
          final int _cursorIndexOfEbcBootloaderMajor = CursorUtil.getColumnIndexOrThrow(_cursor, "ebcBootloaderMajor");
          final int _cursorIndexOfEbcBootloaderMinor = CursorUtil.getColumnIndexOrThrow(_cursor, "ebcBootloaderMinor");
          final int _cursorIndexOfEbcFwVersionMajor = CursorUtil.getColumnIndexOrThrow(_cursor, "ebcFwVersionMajor");
          final int _cursorIndexOfEbcFwVersionMinor = CursorUtil.getColumnIndexOrThrow(_cursor, "ebcFwVersionMinor");
          final int _cursorIndexOfEbcHwVersionMajor = CursorUtil.getColumnIndexOrThrow(_cursor, "ebcHwVersionMajor");
          final int _cursorIndexOfEbcHwVersionMinor = CursorUtil.getColumnIndexOrThrow(_cursor, "ebcHwVersionMinor");
          final int _cursorIndexOfAvailableAssistLevels = CursorUtil.getColumnIndexOrThrow(_cursor, "availableAssistLevels");
          final int _cursorIndexOfAvailableFrontGearLevels = CursorUtil.getColumnIndexOrThrow(_cursor, "availableFrontGearLevels");
          final int _cursorIndexOfLightAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "lightAvailable");
          final int _cursorIndexOfAltitudeSensorAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "altitudeSensorAvailable");
          final int _cursorIndexOfTemperatureSensorAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "temperatureSensorAvailable");
          final int _cursorIndexOfAvailableRearGearLevels = CursorUtil.getColumnIndexOrThrow(_cursor, "availableRearGearLevels");
          final int _cursorIndexOfMaximumMotorPower = CursorUtil.getColumnIndexOrThrow(_cursor, "maximumMotorPower");
          // The list is sized to the row count before filling. An empty result gives an empty
          // list, never null.
          final List<Device> _result = new ArrayList<Device>(_cursor.getCount());
          // Starting before the first row, moveToNext visits each row once, in whatever order
          // SQLite returns them, since there is no ORDER BY.
          while(_cursor.moveToNext()) {
            final Device _item;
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
            final boolean _tmpIsDeleted;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsDeleted);
            _tmpIsDeleted = _tmp_1 != 0;
            final String _tmpHmiMacAddress;
            if (_cursor.isNull(_cursorIndexOfHmiMacAddress)) {
              _tmpHmiMacAddress = null;
            } else {
              _tmpHmiMacAddress = _cursor.getString(_cursorIndexOfHmiMacAddress);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final GeneralInformation.HmiModel _tmpHmiModel;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfHmiModel);
            _tmpHmiModel = __deviceTypeConverter.toHmiModel(_tmp_2);
            final String _tmpSerialNumber;
            if (_cursor.isNull(_cursorIndexOfSerialNumber)) {
              _tmpSerialNumber = null;
            } else {
              _tmpSerialNumber = _cursor.getString(_cursorIndexOfSerialNumber);
            }
            final GeneralInformation.Manufacturer _tmpManufacturer;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfManufacturer);
            _tmpManufacturer = __deviceTypeConverter.toManufacturer(_tmp_3);
            final int _tmpMotorType;
            _tmpMotorType = _cursor.getInt(_cursorIndexOfMotorType);
            final int _tmpHmiBootloaderMajor;
            _tmpHmiBootloaderMajor = _cursor.getInt(_cursorIndexOfHmiBootloaderMajor);
            final int _tmpHmiBootloaderMinor;
            _tmpHmiBootloaderMinor = _cursor.getInt(_cursorIndexOfHmiBootloaderMinor);
            final int _tmpHmiFwVersionMajor;
            _tmpHmiFwVersionMajor = _cursor.getInt(_cursorIndexOfHmiFwVersionMajor);
            final int _tmpHmiFwVersionMinor;
            _tmpHmiFwVersionMinor = _cursor.getInt(_cursorIndexOfHmiFwVersionMinor);
            final int _tmpHmiHwVersionMajor;
            _tmpHmiHwVersionMajor = _cursor.getInt(_cursorIndexOfHmiHwVersionMajor);
            final int _tmpHmiHwVersionMinor;
            _tmpHmiHwVersionMinor = _cursor.getInt(_cursorIndexOfHmiHwVersionMinor);
            final GeneralInformation.EbcType _tmpEbcType;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfEbcType);
            _tmpEbcType = __deviceTypeConverter.toEbcType(_tmp_4);
            final int _tmpEbcBootloaderMajor;
            _tmpEbcBootloaderMajor = _cursor.getInt(_cursorIndexOfEbcBootloaderMajor);
            final int _tmpEbcBootloaderMinor;
            _tmpEbcBootloaderMinor = _cursor.getInt(_cursorIndexOfEbcBootloaderMinor);
            final int _tmpEbcFwVersionMajor;
            _tmpEbcFwVersionMajor = _cursor.getInt(_cursorIndexOfEbcFwVersionMajor);
            final int _tmpEbcFwVersionMinor;
            _tmpEbcFwVersionMinor = _cursor.getInt(_cursorIndexOfEbcFwVersionMinor);
            final int _tmpEbcHwVersionMajor;
            _tmpEbcHwVersionMajor = _cursor.getInt(_cursorIndexOfEbcHwVersionMajor);
            final int _tmpEbcHwVersionMinor;
            _tmpEbcHwVersionMinor = _cursor.getInt(_cursorIndexOfEbcHwVersionMinor);
            final int _tmpAvailableAssistLevels;
            _tmpAvailableAssistLevels = _cursor.getInt(_cursorIndexOfAvailableAssistLevels);
            final int _tmpAvailableFrontGearLevels;
            _tmpAvailableFrontGearLevels = _cursor.getInt(_cursorIndexOfAvailableFrontGearLevels);
            final boolean _tmpLightAvailable;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfLightAvailable);
            _tmpLightAvailable = _tmp_5 != 0;
            final boolean _tmpAltitudeSensorAvailable;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfAltitudeSensorAvailable);
            _tmpAltitudeSensorAvailable = _tmp_6 != 0;
            final boolean _tmpTemperatureSensorAvailable;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfTemperatureSensorAvailable);
            _tmpTemperatureSensorAvailable = _tmp_7 != 0;
            final int _tmpAvailableRearGearLevels;
            _tmpAvailableRearGearLevels = _cursor.getInt(_cursorIndexOfAvailableRearGearLevels);
            final float _tmpMaximumMotorPower;
            _tmpMaximumMotorPower = _cursor.getFloat(_cursorIndexOfMaximumMotorPower);
            _item = new Device(_tmpId,_tmpGuid,_tmpModificationDate,_tmpIsDeleted,_tmpHmiMacAddress,_tmpName,_tmpHmiModel,_tmpSerialNumber,_tmpManufacturer,_tmpMotorType,_tmpHmiBootloaderMajor,_tmpHmiBootloaderMinor,_tmpHmiFwVersionMajor,_tmpHmiFwVersionMinor,_tmpHmiHwVersionMajor,_tmpHmiHwVersionMinor,_tmpEbcType,_tmpEbcBootloaderMajor,_tmpEbcBootloaderMinor,_tmpEbcFwVersionMajor,_tmpEbcFwVersionMinor,_tmpEbcHwVersionMajor,_tmpEbcHwVersionMinor,_tmpAvailableAssistLevels,_tmpAvailableFrontGearLevels,_tmpLightAvailable,_tmpAltitudeSensorAvailable,_tmpTemperatureSensorAvailable,_tmpAvailableRearGearLevels,_tmpMaximumMotorPower);
            _result.add(_item);
          }
          // A fresh list is built on each rerun, so observers never see a previously emitted list
          // change in place.
          return _result;
        } finally {
          // Only the cursor is closed here; the bound query survives for the next rerun.
          _cursor.close();
        }
      }

      // Frees the query held across reruns, once the LiveData's callback becomes unreachable.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // One-shot version of loadDevices on the calling thread. Same filter, same order caveat, and an
  // empty list when nothing matches.
  @Override
  public List<Device> loadDevicesSync(final boolean isDeleted) {
    final String _sql = "SELECT * FROM device WHERE isDeleted = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp;
    _tmp = isDeleted ? 1 : 0;
    // The flag is bound before the thread assertion, so a failed assertion throws before any query
    // runs.
    _statement.bindLong(_argIndex, _tmp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "GUID");
      final int _cursorIndexOfModificationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modificationDate");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final int _cursorIndexOfHmiMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "hmiMacAddress");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfHmiModel = CursorUtil.getColumnIndexOrThrow(_cursor, "hmiModel");
      final int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serialNumber");
      final int _cursorIndexOfManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturer");
      final int _cursorIndexOfMotorType = CursorUtil.getColumnIndexOrThrow(_cursor, "motorType");
      final int _cursorIndexOfHmiBootloaderMajor = CursorUtil.getColumnIndexOrThrow(_cursor, "hmiBootloaderMajor");
      final int _cursorIndexOfHmiBootloaderMinor = CursorUtil.getColumnIndexOrThrow(_cursor, "hmiBootloaderMinor");
      final int _cursorIndexOfHmiFwVersionMajor = CursorUtil.getColumnIndexOrThrow(_cursor, "hmiFwVersionMajor");
      final int _cursorIndexOfHmiFwVersionMinor = CursorUtil.getColumnIndexOrThrow(_cursor, "hmiFwVersionMinor");
      final int _cursorIndexOfHmiHwVersionMajor = CursorUtil.getColumnIndexOrThrow(_cursor, "hmiHwVersionMajor");
      final int _cursorIndexOfHmiHwVersionMinor = CursorUtil.getColumnIndexOrThrow(_cursor, "hmiHwVersionMinor");
      final int _cursorIndexOfEbcType = CursorUtil.getColumnIndexOrThrow(_cursor, "ebcType");
      final int _cursorIndexOfEbcBootloaderMajor = CursorUtil.getColumnIndexOrThrow(_cursor, "ebcBootloaderMajor");
      final int _cursorIndexOfEbcBootloaderMinor = CursorUtil.getColumnIndexOrThrow(_cursor, "ebcBootloaderMinor");
      final int _cursorIndexOfEbcFwVersionMajor = CursorUtil.getColumnIndexOrThrow(_cursor, "ebcFwVersionMajor");
      final int _cursorIndexOfEbcFwVersionMinor = CursorUtil.getColumnIndexOrThrow(_cursor, "ebcFwVersionMinor");
      final int _cursorIndexOfEbcHwVersionMajor = CursorUtil.getColumnIndexOrThrow(_cursor, "ebcHwVersionMajor");
      final int _cursorIndexOfEbcHwVersionMinor = CursorUtil.getColumnIndexOrThrow(_cursor, "ebcHwVersionMinor");
      final int _cursorIndexOfAvailableAssistLevels = CursorUtil.getColumnIndexOrThrow(_cursor, "availableAssistLevels");
      final int _cursorIndexOfAvailableFrontGearLevels = CursorUtil.getColumnIndexOrThrow(_cursor, "availableFrontGearLevels");
      final int _cursorIndexOfLightAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "lightAvailable");
      final int _cursorIndexOfAltitudeSensorAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "altitudeSensorAvailable");
      final int _cursorIndexOfTemperatureSensorAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "temperatureSensorAvailable");
      final int _cursorIndexOfAvailableRearGearLevels = CursorUtil.getColumnIndexOrThrow(_cursor, "availableRearGearLevels");
      final int _cursorIndexOfMaximumMotorPower = CursorUtil.getColumnIndexOrThrow(_cursor, "maximumMotorPower");
      // Returns an empty list rather than null when no row has the requested flag.
      final List<Device> _result = new ArrayList<Device>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Device _item;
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
        final boolean _tmpIsDeleted;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIsDeleted = _tmp_1 != 0;
        final String _tmpHmiMacAddress;
        if (_cursor.isNull(_cursorIndexOfHmiMacAddress)) {
          _tmpHmiMacAddress = null;
        } else {
          _tmpHmiMacAddress = _cursor.getString(_cursorIndexOfHmiMacAddress);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final GeneralInformation.HmiModel _tmpHmiModel;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfHmiModel);
        _tmpHmiModel = __deviceTypeConverter.toHmiModel(_tmp_2);
        final String _tmpSerialNumber;
        if (_cursor.isNull(_cursorIndexOfSerialNumber)) {
          _tmpSerialNumber = null;
        } else {
          _tmpSerialNumber = _cursor.getString(_cursorIndexOfSerialNumber);
        }
        final GeneralInformation.Manufacturer _tmpManufacturer;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfManufacturer);
        _tmpManufacturer = __deviceTypeConverter.toManufacturer(_tmp_3);
        final int _tmpMotorType;
        _tmpMotorType = _cursor.getInt(_cursorIndexOfMotorType);
        final int _tmpHmiBootloaderMajor;
        _tmpHmiBootloaderMajor = _cursor.getInt(_cursorIndexOfHmiBootloaderMajor);
        final int _tmpHmiBootloaderMinor;
        _tmpHmiBootloaderMinor = _cursor.getInt(_cursorIndexOfHmiBootloaderMinor);
        final int _tmpHmiFwVersionMajor;
        _tmpHmiFwVersionMajor = _cursor.getInt(_cursorIndexOfHmiFwVersionMajor);
        final int _tmpHmiFwVersionMinor;
        _tmpHmiFwVersionMinor = _cursor.getInt(_cursorIndexOfHmiFwVersionMinor);
        final int _tmpHmiHwVersionMajor;
        _tmpHmiHwVersionMajor = _cursor.getInt(_cursorIndexOfHmiHwVersionMajor);
        final int _tmpHmiHwVersionMinor;
        _tmpHmiHwVersionMinor = _cursor.getInt(_cursorIndexOfHmiHwVersionMinor);
        final GeneralInformation.EbcType _tmpEbcType;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfEbcType);
        _tmpEbcType = __deviceTypeConverter.toEbcType(_tmp_4);
        final int _tmpEbcBootloaderMajor;
        _tmpEbcBootloaderMajor = _cursor.getInt(_cursorIndexOfEbcBootloaderMajor);
        final int _tmpEbcBootloaderMinor;
        _tmpEbcBootloaderMinor = _cursor.getInt(_cursorIndexOfEbcBootloaderMinor);
        final int _tmpEbcFwVersionMajor;
        _tmpEbcFwVersionMajor = _cursor.getInt(_cursorIndexOfEbcFwVersionMajor);
        final int _tmpEbcFwVersionMinor;
        _tmpEbcFwVersionMinor = _cursor.getInt(_cursorIndexOfEbcFwVersionMinor);
        final int _tmpEbcHwVersionMajor;
        _tmpEbcHwVersionMajor = _cursor.getInt(_cursorIndexOfEbcHwVersionMajor);
        final int _tmpEbcHwVersionMinor;
        _tmpEbcHwVersionMinor = _cursor.getInt(_cursorIndexOfEbcHwVersionMinor);
        final int _tmpAvailableAssistLevels;
        _tmpAvailableAssistLevels = _cursor.getInt(_cursorIndexOfAvailableAssistLevels);
        final int _tmpAvailableFrontGearLevels;
        _tmpAvailableFrontGearLevels = _cursor.getInt(_cursorIndexOfAvailableFrontGearLevels);
        final boolean _tmpLightAvailable;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfLightAvailable);
        _tmpLightAvailable = _tmp_5 != 0;
        final boolean _tmpAltitudeSensorAvailable;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfAltitudeSensorAvailable);
        _tmpAltitudeSensorAvailable = _tmp_6 != 0;
        final boolean _tmpTemperatureSensorAvailable;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfTemperatureSensorAvailable);
        _tmpTemperatureSensorAvailable = _tmp_7 != 0;
        final int _tmpAvailableRearGearLevels;
        _tmpAvailableRearGearLevels = _cursor.getInt(_cursorIndexOfAvailableRearGearLevels);
        final float _tmpMaximumMotorPower;
        _tmpMaximumMotorPower = _cursor.getFloat(_cursorIndexOfMaximumMotorPower);
        _item = new Device(_tmpId,_tmpGuid,_tmpModificationDate,_tmpIsDeleted,_tmpHmiMacAddress,_tmpName,_tmpHmiModel,_tmpSerialNumber,_tmpManufacturer,_tmpMotorType,_tmpHmiBootloaderMajor,_tmpHmiBootloaderMinor,_tmpHmiFwVersionMajor,_tmpHmiFwVersionMinor,_tmpHmiHwVersionMajor,_tmpHmiHwVersionMinor,_tmpEbcType,_tmpEbcBootloaderMajor,_tmpEbcBootloaderMinor,_tmpEbcFwVersionMajor,_tmpEbcFwVersionMinor,_tmpEbcHwVersionMajor,_tmpEbcHwVersionMinor,_tmpAvailableAssistLevels,_tmpAvailableFrontGearLevels,_tmpLightAvailable,_tmpAltitudeSensorAvailable,_tmpTemperatureSensorAvailable,_tmpAvailableRearGearLevels,_tmpMaximumMotorPower);
        _result.add(_item);
      }
      // The list belongs to the caller; later database writes do not change it.
      return _result;
    } finally {
      _cursor.close();
      // The query runs once, so it goes back to the pool immediately.
      _statement.release();
    }
  }

  // Returns rows changed at or after lastSyncDate, plus every flagged row whatever its date.
  // Example with lastSyncDate 1000: a live row modified at 1000 or 1200 is included because the
  // test is >=, a live row at 999 is left out, and a flagged row at 500 is still included.
  @Override
  public List<Device> loadDevicesToSynchronize(final long lastSyncDate) {
    // Because of the OR, flagged rows appear on every call until deleteIsDeleted purges them, and
    // a row stamped exactly at lastSyncDate is returned again next time.
    final String _sql = "SELECT * FROM device WHERE isDeleted = 1 OR modificationDate >= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // lastSyncDate is compared with modificationDate as raw integers, so both must use the same
    // unit and starting point; nothing here checks that.
    _statement.bindLong(_argIndex, lastSyncDate);
    __db.assertNotSuspendingTransaction();
    // Blocking, and runs on the caller's thread like the other Sync lookups.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "GUID");
      final int _cursorIndexOfModificationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modificationDate");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final int _cursorIndexOfHmiMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "hmiMacAddress");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfHmiModel = CursorUtil.getColumnIndexOrThrow(_cursor, "hmiModel");
      final int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serialNumber");
      final int _cursorIndexOfManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturer");
      final int _cursorIndexOfMotorType = CursorUtil.getColumnIndexOrThrow(_cursor, "motorType");
      final int _cursorIndexOfHmiBootloaderMajor = CursorUtil.getColumnIndexOrThrow(_cursor, "hmiBootloaderMajor");
      final int _cursorIndexOfHmiBootloaderMinor = CursorUtil.getColumnIndexOrThrow(_cursor, "hmiBootloaderMinor");
      final int _cursorIndexOfHmiFwVersionMajor = CursorUtil.getColumnIndexOrThrow(_cursor, "hmiFwVersionMajor");
      final int _cursorIndexOfHmiFwVersionMinor = CursorUtil.getColumnIndexOrThrow(_cursor, "hmiFwVersionMinor");
      final int _cursorIndexOfHmiHwVersionMajor = CursorUtil.getColumnIndexOrThrow(_cursor, "hmiHwVersionMajor");
      final int _cursorIndexOfHmiHwVersionMinor = CursorUtil.getColumnIndexOrThrow(_cursor, "hmiHwVersionMinor");
      final int _cursorIndexOfEbcType = CursorUtil.getColumnIndexOrThrow(_cursor, "ebcType");
      final int _cursorIndexOfEbcBootloaderMajor = CursorUtil.getColumnIndexOrThrow(_cursor, "ebcBootloaderMajor");
      final int _cursorIndexOfEbcBootloaderMinor = CursorUtil.getColumnIndexOrThrow(_cursor, "ebcBootloaderMinor");
      final int _cursorIndexOfEbcFwVersionMajor = CursorUtil.getColumnIndexOrThrow(_cursor, "ebcFwVersionMajor");
      final int _cursorIndexOfEbcFwVersionMinor = CursorUtil.getColumnIndexOrThrow(_cursor, "ebcFwVersionMinor");
      final int _cursorIndexOfEbcHwVersionMajor = CursorUtil.getColumnIndexOrThrow(_cursor, "ebcHwVersionMajor");
      final int _cursorIndexOfEbcHwVersionMinor = CursorUtil.getColumnIndexOrThrow(_cursor, "ebcHwVersionMinor");
      final int _cursorIndexOfAvailableAssistLevels = CursorUtil.getColumnIndexOrThrow(_cursor, "availableAssistLevels");
      final int _cursorIndexOfAvailableFrontGearLevels = CursorUtil.getColumnIndexOrThrow(_cursor, "availableFrontGearLevels");
      final int _cursorIndexOfLightAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "lightAvailable");
      final int _cursorIndexOfAltitudeSensorAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "altitudeSensorAvailable");
      final int _cursorIndexOfTemperatureSensorAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "temperatureSensorAvailable");
      final int _cursorIndexOfAvailableRearGearLevels = CursorUtil.getColumnIndexOrThrow(_cursor, "availableRearGearLevels");
      final int _cursorIndexOfMaximumMotorPower = CursorUtil.getColumnIndexOrThrow(_cursor, "maximumMotorPower");
      // The list can mix live and flagged rows; callers tell them apart by isDeleted.
      final List<Device> _result = new ArrayList<Device>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Device _item;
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
        final boolean _tmpIsDeleted;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIsDeleted = _tmp != 0;
        final String _tmpHmiMacAddress;
        if (_cursor.isNull(_cursorIndexOfHmiMacAddress)) {
          _tmpHmiMacAddress = null;
        } else {
          _tmpHmiMacAddress = _cursor.getString(_cursorIndexOfHmiMacAddress);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final GeneralInformation.HmiModel _tmpHmiModel;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfHmiModel);
        _tmpHmiModel = __deviceTypeConverter.toHmiModel(_tmp_1);
        final String _tmpSerialNumber;
        if (_cursor.isNull(_cursorIndexOfSerialNumber)) {
          _tmpSerialNumber = null;
        } else {
          _tmpSerialNumber = _cursor.getString(_cursorIndexOfSerialNumber);
        }
        final GeneralInformation.Manufacturer _tmpManufacturer;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfManufacturer);
        _tmpManufacturer = __deviceTypeConverter.toManufacturer(_tmp_2);
        final int _tmpMotorType;
        _tmpMotorType = _cursor.getInt(_cursorIndexOfMotorType);
        final int _tmpHmiBootloaderMajor;
        _tmpHmiBootloaderMajor = _cursor.getInt(_cursorIndexOfHmiBootloaderMajor);
        final int _tmpHmiBootloaderMinor;
        _tmpHmiBootloaderMinor = _cursor.getInt(_cursorIndexOfHmiBootloaderMinor);
        final int _tmpHmiFwVersionMajor;
        _tmpHmiFwVersionMajor = _cursor.getInt(_cursorIndexOfHmiFwVersionMajor);
        final int _tmpHmiFwVersionMinor;
        _tmpHmiFwVersionMinor = _cursor.getInt(_cursorIndexOfHmiFwVersionMinor);
        final int _tmpHmiHwVersionMajor;
        _tmpHmiHwVersionMajor = _cursor.getInt(_cursorIndexOfHmiHwVersionMajor);
        final int _tmpHmiHwVersionMinor;
        _tmpHmiHwVersionMinor = _cursor.getInt(_cursorIndexOfHmiHwVersionMinor);
        final GeneralInformation.EbcType _tmpEbcType;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfEbcType);
        _tmpEbcType = __deviceTypeConverter.toEbcType(_tmp_3);
        final int _tmpEbcBootloaderMajor;
        _tmpEbcBootloaderMajor = _cursor.getInt(_cursorIndexOfEbcBootloaderMajor);
        final int _tmpEbcBootloaderMinor;
        _tmpEbcBootloaderMinor = _cursor.getInt(_cursorIndexOfEbcBootloaderMinor);
        final int _tmpEbcFwVersionMajor;
        _tmpEbcFwVersionMajor = _cursor.getInt(_cursorIndexOfEbcFwVersionMajor);
        final int _tmpEbcFwVersionMinor;
        _tmpEbcFwVersionMinor = _cursor.getInt(_cursorIndexOfEbcFwVersionMinor);
        final int _tmpEbcHwVersionMajor;
        _tmpEbcHwVersionMajor = _cursor.getInt(_cursorIndexOfEbcHwVersionMajor);
        final int _tmpEbcHwVersionMinor;
        _tmpEbcHwVersionMinor = _cursor.getInt(_cursorIndexOfEbcHwVersionMinor);
        final int _tmpAvailableAssistLevels;
        _tmpAvailableAssistLevels = _cursor.getInt(_cursorIndexOfAvailableAssistLevels);
        final int _tmpAvailableFrontGearLevels;
        _tmpAvailableFrontGearLevels = _cursor.getInt(_cursorIndexOfAvailableFrontGearLevels);
        final boolean _tmpLightAvailable;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfLightAvailable);
        _tmpLightAvailable = _tmp_4 != 0;
        final boolean _tmpAltitudeSensorAvailable;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfAltitudeSensorAvailable);
        _tmpAltitudeSensorAvailable = _tmp_5 != 0;
        final boolean _tmpTemperatureSensorAvailable;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfTemperatureSensorAvailable);
        _tmpTemperatureSensorAvailable = _tmp_6 != 0;
        final int _tmpAvailableRearGearLevels;
        _tmpAvailableRearGearLevels = _cursor.getInt(_cursorIndexOfAvailableRearGearLevels);
        final float _tmpMaximumMotorPower;
        _tmpMaximumMotorPower = _cursor.getFloat(_cursorIndexOfMaximumMotorPower);
        _item = new Device(_tmpId,_tmpGuid,_tmpModificationDate,_tmpIsDeleted,_tmpHmiMacAddress,_tmpName,_tmpHmiModel,_tmpSerialNumber,_tmpManufacturer,_tmpMotorType,_tmpHmiBootloaderMajor,_tmpHmiBootloaderMinor,_tmpHmiFwVersionMajor,_tmpHmiFwVersionMinor,_tmpHmiHwVersionMajor,_tmpHmiHwVersionMinor,_tmpEbcType,_tmpEbcBootloaderMajor,_tmpEbcBootloaderMinor,_tmpEbcFwVersionMajor,_tmpEbcFwVersionMinor,_tmpEbcHwVersionMajor,_tmpEbcHwVersionMinor,_tmpAvailableAssistLevels,_tmpAvailableFrontGearLevels,_tmpLightAvailable,_tmpAltitudeSensorAvailable,_tmpTemperatureSensorAvailable,_tmpAvailableRearGearLevels,_tmpMaximumMotorPower);
        _result.add(_item);
      }
      // An empty list means nothing changed and nothing is flagged since lastSyncDate.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Observable list of every row in the table, flagged or not.
  @Override
  public LiveData<List<Device>> loadAllDevices() {
    // No WHERE clause, so flagged rows appear alongside live ones until they are purged.
    final String _sql = "SELECT * FROM device";
    // Zero arguments, so nothing is bound, and every rerun executes the same SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Reruns on any write to the device table, the same trigger as the other LiveData lookups.
    return __db.getInvalidationTracker().createLiveData(new String[]{"device"}, false, new Callable<List<Device>>() {
      @Override
      public List<Device> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
          final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "GUID");
          final int _cursorIndexOfModificationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modificationDate");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
          final int _cursorIndexOfHmiMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "hmiMacAddress");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfHmiModel = CursorUtil.getColumnIndexOrThrow(_cursor, "hmiModel");
          final int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serialNumber");
          final int _cursorIndexOfManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturer");
          final int _cursorIndexOfMotorType = CursorUtil.getColumnIndexOrThrow(_cursor, "motorType");
          final int _cursorIndexOfHmiBootloaderMajor = CursorUtil.getColumnIndexOrThrow(_cursor, "hmiBootloaderMajor");
          final int _cursorIndexOfHmiBootloaderMinor = CursorUtil.getColumnIndexOrThrow(_cursor, "hmiBootloaderMinor");
          final int _cursorIndexOfHmiFwVersionMajor = CursorUtil.getColumnIndexOrThrow(_cursor, "hmiFwVersionMajor");
          final int _cursorIndexOfHmiFwVersionMinor = CursorUtil.getColumnIndexOrThrow(_cursor, "hmiFwVersionMinor");
          final int _cursorIndexOfHmiHwVersionMajor = CursorUtil.getColumnIndexOrThrow(_cursor, "hmiHwVersionMajor");
          final int _cursorIndexOfHmiHwVersionMinor = CursorUtil.getColumnIndexOrThrow(_cursor, "hmiHwVersionMinor");
          final int _cursorIndexOfEbcType = CursorUtil.getColumnIndexOrThrow(_cursor, "ebcType");
          final int _cursorIndexOfEbcBootloaderMajor = CursorUtil.getColumnIndexOrThrow(_cursor, "ebcBootloaderMajor");
          final int _cursorIndexOfEbcBootloaderMinor = CursorUtil.getColumnIndexOrThrow(_cursor, "ebcBootloaderMinor");
          final int _cursorIndexOfEbcFwVersionMajor = CursorUtil.getColumnIndexOrThrow(_cursor, "ebcFwVersionMajor");
          final int _cursorIndexOfEbcFwVersionMinor = CursorUtil.getColumnIndexOrThrow(_cursor, "ebcFwVersionMinor");
          final int _cursorIndexOfEbcHwVersionMajor = CursorUtil.getColumnIndexOrThrow(_cursor, "ebcHwVersionMajor");
          final int _cursorIndexOfEbcHwVersionMinor = CursorUtil.getColumnIndexOrThrow(_cursor, "ebcHwVersionMinor");
          final int _cursorIndexOfAvailableAssistLevels = CursorUtil.getColumnIndexOrThrow(_cursor, "availableAssistLevels");
          final int _cursorIndexOfAvailableFrontGearLevels = CursorUtil.getColumnIndexOrThrow(_cursor, "availableFrontGearLevels");
          final int _cursorIndexOfLightAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "lightAvailable");
          final int _cursorIndexOfAltitudeSensorAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "altitudeSensorAvailable");
          final int _cursorIndexOfTemperatureSensorAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "temperatureSensorAvailable");
          final int _cursorIndexOfAvailableRearGearLevels = CursorUtil.getColumnIndexOrThrow(_cursor, "availableRearGearLevels");
          final int _cursorIndexOfMaximumMotorPower = CursorUtil.getColumnIndexOrThrow(_cursor, "maximumMotorPower");
          // An empty table gives an empty list, never null.
          final List<Device> _result = new ArrayList<Device>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Device _item;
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
            final boolean _tmpIsDeleted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
            _tmpIsDeleted = _tmp != 0;
            final String _tmpHmiMacAddress;
            if (_cursor.isNull(_cursorIndexOfHmiMacAddress)) {
              _tmpHmiMacAddress = null;
            } else {
              _tmpHmiMacAddress = _cursor.getString(_cursorIndexOfHmiMacAddress);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final GeneralInformation.HmiModel _tmpHmiModel;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfHmiModel);
            _tmpHmiModel = __deviceTypeConverter.toHmiModel(_tmp_1);
            final String _tmpSerialNumber;
            if (_cursor.isNull(_cursorIndexOfSerialNumber)) {
              _tmpSerialNumber = null;
            } else {
              _tmpSerialNumber = _cursor.getString(_cursorIndexOfSerialNumber);
            }
            final GeneralInformation.Manufacturer _tmpManufacturer;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfManufacturer);
            _tmpManufacturer = __deviceTypeConverter.toManufacturer(_tmp_2);
            final int _tmpMotorType;
            _tmpMotorType = _cursor.getInt(_cursorIndexOfMotorType);
            final int _tmpHmiBootloaderMajor;
            _tmpHmiBootloaderMajor = _cursor.getInt(_cursorIndexOfHmiBootloaderMajor);
            final int _tmpHmiBootloaderMinor;
            _tmpHmiBootloaderMinor = _cursor.getInt(_cursorIndexOfHmiBootloaderMinor);
            final int _tmpHmiFwVersionMajor;
            _tmpHmiFwVersionMajor = _cursor.getInt(_cursorIndexOfHmiFwVersionMajor);
            final int _tmpHmiFwVersionMinor;
            _tmpHmiFwVersionMinor = _cursor.getInt(_cursorIndexOfHmiFwVersionMinor);
            final int _tmpHmiHwVersionMajor;
            _tmpHmiHwVersionMajor = _cursor.getInt(_cursorIndexOfHmiHwVersionMajor);
            final int _tmpHmiHwVersionMinor;
            _tmpHmiHwVersionMinor = _cursor.getInt(_cursorIndexOfHmiHwVersionMinor);
            final GeneralInformation.EbcType _tmpEbcType;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfEbcType);
            _tmpEbcType = __deviceTypeConverter.toEbcType(_tmp_3);
            final int _tmpEbcBootloaderMajor;
            _tmpEbcBootloaderMajor = _cursor.getInt(_cursorIndexOfEbcBootloaderMajor);
            final int _tmpEbcBootloaderMinor;
            _tmpEbcBootloaderMinor = _cursor.getInt(_cursorIndexOfEbcBootloaderMinor);
            final int _tmpEbcFwVersionMajor;
            _tmpEbcFwVersionMajor = _cursor.getInt(_cursorIndexOfEbcFwVersionMajor);
            final int _tmpEbcFwVersionMinor;
            _tmpEbcFwVersionMinor = _cursor.getInt(_cursorIndexOfEbcFwVersionMinor);
            final int _tmpEbcHwVersionMajor;
            _tmpEbcHwVersionMajor = _cursor.getInt(_cursorIndexOfEbcHwVersionMajor);
            final int _tmpEbcHwVersionMinor;
            _tmpEbcHwVersionMinor = _cursor.getInt(_cursorIndexOfEbcHwVersionMinor);
            final int _tmpAvailableAssistLevels;
            _tmpAvailableAssistLevels = _cursor.getInt(_cursorIndexOfAvailableAssistLevels);
            final int _tmpAvailableFrontGearLevels;
            _tmpAvailableFrontGearLevels = _cursor.getInt(_cursorIndexOfAvailableFrontGearLevels);
            final boolean _tmpLightAvailable;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfLightAvailable);
            _tmpLightAvailable = _tmp_4 != 0;
            final boolean _tmpAltitudeSensorAvailable;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfAltitudeSensorAvailable);
            _tmpAltitudeSensorAvailable = _tmp_5 != 0;
            final boolean _tmpTemperatureSensorAvailable;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfTemperatureSensorAvailable);
            _tmpTemperatureSensorAvailable = _tmp_6 != 0;
            final int _tmpAvailableRearGearLevels;
            _tmpAvailableRearGearLevels = _cursor.getInt(_cursorIndexOfAvailableRearGearLevels);
            final float _tmpMaximumMotorPower;
            _tmpMaximumMotorPower = _cursor.getFloat(_cursorIndexOfMaximumMotorPower);
            _item = new Device(_tmpId,_tmpGuid,_tmpModificationDate,_tmpIsDeleted,_tmpHmiMacAddress,_tmpName,_tmpHmiModel,_tmpSerialNumber,_tmpManufacturer,_tmpMotorType,_tmpHmiBootloaderMajor,_tmpHmiBootloaderMinor,_tmpHmiFwVersionMajor,_tmpHmiFwVersionMinor,_tmpHmiHwVersionMajor,_tmpHmiHwVersionMinor,_tmpEbcType,_tmpEbcBootloaderMajor,_tmpEbcBootloaderMinor,_tmpEbcFwVersionMajor,_tmpEbcFwVersionMinor,_tmpEbcHwVersionMajor,_tmpEbcHwVersionMinor,_tmpAvailableAssistLevels,_tmpAvailableFrontGearLevels,_tmpLightAvailable,_tmpAltitudeSensorAvailable,_tmpTemperatureSensorAvailable,_tmpAvailableRearGearLevels,_tmpMaximumMotorPower);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after each run; the query itself is kept until the finalize
          // below.
          _cursor.close();
        }
      }

      // Releases the unbound query once this callback becomes unreachable.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Observable count of live devices, re-emitted after every write to the device table.
  @Override
  public LiveData<Integer> getNumberOfDevices() {
    // COUNT(*) always returns one row holding a number. The value emitted is therefore the number
    // of unflagged rows, and 0 when there are none.
    final String _sql = "SELECT COUNT(*) FROM device WHERE isDeleted = 0";
    // The query has no placeholders, so its argument count is zero.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"device"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // The first row holds the count; the else branch below would apply only to a query that
          // returns no row.
          if (_cursor.moveToFirst()) {
            // Column 0 is the only column; COUNT(*) is never NULL, so this check does not fire for
            // this SQL.
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              // Unboxed from getInt and boxed into the Integer that the LiveData emits.
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Empty because the only converter used here is created by this class itself, in the field
  // above, so no converter instance has to be supplied to the database from outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
