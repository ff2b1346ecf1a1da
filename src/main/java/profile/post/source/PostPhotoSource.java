/*
 * Fetches a user's posted photos from the profile service, 24 per request, and maps each response
 * through ResponseMapper. The page cursor comes from the previous response once data is loaded and
 * is null for a fresh fetch. The user id can be swapped through onUserIdChanged, and the next
 * request uses the new id.
 */
package profile.post.source;

import app.model.response.PassBackFeedPage;
import app.feed.list.BaseFeedPresenter;
import app.profile.api.ProfileServiceProvider;
import profile.callback.UserIdCallback;
import app.network.rx.ResponseMapper;

import io.reactivex.Observable;

/**
 * Loads a user's posted photos page by page, where the user can be replaced later through the
 * UserIdCallback.
 */
public class PostPhotoSource extends BaseFeedPresenter<PassBackFeedPage> implements UserIdCallback {
    public String userId;

    public PostPhotoSource(String userId) {
        this.userId = userId;
    }

    @Override
    public Observable<PassBackFeedPage> createNetworkSource() {
        // When needsFetch is true or no response exists yet, the cursor is null and the first page
        // is requested; otherwise the last response's cursor asks for the next page.
        String currentCursor = !needsFetch() && getResponse() != null ? getResponse().getCursor() : null;
        return ProfileServiceProvider.getService().getPostPhotoList(24, this.userId, currentCursor).map(new ResponseMapper<>());
    }

    @Override
    public void onUserIdChanged(@androidx.annotation.NonNull String userId) {
        // Only stores the new id; nothing here starts a new request, so the change takes effect on
        // the next createNetworkSource call.
        this.userId = userId;
    }

    @Override
    public boolean isAppendMode() {
        return false;
    }
}
