/*
 * Maps message rows between the kwai_message SQLite table and Message2 objects for greenDAO. Each
 * entry in Properties has an ordinal that is its cursor position relative to offset and, plus one,
 * its statement parameter index, and createTable declares the columns in that order. bindValues
 * turns placeHolder and reminders into strings using the two converters the DAO holds, and
 * readEntity turns the stored strings back through the same converters. The key is SQLite's row
 * id, which updateKeyAfterInsert writes back into the entity after an insert.
 */
package com.kwai.imsdk.internal.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.core.im.task.Message2;
import app.database.ImDaoSession;
import app.database.ReminderConverter;
import app.database.SessionKeyConverter;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The messages of a sub-business: one row per message, by conversation (target and its type), server sequence and client sequence.
 * A message whose id is not above 0 (a new one) gets the next row id.
 */
public class KwaiMsgDao extends AbstractDao<Message2, Long> {

    /**
     * The same name is also written out in createTable and dropTable.
     */
    public static final String TABLENAME = "kwai_message";

    public static class Properties {
        /**
         * Field id maps to column _id, so queries must use this property rather than a literal
         * column name id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Target = new Property(1, String.class, "target", false, "target");
        public final static Property TargetType = new Property(2, int.class, "targetType", false, "targetType");
        public final static Property Sender = new Property(3, String.class, "sender", false, "sender");
        public final static Property Seq = new Property(4, long.class, "seq", false, "seq");
        public final static Property ClientSeq = new Property(5, long.class, "clientSeq", false, "clientSeq");
        public final static Property SentTime = new Property(6, long.class, "sentTime", false, "sentTime");
        public final static Property MsgType = new Property(7, int.class, "msgType", false, "msgType");
        public final static Property ReadStatus = new Property(8, int.class, "readStatus", false, "readStatus");
        public final static Property OutboundStatus = new Property(9, int.class, "outboundStatus", false, "outboundStatus");
        public final static Property Text = new Property(10, String.class, "text", false, "text");
        public final static Property UnknownTips = new Property(11, String.class, "unknownTips", false, "unknownTips");
        /**
         * The column holds the string that sessionKeyConverter produces from placeHolder, and it
         * is read back through the same converter.
         */
        public final static Property PlaceHolder = new Property(12, String.class, "placeHolder", false, "placeHolder");
        /**
         * contentBytes, extra and localExtra are stored as given, as BLOBs.
         */
        public final static Property ContentBytes = new Property(13, byte[].class, "contentBytes", false, "contentBytes");
        public final static Property ImpactUnread = new Property(14, int.class, "impactUnread", false, "impactUnread");
        public final static Property Priority = new Property(15, int.class, "priority", false, "priority");
        public final static Property CategoryId = new Property(16, int.class, "categoryId", false, "categoryId");
        public final static Property AccountType = new Property(17, int.class, "accountType", false, "accountType");
        public final static Property LocalSortSeq = new Property(18, long.class, "localSortSeq", false, "localSortSeq");
        /**
         * The column holds the string that reminderConverter produces from the entity's reminders
         * field.
         */
        public final static Property Reminders = new Property(19, String.class, "reminders", false, "reminders");
        public final static Property Extra = new Property(20, byte[].class, "extra", false, "extra");
        public final static Property LocalExtra = new Property(21, byte[].class, "localExtra", false, "localExtra");
        public final static Property ReceiptRequired = new Property(22, int.class, "receiptRequired", false, "receiptRequired");
        public final static Property NotCreateSession = new Property(23, int.class, "notCreateSession", false, "notCreateSession");
        /**
         * Stored as INTEGER 0 or 1.
         */
        public final static Property Forward = new Property(24, boolean.class, "forward", false, "forward");
        public final static Property AttachmentFilePath = new Property(25, String.class, "attachmentFilePath", false, "attachmentFilePath");
    }

    /**
     * One instance per DAO, used for the reminders column in both directions.
     */
    private final ReminderConverter reminderConverter = new ReminderConverter();
    /**
     * One instance per DAO, used for the placeHolder column in both directions.
     */
    private final SessionKeyConverter sessionKeyConverter = new SessionKeyConverter();

    public KwaiMsgDao(DaoConfig config) {
        super(config);
    }

