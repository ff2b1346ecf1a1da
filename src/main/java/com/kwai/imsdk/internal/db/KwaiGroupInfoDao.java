/*
 * Maps KwaiGroupInfo objects to rows of the kwai_group_info table through greenDAO. Rows are keyed
 * by a text groupId that the caller supplies, not by an id the database generates. createTable and
 * dropTable manage the schema, the two bindValues overloads write all 37 fields into a statement,
 * and readEntity fills an object back from a cursor row. Property ordinals, CREATE TABLE column
 * order, 1-based bind indexes and cursor offsets share one order, so any column change must be
 * made in all of them. Three converters turn multiForbiddenState, location and groupLabelList into
 * text and back, and booleans are stored as 1 or 0.
 */
package com.kwai.imsdk.internal.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.database.GroupLabelListConverter;
import app.database.GroupLocationConverter;
import app.database.ImDaoSession;
import app.database.IntegerListConverter;
import com.kwai.imsdk.internal.entity.KwaiGroupInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The groups of a sub-business: one row per group with its settings and the user's membership.
 */
public class KwaiGroupInfoDao extends AbstractDao<KwaiGroupInfo, String> {

    public static final String TABLENAME = "kwai_group_info";

    /**
     * Ordinals run from 0 to 36 and match the table's column order. For example, MemberCount has
     * ordinal 14, so it is bound at index 15 and read at cursor offset + 14. MultiForbiddenState,
     * Location and GroupLabelList are declared as String to match the TEXT their converters write,
     * even though the entity fields hold the converted values.
     */
    public static class Properties {
        public final static Property GroupId = new Property(0, String.class, "groupId", true, "groupId");
        public final static Property AppId = new Property(1, int.class, "appId", false, "appId");
        public final static Property GroupName = new Property(2, String.class, "groupName", false, "groupName");
        public final static Property MasterId = new Property(3, String.class, "masterId", false, "masterId");
        public final static Property GroupStatus = new Property(4, int.class, "groupStatus", false, "groupStatus");
        public final static Property Description = new Property(5, String.class, "description", false, "description");
        public final static Property JoinPermission = new Property(6, int.class, "joinPermission", false, "joinPermission");
        public final static Property InvitePermission = new Property(7, int.class, "invitePermission", false, "invitePermission");
        public final static Property CreateTime = new Property(8, Long.class, "createTime", false, "createTime");
        public final static Property LastUpdateTime = new Property(9, Long.class, "lastUpdateTime", false, "lastUpdateTime");
        public final static Property GroupType = new Property(10, int.class, "groupType", false, "groupType");
        public final static Property ForbiddenState = new Property(11, int.class, "forbiddenState", false, "forbiddenState");
        public final static Property MultiForbiddenState = new Property(12, String.class, "multiForbiddenState", false, "multiForbiddenState");
        public final static Property AntiDisturbing = new Property(13, boolean.class, "antiDisturbing", false, "antiDisturbing");
        public final static Property MemberCount = new Property(14, int.class, "memberCount", false, "memberCount");
        public final static Property MaxMemberCount = new Property(15, int.class, "maxMemberCount", false, "maxMemberCount");
        public final static Property MaxManagerCount = new Property(16, int.class, "maxManagerCount", false, "maxManagerCount");
        public final static Property NickName = new Property(17, String.class, "nickName", false, "nickName");
        public final static Property OnlyAdminRemindAll = new Property(18, boolean.class, "onlyAdminRemindAll", false, "onlyAdminRemindAll");
        public final static Property OnlyAdminUpdateSetting = new Property(19, boolean.class, "onlyAdminUpdateSetting", false, "onlyAdminUpdateSetting");
        public final static Property InviterUid = new Property(20, String.class, "inviterUid", false, "inviterUid");
        public final static Property Role = new Property(21, int.class, "role", false, "role");
        public final static Property JoinTime = new Property(22, Long.class, "joinTime", false, "joinTime");
        public final static Property Extra = new Property(23, String.class, "extra", false, "extra");
        public final static Property Tag = new Property(24, String.class, "tag", false, "tag");
        public final static Property GroupNo = new Property(25, String.class, "groupNo", false, "groupNo");
        public final static Property Introduction = new Property(26, String.class, "introduction", false, "introduction");
        public final static Property GroupHeadUrl = new Property(27, String.class, "groupHeadUrl", false, "groupHeadUrl");
        public final static Property GroupBackName = new Property(28, String.class, "groupBackName", false, "groupBackName");
        public final static Property GroupNamePY = new Property(29, String.class, "groupNamePY", false, "groupNamePY");
        public final static Property GroupNameAbbr = new Property(30, String.class, "groupNameAbbr", false, "groupNameAbbr");
        public final static Property GroupBackNamePY = new Property(31, String.class, "groupBackNamePY", false, "groupBackNamePY");
        public final static Property GroupBackNameAbbr = new Property(32, String.class, "groupBackNameAbbr", false, "groupBackNameAbbr");
        public final static Property Location = new Property(33, String.class, "location", false, "location");
        public final static Property MemberStatus = new Property(34, int.class, "memberStatus", false, "memberStatus");
        public final static Property IsMuteAll = new Property(35, boolean.class, "isMuteAll", false, "isMuteAll");
        public final static Property GroupLabelList = new Property(36, String.class, "groupLabelList", false, "groupLabelList");
    }

