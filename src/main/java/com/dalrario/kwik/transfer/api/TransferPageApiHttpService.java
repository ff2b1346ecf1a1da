/*
 * Declares a Retrofit service with three form-encoded POST lookups, each keyed by one ID: an MV
 * template, music (an untyped Object body) and a user profile.
 */
package com.dalrario.kwik.transfer.api;

import app.model.response.UserProfileResponse;
import match.result.ApiResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface TransferPageApiHttpService {
    @FormUrlEncoded
    @POST("kam/config/mvTemplateWithId")
    Observable<ApiResponse<app.core.base.module.api.mv.model.MvTemplateResponse>> getMVTemplate(@Field("templateId") String templateId);

    @FormUrlEncoded
    @POST("kam/music/get")
    Observable<ApiResponse<Object>> getMusic(@Field("musicId") String musicId);

    /**
     * The eid parameter is sent as the form field "user".
     */
    @FormUrlEncoded
    @POST("kam/user/profile")
    Observable<ApiResponse<UserProfileResponse>> getSimpleProfile(@Field("user") String eid);
}
