package com.dalrario.kwik.poster.api;

import match.result.ApiResponse;

import com.dalrario.kwik.poster.response.PosterResponse;

import i.a.k_2;

import p.d0.n_2;

/**
 * Fetches the same response type that PosterModuleBridgeImpl reads back from its cache.
 */
public interface PosterResApiService {
    @n_2("go/config/poster/resource")
    k_2<ApiResponse<PosterResponse>> getPosterList();
}
