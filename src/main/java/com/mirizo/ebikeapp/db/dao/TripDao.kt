/*
 * Gives Room access to trips, mixing hard deletes by id with the isChanged, isAdded and isDeleted
 * sync flags used by the other tables. It also has a query that finds finished trips still due to
 * be shared to Strava or Komoot.
 */
package com.mirizo.ebikeapp.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.mirizo.ebikeapp.db.entity.Trip

@Dao
interface TripDao {

    /**
     * Returns the SQLite rowId of the written row. With REPLACE, a conflicting row is deleted
     * first and the trip is then inserted.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(trip: Trip): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(trips: List<Trip>)

    @Update
    fun update(trip: Trip)

    @Update
    fun updateAll(trips: List<Trip>)

    @Delete
    fun delete(trip: Trip)

    @Query("Delete from trip where id = :id")
    fun delete(id: Long)

    @Query("Delete from trip where isDeleted = 1")
    fun deleteIsDeleted()

    @Query("select * from trip where id = :id")
    fun loadTrip(id: Long): LiveData<Trip>

    @Query("select * from trip where id = :id")
    fun loadTripSync(id: Long): Trip?

    @Query("select * from trip where guid = :guid")
    fun loadTripByGUID(guid: String): Trip?
    
    @Query("select * from trip where (:from is null or startDate >= :from) and (:to is null or startDate <= :to) and (:isDeleted is null or isDeleted = :isDeleted)")
    fun loadTrips(from: Long, to: Long, isDeleted: Boolean): LiveData<List<Trip>>

    /**
     * A trip qualifies for a service if it started strictly after that service's activation date,
     * has an endDate, has no shared date for that service, is not deleted and has that service's
     * share flag set. With an activation date of 500, a trip starting at 500 is left out and one
     * starting at 501 is taken. Newest trips come first.
     */
    @Query("""select * 
        from trip t0
        where 
            (:autoSharingToStravaActiveDate is not null and t0.startDate > :autoSharingToStravaActiveDate 
                and t0.endDate is not null and t0.sharedStravaDate is null and t0.isDeleted = 0 and t0.shareStrava = 1) 
            OR 
            (:autoSharingToKomootActiveDate is not null and t0.startDate > :autoSharingToKomootActiveDate 
                and t0.endDate is not null and t0.sharedKomootDate is null and t0.isDeleted = 0 and t0.shareKomoot = 1)
        order by t0.startDate desc""")
    fun loadTripsToShare(autoSharingToStravaActiveDate: Long, autoSharingToKomootActiveDate: Long): LiveData<List<Trip>>

    @Query("select * from trip where isChanged = 1 Or (isDeleted = 1 and isAdded = 0) Or (lastChangedDate >= :lastSyncDate)")
    fun loadTripsToSynchronize(lastSyncDate: Long): List<Trip>

    @Query("select * from trip where isChanged = 1 Or (isDeleted = 1 and isAdded = 0) Or (lastChangedDate >= :lastSyncDate)")
    fun loadTripsToSynchronizeLiveData(lastSyncDate: Long): LiveData<List<Trip>>

}
