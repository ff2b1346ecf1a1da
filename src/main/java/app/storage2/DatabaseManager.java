package app.storage2;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.kwai.chat.components.utils.StringUtils;
import com.kwai.chat.sdk.signal.BizDispatcher;
import com.kwai.chat.sdk.signal.KwaiSignalManager;
import com.kwai.imsdk.internal.db.KeyValueDao;
import com.kwai.imsdk.internal.db.KwaiConversationDao;
import com.kwai.imsdk.internal.db.KwaiGroupInfoDao;
import com.kwai.imsdk.internal.db.KwaiGroupMemberDao;
import com.kwai.imsdk.internal.db.KwaiMsgDao;
import com.kwai.imsdk.internal.db.KwaiReceiptDao;

import app.database.ImDaoMaster;
import app.database.ImDaoSession;
import app.database.UpgradeOpenHelper;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

// Manages the database for one biz.
public class DatabaseManager {
  /**
   * create builds the manager for a bizId when the dispatcher asks for one.
   */
  public static final BizDispatcher<DatabaseManager> INSTANCES =
      new BizDispatcher<DatabaseManager>() {
        @Override
        public DatabaseManager create(String bizId) {
          return new DatabaseManager(bizId);
        }
      };
  public final String bizId;
  public final Object lock;
  public volatile ImDaoMaster.DevOpenHelper helper;
  public ImDaoSession session;

  public DatabaseManager(String bizId) {
    this.lock = new Object();
    this.bizId = bizId;
    // Opens the database here, so session is set once the constructor returns.
    ensureOpen();
  }

  public static DatabaseManager getInstance(String bizId) {
    return INSTANCES.get(bizId);
  }

  public KwaiConversationDao getConversationDao() {
    ensureOpen();
    return this.session.getConversationDao();
  }

  public String getDatabaseName() {
    ImDaoMaster.DevOpenHelper currentHelper = this.helper;
    if (currentHelper != null) {
      return currentHelper.getDatabaseName();
    }
    return "";
  }

  public KwaiGroupInfoDao getGroupInfoDao() {
    ensureOpen();
    return this.session.getGroupInfoDao();
  }

  public KwaiGroupMemberDao getGroupMemberDao() {
    ensureOpen();
    return this.session.getGroupMemberDao();
  }

  public KeyValueDao getKeyValueDao() {
    ensureOpen();
    return this.session.getKeyValueDao();
  }

  public KwaiMsgDao getMsgDao() {
    ensureOpen();
    return this.session.getMsgDao();
  }

  public KwaiReceiptDao getReceiptDao() {
    ensureOpen();
    return this.session.getReceiptDao();
  }

  // Returns true when the database for the current user is already open, otherwise opens it.
  public final boolean ensureOpen() {
    TableNamer.buildTableName(this.bizId, "imsdk");
    String dbName = TableNamer.buildTableName(this.bizId, "imsdk.db");
    ImDaoMaster.DevOpenHelper currentHelper = this.helper;
    // Fast path without the lock. The name is rebuilt from the current user each time, so after a
    // user change this falls through and reopens.
    if (currentHelper != null && currentHelper.getDatabaseName().equals(dbName)) {
      return true;
    }
    boolean opened;
    synchronized (this.lock) {
      ImDaoMaster.DevOpenHelper lockedHelper = this.helper;
      opened = true;
      // Checked again under the lock, because another thread may have opened the same name in the
      // meantime.
      if (lockedHelper == null || !lockedHelper.getDatabaseName().equals(dbName)) {
        opened = false;
      }
      if (opened) {
        return true;
      }
      ImDaoMaster.DevOpenHelper newHelper = new UpgradeOpenHelper(KwaiSignalManager.getInstance().getApplication(), dbName);
      // The new database opens first and the new session is published next, its helper after it
      // (the check without the lock takes the session once it sees the helper's name). The previous
      // session's database stays open: a thread may still be in a transaction on it, and closing it
      // under that transaction would keep its lock on the file, so the user's store could not open
      // again.
      SQLiteDatabase writableDatabase = newHelper.getWritableDatabase();
      ImDaoMaster imDaoMaster = new ImDaoMaster(writableDatabase);
      this.session = imDaoMaster.newSession();
      this.helper = newHelper;
      opened = false;
    }
    return opened;
  }

  public Cursor query(String sql, String[] selectionArgs) {
    // Uses the current session as it is. There is no ensureOpen here.
    return this.session.getDatabase().rawQuery(sql, selectionArgs);
  }

  // The new values are bound as arguments, ahead of the where arguments.
  public void updateRows(String table, Map<String, String> values, String whereClause, String[] whereArgs) throws SQLException {
    List<Object> bindArgs = new ArrayList<>();
    // Each entry adds its value in the same pass as its "?", so argument order matches. With
    // values {a=1,b=2}, where "id=?" and ["7"], this runs "SET a=?,b=? WHERE id=?" bound to 1, 2,
    // 7. An empty map leaves the SET clause empty.
    String setClause = StringUtils.join(Observable.fromIterable(values.entrySet()).map(entry -> {
      bindArgs.add(entry.getValue());
      return entry.getKey() + "=?";
    }).toList().blockingGet(), ",");
    if (whereArgs != null) {
      Collections.addAll(bindArgs, whereArgs);
    }
    this.session.getDatabase().execSQL("UPDATE " + table + " SET " + setClause + " WHERE " + whereClause, bindArgs.toArray());
  }
}
