/*
 * Declares a Retrofit form-encoded POST that fetches an emoji list page by cursor and emits the
 * wrapped response as an Observable.
 */
package com.dalrario.kwik.comment.input.emoji.list.api

import app.comment.input.emoji.list.model.EmojiListResponse
import match.result.ApiResponse
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface EmojiService {

    @FormUrlEncoded
    @POST("kam/resource/emoji")
    fun getEmojiList(@Field("pcursor") cursor: String?): Observable<ApiResponse<EmojiListResponse>>

}
