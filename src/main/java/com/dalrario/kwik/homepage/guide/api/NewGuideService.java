/*
 * Retrofit endpoint that POSTs to fetch the active guide configuration, delivered as an
 * ApiResponse stream.
 */
package com.dalrario.kwik.homepage.guide.api;

import base.app.core.homepage.guide.model.GuideModel;

import match.result.ApiResponse;

import io.reactivex.Observable;

import retrofit2.http.POST;

public interface NewGuideService {
    @POST("go/config/activeGuide")
    Observable<ApiResponse<GuideModel>> getNewGuide();
}
