package app.core.common.data;

import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.model.Comment;
import com.dalrario.kwik.model.Feed;

/**
 * One notice to the user: its id and type, who it is from, the comment and video it is about,
 * when it came, its text, and a value whose meaning depends on the type (the follow request's
 * status for type 8, the mention kind for type 9).
 */
public class Notice {
    public final String id;
    public final int type;
    public final String fromId;
    public final Comment comment;
    public final QUser user;
    public final Feed feed;
    public final long timestamp;
    public final String text;
    public int value;

    public Notice(String id, int type, String fromId, Comment comment, QUser user, Feed feed, long timestamp, String text) {
        this.id = id;
        this.type = type;
        this.fromId = fromId;
        this.comment = comment;
        this.user = user;
        this.feed = feed;
        this.timestamp = timestamp;
        this.text = text;
    }
}
