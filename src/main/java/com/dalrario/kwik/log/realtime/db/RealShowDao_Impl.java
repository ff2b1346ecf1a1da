/*
 * Room data access for the real_show table. insert and delete each run in their own transaction
 * through adapters built once in the constructor, which bind entity fields to statement positions.
 * query reads rows from a cursor straight into new RealShow objects. All three assert they are not
 * inside a suspending transaction before touching the database.
 */
package com.dalrario.kwik.log.realtime.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class RealShowDao_Impl implements RealShowDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<RealShow> __insertionAdapterOfRealShow;

  public final EntityDeletionOrUpdateAdapter<RealShow> __deletionAdapterOfRealShow;

  public RealShowDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // Bind positions must match the placeholders in createQuery: id, llsid, content,
    // is_delayed_log.
    this.__insertionAdapterOfRealShow = new EntityInsertionAdapter<RealShow>(__db) {
      @Override
      public void bind(final SupportSQLiteStatement statement, final RealShow entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getLlsid());
        if (entity.getContent() == null) {
          statement.bindNull(3);
        } else {
          statement.bindBlob(3, entity.getContent());
        }
        // Booleans are stored as 1 or 0, and query reads any nonzero value back as true.
        final int _tmp = entity.isDelayedLog() ? 1 : 0;
        statement.bindLong(4, _tmp);
      }

      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite assigns the next autoincrement id. An id
        // that already exists makes OR IGNORE skip the row without an error.
        return "INSERT OR IGNORE INTO `real_show` (`id`,`llsid`,`content`,`is_delayed_log`) VALUES (nullif(?, 0),?,?,?)";
      }
    };
    this.__deletionAdapterOfRealShow = new EntityDeletionOrUpdateAdapter<RealShow>(__db) {
      @Override
      public void bind(final SupportSQLiteStatement statement, final RealShow entity) {
        // Only the id is bound, so rows are matched by primary key alone.
        statement.bindLong(1, entity.getId());
      }

      @Override
      public String createQuery() {
        return "DELETE FROM `real_show` WHERE `id` = ?";
      }
    };
  }

  @Override
  public void insert(final RealShow feed) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRealShow.insert(feed);
      // Without this, endTransaction in finally rolls the insert back, which is also what happens
      // if the adapter throws.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<? extends RealShow> realShows) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes once per entity inside the same transaction, so a failure part way rolls back
      // every row. An empty list deletes nothing.
      __deletionAdapterOfRealShow.handleMultiple(realShows);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<RealShow> query(final int count) {
    // Returns the oldest rows first by ascending id, at most count of them. In SQLite a negative
    // count means no limit, and 0 returns an empty list.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM real_show ORDER BY id ASC LIMIT ?", 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, count);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLlsid = CursorUtil.getColumnIndexOrThrow(_cursor, "llsid");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfIsDelayedLog = CursorUtil.getColumnIndexOrThrow(_cursor, "is_delayed_log");
      final List<RealShow> _result = new ArrayList<RealShow>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RealShow _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final long _tmpLlsid;
        _tmpLlsid = _cursor.getLong(_cursorIndexOfLlsid);
        final byte[] _tmpContent;
        _tmpContent = _cursor.getBlob(_cursorIndexOfContent);
        final boolean _tmpIsDelayedLog;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDelayedLog);
        _tmpIsDelayedLog = _tmp != 0;
        _item = new RealShow(_tmpId,_tmpLlsid,_tmpContent,_tmpIsDelayedLog);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled statement released even if reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
