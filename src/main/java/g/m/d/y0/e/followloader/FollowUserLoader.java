/*
 * Pages through a user's follow list from FollowApi. Each subclass picks which list to load by
 * returning a page type. Each request sends the page counter and the previous response's cursor.
 * Each merged response advances the page and may store the latest fans insert time.
 */
package g.m.d.y0.e.followloader;

import com.dalrario.kwik.model.user.User;

import app.core.ModelPreferenceHelper;
import app.follow.api.FollowApi;
import app.model.response.FriendListResponse;
import app.network.rx.ResponseMapper;
import app.paging.PagedListLoader;
import io.reactivex.Observable;
import ui.refresh.RefreshRecyclerFragment;

import java.util.List;

public abstract class FollowUserLoader extends PagedListLoader<FriendListResponse, User> {
    public final String userId;
    /**
     * The next page to request. It is reset to 1 when needsFetch is true and incremented after
     * each merge.
     */
    public int page = 1;
    public FollowUserLoader(String userId,RefreshRecyclerFragment rxFragment) {
        this.userId = userId;
    }



    @Override
    public Observable<FriendListResponse> createNetworkSource() {
        if (needsFetch()) {
            page = 1;
        }
        // Page type, page number and cursor are all sent together, so a fresh fetch sends page 1
        // with a null cursor.
        return FollowApi.getFollowService().getFollowUsers(userId, getPageType(), page, getCursor())
                .map(new ResponseMapper<>());

    }

    // Cursor of the previous response; null when the first page is requested.
    public final String getCursor() {
        return (!needsFetch() && getResponse() != null) ? getResponse().getCursor() : null;

    }

    @Override
    public void mergeResponse(FriendListResponse response, List<User> items) {
        super.mergeResponse(response, items);

        // A zero insert time leaves the stored preference unchanged.
        if (response.mLastInsertTime != 0) {
            ModelPreferenceHelper.setLatestFansInsertTime(response.mLastInsertTime);
        }

        // Incremented after the merge, so the first response moves page from 1 to 2 for the next
        // request.
        page++;
    }

    public abstract int getPageType();

}
