package app.user.follow;

import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.dalrario.kwik.model.user.User;

import org.greenrobot.eventbus.EventBus;

import app.feed.model.UserResult;
import app.follow.api.FollowApi;
import app.user.util.UserPropertiesKt;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Follows or unfollows one user from a follow button: a click on a user not yet followed follows
 * them, a click on a followed (or requested) user unfollows them. The user's flags change when
 * the server accepts, the listener hears of it, and a UserResult event lets every other view of
 * the same user catch up.
 */
public class FollowController {
    public static final int FOLLOW = 1;
    public static final int UNFOLLOW = 2;

    public final FragmentActivity activity;
    public final User user;
    public final String expTag;
    private FollowListener listener;

    public FollowController(FragmentActivity activity, User user) {
        this(activity, user, null);
    }

    public FollowController(FragmentActivity activity, User user, String expTag) {
        this.activity = activity;
        this.user = user;
        this.expTag = expTag;
    }

    public FollowListener getListener() {
        return listener;
    }

    public void setListener(FollowListener listener) {
        this.listener = listener;
    }

    public void onFeedFollowClick() {
        boolean follow = !UserPropertiesKt.isFollowingOrFollowRequesting(user);
        FollowApi.getFollowService()
                .followUser(UserPropertiesKt.getUserId(user), follow ? FOLLOW : UNFOLLOW, expTag)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onDone(follow), this::onFailed);
    }

    private void onDone(boolean follow) {
        user.isFollowing = follow;
        if (!follow) {
            user.isFollowRequesting = false;
        }
        EventBus.getDefault().post(new UserResult(user, UserPropertiesKt.getName(user)));
        if (listener != null) {
            if (follow) {
                listener.onFollowed(user);
            } else {
                listener.onUnfollowed(user);
            }
        }
    }

    private void onFailed(Throwable error) {
        EventBus.getDefault().post(new UserResult(user, UserPropertiesKt.getName(user), error));
        if (activity != null && error.getMessage() != null) {
            Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Told once the server has accepted a follow or an unfollow of the controller's user.
     */
    public interface FollowListener {
        void onFollowed(User user);

        void onUnfollowed(User user);
    }
}
