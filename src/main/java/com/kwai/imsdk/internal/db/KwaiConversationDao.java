/*
 * Maps Conversation objects to rows of the kwai_conversation table through greenDAO. createTable
 * and dropTable manage the schema, the two bindValues overloads write an entity's fields into an
 * insert or update statement, and readEntity fills an entity back from a cursor row. The
 * Properties ordinals, the column order in CREATE TABLE, the 1-based bind indexes and the cursor
 * offsets all describe the same order, so a column that is added or moved must change in all four
 * places together. Two converters turn lastContent into a blob and reminders into text on the way
 * in, and back again on the way out.
 */
package com.kwai.imsdk.internal.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.core.im.Conversation;
import app.database.ImDaoSession;
import app.database.MsgContentConverter;
import app.database.RemindBodyListConverter;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The conversations of a sub-business: one row per conversation (target and its type) with its category, unread count, last message and order.
 */
public class KwaiConversationDao extends AbstractDao<Conversation, Long> {

    public static final String TABLENAME = "kwai_conversation";

    /**
     * Each Property's ordinal is its column's place in the table. For example, Category has
     * ordinal 6, so it is bound at index 7 and read at cursor offset + 6, and it links the field
     * categoryId to the column categoryId.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "seqId", true, "_id");
        public final static Property Target = new Property(1, String.class, "target", false, "target");
        public final static Property TargetType = new Property(2, int.class, "targetType", false, "targetType");
        public final static Property UnreadCount = new Property(3, int.class, "unreadCount", false, "unreadCount");
        public final static Property UpdatedTime = new Property(4, long.class, "updatedTime", false, "updatedTime");
        public final static Property Priority = new Property(5, int.class, "priority", false, "priority");
        public final static Property Category = new Property(6, int.class, "categoryId", false, "categoryId");
        public final static Property LastContent = new Property(7, byte[].class, "lastContent", false, "lastContent");
        public final static Property AccountType = new Property(8, int.class, "accountType", false, "accountType");
        public final static Property JumpCategory = new Property(9, int.class, "jumpCategoryId", false, "jumpCategoryId");
        public final static Property Draft = new Property(10, String.class, "draft", false, "draft");
        public final static Property TargetReadSeqId = new Property(11, long.class, "targetReadSeqId", false, "targetReadSeqId");
        public final static Property Reminders = new Property(12, String.class, "reminders", false, "reminders");
        public final static Property Importance = new Property(13, int.class, "importance", false, "importance");
        public final static Property Mute = new Property(14, int.class, "mute", false, "mute");
        public final static Property Flags = new Property(15, int.class, "flags", false, "flags");
    }

    private final MsgContentConverter msgContentConverter = new MsgContentConverter();
    private final RemindBodyListConverter remindBodyListConverter = new RemindBodyListConverter();

    public KwaiConversationDao(DaoConfig config) {
        super(config);
    }

    public KwaiConversationDao(DaoConfig config, ImDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists, SQLite creates the table and its index only when they are absent, so
     * calling this on an existing database leaves its rows untouched.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"kwai_conversation\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT,"+
                "\"target\" TEXT,"+
                "\"targetType\" INTEGER NOT NULL,"+
                "\"unreadCount\" INTEGER NOT NULL,"+
                "\"updatedTime\" INTEGER NOT NULL,"+
                "\"priority\" INTEGER NOT NULL,"+
                "\"categoryId\" INTEGER NOT NULL,"+
                "\"lastContent\" BLOB,"+
                "\"accountType\" INTEGER NOT NULL,"+
                "\"jumpCategoryId\" INTEGER NOT NULL,"+
                "\"draft\" TEXT,"+
                "\"targetReadSeqId\" INTEGER NOT NULL,"+
                "\"reminders\" TEXT,"+
                "\"importance\" INTEGER NOT NULL,"+
                "\"mute\" INTEGER NOT NULL,"+
                "\"flags\" INTEGER NOT NULL);");
        // The composite index helps queries that filter on target, targetType and categoryId in
        // that order. It is not UNIQUE, so the database does not reject two rows with the same
        // triple.
        db.execSQL("CREATE INDEX " + constraint + "IDX_kwai_conversation_target_targetType_categoryId ON \"kwai_conversation\" (" + "\"target\",\"targetType\",\"categoryId\"" + ");");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"kwai_conversation\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Conversation entity) {
        // The statement is reused, and a null field below is simply not bound. Clearing first is
        // what makes such a column NULL instead of keeping the previous entity's value. A null
        // seqId therefore leaves _id NULL, and SQLite picks the next AUTOINCREMENT id.
        stmt.clearBindings();
        if (entity.seqId != null) stmt.bindLong(1, entity.seqId);
        if (entity.target != null) stmt.bindString(2, entity.target);
        stmt.bindLong(3, entity.targetType);
        stmt.bindLong(4, entity.unreadCount);
        stmt.bindLong(5, entity.updatedTime);
        stmt.bindLong(6, entity.priority);
        stmt.bindLong(7, entity.categoryId);
        if (entity.lastContent != null) stmt.bindBlob(8, msgContentConverter.convertToDatabaseValue(entity.lastContent));
        stmt.bindLong(9, entity.accountType);
        stmt.bindLong(10, entity.jumpCategoryId);
        if (entity.draft != null) stmt.bindString(11, entity.draft);
        stmt.bindLong(12, entity.targetReadSeqId);
        if (entity.reminders != null) stmt.bindString(13, remindBodyListConverter.convertToDatabaseValue(entity.reminders));
        stmt.bindLong(14, entity.importance);
        stmt.bindLong(15, entity.mute);
        stmt.bindLong(16, entity.flags);
    }

    /**
     * Binds the same values as the DatabaseStatement overload, for the plain Android statement, so
     * the two must be changed in step with identical indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Conversation entity) {
        stmt.clearBindings();
        if (entity.seqId != null) stmt.bindLong(1, entity.seqId);
        if (entity.target != null) stmt.bindString(2, entity.target);
        stmt.bindLong(3, entity.targetType);
        stmt.bindLong(4, entity.unreadCount);
        stmt.bindLong(5, entity.updatedTime);
        stmt.bindLong(6, entity.priority);
        stmt.bindLong(7, entity.categoryId);
        if (entity.lastContent != null) stmt.bindBlob(8, msgContentConverter.convertToDatabaseValue(entity.lastContent));
        stmt.bindLong(9, entity.accountType);
        stmt.bindLong(10, entity.jumpCategoryId);
        if (entity.draft != null) stmt.bindString(11, entity.draft);
        stmt.bindLong(12, entity.targetReadSeqId);
        if (entity.reminders != null) stmt.bindString(13, remindBodyListConverter.convertToDatabaseValue(entity.reminders));
        stmt.bindLong(14, entity.importance);
        stmt.bindLong(15, entity.mute);
        stmt.bindLong(16, entity.flags);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the _id column at the given offset, and a NULL column gives a null key.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public Conversation readEntity(Cursor cursor, int offset) {
        Conversation entity = new Conversation();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Conversation entity, int offset) {
        // Offsets follow the Properties ordinals, one less than the bind indexes. The NOT NULL
        // integer columns are read without a null check because the schema keeps them filled.
        entity.seqId = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.target = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.targetType = cursor.getInt(offset + 2);
        entity.unreadCount = cursor.getInt(offset + 3);
        entity.updatedTime = cursor.getLong(offset + 4);
        entity.priority = cursor.getInt(offset + 5);
        entity.categoryId = cursor.getInt(offset + 6);
        // lastContent and reminders are the only columns that pass through converters, and a
        // stored NULL stays null without either converter being called.
        entity.lastContent = cursor.isNull(offset + 7) ? null : msgContentConverter.convertToEntityProperty(cursor.getBlob(offset + 7));
        entity.accountType = cursor.getInt(offset + 8);
        entity.jumpCategoryId = cursor.getInt(offset + 9);
        entity.draft = cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10);
        entity.targetReadSeqId = cursor.getLong(offset + 11);
        entity.reminders = cursor.isNull(offset + 12) ? null : remindBodyListConverter.convertToEntityProperty(cursor.getString(offset + 12));
        entity.importance = cursor.getInt(offset + 13);
        entity.mute = cursor.getInt(offset + 14);
        entity.flags = cursor.getInt(offset + 15);
    }

    @Override
    protected final Long updateKeyAfterInsert(Conversation entity, long rowId) {
        // The row id SQLite chose during the insert becomes seqId, so the same entity can
        // afterwards be updated or deleted by its key.
        entity.seqId = rowId;
        return rowId;
    }

    @Override
    public Long getKey(Conversation entity) {
        return entity != null ? entity.seqId : null;
    }

    @Override
    public boolean hasKey(Conversation entity) {
        // An entity without seqId has not been stored yet, because the key is only filled in by
        // the database on insert.
        return entity.seqId != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
