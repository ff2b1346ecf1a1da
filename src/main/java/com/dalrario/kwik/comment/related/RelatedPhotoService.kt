/*
 * Declares a Retrofit form POST that sends a source id and paging cursor and emits the parsed feed
 * page as an RxJava Observable.
 */
package com.dalrario.kwik.comment.related

import app.model.response.PassBackFeedPage
import match.result.ApiResponse
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 获取相关作品api
 */
interface RelatedPhotoService {
    /**
     * Retrofit leaves out a null pcursor field; source is 3 unless a caller overrides it.
     */
    @FormUrlEncoded
    @POST("kam/feed/reco")
    fun queryPhotoList(
            @Field("source_id") sourceId: String,
            @Field("pcursor") pcursor: String?,
            @Field("source") source: Int = 3) : Observable<ApiResponse<PassBackFeedPage>>
}
