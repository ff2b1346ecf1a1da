/*
 * Declares a Retrofit POST endpoint that fetches MV copywriting texts as an RxJava stream of
 * wrapped responses.
 */
package com.dalrario.kwik.mvedit.api;

import match.result.ApiResponse;

import com.dalrario.kwik.mvedit.model.MVEssayResponse;

import io.reactivex.Observable;

import retrofit2.http.POST;

public interface MVEditApiService
{
    @POST("go/config/mvCopywriting")
    Observable<ApiResponse<MVEssayResponse>> getMVEssayTexts();
}
