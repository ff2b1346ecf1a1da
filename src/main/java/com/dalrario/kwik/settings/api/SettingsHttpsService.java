/*
 * Retrofit interface for account calls: reading account info, binding and rebinding a mobile
 * number, bind and trusted-device verification, and a call to a caller-supplied URL. Each method
 * returns an RxJava Observable of ApiResponse, and Retrofit sends the request on subscription.
 */
package com.dalrario.kwik.settings.api;

import com.dalrario.kwik.model.response.LoginUserResponse;

import app.model.response.NoopResponse;
import app.model.response.UserProfileResponse;
import match.result.ApiResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface SettingsHttpsService {
    @GET("kam/user/account/info")
    Observable<ApiResponse<UserProfileResponse>> getAccountInfo();

    @FormUrlEncoded
    @POST("kam/user/bind/mobile")
    Observable<ApiResponse<NoopResponse>> bindPhone(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("kam/user/bind/verify")
    Observable<ApiResponse<NoopResponse>> bindVerify(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("kam/user/verifyTrustDevice")
    Observable<ApiResponse<LoginUserResponse>> verifyTrustDevice(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("kam/user/bind/mobile")
    Observable<ApiResponse<String>> bindMobile(@Field("password") String password, @Field("mobile_country_code") String mobileCountryCode, @Field("mobile") String mobile, @Field("mobile_code") String verifyCode);

    @FormUrlEncoded
    @POST("kam/user/rebind/mobile")
    Observable<ApiResponse<String>> updateMobile(@Field("mobile_country_code") String mobileCountryCode, @Field("mobile") String mobile, @Field("verify_code") String verifyCode, @Field("new_mobile_country_code") String newMobileCountryCode, @Field("new_mobile") String newMobile, @Field("new_verify_code") String newVerifyCode, @Field("password") String password);

    @GET
    Observable<ApiResponse<NoopResponse>> skipTestConfigVerifyCode(@Url String request, @Query("product") String product);
}
