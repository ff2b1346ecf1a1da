/*
 * Retrofit endpoints for the photo feed, photo details, deletion, voting and negative review, each
 * returned as an RxJava Observable. The form-encoded POST methods send their strings as form
 * fields, while vote is a GET that sends query parameters.
 */
package com.dalrario.kwik.detail.api;

import app.model.response.NoopResponse;
import app.model.response.PassBackFeedPage;
import app.model.response.ApiResult;
import match.result.ApiResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PhotoDetailHttpService {
    @FormUrlEncoded
    @POST("kam/feed/dailySelection")
    Observable<ApiResponse<PassBackFeedPage>> getCategoryFeeds(@Field("pcursor") String str);

    @FormUrlEncoded
    @POST("kam/photo/detail")
    Observable<ApiResponse<PassBackFeedPage>> getPhotoInfos(@Field("photo_ids") String str);

    @FormUrlEncoded
    @POST("kam/photo/delete")
    Observable<ApiResponse<NoopResponse>> deletePhoto(@Field("user_id") String str, @Field("photo_id") String str2);

    /**
     * Unlike the feed and delete calls, the vote result is parsed straight into ApiResult, and
     * negativePhoto's result straight into NoopResponse, with no ApiResponse wrapper.
     */
    @GET("kam/vote/chose")
    Observable<ApiResult> vote(@Query("photoId") String str, @Query("visitor") String str2, @Query("option") int i);

    @FormUrlEncoded
    @POST("kam/review/photo/negative")
    Observable<NoopResponse> negativePhoto(@Field("photoId") String str);
}
