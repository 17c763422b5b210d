/*
 * Gives Room access to the device table, using soft deletion and sync tracking. delete(guid) only
 * flags a row as deleted and changed, loadDevicesToSynchronize picks up flagged or recently
 * changed rows, and deleteIsDeleted later removes every flagged row for good.
 */
package com.mirizo.ebikeapp.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.mirizo.ebikeapp.db.entity.Device

@Dao
interface DeviceDao {

    /**
     * IGNORE keeps an existing conflicting row untouched and silently drops the new one, unlike
     * the REPLACE inserts of the other DAOs.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(device: Device)

    @Update
    fun update(device: Device)

    @Delete
    fun delete(device: Device)

    @Query("Update device set isDeleted = 1, isChanged_=1 where guid = :guid")
    fun delete(guid: String)

    @Query("Delete from device where isDeleted = 1")
    fun deleteIsDeleted()

    @Query("select * from device where macAddress = :hmiMacAddress")
    fun loadDevice(hmiMacAddress: String): LiveData<Device?>

    @Query("select * from device where macAddress = :hmiMacAddress")
    fun loadDeviceSync(hmiMacAddress: String): Device?

    @Query("select * from device where guid = :guid")
    fun loadDeviceByGUID(guid: String): Device?

    @Query("select * from device")
    fun loadAllDevices(): LiveData<List<Device>>

    @Query("select * from device where (:isDeleted is null or isDeleted = :isDeleted)")
    fun loadDevices(isDeleted: Boolean): LiveData<List<Device>>

    @Query("select * from device where (:isDeleted is null or isDeleted = :isDeleted)")
    fun loadDevicesSync(isDeleted: Boolean): List<Device>

    /**
     * Matches rows changed locally, rows flagged deleted with isAdded_ = 0, or rows whose
     * lastChangedDate is at or after lastSyncDate. With lastSyncDate 1000, a row changed at 1000
     * is included.
     */
    @Query("select * from device where isChanged_=1 Or (isDeleted = 1 and isAdded_ = 0) Or (lastChangedDate >= :lastSyncDate)")
    fun loadDevicesToSynchronize(lastSyncDate: Long): List<Device>
    
    @Query("SELECT COUNT(*) FROM device where isDeleted = 0")
    fun getNumberOfDevices(): LiveData<Int>
}
