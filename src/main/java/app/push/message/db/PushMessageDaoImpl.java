/*
 * Stores, updates, lists and prunes push messages in one SQLite table through Room, mapping each
 * XPushMessage to 23 columns and back. The constructor builds an insert adapter, an update adapter
 * and two reusable delete statements, all bound to the same database handle; the adapters share a
 * single channel converter with the read methods. Each write runs in its own begin,
 * mark-successful, end transaction, so a thrown error rolls it back. Each read acquires a pooled
 * query, binds its arguments, walks the cursor to rebuild messages column by column, and closes
 * the cursor and releases the query in a finally block. Selection turns on has_shown, passive,
 * expire_time and create_time: unshown, unexpired rows are served newest first, and rows outside a
 * kept count or past a cutoff time can be listed or deleted.
 */
package app.push.message.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.xyz.library.push.core.constants.XPushChannel;
import com.xyz.library.push.core.model.bean.XPushMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO implementation for the {@code push_message} table.
 */
public final class PushMessageDaoImpl implements PushMessageDao {
    /**
     * Handle that the adapters, shared statements and query methods all run against; the write
     * methods also open and close their transactions on it.
     */
    public final RoomDatabase database;

    /**
     * Writes rows with INSERT OR IGNORE; its bind method must fill placeholders in the same order
     * as the column list in its query, id first and has_shown last.
     */
    public final EntityInsertionAdapter<XPushMessage> insertAdapter;

    /**
     * Rewrites every column of the row whose id matches, using 24 placeholders: 23 for the new
     * values and one more for the WHERE id.
     */
    public final EntityDeletionOrUpdateAdapter<XPushMessage> updateAdapter;

    /**
     * Reusable DELETE for rows whose expire_time is at or before a bound time;
     * countExpiredMessages acquires it, binds the time, runs it and then releases it.
     */
    public final SharedSQLiteStatement deleteExpiredStatement;

    /**
     * Reusable DELETE that trims unshown rows down to the newest N by create_time;
     * countOverflowMessages binds N as its only argument.
     */
    public final SharedSQLiteStatement deleteOverflowStatement;

    /**
     * One converter instance shared by both adapters (through getChannelConverter) and by every
     * method that rebuilds messages, so a channel maps to the same stored integer when written and
     * when read.
     */
    public final ChannelConverter channelConverter = new ChannelConverter();

