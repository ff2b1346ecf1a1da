/*
 * Carries one page of recommend results: the card, banner, user and tag responses.
 * RecommendDataSource builds it either from a zip of all four requests or from tags alone, passing
 * null for the other three.
 */
package search.recommend.holder.bundle;

import app.model.response.BannerPageResponse;
import app.model.response.CardPageResponse;
import app.model.response.HostTagListResponse;
import app.model.response.RecommendUserPageResponse;

public class RecommendBundle {
    public CardPageResponse card;
    public BannerPageResponse banner;
    public RecommendUserPageResponse user;
    public HostTagListResponse tag;

    public RecommendBundle(CardPageResponse cardPage, BannerPageResponse bannerPage, RecommendUserPageResponse userPage,
                           @androidx.annotation.NonNull HostTagListResponse hostTagList) {
        this.card = cardPage;
        this.banner = bannerPage;
        this.user = userPage;
        this.tag = hostTagList;
    }
}
