/*
 * Retrofit interface that POSTs a form-encoded cursor and page count to the at-user list endpoint.
 * It emits the parsed AtUserList response as an RxJava Observable.
 */
package com.dalrario.kwik.atuser.api;

import app.atuser.model.AtUserList;

import match.result.ApiResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AtUserHttpService {
    @POST("kam/at/list")
    @FormUrlEncoded
    Observable<ApiResponse<AtUserList>> getUserList(@Field("pcursor") String cursor, @Field("count") int count);
}
