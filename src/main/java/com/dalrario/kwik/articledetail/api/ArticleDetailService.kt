/*
 * Retrofit GET endpoint that fetches photo detail by id, returning an Observable of a wrapped feed
 * list response.
 */
package com.dalrario.kwik.articledetail.api

import app.detail.service.model.FeedListResponse
import match.result.ApiResponse
import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Query

interface ArticleDetailService {

    @GET("kam/photo/detail")
    fun fetchArticle(@Query("photo_ids") photoId:String): Observable<ApiResponse<FeedListResponse?>>
}
