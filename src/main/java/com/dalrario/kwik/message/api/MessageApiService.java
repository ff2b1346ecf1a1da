/*
 * Retrofit endpoint that form-posts a userIds field and emits the parsed user-profile list as an
 * Observable of ApiResponse.
 */
package com.dalrario.kwik.message.api;

import match.result.ApiResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface MessageApiService {

    @FormUrlEncoded
    @POST("go/user/profile/list")
    Observable<ApiResponse<UserListResponse>> getUsers(@Field("userIds") String userIds);

}
