package com.dalrario.kwik.search.api;

import match.result.ApiResponse;

import com.dalrario.kwik.model.response.RecommendTagResponse;
import com.dalrario.kwik.model.response.SearchAllResponse;
import com.dalrario.kwik.model.response.SearchBannersResponse;
import com.dalrario.kwik.model.response.SearchCardsResponse;
import com.dalrario.kwik.model.response.SearchHotWordResponse;
import com.dalrario.kwik.model.response.SearchSuggestResponse;
import com.dalrario.kwik.model.response.SearchUsersResponse;
import com.dalrario.kwik.model.response.SearchVideoResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Count and pcursor go out as strings everywhere except searchPhoto, where count is an int, so
 * callers format numbers themselves.
 */
public interface SearchApiService {
    @FormUrlEncoded
    @POST("go/ad/list")
    Observable<ApiResponse<SearchBannersResponse>> getRecommendBanners(@Field("count") String count);

    @FormUrlEncoded
    @POST("go/search/cardList")
    Observable<ApiResponse<SearchCardsResponse>> getRecommendCards(@Field("count") String count);

    @FormUrlEncoded
    @POST("go/tag/recommend")
    Observable<ApiResponse<RecommendTagResponse>> getRecommendTags(@Field("pcursor") String pcursor);

    @FormUrlEncoded
    @POST("go/search/suggest")
    Observable<ApiResponse<SearchSuggestResponse>> getSearchSuggests(@Field("keyword") String keyword, @Field("type") String type);

    @FormUrlEncoded
    @POST("go/search/all")
    Observable<ApiResponse<SearchAllResponse>> searchAll(@Field("keyword") String keyword, @Field("source") String source);

    @FormUrlEncoded
    @POST("go/photo/search")
    Observable<ApiResponse<SearchVideoResponse>> searchPhoto(@Field("keyword") String keyword, @Field("source") String source, @Field("count") int count, @Field("pcursor") String pcursor);

    /**
     * The query goes under the key user_name, not keyword, and is sent together with source and
     * ussid.
     */
    @FormUrlEncoded
    @POST("go/user/search")
    Observable<ApiResponse<SearchUsersResponse>> searchUser(@Field("user_name") String userName, @Field("source") String source, @Field("ussid") String ussid, @Field("pcursor") String pcursor, @Field("count") String count);

    /**
     * Hot words are paged by an int page number rather than a pcursor string.
     */
    @FormUrlEncoded
    @POST("go/search/hotQuery")
    Observable<ApiResponse<SearchHotWordResponse>> getHotWords(@Field("page") int page);
}
