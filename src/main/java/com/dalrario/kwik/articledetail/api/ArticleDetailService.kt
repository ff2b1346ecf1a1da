package com.dalrario.kwik.articledetail.api

import app.detail.service.model.FeedListResponse
import match.result.ApiResponse
import io.reactivex.Observable as k_2

import retrofit2.http.GET as f_2
import retrofit2.http.Query as s_2

interface ArticleDetailService {

    @f_2("kam/photo/detail")
    fun fetchArticle(@s_2("photo_ids") photoId:String): k_2<ApiResponse<FeedListResponse?>>
}
