/*
 * Retrofit declaration of a body-less POST to go/config/poster/resource that emits the wrapped
 * PosterResponse as an RxJava Observable.
 */
package com.dalrario.kwik.poster.api;

import match.result.ApiResponse;

import com.dalrario.kwik.poster.response.PosterResponse;

import io.reactivex.Observable;

import retrofit2.http.POST;

public interface PosterResApiService {
    @POST("go/config/poster/resource")
    Observable<ApiResponse<PosterResponse>> getPosterList();
}
