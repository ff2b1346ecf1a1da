/*
 * Keeps recent user statuses for one tag and marks a target as online. markOnline reads the
 * matching conversation row from the tag's database, builds a fresh status, caches it, and, if a
 * row exists, updates the conversation, saves it and passes it to the sync manager grouped by
 * category.
 */
package im.userstatus;

import android.text.TextUtils;
import android.util.LruCache;

import com.kwai.chat.sdk.signal.BizDispatcher;
import com.kwai.imsdk.UserStatus;
import com.kwai.imsdk.internal.db.KwaiConversationDao;

import app.core.im.Conversation;
import app.core.im.GroupClient;
import app.storage2.DatabaseManager;
import app.core.im.upload.ChatSyncManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserStatusCache extends GroupClient {

    /**
     * Instances are built per tag through create; forTarget obtains one from this dispatcher.
     */
    public static final BizDispatcher<UserStatusCache> FACTORY = new BizDispatcher<UserStatusCache>() {
        @Override
        public UserStatusCache create(String tag) {
            return new UserStatusCache(tag);
        }
    };
    /**
     * Keyed by target; once 200 entries are held, the least recently used one is evicted.
     */
    public final LruCache<String, UserStatus> statusCache = new LruCache(200);

    public static UserStatusCache forTarget(String tag) {
        return FACTORY.get(tag);
    }

    public UserStatusCache(String tag) {
        super(tag);
    }

    public void markOnline(@androidx.annotation.NonNull String target, int targetType) {
        // Empty targets and any targetType other than 0 are ignored without effect.
        if (!TextUtils.isEmpty(target) && targetType == 0) {
            Conversation conversation = (Conversation) DatabaseManager.getInstance(this.tag).getConversationDao().queryBuilder().where(KwaiConversationDao.Properties.Target.eq(target)
                    , KwaiConversationDao.Properties.TargetType.eq(targetType)).limit(1).build().unique();
            List<Conversation> conversationList = new ArrayList<>();
            UserStatus stored = this.statusCache.get(target);

            // Keeps the previously cached offline time; it stays 0 when nothing is cached for this
            // target.
            long offline = 0L;
            if (stored != null) {
                offline = stored.getOfflineTime();
            }

            UserStatus status = new UserStatus(target, offline, System.currentTimeMillis(), 1);
            // The cache is updated even when no conversation row matches the target.
            this.statusCache.put(target, status);
            if (conversation != null) {
                conversation.onUserStatusChanged("online_status", status);
                conversationList.add(conversation);
                // Holds the single conversation under its category id.
                Map<Integer, List<Conversation>> group = new HashMap(2);
                group.put(conversation.getCategoryId(), conversationList);
                // The row is saved before the sync manager is notified.
                DatabaseManager.getInstance(this.tag).getConversationDao().updateInTx(new Conversation[]{conversation});
                ChatSyncManager.getInstance(this.tag).onOnlineStatus(group);
            }

        }
    }
}
