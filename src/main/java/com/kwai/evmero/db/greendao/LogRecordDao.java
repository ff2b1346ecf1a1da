/*
 * Maps LogRecord entities to rows of the LOG_RECORD SQLite table for greenDAO. createTable and
 * dropTable manage the schema, bindValues writes an entity's five fields into statement slots 1 to
 * 5, and the readEntity and readKey methods read cursor columns offset+0 to offset+4 back into
 * entities. After an insert, updateKeyAfterInsert copies the generated row id into the entity. The
 * column order in the CREATE statement, the bind indexes, the cursor offsets and the Properties
 * ordinals all describe the same positions, so a column change must update all four together.
 */
package com.kwai.evmero.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import lib.sdk.log.db.entity.LogDaoSession;
import lib.sdk.log.db.entity.LogRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class LogRecordDao extends AbstractDao<LogRecord, Long> {

  public static final String TABLENAME = "LOG_RECORD";

  public LogRecordDao(DaoConfig config, LogDaoSession daoSession) {
    super(config, daoSession);
  }

  /** Creates the underlying database table. */
  public static void createTable(Database db, boolean ifNotExists) {
    // With ifNotExists true the statement gains "IF NOT EXISTS ", so running it against a database
    // that already has the table does not fail.
    String constraint = ifNotExists ? "IF NOT EXISTS " : "";
    db.execSQL("CREATE TABLE " + constraint + "\"LOG_RECORD\" (" +
            "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
            "\"CONTENT\" BLOB NOT NULL ," + // 1: content
            "\"FIRST_UPLOAD_FAILED_TIME\" INTEGER," + // 2: firstUploadFailedTime
            "\"UPLOAD_FAILED_COUNT\" INTEGER," + // 3: uploadFailedCount
            "\"UPLOAD_STAT\" INTEGER);"); // 4: uploadStat
  }

  /** Drops the underlying database table. */
  public static void dropTable(Database db, boolean ifExists) {
    String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOG_RECORD\"";
    db.execSQL(sql);
  }

  /**
   * @inheritdoc
   */
  @Override
  public final void bindValues(DatabaseStatement stmt, LogRecord entity) {
    // The statement may be reused, so old bindings are cleared first; a null field below skips its
    // bind and the slot is left as SQL NULL instead of keeping the previous entity's value.
    stmt.clearBindings();

    Long id = entity.getId();
    // A null id leaves slot 1 NULL, so the AUTOINCREMENT primary key assigns a new id on insert.
    if (id != null) {
      stmt.bindLong(1, id);
    }
    // Content is bound without a null check because its column is declared NOT NULL.
    stmt.bindBlob(2, entity.getContent());

    Long firstUploadFailedTime = entity.getFirstUploadFailedTime();
    if (firstUploadFailedTime != null) {
      stmt.bindLong(3, firstUploadFailedTime);
    }

    Integer uploadFailedCount = entity.getUploadFailedCount();
    if (uploadFailedCount != null) {
      stmt.bindLong(4, uploadFailedCount);
    }

    Integer uploadStat = entity.getUploadStat();
    if (uploadStat != null) {
      stmt.bindLong(5, uploadStat);
    }
  }

  @Override
  public final void bindValues(SQLiteStatement stmt, LogRecord entity) {
    // Mirrors the DatabaseStatement overload for the platform SQLiteStatement; both must bind the
    // same slots in the same order.
    stmt.clearBindings();

    Long id = entity.getId();
    if (id != null) {
      stmt.bindLong(1, id);
    }
    stmt.bindBlob(2, entity.getContent());

    Long firstUploadFailedTime = entity.getFirstUploadFailedTime();
    if (firstUploadFailedTime != null) {
      stmt.bindLong(3, firstUploadFailedTime);
    }

    Integer uploadFailedCount = entity.getUploadFailedCount();
    if (uploadFailedCount != null) {
      stmt.bindLong(4, uploadFailedCount);
    }

    Integer uploadStat = entity.getUploadStat();
    if (uploadStat != null) {
      stmt.bindLong(5, uploadStat);
    }
  }

  @Override
  public Long readKey(Cursor cursor, int offset) {
    // The key is the first of this entity's columns; offset is where those columns start in the
    // cursor row.
    return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
  }

  /** @inheritdoc */
  @Override
  public LogRecord readEntity(Cursor cursor, int offset) {
    // Nullable columns are checked with isNull so a missing value becomes null instead of 0;
    // content, being NOT NULL, is read directly.
    LogRecord entity = new LogRecord(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getBlob(offset + 1), // content
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // firstUploadFailedTime
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // uploadFailedCount
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4) // uploadStat
    );
    return entity;
  }

  /** @inheritdoc */
  @Override
  public void readEntity(Cursor cursor, LogRecord entity, int offset) {
    // Refills an existing entity in place with the same column mapping as the constructor-based
    // readEntity.
    entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    entity.setContent(cursor.getBlob(offset + 1));
    entity.setFirstUploadFailedTime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
    entity.setUploadFailedCount(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
    entity.setUploadStat(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
  }

  /** @inheritdoc */
  @Override
  public final Long updateKeyAfterInsert(LogRecord entity, long rowId) {
    // The row id returned by the insert becomes the entity's id, since _id is the INTEGER PRIMARY
    // KEY column.
    entity.setId(rowId);
    return rowId;
  }

  /** @inheritdoc */
  @Override
  public Long getKey(LogRecord entity) {
    // A null entity yields a null key instead of an exception.
    if (entity != null) {
      return entity.getId();
    } else {
      return null;
    }
  }

  /**
   * @inheritdoc
   */
  @Override
  public boolean hasKey(LogRecord entity) {
    // An entity counts as having a key only once its id is set, for example after an insert has
    // run updateKeyAfterInsert.
    return entity.getId() != null;
  }

  /**
   * @inheritdoc
   */
  @Override
  public final boolean isEntityUpdateable() {
    // Returning true allows greenDAO to update existing LogRecord rows.
    return true;
  }

  /** Properties of entity LogRecord.<br/> Can be used for QueryBuilder and for referencing column names. */
  public static class Properties {

    /**
     * Each Property gives ordinal, Java type, property name, primary-key flag and column name; the
     * ordinal matches the cursor offset used in readEntity.
     */
    public final static Property Id = new Property(0, Long.class, "id", true, "_id");

    public final static Property Content = new Property(1, byte[].class, "content", false, "CONTENT");

    public final static Property FirstUploadFailedTime = new Property(2, Long.class, "firstUploadFailedTime", false, "FIRST_UPLOAD_FAILED_TIME");

    public final static Property UploadFailedCount = new Property(3, Integer.class, "uploadFailedCount", false, "UPLOAD_FAILED_COUNT");

    public final static Property UploadStat = new Property(4, Integer.class, "uploadStat", false, "UPLOAD_STAT");

  }

}
