package com.xyz.library.push.core.model.dao

import androidx.room.RoomDatabase
import app.push.message.db.PushMessageDao

/**
 * The push messages kept on the device (one table, push_message, schema version 6; Room's
 * generated XPushDatabase_Impl implements it).
 */
abstract class XPushDatabase : RoomDatabase() {
    abstract val pushMessageDao: PushMessageDao
}
