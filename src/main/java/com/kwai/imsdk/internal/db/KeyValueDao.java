/*
 * Maps KeyValue entities to the "ktv_data" SQLite table for greenDAO. createTable and dropTable
 * manage the schema, bindValues writes an entity into a prepared statement, and readEntity and
 * readKey rebuild entities from cursor rows. Column positions are kept in step by convention
 * across Properties, the CREATE statement, the 1-based bind indices and the 0-based cursor
 * offsets, so all four must change together. A unique index on key and type allows at most one row
 * per pair, and id is the SQLite row id.
 */
package com.kwai.imsdk.internal.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.im.entity.KeyValue;
import app.database.ImDaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 用于保存一些需要专门保留的数据
 */
public class KeyValueDao extends AbstractDao<KeyValue, Long> {

    public static final String TABLENAME = "ktv_data";

    /**
     * Properties of entity KeyValue.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 match the cursor offsets in readEntity and, plus one, the bind indices
         * in bindValues.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Key = new Property(1, String.class, "key", false, "key");
        public final static Property Value = new Property(2, String.class, "value", false, "value");
        public final static Property Type = new Property(3, int.class, "type", false, "type");
    }

    public KeyValueDao(DaoConfig config, ImDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, both the table and its index are created only when absent, so the
        // call can repeat on an existing database.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ktv_data\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"key\" TEXT," + // 1: key
                "\"value\" TEXT," + // 2: value
                "\"type\" INTEGER NOT NULL );"); // 3: type
        // Makes each key and type pair unique; a second plain insert of the same pair fails with a
        // constraint error.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_ktv_data_key_DESC_type_DESC ON \"ktv_data\"" +
                " (\"key\" DESC,\"type\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ktv_data\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, KeyValue entity) {
        // Statements are reused across entities, so clearing first makes any field skipped below
        // bind as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id stays NULL, and SQLite then assigns a new row id on insert.
            stmt.bindLong(1, id);
        }

        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }

        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(3, value);
        }
        // Always bound because type is a primitive and the column is NOT NULL.
        stmt.bindLong(4, entity.getType());
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, KeyValue entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }

        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(3, value);
        }
        stmt.bindLong(4, entity.getType());
    }

    /** @inheritdoc */
    @Override
    public Long getKey(KeyValue entity) {
        // Null-safe: a null entity or an unsaved entity both yield null.
        return entity == null? null: entity.getId();
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(KeyValue entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public KeyValue readEntity(Cursor cursor, int offset) {
        // Offset lets the row start at any column, for example when the entity's columns follow
        // others in a joined query. Nullable columns are checked first because getLong and
        // getString cannot express NULL.
        KeyValue entity = new KeyValue( //
            cursor.isNull(offset + 0)? null: cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1)? null: cursor.getString(offset + 1), // key
            cursor.isNull(offset + 2)? null: cursor.getString(offset + 2), // value
            cursor.getInt(offset + 3) // type
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, KeyValue entity, int offset) {
        entity.setId(cursor.isNull(offset + 0)? null: cursor.getLong(offset + 0));
        entity.setKey(cursor.isNull(offset + 1)? null: cursor.getString(offset + 1));
        entity.setValue(cursor.isNull(offset + 2)? null: cursor.getString(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
    }

    /**
     * Copies the new row id into the entity, since _id is an INTEGER PRIMARY KEY and therefore
     * holds the SQLite row id.
     */
    @Override
    public final Long updateKeyAfterInsert(KeyValue entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the id column at the given offset, giving null for a NULL column.
        return cursor.isNull(offset + 0)? null: cursor.getLong(offset + 0);
    }
}
