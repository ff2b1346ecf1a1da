/*
 * Backs a database of push messages with a single table, push_message, on top of Room's base
 * class. createOpenHelper hands the SQLite layer a RoomOpenHelper that creates, drops, validates
 * and opens the schema at version 6. On open it writes the base class's mDatabase, and it forwards
 * each lifecycle event to the registered mCallbacks. createInvalidationTracker tells Room which
 * table to watch, clearAllTables empties it, and getPushMessageDao hands out one lazily built DAO
 * shared by all callers.
 */
package com.xyz.library.push.core.model.dao;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.push.message.db.PushMessageDao;
import app.push.message.db.PushMessageDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class XPushDatabase_Impl extends XPushDatabase {

  // volatile so that a thread reading a non-null value in getPushMessageDao without the lock also
  // sees the DAO fully constructed.
  public volatile PushMessageDao _messageDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 6 is the schema version. The first hash passed at the end must match the one written by
    // createAllTables, since the stored value is compared to it when the file is opened.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(6) {

      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Primitive fields map to INTEGER NOT NULL and the rest are nullable. Any change here must
        // be mirrored in onValidateSchema, or opening an existing file fails validation.
        db.execSQL("CREATE TABLE IF NOT EXISTS `push_message` (`id` INTEGER NOT NULL, `title` TEXT, `fallback_title` TEXT, `body` TEXT, `fallback_body` TEXT, `button_content`"
                + " TEXT, `image` TEXT, `small_image` TEXT, `uri` TEXT, `style_type` INTEGER NOT NULL, `skip_frequency_control` INTEGER NOT NULL, `passive` INTEGER"
                + " NOT NULL, `expire_time` INTEGER, `create_time` INTEGER, `message_type` INTEGER NOT NULL, `business_id` INTEGER NOT NULL, `extra` TEXT,"
                + " `user_id` INTEGER NOT NULL, `badge_number` INTEGER NOT NULL, `server_key` TEXT, `push_version` INTEGER NOT NULL, `channel` INTEGER NOT NULL,"
                + " `has_shown` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,"
                + "identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0c7b55fa97b3a7d308d7dd13bf9c7b01')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Each registered callback then receives onDestructiveMigration with the same connection.
        db.execSQL("DROP TABLE IF EXISTS `push_message`");
        // mCallbacks stays null when no callbacks were given, hence the checks here and in the
        // hooks below.
        if(mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The connection is stored and the invalidation tracker set up before callbacks run, so a
        // callback's queries already go through a tracked database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Capacity 23 matches the 23 columns listed. Each Column gives name, type, not-null flag,
        // primary-key position and default; id alone has position 1, so it alone forms the primary
        // key.
        final HashMap<String, TableInfo.Column> _columnsPushMessage = new HashMap<String, TableInfo.Column>(23);
        _columnsPushMessage.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsPushMessage.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsPushMessage.put("fallback_title", new TableInfo.Column("fallback_title", "TEXT", false, 0, null, 1));
        _columnsPushMessage.put("body", new TableInfo.Column("body", "TEXT", false, 0, null, 1));
        _columnsPushMessage.put("fallback_body", new TableInfo.Column("fallback_body", "TEXT", false, 0, null, 1));
        _columnsPushMessage.put("button_content", new TableInfo.Column("button_content", "TEXT", false, 0, null, 1));
        _columnsPushMessage.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, 1));
        _columnsPushMessage.put("small_image", new TableInfo.Column("small_image", "TEXT", false, 0, null, 1));
        _columnsPushMessage.put("uri", new TableInfo.Column("uri", "TEXT", false, 0, null, 1));
        _columnsPushMessage.put("style_type", new TableInfo.Column("style_type", "INTEGER", true, 0, null, 1));
        _columnsPushMessage.put("skip_frequency_control", new TableInfo.Column("skip_frequency_control", "INTEGER", true, 0, null, 1));
        _columnsPushMessage.put("passive", new TableInfo.Column("passive", "INTEGER", true, 0, null, 1));
        _columnsPushMessage.put("expire_time", new TableInfo.Column("expire_time", "INTEGER", false, 0, null, 1));
        _columnsPushMessage.put("create_time", new TableInfo.Column("create_time", "INTEGER", false, 0, null, 1));
        _columnsPushMessage.put("message_type", new TableInfo.Column("message_type", "INTEGER", true, 0, null, 1));
        _columnsPushMessage.put("business_id", new TableInfo.Column("business_id", "INTEGER", true, 0, null, 1));
        _columnsPushMessage.put("extra", new TableInfo.Column("extra", "TEXT", false, 0, null, 1));
        _columnsPushMessage.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0, null, 1));
        _columnsPushMessage.put("badge_number", new TableInfo.Column("badge_number", "INTEGER", true, 0, null, 1));
        _columnsPushMessage.put("server_key", new TableInfo.Column("server_key", "TEXT", false, 0, null, 1));
        _columnsPushMessage.put("push_version", new TableInfo.Column("push_version", "INTEGER", true, 0, null, 1));
        _columnsPushMessage.put("channel", new TableInfo.Column("channel", "INTEGER", true, 0, null, 1));
        _columnsPushMessage.put("has_shown", new TableInfo.Column("has_shown", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPushMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPushMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPushMessage = new TableInfo("push_message", _columnsPushMessage, _foreignKeysPushMessage, _indicesPushMessage);
        // Reads the table's actual shape from the open file and compares it with the expected one
        // built above.
        final TableInfo _existingPushMessage = TableInfo.read(db, "push_message");
        if (!_infoPushMessage.equals(_existingPushMessage)) {
          // A failed result carries both shapes in its message, so a mismatch such as a missing
          // has_shown column shows exactly what differs.
          return new RoomOpenHelper.ValidationResult(false, "push_message(com.xyz.library.push.core.model.bean.XPushMessage).\n"
                  + " Expected:\n" + _infoPushMessage + "\n"
                  + " Found:\n" + _existingPushMessage);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "0c7b55fa97b3a7d308d7dd13bf9c7b01", "b2cc5161ac30e2f68b63b67ff8acab8d");
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    // The RoomOpenHelper is installed as the SQLite callback, so the create, open and migrate
    // hooks above run when the factory's helper first opens the file.
    _sqliteConfigBuilder.name(configuration.name)
        .callback(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // The maps are empty because the schema has no FTS shadow tables and no views; only changes to
    // push_message notify observers.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "push_message");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the database was built to allow that.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Rows are deleted inside a transaction, and endTransaction in finally rolls it back if
      // setTransactionSuccessful was not reached.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `push_message`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint moves the deletion into the main file; the cursor is closed at once
      // since only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller still holds an
      // outer one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public PushMessageDao getPushMessageDao() {
    // Unlocked fast path; the null check is repeated under the lock so two racing threads still
    // create only one PushMessageDaoImpl.
    if (_messageDao != null) {
      return _messageDao;
    } else {
      synchronized(this) {
        if(_messageDao == null) {
          _messageDao = new PushMessageDaoImpl(this);
        }
        return _messageDao;
      }
    }
  }
}