    /**
     * Each converter belongs to this DAO instance and handles only its own column:
     * integerListConverter handles multiForbiddenState, groupLocationConverter handles location,
     * and groupLabelListConverter handles groupLabelList.
     */
    private final GroupLabelListConverter groupLabelListConverter = new GroupLabelListConverter();
    private final GroupLocationConverter groupLocationConverter = new GroupLocationConverter();
    private final IntegerListConverter integerListConverter = new IntegerListConverter();

    public KwaiGroupInfoDao(DaoConfig config) {
        super(config);
    }

    public KwaiGroupInfoDao(DaoConfig config, ImDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * The table has no generated id. groupId is a TEXT primary key declared NOT NULL, so each
     * group id can occupy only one row, and a plain insert of an id that already exists violates
     * the primary key.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column types follow the entity fields: String becomes TEXT that may be NULL, int and
        // boolean become INTEGER NOT NULL, and the Long times become INTEGER that may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"kwai_group_info\" (" +
                "\"groupId\" TEXT PRIMARY KEY NOT NULL,"+
                "\"appId\" INTEGER NOT NULL,"+
                "\"groupName\" TEXT,"+
                "\"masterId\" TEXT,"+
                "\"groupStatus\" INTEGER NOT NULL,"+
                "\"description\" TEXT,"+
                "\"joinPermission\" INTEGER NOT NULL,"+
                "\"invitePermission\" INTEGER NOT NULL,"+
                "\"createTime\" INTEGER,"+
                "\"lastUpdateTime\" INTEGER,"+
                "\"groupType\" INTEGER NOT NULL,"+
                "\"forbiddenState\" INTEGER NOT NULL,"+
                "\"multiForbiddenState\" TEXT,"+
                "\"antiDisturbing\" INTEGER NOT NULL,"+
                "\"memberCount\" INTEGER NOT NULL,"+
                "\"maxMemberCount\" INTEGER NOT NULL,"+
                "\"maxManagerCount\" INTEGER NOT NULL,"+
                "\"nickName\" TEXT,"+
                "\"onlyAdminRemindAll\" INTEGER NOT NULL,"+
                "\"onlyAdminUpdateSetting\" INTEGER NOT NULL,"+
                "\"inviterUid\" TEXT,"+
                "\"role\" INTEGER NOT NULL,"+
                "\"joinTime\" INTEGER,"+
                "\"extra\" TEXT,"+
                "\"tag\" TEXT,"+
                "\"groupNo\" TEXT,"+
                "\"introduction\" TEXT,"+
                "\"groupHeadUrl\" TEXT,"+
                "\"groupBackName\" TEXT,"+
                "\"groupNamePY\" TEXT,"+
                "\"groupNameAbbr\" TEXT,"+
                "\"groupBackNamePY\" TEXT,"+
                "\"groupBackNameAbbr\" TEXT,"+
                "\"location\" TEXT,"+
                "\"memberStatus\" INTEGER NOT NULL,"+
                "\"isMuteAll\" INTEGER NOT NULL,"+
                "\"groupLabelList\" TEXT);");
    }

    /**
     * Without ifExists, SQLite raises an error when the table is not there.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"kwai_group_info\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, KwaiGroupInfo entity) {
        // The statement is reused, and clearBindings resets every parameter to NULL. A null field
        // that is skipped below is therefore written as NULL instead of keeping the previous
        // entity's value.
        stmt.clearBindings();
        // A null groupId is left unbound, which leaves the NOT NULL primary key empty and makes
        // SQLite reject the insert, so groupId must be set before a group is stored.
        if (entity.groupId != null) stmt.bindString(1, entity.groupId);
        stmt.bindLong(2, entity.appId);
        if (entity.groupName != null) stmt.bindString(3, entity.groupName);
        if (entity.masterId != null) stmt.bindString(4, entity.masterId);
        stmt.bindLong(5, entity.groupStatus);
        if (entity.description != null) stmt.bindString(6, entity.description);
        stmt.bindLong(7, entity.joinPermission);
        stmt.bindLong(8, entity.invitePermission);
        // createTime, lastUpdateTime and joinTime are nullable Long values, so a missing time
        // stays NULL in the row rather than becoming 0.
        if (entity.createTime != null) stmt.bindLong(9, entity.createTime);
        if (entity.lastUpdateTime != null) stmt.bindLong(10, entity.lastUpdateTime);
        stmt.bindLong(11, entity.groupType);
        stmt.bindLong(12, entity.forbiddenState);
        // multiForbiddenState is stored as the text integerListConverter produces, and the
        // converter is only called for a non-null value.
        if (entity.multiForbiddenState != null) stmt.bindString(13, integerListConverter.convertToDatabaseValue(entity.multiForbiddenState));
        // Booleans become 1 or 0. For example, antiDisturbing set to true is bound here as 1, and
        // readEntity reads it back through getShort(offset + 13) != 0, which gives true again.
        stmt.bindLong(14, entity.antiDisturbing ? 1L : 0L);
        stmt.bindLong(15, entity.memberCount);
        stmt.bindLong(16, entity.maxMemberCount);
        stmt.bindLong(17, entity.maxManagerCount);
        if (entity.nickName != null) stmt.bindString(18, entity.nickName);
        // onlyAdminRemindAll and onlyAdminUpdateSetting follow the same 1-or-0 rule at indexes 19
        // and 20, as isMuteAll does at index 36.
        stmt.bindLong(19, entity.onlyAdminRemindAll ? 1L : 0L);
        stmt.bindLong(20, entity.onlyAdminUpdateSetting ? 1L : 0L);
        if (entity.inviterUid != null) stmt.bindString(21, entity.inviterUid);
        stmt.bindLong(22, entity.role);
        if (entity.joinTime != null) stmt.bindLong(23, entity.joinTime);
        if (entity.extra != null) stmt.bindString(24, entity.extra);
        if (entity.tag != null) stmt.bindString(25, entity.tag);
        if (entity.groupNo != null) stmt.bindString(26, entity.groupNo);
        if (entity.introduction != null) stmt.bindString(27, entity.introduction);
        if (entity.groupHeadUrl != null) stmt.bindString(28, entity.groupHeadUrl);
        if (entity.groupBackName != null) stmt.bindString(29, entity.groupBackName);
        if (entity.groupNamePY != null) stmt.bindString(30, entity.groupNamePY);
        if (entity.groupNameAbbr != null) stmt.bindString(31, entity.groupNameAbbr);
        if (entity.groupBackNamePY != null) stmt.bindString(32, entity.groupBackNamePY);
        if (entity.groupBackNameAbbr != null) stmt.bindString(33, entity.groupBackNameAbbr);
        // location and groupLabelList likewise pass through their own converters into the TEXT
        // columns at indexes 34 and 37.
        if (entity.location != null) stmt.bindString(34, groupLocationConverter.convertToDatabaseValue(entity.location));
        stmt.bindLong(35, entity.memberStatus);
        stmt.bindLong(36, entity.isMuteAll ? 1L : 0L);
        // groupLabelList is the last column. Appending a column means index 38 here and in the
        // other overload, offset + 37 in readEntity, ordinal 37 in Properties and a new last entry
        // in CREATE TABLE.
        if (entity.groupLabelList != null) stmt.bindString(37, groupLabelListConverter.convertToDatabaseValue(entity.groupLabelList));
    }

    /**
     * Binds the same values as the DatabaseStatement overload, for the plain Android statement, so
     * a column change must be repeated in both with identical indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, KwaiGroupInfo entity) {
        stmt.clearBindings();
        if (entity.groupId != null) stmt.bindString(1, entity.groupId);
        stmt.bindLong(2, entity.appId);
        if (entity.groupName != null) stmt.bindString(3, entity.groupName);
        if (entity.masterId != null) stmt.bindString(4, entity.masterId);
        stmt.bindLong(5, entity.groupStatus);
        if (entity.description != null) stmt.bindString(6, entity.description);
        stmt.bindLong(7, entity.joinPermission);
        stmt.bindLong(8, entity.invitePermission);
        if (entity.createTime != null) stmt.bindLong(9, entity.createTime);
        if (entity.lastUpdateTime != null) stmt.bindLong(10, entity.lastUpdateTime);
        stmt.bindLong(11, entity.groupType);
        stmt.bindLong(12, entity.forbiddenState);
        if (entity.multiForbiddenState != null) stmt.bindString(13, integerListConverter.convertToDatabaseValue(entity.multiForbiddenState));
        stmt.bindLong(14, entity.antiDisturbing ? 1L : 0L);
        stmt.bindLong(15, entity.memberCount);
        stmt.bindLong(16, entity.maxMemberCount);
        stmt.bindLong(17, entity.maxManagerCount);
        if (entity.nickName != null) stmt.bindString(18, entity.nickName);
        stmt.bindLong(19, entity.onlyAdminRemindAll ? 1L : 0L);
        stmt.bindLong(20, entity.onlyAdminUpdateSetting ? 1L : 0L);
        if (entity.inviterUid != null) stmt.bindString(21, entity.inviterUid);
        stmt.bindLong(22, entity.role);
        if (entity.joinTime != null) stmt.bindLong(23, entity.joinTime);
        if (entity.extra != null) stmt.bindString(24, entity.extra);
        if (entity.tag != null) stmt.bindString(25, entity.tag);
        if (entity.groupNo != null) stmt.bindString(26, entity.groupNo);
        if (entity.introduction != null) stmt.bindString(27, entity.introduction);
        if (entity.groupHeadUrl != null) stmt.bindString(28, entity.groupHeadUrl);
        if (entity.groupBackName != null) stmt.bindString(29, entity.groupBackName);
        if (entity.groupNamePY != null) stmt.bindString(30, entity.groupNamePY);
        if (entity.groupNameAbbr != null) stmt.bindString(31, entity.groupNameAbbr);
        if (entity.groupBackNamePY != null) stmt.bindString(32, entity.groupBackNamePY);
        if (entity.groupBackNameAbbr != null) stmt.bindString(33, entity.groupBackNameAbbr);
        if (entity.location != null) stmt.bindString(34, groupLocationConverter.convertToDatabaseValue(entity.location));
        stmt.bindLong(35, entity.memberStatus);
        stmt.bindLong(36, entity.isMuteAll ? 1L : 0L);
        if (entity.groupLabelList != null) stmt.bindString(37, groupLabelListConverter.convertToDatabaseValue(entity.groupLabelList));
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the groupId column, read as text, and a NULL column gives a null key.
        return cursor.isNull(offset) ? null : cursor.getString(offset);
    }

    @Override
    public KwaiGroupInfo readEntity(Cursor cursor, int offset) {
        // The new entity is filled by the three-argument readEntity, so the column mapping is
        // written only once.
        KwaiGroupInfo entity = new KwaiGroupInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, KwaiGroupInfo entity, int offset) {
        // Offsets equal the Properties ordinals and are one less than the bind indexes. With
        // offset 0, groupId comes from column 0 and groupLabelList from column 36.
        entity.groupId = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        // Primitive columns are read without a null check, which relies on the NOT NULL schema
        // keeping them filled.
        entity.appId = cursor.getInt(offset + 1);
        entity.groupName = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.masterId = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.groupStatus = cursor.getInt(offset + 4);
        entity.description = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.joinPermission = cursor.getInt(offset + 6);
        entity.invitePermission = cursor.getInt(offset + 7);
        entity.createTime = cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8);
        entity.lastUpdateTime = cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9);
        entity.groupType = cursor.getInt(offset + 10);
        entity.forbiddenState = cursor.getInt(offset + 11);
        // A stored NULL stays null without calling the converter; otherwise the text is turned
        // back into the entity's value.
        entity.multiForbiddenState = cursor.isNull(offset + 12) ? null : integerListConverter.convertToEntityProperty(cursor.getString(offset + 12));
        // Any nonzero stored value reads as true, so only 0 reads as false.
        entity.antiDisturbing = cursor.getShort(offset + 13) != 0;
        entity.memberCount = cursor.getInt(offset + 14);
        entity.maxMemberCount = cursor.getInt(offset + 15);
        entity.maxManagerCount = cursor.getInt(offset + 16);
        entity.nickName = cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17);
        entity.onlyAdminRemindAll = cursor.getShort(offset + 18) != 0;
        entity.onlyAdminUpdateSetting = cursor.getShort(offset + 19) != 0;
        entity.inviterUid = cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20);
        entity.role = cursor.getInt(offset + 21);
        entity.joinTime = cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22);
        entity.extra = cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23);
        entity.tag = cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24);
        entity.groupNo = cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25);
        entity.introduction = cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26);
        entity.groupHeadUrl = cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27);
        entity.groupBackName = cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28);
        entity.groupNamePY = cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29);
        entity.groupNameAbbr = cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30);
        entity.groupBackNamePY = cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31);
        entity.groupBackNameAbbr = cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32);
        entity.location = cursor.isNull(offset + 33) ? null : groupLocationConverter.convertToEntityProperty(cursor.getString(offset + 33));
        entity.memberStatus = cursor.getInt(offset + 34);
        entity.isMuteAll = cursor.getShort(offset + 35) != 0;
        entity.groupLabelList = cursor.isNull(offset + 36) ? null : groupLabelListConverter.convertToEntityProperty(cursor.getString(offset + 36));
    }

    /**
     * The key is groupId itself, so the SQLite row id from the insert is ignored and the entity is
     * left unchanged.
     */
    @Override
    protected final String updateKeyAfterInsert(KwaiGroupInfo entity, long rowId) {
        return entity.groupId;
    }

    @Override
    public String getKey(KwaiGroupInfo entity) {
        // A null entity yields a null key instead of a lookup on it.
        return entity != null ? entity.groupId : null;
    }

    @Override
    public boolean hasKey(KwaiGroupInfo entity) {
        // A group counts as keyed as soon as groupId is set, whether or not it has been stored
        // yet, because the database never assigns this key.
        return entity.groupId != null;
    }

    /**
     * Stored groups can be updated in place, matched by groupId.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
