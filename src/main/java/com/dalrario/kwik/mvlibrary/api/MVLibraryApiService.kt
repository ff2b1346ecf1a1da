package com.dalrario.kwik.mvlibrary.api

import match.result.ApiResponse

import com.dalrario.kwik.module.impl.mv.model.MVTemplateResponse

import io.reactivex.Observable as k_2
import retrofit2.http.Field as c_2
import retrofit2.http.FormUrlEncoded as e_2
import retrofit2.http.POST as n_2
/**
 * Both calls wrap MVTemplateResponse in ApiResponse. The all-templates call pages with a cursor
 * string sent as "pcursor".
 */
interface MVLibraryApiService {
    @n_2("go/config/pinTemplate")
    fun getRecommendMVTemplates(): k_2<ApiResponse<MVTemplateResponse>>

    @e_2
    @n_2("go/config/moreTemplate")
    fun getAllMVTemplates(@c_2("pcursor") cursor: String): k_2<ApiResponse<MVTemplateResponse>>
}
