/*
 * Declares a Retrofit form-POST call that sends a user_ids field and emits the untyped ApiResponse
 * through an RxJava Observable.
 */
package com.dalrario.kwik.share.api

import io.reactivex.Observable
import match.result.ApiResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ShareFriendsService {
    @POST("kam/user/profile/list")
    @FormUrlEncoded
    fun getUsers(@Field("user_ids") ids: String): Observable<ApiResponse<Any>>
}
