/*
 * Gives Room access to the app settings, kept as a single row with the fixed id 10001. Both loads
 * read only that row, and loadCurrentSettings returns null until the row has been inserted.
 */
package com.mirizo.ebikeapp.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.mirizo.ebikeapp.db.entity.Settings

@Dao
interface SettingsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(settings: Settings)

    @Update
    fun update(settings: Settings)

    @Delete
    fun delete(settings: Settings)

    @Query("select * from settings where id = 10001")
    fun loadSettings(): LiveData<Settings>

    @Query("select * from settings where id = 10001")
    fun loadCurrentSettings(): Settings?

}
