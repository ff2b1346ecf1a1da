/*
 * Pages user search results from SearchApi, using query settings that the search page pushes in
 * through the SearchTrackListener callbacks. createNetworkSource reads keyword, sessionId, and
 * category on every request, so these must be set before the first load. Each merged page's items
 * are passed to SearchResultBuilder together with the keyword and page.
 */
package app.search.user;

import android.text.TextUtils;

import app.model.response.UserPage;
import app.network.rx.ResponseMapper;
import app.paging.PagedListLoader;
import app.search.listener.SearchTrackListener;
import app.search.result.SearchResultBuilder;
import search.service.SearchApi;

import com.dalrario.kwik.model.user.User;

import io.reactivex.Observable;

import java.util.List;

public class UserSearchDataSource extends PagedListLoader<UserPage, User> implements SearchTrackListener {

    public String category;
    public String keyword;
    public int page;
    public String sessionId;

    @Override
    public Observable<UserPage> createNetworkSource() {
        // An empty or null category is sent as null. The cursor is null on the first page or
        // before any response exists, so later pages continue from the last response's cursor.
        return SearchApi.getService().searchUser(keyword, sessionId, !TextUtils.isEmpty(category) ? category : null, isFirstPage() || getResponse() == null ? null : getResponse().getCursor(), null).map(new ResponseMapper<>());
    }

    @Override
    public void mergeResponse(UserPage data, List<User> items) {
        super.mergeResponse(data, items);
        SearchResultBuilder.buildUserResults(items, keyword, page);

    }

    /**
     * Stores the session id here. The query keyword comes from onTrackKeyword, and
     * onTrackInputMethod sets page.
     */
    @Override
    public void onTrackInputSource(String inputSource) {
        this.sessionId = inputSource;
    }

    /**
     * The page value set through onTrackInputMethod doubles as the track position, which
     * UserFollowPresenter maps to a logged tab type.
     */
    @Override
    public int getTrackPosition() {
        return page;
    }

    @Override
    public void onTrackInputMethod(int inputMethod) {
        this.page = inputMethod;
    }

    @Override
    public void onTrackSuggestWord(String suggestWord) {
        category = suggestWord;
    }

    @Override
    public void onTrackKeyword(String keyword) {
        this.keyword = keyword;
    }
}