    public KwaiMsgDao(DaoConfig config, ImDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix also goes on the index, so calling with true on an existing database
        // does not fail on the index.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"kwai_message\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT,"+
                "\"target\" TEXT,"+
                "\"targetType\" INTEGER NOT NULL,"+
                "\"sender\" TEXT,"+
                "\"seq\" INTEGER NOT NULL,"+
                "\"clientSeq\" INTEGER NOT NULL,"+
                "\"sentTime\" INTEGER NOT NULL,"+
                "\"msgType\" INTEGER NOT NULL,"+
                "\"readStatus\" INTEGER NOT NULL,"+
                "\"outboundStatus\" INTEGER NOT NULL,"+
                "\"text\" TEXT,"+
                "\"unknownTips\" TEXT,"+
                "\"placeHolder\" TEXT,"+
                "\"contentBytes\" BLOB,"+
                "\"impactUnread\" INTEGER NOT NULL,"+
                "\"priority\" INTEGER NOT NULL,"+
                "\"categoryId\" INTEGER NOT NULL,"+
                "\"accountType\" INTEGER NOT NULL,"+
                "\"localSortSeq\" INTEGER NOT NULL,"+
                "\"reminders\" TEXT,"+
                "\"extra\" BLOB,"+
                "\"localExtra\" BLOB,"+
                "\"receiptRequired\" INTEGER NOT NULL,"+
                "\"notCreateSession\" INTEGER NOT NULL,"+
                "\"forward\" INTEGER NOT NULL,"+
                "\"attachmentFilePath\" TEXT);");
        // The index is ordered target, targetType, seq. Queries on one conversation that filter or
        // sort by seq can use it, and so can a query on target alone, but a query on seq alone
        // cannot.
        db.execSQL("CREATE INDEX " + constraint + "IDX_kwai_message_target_targetType_seq ON \"kwai_message\" (" + "\"target\",\"targetType\",\"seq\"" + ");");
    }

    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops the index together with the table.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"kwai_message\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Message2 entity) {
        // The statement is reused, and skipped parameters must end up NULL rather than holding the
        // previous message's values.
        stmt.clearBindings();
        // A null, zero or negative id leaves parameter 1 NULL, so SQLite assigns the row id. For
        // example, if the largest id ever used is 41, a message with id 0 is stored as 42, and
        // updateKeyAfterInsert then sets its id to 42.
        if (entity.id != null && entity.id > 0) stmt.bindLong(1, entity.id);
        if (entity.target != null) stmt.bindString(2, entity.target);
        stmt.bindLong(3, entity.targetType);
        if (entity.sender != null) stmt.bindString(4, entity.sender);
        stmt.bindLong(5, entity.seq);
        stmt.bindLong(6, entity.clientSeq);
        stmt.bindLong(7, entity.sentTime);
        stmt.bindLong(8, entity.msgType);
        stmt.bindLong(9, entity.readStatus);
        stmt.bindLong(10, entity.outboundStatus);
        if (entity.text != null) stmt.bindString(11, entity.text);
        if (entity.unknownTips != null) stmt.bindString(12, entity.unknownTips);
        // The value is converted before binding. A null placeHolder never reaches the converter
        // and leaves the column NULL.
        if (entity.placeHolder != null) stmt.bindString(13, sessionKeyConverter.convertToDatabaseValue(entity.placeHolder));
        if (entity.contentBytes != null) stmt.bindBlob(14, entity.contentBytes);
        stmt.bindLong(15, entity.impactUnread);
        stmt.bindLong(16, entity.priority);
        stmt.bindLong(17, entity.categoryId);
        stmt.bindLong(18, entity.accountType);
        stmt.bindLong(19, entity.localSortSeq);
        // Same pattern as placeHolder, using reminderConverter.
        if (entity.reminders != null) stmt.bindString(20, reminderConverter.convertToDatabaseValue(entity.reminders));
        if (entity.extra != null) stmt.bindBlob(21, entity.extra);
        if (entity.localExtra != null) stmt.bindBlob(22, entity.localExtra);
        stmt.bindLong(23, entity.receiptRequired);
        stmt.bindLong(24, entity.notCreateSession);
        // true binds 1 and false binds 0.
        stmt.bindLong(25, entity.forward ? 1L : 0L);
        if (entity.attachmentFilePath != null) stmt.bindString(26, entity.attachmentFilePath);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Message2 entity) {
        // Must match the DatabaseStatement overload column for column, since greenDAO may call
        // either one.
        stmt.clearBindings();
        if (entity.id != null && entity.id > 0) stmt.bindLong(1, entity.id);
        if (entity.target != null) stmt.bindString(2, entity.target);
        stmt.bindLong(3, entity.targetType);
        if (entity.sender != null) stmt.bindString(4, entity.sender);
        stmt.bindLong(5, entity.seq);
        stmt.bindLong(6, entity.clientSeq);
        stmt.bindLong(7, entity.sentTime);
        stmt.bindLong(8, entity.msgType);
        stmt.bindLong(9, entity.readStatus);
        stmt.bindLong(10, entity.outboundStatus);
        if (entity.text != null) stmt.bindString(11, entity.text);
        if (entity.unknownTips != null) stmt.bindString(12, entity.unknownTips);
        if (entity.placeHolder != null) stmt.bindString(13, sessionKeyConverter.convertToDatabaseValue(entity.placeHolder));
        if (entity.contentBytes != null) stmt.bindBlob(14, entity.contentBytes);
        stmt.bindLong(15, entity.impactUnread);
        stmt.bindLong(16, entity.priority);
        stmt.bindLong(17, entity.categoryId);
        stmt.bindLong(18, entity.accountType);
        stmt.bindLong(19, entity.localSortSeq);
        if (entity.reminders != null) stmt.bindString(20, reminderConverter.convertToDatabaseValue(entity.reminders));
        if (entity.extra != null) stmt.bindBlob(21, entity.extra);
        if (entity.localExtra != null) stmt.bindBlob(22, entity.localExtra);
        stmt.bindLong(23, entity.receiptRequired);
        stmt.bindLong(24, entity.notCreateSession);
        stmt.bindLong(25, entity.forward ? 1L : 0L);
        if (entity.attachmentFilePath != null) stmt.bindString(26, entity.attachmentFilePath);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads _id, the first column, at offset itself; NULL gives a null key.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public Message2 readEntity(Cursor cursor, int offset) {
        Message2 entity = new Message2();
        // Delegates, so both read paths share one column mapping.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Message2 entity, int offset) {
        // Each column is read at offset plus its Properties ordinal. For example, with offset 0,
        // seq is column 4 and forward is column 24.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.target = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.targetType = cursor.getInt(offset + 2);
        entity.sender = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        // NOT NULL columns are read straight into primitive fields without a null check.
        entity.seq = cursor.getLong(offset + 4);
        entity.clientSeq = cursor.getLong(offset + 5);
        entity.sentTime = cursor.getLong(offset + 6);
        entity.msgType = cursor.getInt(offset + 7);
        entity.readStatus = cursor.getInt(offset + 8);
        entity.outboundStatus = cursor.getInt(offset + 9);
        entity.text = cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10);
        entity.unknownTips = cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11);
        // The converter only receives non-null column values; a NULL column leaves placeHolder
        // null.
        entity.placeHolder = cursor.isNull(offset + 12) ? null : sessionKeyConverter.convertToEntityProperty(cursor.getString(offset + 12));
        entity.contentBytes = cursor.isNull(offset + 13) ? null : cursor.getBlob(offset + 13);
        entity.impactUnread = cursor.getInt(offset + 14);
        entity.priority = cursor.getInt(offset + 15);
        entity.categoryId = cursor.getInt(offset + 16);
        entity.accountType = cursor.getInt(offset + 17);
        entity.localSortSeq = cursor.getLong(offset + 18);
        // Same as placeHolder: a NULL column skips reminderConverter and leaves reminders null.
        entity.reminders = cursor.isNull(offset + 19) ? null : reminderConverter.convertToEntityProperty(cursor.getString(offset + 19));
        entity.extra = cursor.isNull(offset + 20) ? null : cursor.getBlob(offset + 20);
        entity.localExtra = cursor.isNull(offset + 21) ? null : cursor.getBlob(offset + 21);
        entity.receiptRequired = cursor.getInt(offset + 22);
        entity.notCreateSession = cursor.getInt(offset + 23);
        // Any nonzero stored value reads as true.
        entity.forward = cursor.getShort(offset + 24) != 0;
        entity.attachmentFilePath = cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25);
    }

    @Override
    protected final Long updateKeyAfterInsert(Message2 entity, long rowId) {
        // Stores SQLite's row id in the entity, so later updates and deletes find the row by it.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(Message2 entity) {
        // Returns null for a null entity instead of throwing.
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(Message2 entity) {
        // Matches bindValues: an id of 0 or below counts as no key, the same as null, so save
        // inserts such a message rather than updating it. A null entity throws.
        return entity.id != null && entity.id > 0;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
