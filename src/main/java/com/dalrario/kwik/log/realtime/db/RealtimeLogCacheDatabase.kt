/*
 * Declares the Room database holding only RealShow rows at schema version 3 and exposes its DAO.
 */
package com.dalrario.kwik.log.realtime.db

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [RealShow::class], version = 3, exportSchema = false)
abstract class RealtimeLogCacheDatabase : RoomDatabase() {
    abstract fun realShowDao(): RealShowDao
}
