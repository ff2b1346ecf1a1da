/*
 * Retrofit declarations for the sticker and emoji backend: paged emoji and sticker lists, a search
 * against a caller-given URL, a keyword check against a sensitive-word list, and a location
 * lookup.
 */
package com.dalrario.kwik.sticker.icon.api;

import emoji.response.EmojiListResponse;
import emoji.response.LocationResponse;
import emoji.response.StickerList;
import match.result.ApiResponse;
import match.result.MatchResult;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Every request returns an Observable wrapping its response type, not a plain value.
 */
public interface StickerApiService {
    /**
     * Sent as form fields, with pcursor carrying the paging cursor alongside count.
     */
    @POST("kam/resource/emoji")
    @FormUrlEncoded
    Observable<ApiResponse<EmojiListResponse>> getEmojis(@Field("count") int count, @Field("pcursor") String cursor);

    @POST("kam/resource/sticker")
    @FormUrlEncoded
    Observable<ApiResponse<StickerList>> getStickers(
            @Field("tabName") String tabName,
            @Field("count") int count,
            @Field("pcursor") String cursor
    );

    @GET
    Observable<Object> search(
            @Url String url,
            @Query("api_key") String api_key,
            @Query("q") String q,
            @Query("limit") int limit,
            @Query("offset") int offset,
            @Query("rating") String rating,
            @Query("lang") String lang,
            @Query("fmt") String fmt
    );

    @GET("kam/sensitive/match/levelone")
    Observable<MatchResult> checkSensitiveWords(
            @Query("keywords") String keywords
    );

    /**
     * POST with no body and no parameters.
     */
    @POST("kam/geo/info")
    Observable<ApiResponse<LocationResponse>> getCity();
}
