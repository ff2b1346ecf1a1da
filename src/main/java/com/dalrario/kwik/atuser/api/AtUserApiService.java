/*
 * Retrofit declaration of a form-encoded POST to go/at/list that fetches a page of users by cursor
 * and count and returns an Rx Observable of the wrapped response.
 */
package com.dalrario.kwik.atuser.api;

import match.result.ApiResponse;

import com.dalrario.kwik.atuser.model.AtUserResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AtUserApiService {
  @FormUrlEncoded
  @POST("go/at/list")
  Observable<ApiResponse<AtUserResponse>> getUserList(
          @Field("pcursor") String cursor,
          @Field("count") int count);
}
