package com.dalrario.kwik.search.api;

import match.result.ApiResponse;
import app.model.response.BannerPageResponse;
import app.model.response.CardPageResponse;
import app.model.response.ElreRixPage;
import app.model.response.FeedListResponse;
import app.model.response.FeedPage;
import app.model.response.HostTagListResponse;
import app.model.response.HotWordPage;
import app.model.response.LocationPage;
import app.model.response.MusicListResponse;
import app.model.response.PassBackFeedPage;
import app.model.response.SuggestPage;
import app.model.response.UserPage;

import i.a.k_2;

import s.x.c_2;
import s.x.e_2;
import s.x.n_2;

/**
 * Each method binds one relative path under the kam/ prefix; the names in the parameter
 * annotations are the keys the server receives.
 */
public interface SearchHttpService {
    /**
     * Unlike every other method here, this one takes no parameters and carries no e_2 annotation.
     */
    @n_2("kam/photo/dailySelection/category")
    k_2<ApiResponse<Object>> getDailySelection();

    @e_2
    @n_2("kam/feed/dailySelection")
    k_2<ApiResponse<PassBackFeedPage>> getDailySelectionFeed(@c_2("pcursor") String str, @c_2("category_id") int i, @c_2("count") int i2);

    @e_2
    @n_2("kam/user/recommend/newlist")
    k_2<ApiResponse<Object>> getNewRecommendUser(@c_2("app_page") int i, @c_2("user_id") String str, @c_2("pcursor") String str2);

    /**
     * Here count is passed as a String, as in getRecommendCards and searchUser, while other
     * methods use int.
     */
    @e_2
    @n_2("kam/banner/list")
    k_2<ApiResponse<BannerPageResponse>> getRecommendBanners(@c_2("count") String str);

    @e_2
    @n_2("kam/search/cardList")
    k_2<ApiResponse<CardPageResponse>> getRecommendCards(@c_2("count") String str);

    @e_2
    @n_2("kam/search/suggest")
    k_2<ApiResponse<SuggestPage>> getSearchSuggests(@c_2("keyword") String str, @c_2("type") String str2);

    @e_2
    @n_2("kam/location/search")
    k_2<ApiResponse<LocationPage>> searchLocation(@c_2("keyword") String str, @c_2("source") String str2, @c_2("count") int i, @c_2("pcursor") String str3);

    @e_2
    @n_2("kam/tag/recommend")
    k_2<ApiResponse<HostTagListResponse>> getRecommendTags(@c_2("pcursor") String str);

    @e_2
    @n_2("kam/search/all")
    k_2<ApiResponse<FeedListResponse>> searchAll(@c_2("keyword") String str, @c_2("source") String str2);

    @e_2
    @n_2("kam/contents/search")
    k_2<ApiResponse<FeedPage>> searchPhoto(@c_2("keyword") String str, @c_2("source") String str2, @c_2("count") int i, @c_2("pcursor") String str3);

    /**
     * The keyword is sent as user_name, not keyword, and count is a String here.
     */
    @e_2
    @n_2("kam/user/search")
    k_2<ApiResponse<UserPage>> searchUser(@c_2("user_name") String str, @c_2("source") String str2, @c_2("ussid") String str3, @c_2("pcursor") String str4, @c_2("count") String str5);

    @e_2
    @n_2("kam/music/search")
    k_2<ApiResponse<MusicListResponse>> searchMusic(@c_2("keyword") String str, @c_2("pcursor") String str2);

    @e_2
    @n_2("kam/search/hotQuery")
    k_2<ApiResponse<HotWordPage>> getHotWords(@c_2("page") int i);

    @e_2
    @n_2("kam/magic/search")
    k_2<ApiResponse<ElreRixPage>> searchElreRix(@c_2("keyword") String str, @c_2("count") int i, @c_2("pcursor") String str2);

    /**
     * Despite its name, this calls kam/tag/search; it takes the same arguments and returns the
     * same response type as searchAll.
     */
    @e_2
    @n_2("kam/tag/search")
    k_2<ApiResponse<FeedListResponse>> debugSearchAll(@c_2("keyword") String str, @c_2("source") String str2);
}
