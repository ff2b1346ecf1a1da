/*
 * Maps read-receipt rows between the kwai_receipt SQLite table and ReceiptEntity objects for
 * greenDAO, working through the entity's getters and setters. Each entry in Properties has an
 * ordinal that is its cursor position relative to offset and, plus one, its statement parameter
 * index, in the order createTable declares the columns. The key is SQLite's row id: a receipt with
 * a null id is inserted without one, and updateKeyAfterInsert writes the assigned id back.
 */
package com.kwai.imsdk.internal.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.core.im.upload.receipt.ReceiptEntity;
import app.database.ImDaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Read receipts: how many read each message of a conversation, and when.
 */
public class KwaiReceiptDao extends AbstractDao<ReceiptEntity, Long> {

    public static final String TABLENAME = "kwai_receipt";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * This property is named TargetId, although its column and accessors use target; likewise
         * SeqId is the messageSeq column.
         */
        public final static Property TargetId = new Property(1, String.class, "target", false, "target");
        public final static Property TargetType = new Property(2, int.class, "targetType", false, "targetType");
        public final static Property SeqId = new Property(3, long.class, "messageSeq", false, "messageSeq");
        public final static Property ReadCount = new Property(4, long.class, "readCount", false, "readCount");
        public final static Property UnreadCount = new Property(5, long.class, "unreadCount", false, "unreadCount");
        public final static Property ReadTime = new Property(6, long.class, "readTime", false, "readTime");
        public final static Property LastUpdateTime = new Property(7, long.class, "lastUpdateTime", false, "lastUpdateTime");
    }


    public KwaiReceiptDao(DaoConfig config) {
        super(config);
    }

    public KwaiReceiptDao(DaoConfig config, ImDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every column except _id and target is NOT NULL, matching the primitive getters that
        // bindValues binds without checks.
        db.execSQL("CREATE TABLE " + constraint + "\"kwai_receipt\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT,"+
                "\"target\" TEXT,"+
                "\"targetType\" INTEGER NOT NULL,"+
                "\"messageSeq\" INTEGER NOT NULL,"+
                "\"readCount\" INTEGER NOT NULL,"+
                "\"unreadCount\" INTEGER NOT NULL,"+
                "\"readTime\" INTEGER NOT NULL,"+
                "\"lastUpdateTime\" INTEGER NOT NULL);");
        // Serves queries that match target and targetType and match or range over messageSeq, in
        // that column order.
        db.execSQL("CREATE INDEX " + constraint + "IDX_kwai_receipt_target_targetType_messageSeq ON \"kwai_receipt\" (" + "\"target\",\"targetType\",\"messageSeq\"" + ");");
    }

    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops the index together with the table.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"kwai_receipt\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ReceiptEntity entity) {
        // The statement is reused, so clearing keeps a skipped id or target NULL instead of
        // holding the previous receipt's value.
        stmt.clearBindings();
        // Only a null id is left unbound. Unlike the message table, an id of 0 is bound as 0 and
        // stored as that row id.
        if (entity.getId() != null) stmt.bindLong(1, entity.getId());
        if (entity.getTarget() != null) stmt.bindString(2, entity.getTarget());
        stmt.bindLong(3, entity.getTargetType());
        stmt.bindLong(4, entity.getMessageSeq());
        stmt.bindLong(5, entity.getReadCount());
        stmt.bindLong(6, entity.getUnreadCount());
        stmt.bindLong(7, entity.getReadTime());
        stmt.bindLong(8, entity.getLastUpdateTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ReceiptEntity entity) {
        stmt.clearBindings();
        // Must stay identical to the DatabaseStatement overload.
        if (entity.getId() != null) stmt.bindLong(1, entity.getId());
        if (entity.getTarget() != null) stmt.bindString(2, entity.getTarget());
        stmt.bindLong(3, entity.getTargetType());
        stmt.bindLong(4, entity.getMessageSeq());
        stmt.bindLong(5, entity.getReadCount());
        stmt.bindLong(6, entity.getUnreadCount());
        stmt.bindLong(7, entity.getReadTime());
        stmt.bindLong(8, entity.getLastUpdateTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public ReceiptEntity readEntity(Cursor cursor, int offset) {
        ReceiptEntity entity = new ReceiptEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ReceiptEntity entity, int offset) {
        // Columns are read at offset plus their ordinal and set through the setters; only id and
        // target are read as possibly NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTarget(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTargetType(cursor.getInt(offset + 2));
        entity.setMessageSeq(cursor.getLong(offset + 3));
        entity.setReadCount(cursor.getLong(offset + 4));
        entity.setUnreadCount(cursor.getLong(offset + 5));
        entity.setReadTime(cursor.getLong(offset + 6));
        entity.setLastUpdateTime(cursor.getLong(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(ReceiptEntity entity, long rowId) {
        // Stores SQLite's row id back in the entity, so later updates find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ReceiptEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(ReceiptEntity entity) {
        // Only null means no key, so an id of 0 counts as present; a null entity throws.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
