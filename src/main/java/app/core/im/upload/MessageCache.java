package app.core.im.upload;

import app.core.im.task.Message2;
import conversation.model.SeqRange;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

/**
 * The messages of the open conversation kept in memory, ordered by sequence and keyed by client
 * sequence, with the bounds of what was loaded: the first message of the first page, where the
 * view started, whether the server has nothing older, and a range of sequences still to pull.
 */
public class MessageCache {
    private final TreeMap<Long, Message2> messages = new TreeMap<>();
    private Long firstMessageId;
    private SeqRange pendingRange;
    /** The sequence the view started at (-1 when not known). */
    public long startSeq = -1;
    /** The server has no older messages. */
    public boolean remoteEnd;

    private static long keyOf(Message2 message) {
        return message.getClientSeq();
    }

    public synchronized void addMessage(Message2 message) {
        if (message != null) {
            messages.put(keyOf(message), message);
        }
    }

    /** Keeps the message only when one with its key is cached already (an update). */
    public synchronized void putMessage(Message2 message) {
        if (message != null && messages.containsKey(keyOf(message))) {
            messages.put(keyOf(message), message);
        }
    }

    public synchronized void addMessages(Collection<Message2> list) {
        if (list != null) {
            for (Message2 message : list) {
                addMessage(message);
            }
        }
    }

    public synchronized void updateMessage(Message2 message) {
        putMessage(message);
    }

    public synchronized void updateMessages(Collection<Message2> list) {
        if (list != null) {
            for (Message2 message : list) {
                putMessage(message);
            }
        }
    }

    public synchronized void removeMessages(Collection<Message2> list) {
        if (list != null) {
            for (Message2 message : list) {
                if (message != null) {
                    messages.remove(keyOf(message));
                }
            }
        }
    }

    /** The cached messages, oldest first, as a copy. */
    public synchronized List<Message2> getMessages() {
        List<Message2> list = new ArrayList<>(messages.values());
        Collections.sort(list, (a, b) -> Long.compare(a.getSeq(), b.getSeq()));
        return list;
    }

    /** The newest sequence cached (-1 when empty). */
    public synchronized long getLastSeq() {
        long last = -1;
        for (Message2 message : messages.values()) {
            last = Math.max(last, message.getSeq());
        }
        return last;
    }

    /** The oldest sequence cached (-1 when empty). */
    public synchronized long getFirstSeq() {
        long first = -1;
        for (Message2 message : messages.values()) {
            long seq = message.getSeq();
            if (seq >= 0 && (first < 0 || seq < first)) {
                first = seq;
            }
        }
        return first;
    }

    public synchronized void setFirstMessageId(Long id) {
        firstMessageId = id;
    }

    public synchronized boolean hasPendingRange() {
        return pendingRange != null;
    }

    public synchronized SeqRange getPendingRange() {
        return pendingRange;
    }

    public synchronized void clearPendingRange() {
        pendingRange = null;
    }

    public synchronized void clear() {
        messages.clear();
        firstMessageId = null;
        pendingRange = null;
        startSeq = -1;
        remoteEnd = false;
    }
}
