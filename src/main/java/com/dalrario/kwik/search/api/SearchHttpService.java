/*
 * Declares Retrofit POST endpoints for searching content, users, locations, music and by keyword,
 * and for suggestions, hot words, recommended tags, cards, banners and users, and the daily
 * selection. Each method returns an RxJava Observable of ApiResponse wrapping a page model. All
 * methods except getDailySelection send their arguments as the form-encoded fields named in the
 * annotations.
 */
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

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface SearchHttpService {
    /**
     * Unlike every other method here, this one takes no parameters and carries no FormUrlEncoded annotation.
     */
    @POST("kam/photo/dailySelection/category")
    Observable<ApiResponse<Object>> getDailySelection();

    /**
     * Every pcursor value is passed through as given, and Retrofit leaves out any form field whose
     * value is null.
     */
    @FormUrlEncoded
    @POST("kam/feed/dailySelection")
    Observable<ApiResponse<PassBackFeedPage>> getDailySelectionFeed(@Field("pcursor") String pcursor, @Field("category_id") int categoryId, @Field("count") int count);

    @FormUrlEncoded
    @POST("kam/user/recommend/newlist")
    Observable<ApiResponse<Object>> getNewRecommendUser(@Field("app_page") int appPage, @Field("user_id") String userId, @Field("pcursor") String pcursor);

    /**
     * count is a String here and in getRecommendCards and searchUser but an int elsewhere. Both
     * are sent as text, so 10 and "10" produce the same field.
     */
    @FormUrlEncoded
    @POST("kam/banner/list")
    Observable<ApiResponse<BannerPageResponse>> getRecommendBanners(@Field("count") String count);

    @FormUrlEncoded
    @POST("kam/search/cardList")
    Observable<ApiResponse<CardPageResponse>> getRecommendCards(@Field("count") String count);

    @FormUrlEncoded
    @POST("kam/search/suggest")
    Observable<ApiResponse<SuggestPage>> getSearchSuggests(@Field("keyword") String keyword, @Field("type") String type);

    @FormUrlEncoded
    @POST("kam/location/search")
    Observable<ApiResponse<LocationPage>> searchLocation(@Field("keyword") String keyword, @Field("source") String source, @Field("count") int count, @Field("pcursor") String pcursor);

    @FormUrlEncoded
    @POST("kam/tag/recommend")
    Observable<ApiResponse<HostTagListResponse>> getRecommendTags(@Field("pcursor") String pcursor);

    @FormUrlEncoded
    @POST("kam/search/all")
    Observable<ApiResponse<FeedListResponse>> searchAll(@Field("keyword") String keyword, @Field("source") String source);

    @FormUrlEncoded
    @POST("kam/contents/search")
    Observable<ApiResponse<FeedPage>> searchPhoto(@Field("keyword") String keyword, @Field("source") String source, @Field("count") int count, @Field("pcursor") String pcursor);

    /**
     * Sends the search term as user_name rather than keyword, together with an ussid field that no
     * other method sends.
     */
    @FormUrlEncoded
    @POST("kam/user/search")
    Observable<ApiResponse<UserPage>> searchUser(@Field("user_name") String userName, @Field("source") String source, @Field("ussid") String ussid, @Field("pcursor") String pcursor, @Field("count") String count);

    @FormUrlEncoded
    @POST("kam/music/search")
    Observable<ApiResponse<MusicListResponse>> searchMusic(@Field("keyword") String keyword, @Field("pcursor") String pcursor);

    /**
     * Pages by an integer page field instead of a pcursor string.
     */
    @FormUrlEncoded
    @POST("kam/search/hotQuery")
    Observable<ApiResponse<HotWordPage>> getHotWords(@Field("page") int page);

    @FormUrlEncoded
    @POST("kam/magic/search")
    Observable<ApiResponse<ElreRixPage>> searchElreRix(@Field("keyword") String keyword, @Field("count") int count, @Field("pcursor") String pcursor);

    /**
     * Despite its name this posts to kam/tag/search, sending the same fields as searchAll and
     * expecting the same FeedListResponse.
     */
    @FormUrlEncoded
    @POST("kam/tag/search")
    Observable<ApiResponse<FeedListResponse>> debugSearchAll(@Field("keyword") String keyword, @Field("source") String source);
}
