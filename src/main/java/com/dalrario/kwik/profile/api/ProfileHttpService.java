/*
 * Declares the Retrofit calls for profile data, each a form-encoded POST that emits an RxJava
 * Observable of an ApiResponse: a paged photo feed keyed by count, user id and cursor, a user-info
 * lookup from a single userIds string, and a profile fetch.
 */
package com.dalrario.kwik.profile.api;

import app.model.response.FriendListResponse;
import app.model.response.PassBackFeedPage;
import app.model.response.UserProfileResponse;
import match.result.ApiResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ProfileHttpService {
    @FormUrlEncoded
    @POST("kam/feed/profile")
    Observable<ApiResponse<PassBackFeedPage>> getPostPhotoList(@Field("count") int count, @Field("user_id") String userId, @Field("pcursor") String pcursor);

    @FormUrlEncoded
    @POST("kam/user/getInfo")
    Observable<ApiResponse<FriendListResponse>> getUserInfo(@Field("userIds") String userIds);

    @FormUrlEncoded
    @POST("kam/user/profile")
    Observable<ApiResponse<UserProfileResponse>> getProfile(@Field("user") String user);
}
