/*
 * Maps group member rows between the kwai_group_member SQLite table and KwaiGroupMember objects
 * for greenDAO. Each entry in Properties carries an ordinal that fixes the column's cursor
 * position and, plus one, its statement parameter index. createTable declares the columns in that
 * same order, so Properties, createTable, bindValues and readEntity must change together. On
 * write, bindValues copies fields into a reused statement; on read, readEntity fills a new or
 * given entity from a cursor row starting at offset. Rows are keyed by a text id that the caller
 * sets on the entity, not by a row id SQLite hands out.
 */
package com.kwai.imsdk.internal.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.database.ImDaoSession;
import com.kwai.imsdk.internal.entity.KwaiGroupMember;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The members of the groups of a sub-business: one row per member of a group.
 */
public class KwaiGroupMemberDao extends AbstractDao<KwaiGroupMember, String> {

    /**
     * The same name is also written out in createTable and dropTable, so a rename has to touch all
     * three.
     */
    public static final String TABLENAME = "kwai_group_member";

    /**
     * Column metadata for building queries: the first argument is the ordinal, the boolean marks
     * the primary key and the last string is the column name.
     */
    public static class Properties {
        /**
         * The only key column. Its column is NOT NULL, so an entity must have id set before it is
         * inserted.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "id");
        public final static Property AppId = new Property(1, int.class, "appId", false, "appId");
        public final static Property CreateTime = new Property(2, Long.class, "createTime", false, "createTime");
        public final static Property GroupId = new Property(3, String.class, "groupId", false, "groupId");
        public final static Property InvitedUserId = new Property(4, String.class, "invitedUserId", false, "invitedUserId");
        public final static Property JoinTime = new Property(5, Long.class, "joinTime", false, "joinTime");
        public final static Property NickName = new Property(6, String.class, "nickName", false, "nickName");
        public final static Property Role = new Property(7, int.class, "role", false, "role");
        public final static Property SilenceDeadline = new Property(8, Long.class, "silenceDeadline", false, "silenceDeadline");
        public final static Property Status = new Property(9, int.class, "status", false, "status");
        /**
         * Stored as INTEGER 0 or 1; bindValues and readEntity do the conversion.
         */
        public final static Property AntiDisturbing = new Property(10, boolean.class, "antiDisturbing", false, "antiDisturbing");
        public final static Property UpdateTime = new Property(11, Long.class, "updateTime", false, "updateTime");
        public final static Property UserId = new Property(12, String.class, "userId", false, "userId");
    }


    public KwaiGroupMemberDao(DaoConfig config) {
        super(config);
    }

