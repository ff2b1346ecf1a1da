package app.core.im.upload.event;

import java.util.ArrayList;
import java.util.List;

/**
 * A group changed on the server: type 1 group info, 2 members, 3 and 4 group settings; the ids of
 * the groups concerned.
 */
public class GroupEvent extends BaseEvent {
    private final int type;
    private final List<String> groupIds = new ArrayList<>();

    public GroupEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /** The one group the server named. */
    public void setTarget(String groupId) {
        groupIds.clear();
        if (groupId != null) {
            groupIds.add(groupId);
        }
    }

    public List<String> getGroupIds() {
        return groupIds;
    }
}
