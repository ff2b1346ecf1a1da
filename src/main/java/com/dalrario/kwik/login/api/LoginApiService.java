/*
 * Retrofit declarations for the account calls used during phone, reset and third-party login. Each
 * method sends a form-encoded POST and returns an RxJava Observable of the server's ApiResponse
 * envelope. The map-based methods send whatever fields the caller put in the map. The check
 * methods send fixed field names.
 */
package com.dalrario.kwik.login.api;

import match.result.ApiResponse;

import app.core.base.network.model.ActionResult;

import com.dalrario.kwik.model.response.LoginUserResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LoginApiService {

    @FormUrlEncoded
    @POST("go/user/reset/mobile")
    Observable<ApiResponse<LoginUserResponse>> resetMobile(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("go/user/login/mobile")
    Observable<ApiResponse<LoginUserResponse>> loginByPhone(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("go/user/login/oldMobile")
    Observable<ApiResponse<LoginUserResponse>> loginByPhoneOld(@FieldMap Map<String, String> param);

    /**
     * Takes the same four fields as checkMobileCode and differs only in the path it posts to.
     */
    @FormUrlEncoded
    @POST("go/user/check/mobile")
    Observable<ApiResponse<ActionResult>> checkMobile(@Field("mobileCountryCode") String countryCode,
                                                      @Field("mobile") String mobile,
                                                      @Field("mobileCode") String mobileCode,
                                                      @Field("bizType") int bizType);

    @FormUrlEncoded
    @POST("go/user/check/mobileCode")
    Observable<ApiResponse<ActionResult>> checkMobileCode(@Field("mobileCountryCode") String countryCode,
                                                      @Field("mobile") String mobile,
                                                      @Field("mobileCode") String mobileCode,
                                                      @Field("bizType") int bizType);

    /**
     * The payload type is left as Object, so callers can only act on the envelope, not on typed
     * data.
     */
    @FormUrlEncoded
    @POST("go/user/check/userName")
    Observable<ApiResponse<Object>> checkUserName(@Field("userName") String userName);

    @FormUrlEncoded
    @POST("go/user/thirdPlatformLogin")
    Observable<ApiResponse<LoginUserResponse>> loginByThirdPlatform(@FieldMap Map<String, String> param);
}
