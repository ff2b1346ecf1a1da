/*
 * Retrofit interface that posts a form-encoded templateId and returns the MvTemplateData result as
 * an RxJava Observable of ApiResponse.
 */
package com.dalrario.kwik.yodaweb.bridge.api

import com.app.main.plugin.api.mv.model.MvTemplateHolder as MvTemplateData
import match.result.ApiResponse
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface YodaApiService {

    @FormUrlEncoded
    @POST("go/config/mvTemplateWithId")
    fun getMVTemplate(@Field("templateId") templateId: String): Observable<ApiResponse<MvTemplateData>>
}
