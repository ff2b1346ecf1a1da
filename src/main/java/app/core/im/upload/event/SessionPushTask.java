package app.core.im.upload.event;

import android.util.Pair;

import conversation.model.ConversationUpdate;

import java.util.Map;

/**
 * The server sent changed conversations of a category: for each (target type, target) the values
 * that changed, and whether they came with a push.
 */
public class SessionPushTask extends BaseEvent {
    public final Map<Pair<Integer, String>, ConversationUpdate> updates;
    public final boolean fromPush;
    public final int categoryId;

    public SessionPushTask(Map<Pair<Integer, String>, ConversationUpdate> updates, boolean fromPush, int categoryId) {
        this.updates = updates;
        this.fromPush = fromPush;
        this.categoryId = categoryId;
    }
}
