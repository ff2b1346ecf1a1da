/*
 * Hands out GroupManager instances keyed by string through a BizDispatcher, whose create hook
 * builds a new one for a given key, and forwards member lookups for a target to the group data
 * manager of that same key.
 */
package app.core.im;

import com.kwai.chat.sdk.signal.BizDispatcher;
import com.kwai.imsdk.internal.entity.KwaiGroupMember;

import androidx.annotation.NonNull;

import java.util.List;

public class GroupManager {
    public static final BizDispatcher<GroupManager> dispatcher = new BizDispatcher<GroupManager>() {
        @Override
        public GroupManager create(String key) {
            return new GroupManager(key);
        }
    };

    public final String key;

    /**
     * Private, so instances come only from the dispatcher's create hook.
     */
    private GroupManager(String key) {
        this.key = key;
    }

    public static final GroupManager getInstance(String key) {
        return dispatcher.get(key);
    }

    //获取群或群系统会话的群成员
    public void fetchMembers(@NonNull String target, ResultCallback<List<KwaiGroupMember>> listener) {
        // Uses the group data manager of the same key, so member lookups stay per key.
        g.o.h.group.GroupManager.get(key).fetchGroupMembers(target, listener);
    }
}
