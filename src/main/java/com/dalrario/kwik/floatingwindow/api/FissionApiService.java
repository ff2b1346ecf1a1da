/*
 * Declares one Retrofit GET call for a task's coin earning, sending taskId, requestType and subBiz
 * as query parameters and emitting an ApiResponse-wrapped EarnCoinResponse.
 */
package com.dalrario.kwik.floatingwindow.api;

import match.result.ApiResponse;

import com.dalrario.kwik.floatingwindow.response.EarnCoinResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface FissionApiService {
    @GET("/rest/zt/encourage/playphoto/earn")
    Observable<ApiResponse<EarnCoinResponse>> earnCoin(@Query("taskId") String taskId, @Query("requestType") int requestType, @Query("subBiz") String subBiz);
}
