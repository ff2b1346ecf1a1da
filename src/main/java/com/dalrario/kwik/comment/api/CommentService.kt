/*
 * Declares Retrofit endpoints to list, page, delete, like and add photo comments, each sent as a
 * form-encoded POST and returned as an RxJava Observable of ApiResponse. CommentApi builds the one
 * shared service from an ApiClient for RouterType.API with the IO scheduler. The list calls page
 * by passing back a pcursor value, which may be null.
 */
package com.dalrario.kwik.comment.api

import app.comment.model.response.CommentData
import app.comment.model.response.CommentList
import app.comment.model.response.CommentListResponse
import app.model.response.NoopResponse
import app.net.retrofit.ApiClient
import app.network.RetrofitFactory
import com.dalrario.router.RouterType
import app.network.scheduler.RxSchedulers
import match.result.ApiResponse
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The default lazy is synchronized, so the service is created once even if first read from several
 * threads.
 */
val CommentApi:CommentService by lazy{
    RetrofitFactory
        .buildRetrofit(ApiClient(RouterType.API, RxSchedulers.IoScheduler))
        .build()
        .create(CommentService::class.java)
}

interface CommentService {
    @FormUrlEncoded
    @POST("kam/photo/comment/list")
    fun getCommentList(@Field("photo_id") photo_id: String?,
                       @Field("target_comment_id") target_comment_id: String?,
                       @Field("pcursor") pcursor: String?):Observable<ApiResponse<CommentListResponse>>

    /**
     * Only the cursor may be null here; user_id and count are always sent.
     */
    @FormUrlEncoded
    @POST("kam/photo/comment/userPhotoComments")
    fun getPhotoCommentList(@Field("user_id") user_id: String, @Field("count") count: Int,
                            @Field("pcursor") pcursor: String?): Observable<ApiResponse<CommentListResponse>>



    /**
     * A caller that omits count sends 6.
     */
    @FormUrlEncoded
    @POST("kam/photo/comment/sublist")
    fun getSubCommentList(@Field("photo_id") photo_id: String,@Field("comment_id") comment_id: String,
                          @Field("pcursor") pcursor: String?,@Field("count") count: Int = 6):Observable<ApiResponse<CommentList>>

    /**
     * Unlike like and add, delete requires a non-null exp_tag.
     */
    @FormUrlEncoded
    @POST("kam/photo/comment/delete")
    fun deleteComment(@Field("comment_id") comment_id: String,@Field("photo_id") photo_id: String,
                      @Field("exp_tag") exp_tag: String

    ): Observable<ApiResponse<NoopResponse>>

    /**
     * comment_like is sent as its string form, "true" or "false".
     */
    @FormUrlEncoded
    @POST("kam/photo/comment/like")
    fun likeComment(@Field("comment_id") comment_id: String,@Field("comment_like") comment_like: Boolean,
                    @Field("photo_id") photo_id: String,
                    @Field("exp_tag") exp_tag: String?
    ): Observable<ApiResponse<NoopResponse>>

    /**
     * A null field (no reply target, no media) is left out of the form.
     */
    @FormUrlEncoded
    @POST("kam/photo/comment/add")
    fun addComment(@Field("photo_id") photo_id: String,@Field("content") content: String?,
                   @Field("replyToUserId") replyToUserId: String?,
                   @Field("replyToCommentId") replyToCommentId: String?
        , @Field("type") type: String,
                           @Field("exp_tag") exp_tag: String?,
                           @Field("cover") cover: String?,
                           @Field("fileInfo") fileInfo: String?

    ): Observable<ApiResponse<CommentData>>
}
