/*
 * Loads pages of posts from followed users under the cache key follow_user_recommend.
 * createFeedRequest returns an empty page for logged-out users. Otherwise it calls the
 * follow-photos service with a cursor, logs success or failure and clears the cold-start flag
 * after a response. An empty first page starts prefetchRecommendUsers, which posts a
 * RecommendUsersEvent when users come back. onLoadResult removes badge 4 after a non-empty first
 * page.
 */
package app.follow.home.feed;

import android.os.SystemClock;

import app.core.badge.BadgeManager;
import app.core.home.feed.BaseHomeFeedPresenter;
import app.feed.stat.FeedListLogger;
import app.follow.pymk.RecommendUsersPresenter;
import app.model.response.PassBackFeedPage;
import app.model.response.RecommendUserPageResponse;
import app.net.retrofit.NetworkServices;
import app.network.rx.ResponseMapper;
import app.util2.ObjectUtils;
import app.util2.ThreadUtils;

import com.dalrario.kwik.init.module.AdColdStartInitModule;
import com.dalrario.kwik.model.user.Me;

import androidx.annotation.NonNull;

import home.feed.service.HomeServices;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

public class FollowFeedPresenter extends BaseHomeFeedPresenter {

    @Override
    public String getCacheKey() {
        return "follow_user_recommend";
    }

    @NonNull
    @Override
    public Observable<PassBackFeedPage> createFeedRequest() {
        // Logged-out users get an empty page with no network call.
        if (!Me.getInstance().isLoggedIn()) {
            PassBackFeedPage page = new PassBackFeedPage();
            page.mFeeds = Collections.emptyList();
            return Observable.just(page);
        }
        FeedListLogger logger = new FeedListLogger(2, isFirstPage(),
                AdColdStartInitModule.getColdStartFlag().get(),
                SystemClock.elapsedRealtime());

        // The first page, or any page with no earlier response, sends a null cursor; later pages
        // pass the cursor of the previous response.
        Observable<PassBackFeedPage> fetchFeedList = HomeServices.getService().getMyFollowPhotos(
                isFirstPage() || getResponse() == null ? null : getResponse().mCursor,
                AdColdStartInitModule.getColdStartFlag().get(),
                getPageIndex())
                .map(new ResponseMapper<PassBackFeedPage>());

        // Errors are logged with code 8, and each response with code 7 and its llsid. The first
        // response also sets the cold-start flag to false, so only requests before it send true.
        return fetchFeedList.doOnError(throwable -> {
            throwable.printStackTrace();
            logger.reportFetchFeedList(8, false, null);

        }).doOnNext(feedPageResponse -> AdColdStartInitModule.getColdStartFlag().set(false))
                .doOnNext(feedPageResponse -> {
                    logger.reportFetchFeedList(7, false, feedPageResponse.mLlsid);
                })
                .doOnNext(result -> {
                    // an empty first page falls back to recommended users
                    if (isFirstPage() && ObjectUtils.isEmpty3(result.getItems())) {
                        prefetchRecommendUsers();
                    }
                });
    }

    @Override
    public void onLoadResult(boolean isEmpty, PassBackFeedPage response) {
        super.onLoadResult(isEmpty, response);
        if (isFirstPage() && !isEmpty) {
            BadgeManager.getInstance().remove(4);
        }
    }

    public void prefetchRecommendUsers() {
        // Runs on the io scheduler, and the result is handed on through ThreadUtils.post; errors
        // are only printed.
        NetworkServices.getApiService()
                .getRecommendUsers(2,
                        Me.getInstance().getUserId(),
                        true)
                .map(new ResponseMapper<RecommendUserPageResponse>())
                .subscribeOn(Schedulers.io())
                .subscribe(response -> ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                // An event is posted only for a non-null response with a non-empty item list.
                if (response != null && !ObjectUtils.isEmpty3(response.getItems())) {
                    EventBus.getDefault().post(new RecommendUsersPresenter.RecommendUsersEvent(response));
                }
            }
        }), Throwable::printStackTrace);
    }
}
