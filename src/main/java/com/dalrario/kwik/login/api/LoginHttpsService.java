/*
 * Declares Retrofit calls for account work: QR scan, accept and cancel, account delete checks,
 * email and phone login, password resets, third-platform login, and access-token fetch. Each call
 * returns an Observable of ApiResponse. The login and reset calls take a prebuilt form map, so the
 * caller builds the fields. The other calls list their fields one by one.
 */
package com.dalrario.kwik.login.api;

import com.dalrario.kwik.model.response.LoginUserResponse;

import app.model.response.AccessTokenResponse;
import app.model.response.ErrorMessageResponse;
import app.model.response.NoopResponse;
import match.result.ApiResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface LoginHttpsService {
    /**
     * An absolute URL, so Retrofit sends the request there instead of resolving it against the
     * base URL. All three QR calls send the same qrToken, sid and type fields.
     */
    @FormUrlEncoded
    @POST("https://account.example/pass/zikzak/qr/scan")
    Observable<ApiResponse<ErrorMessageResponse>> qrScan(@Field("qrToken") String qrToken, @Field("sid") String sid,
                                                         @Field("type") String type);

    @FormUrlEncoded
    @POST("https://account.example/pass/zikzak/qr/accept")
    Observable<ApiResponse<NoopResponse>> qrAccept(@Field("qrToken") String qrToken, @Field("sid") String sid,
                                                   @Field("type") String type);

    @FormUrlEncoded
    @POST("https://account.example/pass/zikzak/qr/cancel")
    Observable<ApiResponse<NoopResponse>> qrCancel(@Field("qrToken") String qrToken, @Field("sid") String sid,
                                                   @Field("type") String type);

    @FormUrlEncoded
    @POST("kam/user/deleteVerify")
    Observable<ApiResponse<NoopResponse>> deleteVerify(@Field("type") String type, @Field("mobile") String mobile,
                                                       @Field("mobile_country_code") String code,
                                                       @Field("verify_code") String code2,
                                                       @Field("email") String email,
                                                       @Field("platform") String platform,
                                                       @Field("access_token") String access,
                                                       @Field("access_token_secret") String secret);

    /**
     * Unlike the other calls here, this is a GET, and it passes user_id as a query parameter.
     */
    @GET("kam/user/delete")
    Observable<ApiResponse<NoopResponse>> deleteAccount(@Query("user_id") String id);

    @POST("kam/user/login/email")
    @FormUrlEncoded
    Observable<ApiResponse<LoginUserResponse>> loginByEmail(@FieldMap Map<String, String> options);

    @POST("kam/user/reset/mobile")
    @FormUrlEncoded
    Observable<ApiResponse<LoginUserResponse>> resetMobile(@FieldMap Map<String, String> options);

    @POST("kam/user/reset/email")
    @FormUrlEncoded
    Observable<ApiResponse<LoginUserResponse>> resetEmail(@FieldMap Map<String, String> options);

    @POST("kam/user/login/mobile")
    @FormUrlEncoded
    Observable<ApiResponse<LoginUserResponse>> loginByPhone(@FieldMap Map<String, String> options);

    @POST("kam/user/thirdPlatformLogin")
    @FormUrlEncoded
    Observable<ApiResponse<LoginUserResponse>> loginByThirdPlatform(@FieldMap Map<String, String> options);

    /**
     * The leading slash makes Retrofit resolve this path from the host root, which drops any path
     * part of the base URL.
     */
    @GET("/pass/zikzak/accesstoken/get")
    Observable<ApiResponse<AccessTokenResponse>> requestAccessToken(@Query("appId") String appId);
}
