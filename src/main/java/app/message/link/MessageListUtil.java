/*
 * Static helpers over lists of messages: they drop entries whose payload is missing, remove or
 * keep entries by membership or user, find an entry by equality, and sort by sent time. The
 * filters work in place through the list's iterator, so the lists passed in must support removal,
 * and each filter returns the list it was given.
 */
package app.message.link;

import android.text.TextUtils;

import com.dalrario.kwik.model.user.Me;
import com.dalrario.kwik.module.impl.message.msgtype.FeedMsg;
import com.dalrario.kwik.module.impl.message.msgtype.ProfileMsg;

import app.util2.ObjectUtils;
import app.core.im.task.Message2;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MessageListUtil {
    /**
     * Drops FeedMsg entries with no mFeed and ProfileMsg entries with no mUser; the continue skips
     * the second check once an entry is gone.
     */
    public static List<Message2> removeInvalidMessages(List<Message2> messages) {
        Iterator<Message2> iterator = messages.iterator();

        while (iterator.hasNext()) {
            Message2 entity = iterator.next();
            if (entity instanceof FeedMsg
                    && ((FeedMsg) entity).mFeed == null) {
                iterator.remove();
                continue;
            }

            if (entity instanceof ProfileMsg
                    && ((ProfileMsg) entity).mUser == null) {
                iterator.remove();
            }
        }

        return messages;
    }

    /**
     * A null list gives null, and a null shouldRemove removes nothing. Membership uses equals, so
     * each entry is searched for in shouldRemove.
     */
    public static List<Message2> removeMessages(List<Message2> messages, List<Message2> shouldRemove) {
        if (messages == null) {
            return null;
        }

        Iterator<Message2> iterator = messages.iterator();
        while (iterator.hasNext()) {
            Message2 entity = iterator.next();
            if (shouldRemove != null && shouldRemove.contains(entity)) {
                iterator.remove();
            }
        }

        return messages;
    }

    /**
     * Gives null instead of throwing when isEmpty3 reports the list empty.
     */
    public static Message2 firstMessage(List<Message2> messages) {
        if (ObjectUtils.isEmpty3(messages)) {
            return null;
        }
        return messages.get(0);
    }

    public static List<Message2> filterByUser(List<Message2> messages, final String userId) {
        // When isEmpty3 reports the input empty, this returns Collections.emptyList(), which is
        // immutable, rather than the list passed in.
        if (ObjectUtils.isEmpty3(messages)) {
            return Collections.emptyList();
        }

        Iterator<Message2> iterator = messages.iterator();
        while (iterator.hasNext()) {
            Message2 message = iterator.next();
            if (!matchesUser(message, userId)) {
                iterator.remove();
            }
        }
        return messages;
    }

    /**
     * Returns the first index whose element equals the message, or -1 for an empty list, a null
     * message or no match.
     */
    public static int indexOfMessage(List<Message2> messages, Message2 message) {
        if (ObjectUtils.isEmpty3(messages) || message == null) {
            return -1;
        }

        for (int i = 0; i < messages.size(); i++) {
            if (Objects.equals(messages.get(i), message)) {
                return i;
            }
        }

        return -1;
    }

    public static boolean isSelfMessage(Message2 message) {
        if (message == null) {
            return false;
        }
        // Compares getSender() with the current user's id.
        return TextUtils.equals(message.getSender(), Me.getInstance().getUserId());
    }

    public static boolean matchesUser(Message2 message, String userId) {
        if (message == null) {
            return false;
        }
        // Either field matching is enough. A null userId matches messages whose sender or target id
        // is null.
        return TextUtils.equals(message.getSender(), userId)
                || TextUtils.equals(message.getTargetId(), userId);
    }

    public static List<Message2> sortByTime(List<Message2> messages) {
        // Sorts in place by ascending sent time. Collections.sort is stable, so equal keys keep
        // their order.
        Collections.sort(messages, new Comparator<Message2>() {
            @Override
            public int compare(Message2 o1, Message2 o2) {
                return Long.compare(o1.getSentTime(), o2.getSentTime());
            }
        });

        return messages;
    }

    /**
     * The pattern \s* matches every run of whitespace, so ' a b\n' becomes 'ab'; null gives the
     * empty string.
     */
    public static String removeWhitespace(String original) {
        if (original == null) {
            return "";
        }
        Pattern p = Pattern.compile("\\s*");
        Matcher m = p.matcher(original);
        return m.replaceAll("");
    }
}
