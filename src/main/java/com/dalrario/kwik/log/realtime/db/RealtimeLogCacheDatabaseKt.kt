/*
 * Provides one process-wide database instance, built by Room on first access from the application
 * context and stored in real_time_reporting_v3.db.
 */
@file:JvmName("RealtimeLogCacheDatabaseKt")

package com.dalrario.kwik.log.realtime.db

import androidx.room.Room
import app.tab.AppContext

val REALTIME_LOG_CACHE_DB: RealtimeLogCacheDatabase by lazy {
    Room.databaseBuilder(
        AppContext.get(),
        RealtimeLogCacheDatabase::class.java,
        "real_time_reporting_v3.db"
    ).build()
}
