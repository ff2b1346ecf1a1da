/*
 * Declares the Retrofit POST endpoints that the publish flow calls. Each returns an RxJava
 * Observable that sends the request when subscribed. Methods marked @FormUrlEncoded send their
 * arguments as form fields; the rest send no fields. The list calls page with a cursor and a
 * count.
 */
package com.dalrario.kwik.publish.api

import io.reactivex.Observable
import app.model.response.TagPage
import app.model.lists.AtUserList
import app.model.lists.CategoryList
import app.model.lists.LocationList
import match.result.ApiResponse
import match.result.MatchResult
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface PublishHttpService {
    @POST("kam/resource/category")
    fun getCategoryList(): Observable<ApiResponse<CategoryList?>?>

    @FormUrlEncoded
    @POST("kam/location/nearby")
    fun getLocationList(
        @Field("keyword") keyword: String?, @Field("pcursor") cursor: String?,
        @Field("latlng") latLng: String?, @Field("count") pageSize: Int,
    ): Observable<ApiResponse<LocationList?>?>

    /**
     * The body is typed Any?, so callers must interpret the response themselves.
     */
    @POST("kam/business/shop/exists")
    fun checkUserShop(): Observable<Any?>

    @FormUrlEncoded
    @POST("kam/common/url/check")
    fun checkLink(@Field("name") name: String?, @Field("url") link: String?): Observable<ApiResponse<Any>>

    @FormUrlEncoded
    @POST("kam/tag/search")
    fun getHashTagList(@Field("keyword") tag: String?): Observable<ApiResponse<TagPage?>?>

    @FormUrlEncoded
    @POST("kam/publish/atlist")
    fun getUserList(@Field("search_word") userName: String?, @Field("pcursor") cursor: String?, @Field("count") pageSize: Int): Observable<ApiResponse<AtUserList?>?>

    @FormUrlEncoded
    @POST("kam/sensitive/match/levelone")
    fun sensitiveCheck(@Field("keywords") words: String?): Observable<MatchResult?>
}
