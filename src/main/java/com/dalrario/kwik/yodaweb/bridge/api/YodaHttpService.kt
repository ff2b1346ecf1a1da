/*
 * Retrofit interface whose single call posts a template id and returns an RxJava Observable of the
 * ApiResponse wrapping the MV template.
 */
package com.dalrario.kwik.yodaweb.bridge.api

import com.app.main.plugin.api.mv.model.MvTemplateHolder as MvTemplate
import io.reactivex.Observable
import match.result.ApiResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface YodaHttpService{


    /**
     * The templateId goes in a url-encoded form body, not the query string.
     */
    @FormUrlEncoded
    @POST("kam/config/mvTemplateWithId")
    fun getMVTemplate(@Field("templateId") templateId: String): Observable<ApiResponse<MvTemplate>>
}
