package com.dalrario.kwik.articledetail.api

import app.detail.service.model.FeedListResponse
import match.result.ApiResponse
import i.a.k_2

import s.x.f_2
import s.x.s_2

interface ArticleDetailService {

    @f_2("kam/photo/detail")
    fun fetchArticle(@s_2("photo_ids") photoId:String): k_2<ApiResponse<FeedListResponse?>>
}
