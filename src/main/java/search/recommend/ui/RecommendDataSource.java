/*
 * Paged model that loads the recommend page. When needsFetch() is true it zips the banner, card,
 * user and tag requests into one bundle. Otherwise it fetches only tags, using the cursor of the
 * previous response. mergeResponse flattens each bundle into the item list in the order banner,
 * card, user, tags, and extractHasMore lets the tag page decide whether more can load. The banner,
 * card and user observables are built once in the constructor. fetchTags is built on each load
 * because it reads the latest cursor.
 */
package search.recommend.ui;

import com.dalrario.kwik.model.user.Me;

import app.experiment.WatermarkHelper;
import app.feed.banner.tag.TagBundle;
import app.model.response.BannerPageResponse;
import app.model.response.CardPageResponse;
import app.model.response.HostTagListResponse;
import app.model.response.RecommendUserPageResponse;
import app.net.retrofit.NetworkServices;
import search.recommend.holder.bundle.RecommendBundle;
import app.search.result.SearchResultBuilder;
import search.service.SearchApi;
import app.network.rx.ResponseMapper;
import app.paging.model.BasePagedModel;
import app.util2.ObjectUtils;

import io.reactivex.Observable;

import java.util.List;

public class RecommendDataSource extends BasePagedModel<RecommendBundle, Object> {
    public Observable<BannerPageResponse> bannerSource;
    public Observable<CardPageResponse> cardSource;
    public Observable<RecommendUserPageResponse> userSource;

    public RecommendDataSource() {
        // These three observables are created once and reused by every zipRecommend call, so each
        // zip subscribes to the same instances again.
        bannerSource = fetchBanners();
        userSource = fetchUsers();
        cardSource = fetchCards();
    }

    @Override
    public Observable<RecommendBundle> createNetworkSource() {
        if (needsFetch()) {
            return zipRecommend();
        }

        return fallbackRecommend();
    }

    /**
     * 首页：合并卡片、横幅、推荐用户和标签的请求
     */
    public final Observable<RecommendBundle> zipRecommend() {
        // zip emits only after each of the four sources has emitted. Banner, card and user errors
        // turn into empty responses, but a tag error has no fallback and fails the whole bundle.
        return Observable.zip(
                cardSource, bannerSource, userSource, fetchTags(), (card, bannerList, user, tags) -> new RecommendBundle(card, bannerList, user, tags)
        );
    }

    public final Observable<RecommendBundle> fallbackRecommend() {
        // mergeResponse reads the three null slots only when needsFetch() is true, which is the
        // case that uses zipRecommend instead.
        return fetchTags().map(tags -> new RecommendBundle(null, null, null, tags));
    }

    @Override
    public boolean extractHasMore(RecommendBundle response) {
        // A missing tag page ends paging; otherwise the tag response's own hasMore decides.
        if (response.tag == null) {
            return false;
        }
        return response.tag.hasMore();
    }

    // 推荐页横幅
    public final Observable<BannerPageResponse> fetchBanners() {
        return SearchApi.getService().getRecommendBanners(null)
                .map(new ResponseMapper<>())
                .onErrorReturnItem(new BannerPageResponse());
    }

    public final Observable<CardPageResponse> fetchCards() {
        Observable<CardPageResponse> source;
        if (WatermarkHelper.isRecommendCardEnabled()) {
            source = SearchApi.getService().getRecommendCards(null)
                    .map(new ResponseMapper<>())
                    .onErrorReturnItem(new CardPageResponse());
        } else {
            // With cards switched off, this emits a single empty response. The zip still gets a
            // value for this slot, and mergeResponse skips it as empty.
            source = Observable.create(emitter -> {
                emitter.onNext(new CardPageResponse());
            });
        }
        return source;
    }

    public final Observable<HostTagListResponse> fetchTags() {
        // When needsFetch() is false, the previous response and its tag page must be non-null,
        // since the cursor is read from them.
        String cursor = needsFetch() ? null : this.getResponse().tag.getCursor();
        return SearchApi
                .getService()
                .getRecommendTags(cursor)
                .map(new ResponseMapper<>());
    }

    public final Observable<RecommendUserPageResponse> fetchUsers() {
        Observable<RecommendUserPageResponse> source;
        if (WatermarkHelper.isRecommendUserEnabled()) {
            source = NetworkServices.getApiService().getRecommendUsers(3, Me.getInstance().getUserId(), false)
                    .map(new ResponseMapper<>())
                    .onErrorReturnItem(new RecommendUserPageResponse());
        } else {
            source = Observable.create(emitter -> {
                emitter.onNext(new RecommendUserPageResponse());
            });
        }
        return source;
    }

    @Override
    public void mergeResponse(RecommendBundle recommendBundle, List<Object> list) {
        if (this.needsFetch()) {
            // The list is rebuilt here, and each header is added only when its own list is
            // non-empty. For example, 2 banners, no cards, 5 users and 10 tags give [banner, user,
            // tag1 ... tag10].
            list.clear();

            BannerPageResponse banner = recommendBundle.banner;
            if (banner != null && !ObjectUtils.isEmpty(banner.mBanners)) {
                list.add(recommendBundle.banner);
            }

            CardPageResponse card = recommendBundle.card;
            if ((card != null) && (!ObjectUtils.isEmpty(card.mCardLists))) {
                list.add(recommendBundle.card);
            }

            RecommendUserPageResponse user = recommendBundle.user;
            if (user != null && !ObjectUtils.isEmpty(user.mRecommendUsers)) {
                list.add(recommendBundle.user);
            }

            HostTagListResponse tag = recommendBundle.tag;
            if (tag == null || ObjectUtils.isEmpty(tag.mTags)) {
                // With no tags, the headers added above are dropped and the method returns before
                // the analytics call, so the page is left empty.
                list.clear();
                return;
            }
        }

        if (recommendBundle.tag != null) {
            List<TagBundle> temp = recommendBundle.tag.mTags;
            if (temp != null && !temp.isEmpty()) {
                for (TagBundle tag : recommendBundle.tag.mTags) {
                    // Skips null tags and tags already in the list by equals, so a tag repeated
                    // across pages shows once. For example, a list holding A, B that receives B, C
                    // ends as A, B, C.
                    if (tag != null && !list.contains(tag)) {
                        list.add(tag);
                    }
                }
            }
        }

        // 埋点相关
        SearchResultBuilder.buildSearchResults("search_recommend", recommendBundle.tag, "", 1, "", true);
    }
}
