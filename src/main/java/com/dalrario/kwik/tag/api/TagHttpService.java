/*
 * Declares a Retrofit service with four form-encoded POST feed endpoints: magic, tag, location and
 * music. Each one pages with a pcursor and a count and returns an RxJava Observable of ApiResponse
 * wrapping its own response type.
 */
package com.dalrario.kwik.tag.api;

import match.result.ApiResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface TagHttpService {
    @FormUrlEncoded
    @POST("kam/feed/magic")
    Observable<ApiResponse<g.m.d.l2.j.model.ElreRixResponse>> getElreRix(@Field("magic_id") String magicId, @Field("pcursor") String pcursor, @Field("count") int count);

    @FormUrlEncoded
    @POST("kam/feed/tag")
    Observable<ApiResponse<hashtag.response.HashTagResponse>> getHashTag(@Field("pcursor") String pcursor, @Field("tag_id") String tagId, @Field("tag_name") String tagName, @Field("count") int count);

    @FormUrlEncoded
    @POST("kam/feed/location")
    Observable<ApiResponse<location.tag.response.LocationTagResponse>> getLocation(@Field("pcursor") String pcursor, @Field("id") String id, @Field("count") int count);

    @FormUrlEncoded
    @POST("kam/feed/music")
    Observable<ApiResponse<app.tag.music.response.MusicTagResponse>> getMusic(@Field("id") String id, @Field("pcursor") String pcursor, @Field("count") int count);
}
