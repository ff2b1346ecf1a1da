/*
 * Keeps one push database for the process, built from XPush.globalContext on the first
 * getPushDatabase call. The default Kotlin lazy locks while it builds, so threads that race on
 * that first call all get the same instance.
 */
package com.xyz.library.push.core.model.dao

import androidx.room.Room
import app.push.message.db.MessageDatabaseMigrations
import com.xyz.library.push.core.XPush

private const val DATABASE_NAME = "xyz_push.db"

private val database: XPushDatabase by lazy {
    // Room runs the migrations one after another when the database opens, so a file at version 3
    // goes 3→4, 4→5 and then 5→6.
    Room.databaseBuilder(XPush.globalContext, XPushDatabase::class.java, DATABASE_NAME)
        .addMigrations(
            MessageDatabaseMigrations.migration1To2,
            MessageDatabaseMigrations.migration2To3,
            MessageDatabaseMigrations.migration3To4,
            MessageDatabaseMigrations.migration4To5,
            MessageDatabaseMigrations.migration5To6,
        )
        .build()
}

/** The one push database of the process, opened on first use. */
fun getPushDatabase(): XPushDatabase = database
