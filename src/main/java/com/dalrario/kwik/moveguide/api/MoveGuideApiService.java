/*
 * Retrofit declaration of a POST without a body to go/config/guide, delivered as an RxJava
 * Observable wrapping the guide response.
 */
package com.dalrario.kwik.moveguide.api;

import match.result.ApiResponse;

import com.dalrario.kwik.module.impl.move.model.MoveGuideResponse;

import io.reactivex.Observable;

import retrofit2.http.POST;

public interface MoveGuideApiService {

  @POST("go/config/guide")
  Observable<ApiResponse<MoveGuideResponse>> getMoveGuide();

}
