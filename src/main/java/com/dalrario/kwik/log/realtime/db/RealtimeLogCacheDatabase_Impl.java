/*
 * Room database implementation for the real_show cache. createOpenHelper wires a RoomOpenHelper
 * delegate that creates, drops, validates and opens the schema, then passes it to the configured
 * SQLite helper factory. The hash given to the delegate is the same one written into
 * room_master_table, so Room can check the stored schema identity on later opens. The invalidation
 * tracker watches only real_show. realShowDao lazily creates one shared DAO, and clearAllTables
 * empties the table off the main thread.
 */
package com.dalrario.kwik.log.realtime.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room database holding the real_show cache at schema version 3.
 */
public final class RealtimeLogCacheDatabase_Impl extends RealtimeLogCacheDatabase {
  public volatile RealShowDao _realShowDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // Version 3 is compared with the version stored in the file to choose between creating,
    // migrating or simply opening.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // Columns must stay in step with onValidateSchema and with the statements in
        // RealShowDao_Impl. AUTOINCREMENT keeps SQLite from reusing ids of deleted rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS `real_show` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `llsid` INTEGER NOT NULL, `content` BLOB NOT NULL, `is_delayed_log` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f2f1b68293487cb87689a40a2535b3f7')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        // Dropping destroys every cached row, and registered callbacks are then told the migration
        // was destructive.
        db.execSQL("DROP TABLE IF EXISTS `real_show`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // mDatabase and the invalidation tracker are set before user callbacks run, so those
        // callbacks see a ready database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
        // Removes full-text search sync triggers before a migration runs.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        // Expected table: all four columns not null, id the only primary key column at position 1,
        // and no foreign keys or indices.
        final HashMap<String, TableInfo.Column> _columnsRealShow = new HashMap<String, TableInfo.Column>(4);
        _columnsRealShow.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRealShow.put("llsid", new TableInfo.Column("llsid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRealShow.put("content", new TableInfo.Column("content", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRealShow.put("is_delayed_log", new TableInfo.Column("is_delayed_log", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRealShow = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRealShow = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRealShow = new TableInfo("real_show", _columnsRealShow, _foreignKeysRealShow, _indicesRealShow);
        final TableInfo _existingRealShow = TableInfo.read(db, "real_show");
        // Any difference, such as a renamed column or a changed type, fails validation with both
        // descriptions in the message.
        if (!_infoRealShow.equals(_existingRealShow)) {
          return new RoomOpenHelper.ValidationResult(false, "real_show(com.dalrario.kwik.log.realtime.db.RealShow).\n"
                  + " Expected:\n" + _infoRealShow + "\n"
                  + " Found:\n" + _existingRealShow);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "f2f1b68293487cb87689a40a2535b3f7", "f2b7a228169f482a65da11240c00f571");
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder =
        SupportSQLiteOpenHelper.Configuration.builder(config.context);
    _sqliteConfigBuilder.name(config.name);
    _sqliteConfigBuilder.callback(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
    // The factory from the configuration picks the concrete SQLite helper; this method supplies
    // only the name and the callback.
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow or view tables exist, so only changes to real_show are tracked.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "real_show");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, because the delete, checkpoint and VACUUM can block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `real_show`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs even if the delete failed. The full WAL checkpoint writes the log back into the main
      // database file before VACUUM.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction, so it is skipped while an outer transaction is
      // still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public RealShowDao realShowDao() {
    // Double-checked locking: the volatile field lets the fast path skip the lock once the DAO is
    // set, and the second check inside synchronized stops two threads from each creating one.
    if (_realShowDao != null) {
      return _realShowDao;
    } else {
      synchronized(this) {
        if(_realShowDao == null) {
          _realShowDao = new RealShowDao_Impl(this);
        }
        return _realShowDao;
      }
    }
  }
}
