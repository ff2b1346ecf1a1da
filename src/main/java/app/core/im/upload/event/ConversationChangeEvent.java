package app.core.im.upload.event;

import app.core.im.ConversationInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of an IM table changed (conversations, receipts): the table and the database it lives in,
 * and the rows inserted (1), updated (2) or deleted (3).
 */
public class ConversationChangeEvent<T> extends BaseEvent {
    private final String tableName;
    private final String databaseName;
    private List<T> inserted;
    private List<T> updated;
    private List<T> deleted;
    private List<ConversationInfo> deletedKeys;

    public ConversationChangeEvent(String tableName, String databaseName) {
        this.tableName = tableName;
        this.databaseName = databaseName;
    }

    /** Adds rows under a change type: 1 inserted, 2 updated, 3 deleted. */
    public void addChange(int type, List<T> rows) {
        if (rows == null || rows.isEmpty()) {
            return;
        }
        List<T> target;
        if (type == 1) {
            target = inserted == null ? inserted = new ArrayList<>() : inserted;
        } else if (type == 2) {
            target = updated == null ? updated = new ArrayList<>() : updated;
        } else if (type == 3) {
            target = deleted == null ? deleted = new ArrayList<>() : deleted;
        } else {
            return;
        }
        target.addAll(rows);
    }

    public String getTableName() {
        return tableName;
    }

    public String getDatabaseName() {
        return databaseName;
    }

    public List<T> getInserted() {
        return inserted;
    }

    public List<T> getUpdated() {
        return updated;
    }

    public List<T> getDeleted() {
        return deleted;
    }

    /** Keys of deleted conversations whose rows were not loaded; null when there are none. */
    public List<ConversationInfo> getDeletedKeys() {
        return deletedKeys;
    }
}
