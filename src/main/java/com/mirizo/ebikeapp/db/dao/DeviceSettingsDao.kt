/*
 * Gives Room access to per-device settings rows, tied to a device by deviceGUID and carrying the
 * same soft-delete and sync flags as devices. Normal reads skip rows with isDeleted = 1. The
 * by-GUID and to-synchronize queries still return those rows, so deleted rows stay visible to
 * synchronization until deleteIsDeleted purges them.
 */
package com.mirizo.ebikeapp.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.mirizo.ebikeapp.db.entity.DeviceSettings

@Dao
interface DeviceSettingsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(deviceSettings: DeviceSettings)

    @Update
    fun update(deviceSettings: DeviceSettings)

    @Delete
    fun delete(deviceSettings: DeviceSettings)

    /**
     * Flags every settings row of that device as deleted and changed, not just one; the rows stay
     * in the table.
     */
    @Query("Update deviceSettings set isDeleted = 1, isChanged = 1 where deviceGUID = :deviceGUID")
    fun deleteDeviceSettings(deviceGUID: String)

    @Query("Delete from deviceSettings where isDeleted = 1")
    fun deleteIsDeleted()

    @Query("select * from deviceSettings where isDeleted = 0 and deviceGUID = :deviceGUID")
    fun loadDeviceSettings(deviceGUID: String): LiveData<DeviceSettings>

    @Query("select * from deviceSettings where isDeleted = 0")
    fun loadDeviceSettingsLiveData(): LiveData<List<DeviceSettings>>

    @Query("select * from deviceSettings where isDeleted = 0 and deviceGUID = :deviceGUID")
    fun loadDeviceSettingsSync(deviceGUID: String): DeviceSettings?

    @Query("select * from deviceSettings where guid = :guid")
    fun loadDeviceSettingsByGUID(guid: String): DeviceSettings?

    @Query("select * from deviceSettings where isChanged = 1 Or (isDeleted = 1 and isAdded = 0) Or (lastChangedDate >= :lastSyncDate)")
    fun loadDeviceSettingsToSynchronize(lastSyncDate: Long): List<DeviceSettings>

}
