/*
 * Retrofit interface for profile requests: each method posts form-encoded fields to a relative
 * path and returns an RxJava Observable of an ApiResponse wrapping the typed body.
 */
package com.dalrario.kwik.profile.api;

import match.result.ApiResponse;

import com.dalrario.kwik.model.response.FeedResponse;
import com.dalrario.kwik.model.response.UserProfileResponse;
import com.dalrario.kwik.model.response.UsersResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ProfileApiService {
  @FormUrlEncoded
  @POST("go/feed/liked")
  Observable<ApiResponse<FeedResponse>> getLikedPhotoList(@Field("count") int count, @Field("user_id") String userId, @Field("pcursor") String pcursor, @Field("source") int source);
  
  @FormUrlEncoded
  @POST("go/feed/profile")
  Observable<ApiResponse<FeedResponse>> getProfilePhotoList(@Field("source") int source, @Field("user_id") String userId, @Field("lang") String lang, @Field("count") int count, @Field("privacy") String privacy, @Field("pcursor") String pcursor, @Field("referer") String referer);
  
  @FormUrlEncoded
  @POST("go/user/profile")
  Observable<ApiResponse<UserProfileResponse>> getSimpleProfile(@Field("user") String user);
  
  @FormUrlEncoded
  @POST("go/user/getInfo")
  Observable<ApiResponse<UsersResponse>> getUserInfo(@Field("userIds") String userIds);
}
