/*
 * Declares the Retrofit POST endpoints for magic-face groups and materials, each returning an
 * RxJava Observable that wraps its response in ApiResponse.
 */
package com.dalrario.kwik.elrerix.api

import app.elrerix.response.ElreRixGroupResponse
import elrerix.response.ElreRixResponse
import elrerix.response.ElreRixSingleResponse
import match.result.ApiResponse
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ElreRixHttpService {

    /**
     * Takes no arguments, so the request carries no form fields.
     */
    @POST("kam/magicface/groups")
    fun getElreRixGroups(): Observable<ApiResponse<ElreRixGroupResponse>>


    /**
     * Each argument goes out as the named form field; Retrofit leaves a field out of the body when
     * its argument is null.
     */
    @FormUrlEncoded
    @POST("kam/magicface/getGroup")
    fun getFaceMagics(@Field("groupId") id: String?, @Field("ycnnVersion") ycnnVersion: String?, @Field("mmuVersion") mmuVersion: String?, @Field("cpu") cpu: String?): Observable<ApiResponse<ElreRixResponse>>

    /**
     * Sends only the three version and cpu fields, with no group or material id.
     */
    @FormUrlEncoded
    @POST("kam/magicface/recommendMagicFaces")
    fun getRecommendFaceMagics(@Field("ycnnVersion") ycnnVersion: String?, @Field("mmuVersion") mmuVersion: String?, @Field("cpu") cpu: String?): Observable<ApiResponse<ElreRixResponse>>

    @FormUrlEncoded
    @POST("kam/magicface/getMaterialById")
    fun getElreRix(@Field("materialId") id: String?, @Field("ycnnVersion") ycnnVersion: String?, @Field("mmuVersion") mmuVersion: String?, @Field("cpu") cpu: String?): Observable<ApiResponse<ElreRixSingleResponse>>
}
