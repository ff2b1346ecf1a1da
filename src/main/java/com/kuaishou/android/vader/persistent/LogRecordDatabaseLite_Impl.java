/*
 * Extends the Room-generated database implementation and replaces its default invalidation tracker
 * with a LiteInvalidationTracker.
 */
package com.kuaishou.android.vader.persistent;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;

import lib.vader.engine.core.persistent.LiteInvalidationTracker;

public class LogRecordDatabaseLite_Impl extends LogRecordDatabase_Impl {

  /**
   * Room calls this while setting up the database. The RestrictedApi lint is suppressed because
   * the overridden method is restricted library API.
   */
  @Override
  @SuppressLint("RestrictedApi")
  @NonNull
  public InvalidationTracker createInvalidationTracker() {
    return new LiteInvalidationTracker(this, "");
  }
}
