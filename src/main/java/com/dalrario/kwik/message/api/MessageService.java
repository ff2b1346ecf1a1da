/*
 * Retrofit contract that form-posts a user_ids field to the profile list endpoint and emits the
 * parsed UserList response.
 */
package com.dalrario.kwik.message.api;

import match.result.ApiResponse;

import io.reactivex.Observable;

import message.service.UserList;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface MessageService {
    @FormUrlEncoded
    @POST("kam/user/profile/list")
    Observable<ApiResponse<UserList>> getUsers(@Field("user_ids") String str);
}
