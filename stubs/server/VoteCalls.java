/*
 * Stand-in for the app's server (no such server can be had): polls. A post made with the editor's
 * vote sticker (the photo meta's vote_sticker) keeps its question, options, place and time; a
 * signed-in user's choice of an option is kept, one a user (a later one takes its place); the post
 * carries its poll with each option's count of choices and the caller's own choice.
 */
package server;

import app.model.response.ApiResult;
import com.dalrario.kwik.model.VoteInfo;
import com.garrato.log.Edit;
import com.garrato.log.PhotoMeta;

import java.util.ArrayList;
import java.util.List;

public final class VoteCalls {
    /** my_vote when the caller chose no option. */
    static final int NO_CHOICE = -1;

    private VoteCalls() {
    }

    public static void register(Server server) {
        server.on("kam/vote/chose", VoteCalls::chose);
    }

    /** photoId, option (0, 1, ...): keeps the caller's choice on the post's poll. */
    static ApiResult chose(Request r) {
        Store.User me = r.signedIn();
        Store.Post post = PhotoCalls.post(r, r.param("photoId"));
        int option = r.intParam("option", NO_CHOICE);
        if (post.poll == null || option < 0 || option >= post.poll.options.size()) {
            throw new Server.Failure(1002, "No such option");
        }
        r.store.choices.removeIf(c -> c.postId.equals(post.id) && c.userId.equals(me.id));
        Store.Choice choice = new Store.Choice();
        choice.userId = me.id;
        choice.postId = post.id;
        choice.option = option;
        choice.time = r.store.now();
        r.store.choices.add(choice);
        return new ApiResult(1);
    }

    /** The poll of the photo meta's vote sticker, or null when it has none. */
    static Store.Poll poll(PhotoMeta meta) {
        if (meta == null || !meta.hasEdit() || !meta.getEdit().hasVoteSticker()) {
            return null;
        }
        Edit.VoteSticker sticker = meta.getEdit().getVoteSticker();
        Store.Poll poll = new Store.Poll();
        poll.question = sticker.getQuestion();
        for (Edit.OptionStatEntity option : sticker.getOptionsList()) {
            poll.options.add(option.getOption());
        }
        poll.centerX = sticker.getCenterX();
        poll.centerY = sticker.getCenterY();
        poll.startTime = sticker.getStartTime();
        poll.endTime = sticker.getEndTime();
        return poll;
    }

    /** The post's poll as the app reads it (vote_info): each option's count, the caller's choice; null for none. */
    static VoteInfo info(Request r, Store.Post p) {
        if (p.poll == null) {
            return null;
        }
        Store.User viewer = r.user();
        long[] counts = new long[p.poll.options.size()];
        int mine = NO_CHOICE;
        for (Store.Choice c : r.store.choices) {
            if (c.postId.equals(p.id) && c.option < counts.length) {
                counts[c.option]++;
                if (viewer != null && viewer.id.equals(c.userId)) {
                    mine = c.option;
                }
            }
        }
        List<VoteInfo.Option> options = new ArrayList<>();
        for (int i = 0; i < counts.length; i++) {
            options.add(new VoteInfo.Option(p.poll.options.get(i), counts[i]));
        }
        return new VoteInfo(Long.parseLong(p.id), p.poll.question, options, p.poll.startTime, p.poll.endTime,
                p.poll.centerX, p.poll.centerY, mine);
    }
}
