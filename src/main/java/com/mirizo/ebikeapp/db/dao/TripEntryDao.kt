/*
 * Gives Room access to the entries of a trip, linked by tripId. Both inserts replace conflicting
 * rows, deleteTripEntries removes all of a trip's entries for good, and every load returns them in
 * sequenceNo order.
 */
package com.mirizo.ebikeapp.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.mirizo.ebikeapp.db.entity.TripEntry

@Dao
interface TripEntryDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(tripEntry: TripEntry): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(tripEntries: List<TripEntry>)

    @Update
    fun updateAll(tripEntries: List<TripEntry>)

    @Query("Delete from tripEntry where tripId = :tripId")
    fun deleteTripEntries(tripId: Long)

    @Query("select * from tripEntry where tripId = :tripId order by sequenceNo")
    fun loadTripEntries(tripId: Long): LiveData<List<TripEntry>>

    @Query("select * from tripEntry where tripId = :tripId order by sequenceNo")
    fun loadTripEntriesSync(tripId: Long): List<TripEntry>

    /**
     * Runs the same query as loadTripEntriesSync and returns a plain list on the calling thread.
     */
    @Query("select * from tripEntry where tripId = :tripId order by sequenceNo")
    fun loadTripEntriesList(tripId: Long): List<TripEntry>

}
