/*
 * Batch of log records tagged as add, delete or sentinel. mergeFrom appends another action's
 * records only when both share the same non-sentinel type.
 */
package com.kuaishou.android.vader.persistent;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DBAction {
  public enum Type {
    Add, Delete, Sentinel
  }

  public final List<LogRecord> records;
  public final Type type;

  /**
   * The caller's list is kept as is, so mergeFrom later adds into it and throws if that list is
   * immutable.
   */
  public DBAction(List<LogRecord> records, Type type) {
    this.records = records;
    this.type = type;
  }

  public DBAction(LogRecord record, Type type) {
    // Builds a private, growable list so later merges can append to it.
    this.records = new ArrayList<>();
    this.records.add(record);
    this.type = type;
  }

  public List<LogRecord> getRecords() {
    // Callers get a read-only view, while mergeFrom still changes the list underneath.
    return Collections.unmodifiableList(records);
  }

  public Type getType() {
    return type;
  }

  public boolean mergeFrom(@NonNull DBAction action) {
    // For example, Add merges with Add, but Add with Delete, or anything with Sentinel, returns
    // false and leaves the records untouched.
    boolean ret = this.type != DBAction.Type.Sentinel
        && action.type != DBAction.Type.Sentinel
        && this.type == action.type;
    if (ret) {
      this.records.addAll(action.getRecords());
    }

    return ret;
  }
}