    /**
     * Builds the two adapters and two shared statements against the given database; each anonymous
     * subclass supplies only its SQL and, for the adapters, how a message fills the placeholders.
     */
    public PushMessageDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<XPushMessage>(database) {
            @Override
            public String createQuery() {
                // OR IGNORE means a row that breaks a table constraint, such as a repeated key, is
                // skipped without an error while the rest of the batch still goes in; the column
                // order here fixes bind indexes 1 to 23 below.
                return "INSERT OR IGNORE INTO `push_message` (`id`,`title`,`fallback_title`,`body`,`fallback_body`,`button_content`,`image`,`small_image`,`uri`,`style_type`,`skip_frequency_control`,`passive`,`expire_time`,`create_time`,`message_type`,`business_id`,`extra`,`user_id`,`badge_number`,`server_key`,`push_version`,`channel`,`has_shown`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, XPushMessage value) {
                // Placeholder indexes are 1-based and follow the column list: id is 1, title 2,
                // fallback_title 3, and so on through has_shown at 23.
                statement.bindLong(1, value.getId());
                // Nullable text fields are bound as SQL NULL when absent because the platform's
                // bindString rejects a null value; the same pattern repeats for every String
                // column.
                if (value.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getTitle());
                }
                if (value.getFallbackTitle() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getFallbackTitle());
                }
                if (value.getBody() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getBody());
                }
                if (value.getFallbackBody() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getFallbackBody());
                }
                if (value.getButtonContent() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getButtonContent());
                }
                if (value.getImage() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getImage());
                }
                if (value.getSmallImage() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getSmallImage());
                }
                if (value.getUri() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getUri());
                }
                statement.bindLong(10, value.getStyleType());
                // Booleans are stored as 1 or 0; the methods that rebuild messages turn any
                // non-zero value back into true.
                statement.bindLong(11, value.getSkipFrequencyControl() ? 1L : 0L);
                statement.bindLong(12, value.getPassive() ? 1L : 0L);
                // expire_time and create_time come from boxed Long values, so a missing time is
                // stored as NULL; in SQL a comparison with NULL never matches, so such a row is
                // never picked by any expire_time condition below.
                if (value.getExpireTime() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, value.getExpireTime());
                }
                if (value.getCreateTime() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, value.getCreateTime());
                }
                statement.bindLong(15, value.getMessageType());
                statement.bindLong(16, value.getBusinessId());
                if (value.getExtra() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, value.getExtra());
                }
                statement.bindLong(18, value.getUserId());
                statement.bindLong(19, value.getBadgeNumber());
                if (value.getServerKey() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, value.getServerKey());
                }
                statement.bindLong(21, value.getPushVersion());
                // The channel is stored as the integer the shared converter produces; the outer
                // instance is reached through the static accessor because this code sits in an
                // anonymous inner class.
                statement.bindLong(22, getChannelConverter(PushMessageDaoImpl.this).toValue(value.getChannel()));
                final int _tmp;
                // has_shown decides most selections below: 0 marks a message as waiting, and every
                // query except the expired-row delete limits itself to such rows.
                _tmp = value.getHasShown() ? 1 : 0;
                statement.bindLong(23, _tmp);
            }
        };
        // Update adapter; handle() binds one message and runs the UPDATE, and updateMessage
        // ignores the affected-row count it returns.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<XPushMessage>(database) {
            @Override
            public String createQuery() {
                // SET writes id to the same value the WHERE clause matches, so the key stays put;
                // OR REPLACE means that if the new values clash with a uniqueness constraint on
                // another row, SQLite removes that other row to let the update through. If no row
                // has this id, nothing is written and no row is inserted.
                return "UPDATE OR REPLACE `push_message` SET `id` = ?,`title` = ?,`fallback_title` = ?,`body` = ?,`fallback_body` = ?,`button_content` = ?,`image` = ?,`small_image` = ?,`uri` = ?,`style_type` = ?,`skip_frequency_control` = ?,`passive` = ?,`expire_time` = ?,`create_time` = ?,`message_type` = ?,`business_id` = ?,`extra` = ?,`user_id` = ?,`badge_number` = ?,`server_key` = ?,`push_version` = ?,`channel` = ?,`has_shown` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, XPushMessage value) {
                // Indexes 1 to 23 mirror the insert binding exactly; when a column is added, both
                // bind methods, both column lists and every read method must change together.
                statement.bindLong(1, value.getId());
                if (value.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getTitle());
                }
                if (value.getFallbackTitle() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getFallbackTitle());
                }
                if (value.getBody() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getBody());
                }
                if (value.getFallbackBody() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getFallbackBody());
                }
                if (value.getButtonContent() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getButtonContent());
                }
                if (value.getImage() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getImage());
                }
                if (value.getSmallImage() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getSmallImage());
                }
                if (value.getUri() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getUri());
                }
                statement.bindLong(10, value.getStyleType());
                statement.bindLong(11, value.getSkipFrequencyControl() ? 1L : 0L);
                statement.bindLong(12, value.getPassive() ? 1L : 0L);
                if (value.getExpireTime() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, value.getExpireTime());
                }
                if (value.getCreateTime() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, value.getCreateTime());
                }
                statement.bindLong(15, value.getMessageType());
                statement.bindLong(16, value.getBusinessId());
                if (value.getExtra() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, value.getExtra());
                }
                statement.bindLong(18, value.getUserId());
                statement.bindLong(19, value.getBadgeNumber());
                if (value.getServerKey() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, value.getServerKey());
                }
                statement.bindLong(21, value.getPushVersion());
                statement.bindLong(22, getChannelConverter(PushMessageDaoImpl.this).toValue(value.getChannel()));
                final int _tmp;
                _tmp = value.getHasShown() ? 1 : 0;
                statement.bindLong(23, _tmp);
                // Placeholder 24 is the WHERE id, bound from the same getter as index 1, so the
                // update targets the row that already carries the message's id.
                statement.bindLong(24, value.getId());
            }
        };
        // Shared statement with a single placeholder for the cutoff time.
        this.deleteExpiredStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Removes rows whether shown or not: with a bound time of 1000, rows expiring at
                // 999 and 1000 go, a row at 1001 stays, and a row with NULL expire_time stays.
                final String _query = "DELETE FROM push_message WHERE expire_time <= ?";
                return _query;
            }
        };
        // Shared statement with a single placeholder that becomes the LIMIT inside the subquery.
        this.deleteOverflowStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // The subquery picks the ids of the newest N unshown rows by create_time and the
                // outer delete removes every other unshown row; shown rows are untouched. With
                // unshown create_times 10, 20, 30, 40, 50 and N = 3, rows 50, 40 and 30 stay while
                // 10 and 20 are deleted. N = 0 empties the subquery and deletes every unshown row,
                // while a negative LIMIT means no limit in SQLite, so nothing is deleted.
                final String _query = "DELETE FROM push_message WHERE has_shown = 0 AND id NOT IN \n" +
                        "        ( SELECT id FROM push_message WHERE has_shown = 0 \n" +
                        "        ORDER BY create_time DESC LIMIT ? )";
                return _query;
            }
        };
    }

    /**
     * Static accessor the anonymous adapters use to reach their enclosing DAO's converter; it
     * returns the same instance on every call.
     */
    public static ChannelConverter getChannelConverter(PushMessageDaoImpl dao) {
        return dao.channelConverter;
    }

    /**
     * Rewrites the stored row that has the message's id inside one transaction; if handle throws,
     * the success mark is skipped, endTransaction rolls back and the exception reaches the caller.
     */
    @Override
    public void updateMessage(XPushMessage message) {
        // Room's guard against blocking access from a coroutine context tied to a suspending
        // transaction; every method in this class runs it before touching the database.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.updateAdapter.handle(message);
            // Marks success only after handle returns; without this call endTransaction would roll
            // the update back.
            this.database.setTransactionSuccessful();
        } finally {
            // Runs on every path, so the transaction is always closed whether or not the update
            // threw.
            this.database.endTransaction();
        }
    }

    /**
     * Inserts the whole list in one transaction, so an error that throws part-way rolls back every
     * row already inserted in this call; constraint conflicts do not throw under OR IGNORE and
     * only drop the clashing rows. An empty list commits an empty transaction.
     */
    @Override
    public void insertMessages(List<XPushMessage> messages) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The adapter acquires the insert statement once, binds and executes it for each
            // message in list order, then releases it.
            insertAdapter.insert(messages);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns the id of every row in the order SQLite yields them, since the query has no ORDER
     * BY; an empty table gives an empty list rather than null.
     */
    @Override
    public List<Long> getAllMessageIds() {
        final String _sql = "SELECT id FROM push_message";
        // Pooled query with zero arguments; it goes back to the pool in the finally block, after
        // the cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        // false skips copying the cursor into memory and null passes no cancellation signal; this
        // method owns the cursor and must close it.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // getCount sizes the list up front; the loop then reads column 0, the only selected
            // column.
            final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Long _item;
                // A NULL id becomes a null element rather than 0, so callers unboxing the list
                // must allow for it.
                if (_cursor.isNull(0)) {
                    _item = null;
                } else {
                    _item = _cursor.getLong(0);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing the cursor before releasing the query keeps the pooled query from being
            // reused while its cursor is still open, on both normal return and exceptions.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Lists the rows the overflow delete would remove for the same keepCount and an unchanged
     * table: unshown rows outside the newest keepCount by create_time. Shown rows never appear,
     * and an empty list comes back when nothing is over the limit.
     */
    @Override
    public List<XPushMessage> getOverflowMessages(int keepCount) {
        // Same selection as the shared overflow delete; keep both strings in step or listing and
        // trimming will disagree. In SQLite a NULL create_time sorts last under DESC, so such rows
        // are the first to fall outside the kept set.
        final String _sql = "SELECT * FROM push_message WHERE has_shown = 0 AND id NOT IN\n" +
                "                ( SELECT id FROM push_message WHERE has_shown = 0 \n" +
                "                ORDER BY create_time DESC LIMIT ? )";
        // One argument, bound at index 1, which becomes the LIMIT of the subquery.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // With keepCount 2 and unshown rows created at 5, 7 and 9, only the row created at 5 is
        // returned; with keepCount 3 or more the list is empty.
        _statement.bindLong(_argIndex, keepCount);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Indexes are looked up by name once per query because SELECT * returns columns in
            // table order; a missing column throws here before any row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfFallbackTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "fallback_title");
            final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
            final int _cursorIndexOfFallbackBody = CursorUtil.getColumnIndexOrThrow(_cursor, "fallback_body");
            final int _cursorIndexOfButtonContent = CursorUtil.getColumnIndexOrThrow(_cursor, "button_content");
            final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            final int _cursorIndexOfSmallImage = CursorUtil.getColumnIndexOrThrow(_cursor, "small_image");
            final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
            final int _cursorIndexOfStyleType = CursorUtil.getColumnIndexOrThrow(_cursor, "style_type");
            final int _cursorIndexOfSkipFrequencyControl = CursorUtil.getColumnIndexOrThrow(_cursor, "skip_frequency_control");
            final int _cursorIndexOfPassive = CursorUtil.getColumnIndexOrThrow(_cursor, "passive");
            final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
            final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "message_type");
            final int _cursorIndexOfBusinessId = CursorUtil.getColumnIndexOrThrow(_cursor, "business_id");
            final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfBadgeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "badge_number");
            final int _cursorIndexOfServerKey = CursorUtil.getColumnIndexOrThrow(_cursor, "server_key");
            final int _cursorIndexOfPushVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "push_version");
            final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
            final int _cursorIndexOfHasShown = CursorUtil.getColumnIndexOrThrow(_cursor, "has_shown");
            // Sized from the row count and filled with one XPushMessage per row, in the order
            // SQLite returns them.
            final List<XPushMessage> _result = new ArrayList<XPushMessage>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final XPushMessage _item;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                final String _tmpFallbackTitle;
                _tmpFallbackTitle = _cursor.getString(_cursorIndexOfFallbackTitle);
                final String _tmpBody;
                _tmpBody = _cursor.getString(_cursorIndexOfBody);
                final String _tmpFallbackBody;
                _tmpFallbackBody = _cursor.getString(_cursorIndexOfFallbackBody);
                final String _tmpButtonContent;
                _tmpButtonContent = _cursor.getString(_cursorIndexOfButtonContent);
                final String _tmpImage;
                _tmpImage = _cursor.getString(_cursorIndexOfImage);
                final String _tmpSmallImage;
                _tmpSmallImage = _cursor.getString(_cursorIndexOfSmallImage);
                final String _tmpUri;
                _tmpUri = _cursor.getString(_cursorIndexOfUri);
                final int _tmpStyleType;
                _tmpStyleType = _cursor.getInt(_cursorIndexOfStyleType);
                final boolean _tmpSkipFrequencyControl;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfSkipFrequencyControl);
                // Any non-zero integer reads as true, matching the 1 or 0 written by the adapters.
                _tmpSkipFrequencyControl = _tmp != 0;
                final boolean _tmpPassive;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfPassive);
                _tmpPassive = _tmp_1 != 0;
                final Long _tmpExpireTime;
                // isNull is checked first so a NULL time stays null instead of being read as a
                // number.
                if (_cursor.isNull(_cursorIndexOfExpireTime)) {
                    _tmpExpireTime = null;
                } else {
                    _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
                }
                final Long _tmpCreateTime;
                if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                    _tmpCreateTime = null;
                } else {
                    _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                }
                final int _tmpMessageType;
                _tmpMessageType = _cursor.getInt(_cursorIndexOfMessageType);
                final int _tmpBusinessId;
                _tmpBusinessId = _cursor.getInt(_cursorIndexOfBusinessId);
                final String _tmpExtra;
                _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
                final long _tmpUserId;
                _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
                final int _tmpBadgeNumber;
                _tmpBadgeNumber = _cursor.getInt(_cursorIndexOfBadgeNumber);
                final String _tmpServerKey;
                _tmpServerKey = _cursor.getString(_cursorIndexOfServerKey);
                final int _tmpPushVersion;
                _tmpPushVersion = _cursor.getInt(_cursorIndexOfPushVersion);
                final XPushChannel _tmpChannel;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfChannel);
                // The stored integer is turned back into a channel by the same converter the
                // adapters used to write it.
                _tmpChannel = channelConverter.fromValue(_tmp_2);
                final boolean _tmpHasShown;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfHasShown);
                _tmpHasShown = _tmp_3 != 0;
                // Arguments follow column order from id to has_shown; a new column must be added
                // here, in both bind methods and in each of the other read methods.
                _item = new XPushMessage(_tmpId, _tmpTitle, _tmpFallbackTitle, _tmpBody, _tmpFallbackBody, _tmpButtonContent, _tmpImage, _tmpSmallImage, _tmpUri, _tmpStyleType, _tmpSkipFrequencyControl, _tmpPassive, _tmpExpireTime, _tmpCreateTime, _tmpMessageType, _tmpBusinessId, _tmpExtra, _tmpUserId, _tmpBadgeNumber, _tmpServerKey, _tmpPushVersion, _tmpChannel, _tmpHasShown);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs even if a column lookup or the constructor throws, so the cursor is never left
            // open.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Lists unshown rows whose expire_time is at or before currentTime. The expired delete ignores
     * has_shown, so shown rows that countExpiredMessages removes never appear in this list.
     */
    @Override
    public List<XPushMessage> getExpiredMessages(long currentTime) {
        final String _sql = "SELECT * FROM push_message WHERE has_shown = 0 AND expire_time <= ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // With currentTime 1000, an unshown row expiring at 1000 is listed, one at 1001 is not,
        // and one with NULL expire_time never is.
        _statement.bindLong(_argIndex, currentTime);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfFallbackTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "fallback_title");
            final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
            final int _cursorIndexOfFallbackBody = CursorUtil.getColumnIndexOrThrow(_cursor, "fallback_body");
            final int _cursorIndexOfButtonContent = CursorUtil.getColumnIndexOrThrow(_cursor, "button_content");
            final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            final int _cursorIndexOfSmallImage = CursorUtil.getColumnIndexOrThrow(_cursor, "small_image");
            final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
            final int _cursorIndexOfStyleType = CursorUtil.getColumnIndexOrThrow(_cursor, "style_type");
            final int _cursorIndexOfSkipFrequencyControl = CursorUtil.getColumnIndexOrThrow(_cursor, "skip_frequency_control");
            final int _cursorIndexOfPassive = CursorUtil.getColumnIndexOrThrow(_cursor, "passive");
            final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
            final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "message_type");
            final int _cursorIndexOfBusinessId = CursorUtil.getColumnIndexOrThrow(_cursor, "business_id");
            final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfBadgeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "badge_number");
            final int _cursorIndexOfServerKey = CursorUtil.getColumnIndexOrThrow(_cursor, "server_key");
            final int _cursorIndexOfPushVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "push_version");
            final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
            final int _cursorIndexOfHasShown = CursorUtil.getColumnIndexOrThrow(_cursor, "has_shown");
            // Empty, not null, when no row matches.
            final List<XPushMessage> _result = new ArrayList<XPushMessage>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final XPushMessage _item;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                final String _tmpFallbackTitle;
                _tmpFallbackTitle = _cursor.getString(_cursorIndexOfFallbackTitle);
                final String _tmpBody;
                _tmpBody = _cursor.getString(_cursorIndexOfBody);
                final String _tmpFallbackBody;
                _tmpFallbackBody = _cursor.getString(_cursorIndexOfFallbackBody);
                final String _tmpButtonContent;
                _tmpButtonContent = _cursor.getString(_cursorIndexOfButtonContent);
                final String _tmpImage;
                _tmpImage = _cursor.getString(_cursorIndexOfImage);
                final String _tmpSmallImage;
                _tmpSmallImage = _cursor.getString(_cursorIndexOfSmallImage);
                final String _tmpUri;
                _tmpUri = _cursor.getString(_cursorIndexOfUri);
                final int _tmpStyleType;
                _tmpStyleType = _cursor.getInt(_cursorIndexOfStyleType);
                final boolean _tmpSkipFrequencyControl;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfSkipFrequencyControl);
                _tmpSkipFrequencyControl = _tmp != 0;
                final boolean _tmpPassive;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfPassive);
                _tmpPassive = _tmp_1 != 0;
                final Long _tmpExpireTime;
                if (_cursor.isNull(_cursorIndexOfExpireTime)) {
                    _tmpExpireTime = null;
                } else {
                    _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
                }
                final Long _tmpCreateTime;
                if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                    _tmpCreateTime = null;
                } else {
                    _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                }
                final int _tmpMessageType;
                _tmpMessageType = _cursor.getInt(_cursorIndexOfMessageType);
                final int _tmpBusinessId;
                _tmpBusinessId = _cursor.getInt(_cursorIndexOfBusinessId);
                final String _tmpExtra;
                _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
                final long _tmpUserId;
                _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
                final int _tmpBadgeNumber;
                _tmpBadgeNumber = _cursor.getInt(_cursorIndexOfBadgeNumber);
                final String _tmpServerKey;
                _tmpServerKey = _cursor.getString(_cursorIndexOfServerKey);
                final int _tmpPushVersion;
                _tmpPushVersion = _cursor.getInt(_cursorIndexOfPushVersion);
                final XPushChannel _tmpChannel;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfChannel);
                _tmpChannel = channelConverter.fromValue(_tmp_2);
                final boolean _tmpHasShown;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfHasShown);
                _tmpHasShown = _tmp_3 != 0;
                _item = new XPushMessage(_tmpId, _tmpTitle, _tmpFallbackTitle, _tmpBody, _tmpFallbackBody, _tmpButtonContent, _tmpImage, _tmpSmallImage, _tmpUri, _tmpStyleType, _tmpSkipFrequencyControl, _tmpPassive, _tmpExpireTime, _tmpCreateTime, _tmpMessageType, _tmpBusinessId, _tmpExtra, _tmpUserId, _tmpBadgeNumber, _tmpServerKey, _tmpPushVersion, _tmpChannel, _tmpHasShown);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Runs the overflow DELETE with keepCount as the limit and returns how many rows it removed;
     * the result is 0 whenever there are at most keepCount unshown rows.
     */
    @Override
    public int countOverflowMessages(int keepCount) {
        database.assertNotSuspendingTransaction();
        // Acquires the shared compiled statement; it is handed back in the finally block so later
        // calls can reuse it.
        final SupportSQLiteStatement _stmt = deleteOverflowStatement.acquire();
        int _argIndex = 1;
        // keepCount becomes the subquery LIMIT; a value of 0 deletes every unshown row.
        _stmt.bindLong(_argIndex, keepCount);
        // The transaction opens after binding; if executeUpdateDelete throws, the delete is rolled
        // back.
        database.beginTransaction();
        try {
            // The count is the number of rows this single DELETE changed.
            final int _result = _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
            // Released after endTransaction so the statement returns to the shared slot only once
            // its work is committed or rolled back.
            deleteOverflowStatement.release(_stmt);
        }
    }

    /**
     * Runs the expired DELETE against currentTime and returns the number of rows removed, shown
     * and unshown alike; rows with NULL expire_time are never removed.
     */
    @Override
    public int countExpiredMessages(long currentTime) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = deleteExpiredStatement.acquire();
        int _argIndex = 1;
        // With currentTime 1000 and rows expiring at 900, 1000 and 1100, two rows are deleted and
        // 2 is returned.
        _stmt.bindLong(_argIndex, currentTime);
        database.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
            deleteExpiredStatement.release(_stmt);
        }
    }

    /**
     * Returns the newest unshown, unexpired row whose business_id equals the channelId argument,
     * or null when none matches; passive rows are included here.
     */
    @Override
    public XPushMessage getMessageByBusinessId(int channelId, long currentTime) {
        // expire_time > ? is strict, so a row expiring exactly at currentTime is already left out
        // here while the expired queries include it; for the same time the two sets never overlap,
        // and a NULL expire_time falls in neither.
        final String _sql = "SELECT * FROM push_message WHERE has_shown = 0 AND business_id = ?\n" +
                "            AND expire_time > ? \n" +
                "            ORDER BY create_time DESC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // Argument 1 is the business_id to match and argument 2 the current time, in the order the
        // placeholders appear in the SQL.
        _statement.bindLong(_argIndex, channelId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, currentTime);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfFallbackTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "fallback_title");
            final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
            final int _cursorIndexOfFallbackBody = CursorUtil.getColumnIndexOrThrow(_cursor, "fallback_body");
            final int _cursorIndexOfButtonContent = CursorUtil.getColumnIndexOrThrow(_cursor, "button_content");
            final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            final int _cursorIndexOfSmallImage = CursorUtil.getColumnIndexOrThrow(_cursor, "small_image");
            final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
            final int _cursorIndexOfStyleType = CursorUtil.getColumnIndexOrThrow(_cursor, "style_type");
            final int _cursorIndexOfSkipFrequencyControl = CursorUtil.getColumnIndexOrThrow(_cursor, "skip_frequency_control");
            final int _cursorIndexOfPassive = CursorUtil.getColumnIndexOrThrow(_cursor, "passive");
            final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
            final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "message_type");
            final int _cursorIndexOfBusinessId = CursorUtil.getColumnIndexOrThrow(_cursor, "business_id");
            final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfBadgeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "badge_number");
            final int _cursorIndexOfServerKey = CursorUtil.getColumnIndexOrThrow(_cursor, "server_key");
            final int _cursorIndexOfPushVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "push_version");
            final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
            final int _cursorIndexOfHasShown = CursorUtil.getColumnIndexOrThrow(_cursor, "has_shown");
            final XPushMessage _result;
            // LIMIT 1 leaves at most one row; when several rows share the newest create_time, the
            // query does not fix which one comes first.
            if (_cursor.moveToFirst()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                final String _tmpFallbackTitle;
                _tmpFallbackTitle = _cursor.getString(_cursorIndexOfFallbackTitle);
                final String _tmpBody;
                _tmpBody = _cursor.getString(_cursorIndexOfBody);
                final String _tmpFallbackBody;
                _tmpFallbackBody = _cursor.getString(_cursorIndexOfFallbackBody);
                final String _tmpButtonContent;
                _tmpButtonContent = _cursor.getString(_cursorIndexOfButtonContent);
                final String _tmpImage;
                _tmpImage = _cursor.getString(_cursorIndexOfImage);
                final String _tmpSmallImage;
                _tmpSmallImage = _cursor.getString(_cursorIndexOfSmallImage);
                final String _tmpUri;
                _tmpUri = _cursor.getString(_cursorIndexOfUri);
                final int _tmpStyleType;
                _tmpStyleType = _cursor.getInt(_cursorIndexOfStyleType);
                final boolean _tmpSkipFrequencyControl;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfSkipFrequencyControl);
                _tmpSkipFrequencyControl = _tmp != 0;
                final boolean _tmpPassive;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfPassive);
                _tmpPassive = _tmp_1 != 0;
                final Long _tmpExpireTime;
                if (_cursor.isNull(_cursorIndexOfExpireTime)) {
                    _tmpExpireTime = null;
                } else {
                    _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
                }
                final Long _tmpCreateTime;
                if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                    _tmpCreateTime = null;
                } else {
                    _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                }
                final int _tmpMessageType;
                _tmpMessageType = _cursor.getInt(_cursorIndexOfMessageType);
                final int _tmpBusinessId;
                _tmpBusinessId = _cursor.getInt(_cursorIndexOfBusinessId);
                final String _tmpExtra;
                _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
                final long _tmpUserId;
                _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
                final int _tmpBadgeNumber;
                _tmpBadgeNumber = _cursor.getInt(_cursorIndexOfBadgeNumber);
                final String _tmpServerKey;
                _tmpServerKey = _cursor.getString(_cursorIndexOfServerKey);
                final int _tmpPushVersion;
                _tmpPushVersion = _cursor.getInt(_cursorIndexOfPushVersion);
                final XPushChannel _tmpChannel;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfChannel);
                _tmpChannel = channelConverter.fromValue(_tmp_2);
                final boolean _tmpHasShown;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfHasShown);
                _tmpHasShown = _tmp_3 != 0;
                _result = new XPushMessage(_tmpId, _tmpTitle, _tmpFallbackTitle, _tmpBody, _tmpFallbackBody, _tmpButtonContent, _tmpImage, _tmpSmallImage, _tmpUri, _tmpStyleType, _tmpSkipFrequencyControl, _tmpPassive, _tmpExpireTime, _tmpCreateTime, _tmpMessageType, _tmpBusinessId, _tmpExtra, _tmpUserId, _tmpBadgeNumber, _tmpServerKey, _tmpPushVersion, _tmpChannel, _tmpHasShown);
            } else {
                // No matching row, so null is returned rather than an empty message.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the newest row that is unshown, not passive and not yet expired at currentTime, or
     * null if none qualifies; passive rows are skipped here but can still be returned by
     * getMessageByBusinessId.
     */
    @Override
    public XPushMessage getNextMessage(long currentTime) {
        // With currentTime 1000 and unshown, non-passive rows created at 10 expiring at 2000 and
        // created at 20 expiring at 900, the row created at 10 is returned because the newer one
        // has expired.
        final String _sql = "SELECT * FROM push_message WHERE has_shown = 0 AND passive = 0 \n" +
                "            AND expire_time > ? \n" +
                "            ORDER BY create_time DESC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // currentTime is the only argument and fills the expire_time comparison.
        _statement.bindLong(_argIndex, currentTime);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfFallbackTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "fallback_title");
            final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
            final int _cursorIndexOfFallbackBody = CursorUtil.getColumnIndexOrThrow(_cursor, "fallback_body");
            final int _cursorIndexOfButtonContent = CursorUtil.getColumnIndexOrThrow(_cursor, "button_content");
            final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            final int _cursorIndexOfSmallImage = CursorUtil.getColumnIndexOrThrow(_cursor, "small_image");
            final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
            final int _cursorIndexOfStyleType = CursorUtil.getColumnIndexOrThrow(_cursor, "style_type");
            final int _cursorIndexOfSkipFrequencyControl = CursorUtil.getColumnIndexOrThrow(_cursor, "skip_frequency_control");
            final int _cursorIndexOfPassive = CursorUtil.getColumnIndexOrThrow(_cursor, "passive");
            final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
            final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "message_type");
            final int _cursorIndexOfBusinessId = CursorUtil.getColumnIndexOrThrow(_cursor, "business_id");
            final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfBadgeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "badge_number");
            final int _cursorIndexOfServerKey = CursorUtil.getColumnIndexOrThrow(_cursor, "server_key");
            final int _cursorIndexOfPushVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "push_version");
            final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
            final int _cursorIndexOfHasShown = CursorUtil.getColumnIndexOrThrow(_cursor, "has_shown");
            final XPushMessage _result;
            // Null result when nothing qualifies, so callers must check before use.
            if (_cursor.moveToFirst()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                final String _tmpFallbackTitle;
                _tmpFallbackTitle = _cursor.getString(_cursorIndexOfFallbackTitle);
                final String _tmpBody;
                _tmpBody = _cursor.getString(_cursorIndexOfBody);
                final String _tmpFallbackBody;
                _tmpFallbackBody = _cursor.getString(_cursorIndexOfFallbackBody);
                final String _tmpButtonContent;
                _tmpButtonContent = _cursor.getString(_cursorIndexOfButtonContent);
                final String _tmpImage;
                _tmpImage = _cursor.getString(_cursorIndexOfImage);
                final String _tmpSmallImage;
                _tmpSmallImage = _cursor.getString(_cursorIndexOfSmallImage);
                final String _tmpUri;
                _tmpUri = _cursor.getString(_cursorIndexOfUri);
                final int _tmpStyleType;
                _tmpStyleType = _cursor.getInt(_cursorIndexOfStyleType);
                final boolean _tmpSkipFrequencyControl;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfSkipFrequencyControl);
                _tmpSkipFrequencyControl = _tmp != 0;
                final boolean _tmpPassive;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfPassive);
                _tmpPassive = _tmp_1 != 0;
                final Long _tmpExpireTime;
                if (_cursor.isNull(_cursorIndexOfExpireTime)) {
                    _tmpExpireTime = null;
                } else {
                    _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
                }
                final Long _tmpCreateTime;
                if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                    _tmpCreateTime = null;
                } else {
                    _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                }
                final int _tmpMessageType;
                _tmpMessageType = _cursor.getInt(_cursorIndexOfMessageType);
                final int _tmpBusinessId;
                _tmpBusinessId = _cursor.getInt(_cursorIndexOfBusinessId);
                final String _tmpExtra;
                _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
                final long _tmpUserId;
                _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
                final int _tmpBadgeNumber;
                _tmpBadgeNumber = _cursor.getInt(_cursorIndexOfBadgeNumber);
                final String _tmpServerKey;
                _tmpServerKey = _cursor.getString(_cursorIndexOfServerKey);
                final int _tmpPushVersion;
                _tmpPushVersion = _cursor.getInt(_cursorIndexOfPushVersion);
                final XPushChannel _tmpChannel;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfChannel);
                _tmpChannel = channelConverter.fromValue(_tmp_2);
                final boolean _tmpHasShown;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfHasShown);
                _tmpHasShown = _tmp_3 != 0;
                _result = new XPushMessage(_tmpId, _tmpTitle, _tmpFallbackTitle, _tmpBody, _tmpFallbackBody, _tmpButtonContent, _tmpImage, _tmpSmallImage, _tmpUri, _tmpStyleType, _tmpSkipFrequencyControl, _tmpPassive, _tmpExpireTime, _tmpCreateTime, _tmpMessageType, _tmpBusinessId, _tmpExtra, _tmpUserId, _tmpBadgeNumber, _tmpServerKey, _tmpPushVersion, _tmpChannel, _tmpHasShown);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
