/*
 * Declares generic Room data access for log rows: replace-on-conflict insert, batch delete by
 * entity, and a limited select that subtypes may retarget.
 */
package com.dalrario.kwik.log.realtime.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface BaseLogDao<DATA> {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(data: DATA)

    @Delete
    fun delete(logs: List<DATA>)

    @Query("SELECT * FROM realtime_log LIMIT :limit")
    fun query(limit: Int): List<DATA>
}
