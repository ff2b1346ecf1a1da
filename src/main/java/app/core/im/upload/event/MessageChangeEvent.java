package app.core.im.upload.event;

import android.util.Pair;

import app.core.im.task.Message2;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Messages of a sub-business changed: type 1 new, 2 updated, 3 removed; the conversations
 * (target, target type) they belong to and the unread messages each of them gained.
 */
public class MessageChangeEvent extends BaseEvent {
    private final int type;
    private List<Message2> messages;
    private Set<Pair<Integer, String>> targets;
    private Map<Pair<Integer, String>, Integer> targetCounts;

    public MessageChangeEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public List<Message2> getMessages() {
        return messages;
    }

    public void setMessages(List<Message2> messages) {
        this.messages = messages;
    }

    public Set<Pair<Integer, String>> getTargets() {
        return targets;
    }

    public void setTargets(Set<Pair<Integer, String>> targets) {
        this.targets = targets;
    }

    public Map<Pair<Integer, String>, Integer> getTargetCounts() {
        return targetCounts;
    }

    public void setTargetCounts(Map<Pair<Integer, String>, Integer> targetCounts) {
        this.targetCounts = targetCounts;
    }
}