    public KwaiGroupMemberDao(DaoConfig config, ImDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix also goes on the index, so calling with true on an existing database
        // succeeds instead of failing when the index already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Boxed fields such as createTime and groupId map to nullable columns, while primitive
        // fields (appId, role, status, antiDisturbing) map to NOT NULL ones.
        db.execSQL("CREATE TABLE " + constraint + "\"kwai_group_member\" (" +
                "\"id\" TEXT PRIMARY KEY NOT NULL,"+
                "\"appId\" INTEGER NOT NULL,"+
                "\"createTime\" INTEGER,"+
                "\"groupId\" TEXT,"+
                "\"invitedUserId\" TEXT,"+
                "\"joinTime\" INTEGER,"+
                "\"nickName\" TEXT,"+
                "\"role\" INTEGER NOT NULL,"+
                "\"silenceDeadline\" INTEGER,"+
                "\"status\" INTEGER NOT NULL,"+
                "\"antiDisturbing\" INTEGER NOT NULL,"+
                "\"updateTime\" INTEGER,"+
                "\"userId\" TEXT);");
        // Lets queries that select the members of one groupId use the index instead of scanning
        // the table.
        db.execSQL("CREATE INDEX " + constraint + "IDX_kwai_group_member_groupId ON \"kwai_group_member\" (" + "\"groupId\"" + ");");
    }

    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops the groupId index together with the table.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"kwai_group_member\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, KwaiGroupMember entity) {
        // Statements are reused from one entity to the next, and null fields are skipped rather
        // than bound. Clearing first makes a skipped parameter NULL instead of leaving the
        // previous entity's value in it.
        stmt.clearBindings();
        // The parameter index is the Properties ordinal plus one. For example, userId has ordinal
        // 12 and binds at 13.
        if (entity.id != null) stmt.bindString(1, entity.id);
        stmt.bindLong(2, entity.appId);
        if (entity.createTime != null) stmt.bindLong(3, entity.createTime);
        if (entity.groupId != null) stmt.bindString(4, entity.groupId);
        if (entity.invitedUserId != null) stmt.bindString(5, entity.invitedUserId);
        if (entity.joinTime != null) stmt.bindLong(6, entity.joinTime);
        if (entity.nickName != null) stmt.bindString(7, entity.nickName);
        stmt.bindLong(8, entity.role);
        if (entity.silenceDeadline != null) stmt.bindLong(9, entity.silenceDeadline);
        stmt.bindLong(10, entity.status);
        // true is written as 1 and false as 0.
        stmt.bindLong(11, entity.antiDisturbing ? 1L : 0L);
        if (entity.updateTime != null) stmt.bindLong(12, entity.updateTime);
        if (entity.userId != null) stmt.bindString(13, entity.userId);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, KwaiGroupMember entity) {
        // Must stay identical to the DatabaseStatement overload, since greenDAO may call either
        // one depending on the statement type.
        stmt.clearBindings();
        if (entity.id != null) stmt.bindString(1, entity.id);
        stmt.bindLong(2, entity.appId);
        if (entity.createTime != null) stmt.bindLong(3, entity.createTime);
        if (entity.groupId != null) stmt.bindString(4, entity.groupId);
        if (entity.invitedUserId != null) stmt.bindString(5, entity.invitedUserId);
        if (entity.joinTime != null) stmt.bindLong(6, entity.joinTime);
        if (entity.nickName != null) stmt.bindString(7, entity.nickName);
        stmt.bindLong(8, entity.role);
        if (entity.silenceDeadline != null) stmt.bindLong(9, entity.silenceDeadline);
        stmt.bindLong(10, entity.status);
        stmt.bindLong(11, entity.antiDisturbing ? 1L : 0L);
        if (entity.updateTime != null) stmt.bindLong(12, entity.updateTime);
        if (entity.userId != null) stmt.bindString(13, entity.userId);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, so it is read at offset itself; a NULL
        // column gives a null key.
        return cursor.isNull(offset) ? null : cursor.getString(offset);
    }

    @Override
    public KwaiGroupMember readEntity(Cursor cursor, int offset) {
        KwaiGroupMember entity = new KwaiGroupMember();
        // Delegates, so the new-entity path and the refill path share one column mapping.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, KwaiGroupMember entity, int offset) {
        // Each column is read at offset plus its Properties ordinal. A nonzero offset applies when
        // these columns follow other columns in a combined row.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        // NOT NULL columns are read straight into primitive fields without a null check.
        entity.appId = cursor.getInt(offset + 1);
        entity.createTime = cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2);
        entity.groupId = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.invitedUserId = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.joinTime = cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5);
        entity.nickName = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.role = cursor.getInt(offset + 7);
        entity.silenceDeadline = cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8);
        entity.status = cursor.getInt(offset + 9);
        // Any nonzero stored value reads as true.
        entity.antiDisturbing = cursor.getShort(offset + 10) != 0;
        entity.updateTime = cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11);
        entity.userId = cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12);
    }

    @Override
    protected final String updateKeyAfterInsert(KwaiGroupMember entity, long rowId) {
        // The key is the text id, not SQLite's row id, so rowId is ignored and the entity is left
        // unchanged.
        return entity.id;
    }

    @Override
    public String getKey(KwaiGroupMember entity) {
        // Returns null for a null entity instead of throwing.
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(KwaiGroupMember entity) {
        // Dereferences entity, so a null entity throws; any non-null id counts as a key.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
