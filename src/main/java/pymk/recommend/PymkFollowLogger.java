/*
 * An impression binder for recommended users that also logs follow and unfollow actions. logFollow
 * builds an exposure entry named after the action and hands it to LogManager. The entry holds the
 * user id, an avatar tag chosen from source, and a 1-based position. onDismiss reactivates the
 * tracker, and the follow result callbacks do nothing here.
 */
package pymk.recommend;

import androidx.annotation.NonNull;

import app.evmero.log.LogManager;
import app.debug.params.ExposureParams;
import app.realtimelog.cache.JsonParams;
import impression.recycler.ImpressionBinder;
import impression.recycler.ImpressionTracker;
import app.user.util.UserPropertiesKt;
import app.util2.StringUtils2;
import com.dalrario.kwik.model.user.User;

public class PymkFollowLogger extends ImpressionBinder<User> {
    public int source;

    public PymkFollowLogger(int source, String ecCountryId, @NonNull ImpressionTracker<User> impressionTracker) {
        super(impressionTracker);
        this.source = source;
        StringUtils2.toStringOrEmpty(ecCountryId);
    }

    public void logFollow(User user, boolean follow, int position) {
        LogManager logManager = LogManager.getInstance();
        ExposureParams.ExposureParamsBuilder builder = ExposureParams.defaultBuilder();
        // The session id field carries the action name.
        builder.setSessionId(follow ? "USER_FOLLOW" : "USER_UNFOLLOW");
        JsonParams.Builder param = JsonParams.newBuilder();
        param.put("follow_user_id", UserPropertiesKt.getUserId(user));
        param.put("follow_source", getAvatarTag());
        // The position is logged 1-based, so adapter position 0 is logged as index 1.
        param.put("index", position + 1);
        builder.setExtrasJson(param.build().toString());
        logManager.addTaskEventLegacy(builder.build());
    }

    public void onDismiss() {
        if (tracker != null) {
            tracker.onActive();
        }
    }

    public void onFollowSuccess(String cid) {
    }

    public void onUnfollowSuccess(String cid) {
    }

    public void onFollowFailure(String cid) {
    }

    public final String getAvatarTag() {
        // Sources 1 and 2 share the follow tag. Any value other than 1 to 4 falls back to the
        // generic tag.
        switch (source) {
            case 1:
            case 2:
                return "follow_pymk_avatar";
            case 3:
                return "profile_pymk_avatar";
            case 4:
                return "search_pymk_avatar";
            default:
                return "pymk_avatar";
        }
    }
}
