package app.user.block;

import androidx.fragment.app.FragmentActivity;

import com.dalrario.kwik.model.user.User;

import org.greenrobot.eventbus.EventBus;

import app.errorhandling.ErrorLogConsumer;
import app.feed.model.UserBlockedEvent;
import app.feed.model.UserUnblockedEvent;
import app.net.retrofit.NetworkServices;
import app.page.BasePageActivity;
import app.user.util.UserPropertiesKt;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Blocks and unblocks a user on the server. On success the user is marked and the change is posted
 * with the user id: UserBlockedEvent when blocked, UserUnblockedEvent when unblocked; lists, caches and follow
 * buttons update from those events.
 */
public final class UserBlocker {

    public static void blockUser(User user, FragmentActivity activity) {
        final String userId = UserPropertiesKt.getUserId(user);
        NetworkServices.getApiService().blockUserAdd(userId, getReferer(activity), null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    user.isBlocked = true;
                    EventBus.getDefault().post(UserBlockedEvent.of(userId));
                }, new ErrorLogConsumer());
    }

    public static void unblockUser(User user, FragmentActivity activity) {
        final String userId = UserPropertiesKt.getUserId(user);
        NetworkServices.getApiService().blockUserDelete(userId, getReferer(activity), null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    user.isBlocked = false;
                    EventBus.getDefault().post(UserUnblockedEvent.of(userId));
                }, new ErrorLogConsumer());
    }

    /**
     * The page the request comes from, as the server's referer field.
     */
    public static String getReferer(FragmentActivity activity) {
        return activity instanceof BasePageActivity ? ((BasePageActivity) activity).getPageName() : null;
    }
}
