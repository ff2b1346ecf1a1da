/*
 * Maps an integer share type to a share target, constructed with the activity and the payload cast
 * to that type's expected class. Types 1 and 6 give the same feed target. Unknown types and null
 * arguments also yield ShareCallback.EMPTY.
 */
package app.share.action;

import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.Video;
import com.dalrario.kwik.model.user.User;

import androidx.annotation.NonNull;

import app.feed.data.FeedListHolder;
import app.feed.data.LabelPair;
import app.feed.data.LabelTriple;
import app.feed.data.FeedData;
import app.feed.data.TagInfo;
import app.feed.data.TagSummary;
import app.feed.data.TextPair;
import app.feed.data.TextTriple;
import app.page.ThemedPageActivity;
import share.callback.ShareCallback;

public final class ShareTaskFactory {
    // Builds the share target for the given share type; a bad payload falls back to the empty target.
    public static ShareCallback create(@NonNull ThemedPageActivity activity, @NonNull Object obj, int shareType) {
        // @NonNull is only an annotation, so nulls are still checked at run time.
        if (activity == null || obj == null) {
            return ShareCallback.EMPTY;
        }
        try {
            switch (shareType) {
                case 1:
                case 6:
                    return new FeedShareTarget(activity, (Feed) obj);
                case 2:
                    return new UserShareTarget(activity, (User) obj);
                case 3:
                    return new VideoShareTarget(activity, (Video) obj);
                case 4:
                    return new TagShareTarget(activity, (TagSummary) obj);
                case 5:
                    return new ExternalShareAction(activity, (TextTriple) obj);
                case 7:
                    return new ShareFeedFile(activity, (Feed) obj);
                case 8:
                    return new ShareFeedCopy(activity, (Feed) obj);
                case 9:
                    return new ShareMediaBatch(activity, (FeedListHolder) obj);
                case 10:
                    return new ShareFeedBatch(activity, (FeedListHolder) obj);
                case 11:
                    return new LinkShareAction(activity, (TextPair) obj);
                case 12:
                    return new ShareImageTask(activity, (LabelTriple) obj);
                case 13:
                    return new LinkSharer(activity, (FeedData) obj);
                case 14:
                    return new FileSharer(activity, (FeedData) obj);
                case 15:
                    return new ItemShareTarget(activity, (LabelPair) obj);
                case 16:
                    return new TemplateShareAction(activity, (TagInfo) obj);
                default:
                    return ShareCallback.EMPTY;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return ShareCallback.EMPTY;
        }
    }
}
