/*
 * Abstract Room database whose one accessor returns the DAO for log records.
 */
package com.kuaishou.android.vader.persistent;

import androidx.room.RoomDatabase;

import lib.vader.engine.core.persistent.LogRecordDao;

public abstract class LogRecordDatabase extends RoomDatabase {
  public abstract LogRecordDao logRecordDao();
}
