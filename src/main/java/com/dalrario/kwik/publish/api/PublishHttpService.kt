package com.dalrario.kwik.publish.api

import io.reactivex.Observable as k_2
import app.model.response.TagPage
import app.model.lists.AtUserList
import app.model.lists.CategoryList
import app.model.lists.LocationList
import match.result.ApiResponse
import match.result.MatchResult
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Retrofit endpoints for the publish flow. Paths are relative to the service's base URL.
 */
interface PublishHttpService {
    /**
     * Takes no form fields, so it needs no FormUrlEncoded.
     */
    @POST("kam/resource/category")
    fun getCategoryList(): k_2<ApiResponse<CategoryList?>?>

    @FormUrlEncoded
    @POST("kam/location/nearby")
    fun getLocationList(
        @Field("keyword") keyword: String?, @Field("pcursor") cursor: String?,
        @Field("latlng") latLng: String?, @Field("count") pageSize: Int,
    ): k_2<ApiResponse<LocationList?>?>

    @POST("kam/business/shop/exists")
    fun checkUserShop(): k_2<Any?>

    @FormUrlEncoded
    @POST("kam/common/url/check")
    fun checkLink(@Field("name") name: String?, @Field("url") link: String?): k_2<ApiResponse<Any>>

    /**
     * Retrofit leaves a null keyword out of the form body instead of sending it empty.
     */
    @FormUrlEncoded
    @POST("kam/tag/search")
    fun getHashTagList(@Field("keyword") tag: String?): k_2<ApiResponse<TagPage?>?>

    @FormUrlEncoded
    @POST("kam/publish/atlist")
    fun getUserList(@Field("search_word") userName: String?, @Field("pcursor") cursor: String?, @Field("count") pageSize: Int): k_2<ApiResponse<AtUserList?>?>

    @FormUrlEncoded
    @POST("kam/sensitive/match/levelone")
    fun sensitiveCheck(@Field("keywords") words: String?): k_2<MatchResult?>
}
