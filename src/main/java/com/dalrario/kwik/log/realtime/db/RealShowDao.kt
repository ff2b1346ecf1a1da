/*
 * Binds the generic log DAO to RealShow rows, overriding insert and query so the limited select
 * reads realtime_live instead of realtime_log.
 */
package com.dalrario.kwik.log.realtime.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface RealShowDao : BaseLogDao<RealShow> {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    override fun insert(data: RealShow)

    @Query("SELECT * FROM realtime_live LIMIT :limit")
    override fun query(limit: Int): List<RealShow>
}
