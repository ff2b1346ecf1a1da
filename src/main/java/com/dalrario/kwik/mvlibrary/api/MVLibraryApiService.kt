/*
 * Retrofit interface for the MV template endpoints. Both calls emit
 * ApiResponse<MVTemplateResponse> as RxJava Observables.
 */
package com.dalrario.kwik.mvlibrary.api

import match.result.ApiResponse

import com.dalrario.kwik.module.impl.mv.model.MVTemplateResponse

import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
interface MVLibraryApiService {
    @POST("go/config/pinTemplate")
    fun getRecommendMVTemplates(): Observable<ApiResponse<MVTemplateResponse>>

    @FormUrlEncoded
    @POST("go/config/moreTemplate")
    fun getAllMVTemplates(@Field("pcursor") cursor: String): Observable<ApiResponse<MVTemplateResponse>>
}
