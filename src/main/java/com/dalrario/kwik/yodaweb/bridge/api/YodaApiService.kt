package com.dalrario.kwik.yodaweb.bridge.api

import com.app.main.plugin.api.mv.model.MvTemplateHolder as MvTemplateData
import match.result.ApiResponse
import io.reactivex.Observable as k_2
import retrofit2.http.Field as c_2
import retrofit2.http.FormUrlEncoded as e_2
import retrofit2.http.POST as n_2

interface YodaApiService {

    @e_2
    @n_2("go/config/mvTemplateWithId")
    fun getMVTemplate(@c_2("templateId") templateId: String): k_2<ApiResponse<MvTemplateData>>
}
