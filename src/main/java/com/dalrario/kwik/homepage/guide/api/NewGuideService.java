package com.dalrario.kwik.homepage.guide.api;

import base.app.core.homepage.guide.model.GuideModel;

import base.app.network.response.ApiResponse;

import io.reactivex.Observable;

import p.d0.n_2;

/**
 * Fetches the active guide; the body arrives wrapped in an ApiResponse.
 */
public interface NewGuideService {
    @n_2("go/config/activeGuide")
    Observable<ApiResponse<GuideModel>> getNewGuide();
}
