/*
 * Declares the Retrofit endpoints for music channels, discovery, channel lists, search, favorites,
 * banners and tabs. Each method returns an RxJava Observable of ApiResponse. List calls are paged
 * with a pcursor string plus a count. Reads use either GET query parameters or POST form fields,
 * and favorite add and cancel take the same music_id and music_type pair.
 */
package com.dalrario.kwik.music.api;

import match.result.ApiResponse;
import app.model.response.MusicChannelListResponse;
import app.model.response.MusicListResponse;
import app.model.response.NoopResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MusicHttpService {

    @GET("kam/music/channel")
    Observable<ApiResponse<MusicChannelListResponse>> getChannelsList(@Query("pcursor") String pcursor, @Query("count") int count);

    @GET("kam/music/discover")
    Observable<ApiResponse<MusicChannelListResponse>> getMusicDiscoverLists(@Query("pcursor") String pcursor, @Query("count") int count);

    @FormUrlEncoded
    @POST("kam/music/channel/list")
    Observable<ApiResponse<MusicListResponse>> getMusicList(@Field("channel") long channel, @Field("scene") int scene, @Field("pcursor") String pcursor, @Field("count") int count);

    @FormUrlEncoded
    @POST("kam/music/search")
    Observable<ApiResponse<MusicListResponse>> searchMusic(@Field("pcursor") String pcursor, @Field("count") int count, @Field("keyword") String keyword);

    @FormUrlEncoded
    @POST("kam/music/favorite/list")
    Observable<ApiResponse<MusicListResponse>> getFavoriteMusicList(@Field("scene") int scene, @Field("pcursor") String pcursor, @Field("count") int count);

    @FormUrlEncoded
    @POST("kam/music/favorite/add")
    Observable<ApiResponse<NoopResponse>> addFavoriteMusic(@Field("music_id") String musicId, @Field("music_type") int musicType);

    @FormUrlEncoded
    @POST("kam/music/favorite/cancel")
    Observable<ApiResponse<NoopResponse>> removeFavoriteMusic(@Field("music_id") String musicId, @Field("music_type") int musicType);

    /**
     * Here count is sent as a String, unlike the int count used by the other calls, and the reply
     * body is parsed only as a plain Object.
     */
    @FormUrlEncoded
    @POST("kam/music/banner")
    Observable<ApiResponse<Object>> getMusicBanners(@Field("count") String count);

    @FormUrlEncoded
    @POST("kam/music/meta")
    Observable<ApiResponse<Object>> getMusicTabs(@Field("scene") int scene);
}
