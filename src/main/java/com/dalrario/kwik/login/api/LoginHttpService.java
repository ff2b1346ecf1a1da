/*
 * Declares Retrofit form-POST calls that check sign-up inputs: birthday, user name, email, mobile
 * number, and SMS or email codes. Each call returns an Observable of ApiResponse, and all paths
 * are relative to the Retrofit base URL.
 */
package com.dalrario.kwik.login.api;

import app.model.response.NoopResponse;
import app.model.response.UserNameError;
import match.result.ApiResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LoginHttpService {
    /**
     * Both checkBirthday overloads post to the same path; this one names the user by email, and
     * the next one names the user by country code and mobile. The birthday goes out as a long.
     */
    @FormUrlEncoded
    @POST("kam/user/check/birthday")
    Observable<ApiResponse<NoopResponse>> checkBirthday(@Field("birthday") long birthday, @Field("email") String email);

    /**
     * This overload sends the field mobile_country_code, while checkMobile and checkMobileCode
     * spell the same value mobileCountryCode.
     */
    @FormUrlEncoded
    @POST("kam/user/check/birthday")
    Observable<ApiResponse<NoopResponse>> checkBirthday(@Field("birthday") long birthday, @Field("mobile_country_code") String code, @Field("mobile") String mobile);

    /**
     * Unlike the other checks, this one returns a UserNameError body instead of NoopResponse.
     */
    @FormUrlEncoded
    @POST("kam/user/check/userName")
    Observable<ApiResponse<UserNameError>> checkUserName(@Field("userName") String name);

    @FormUrlEncoded
    @POST("kam/user/check/email")
    Observable<ApiResponse<NoopResponse>> checkEmail(@Field("email") String email);

    @FormUrlEncoded
    @POST("kam/user/check/mobile")
    Observable<ApiResponse<NoopResponse>> checkMobile(@Field("mobileCountryCode") String code,
                                                      @Field("mobile") String mobile);

    /**
     * Sends the same country code and number fields as checkMobile, plus the code that is being
     * checked.
     */
    @FormUrlEncoded
    @POST("kam/user/check/mobileCode")
    Observable<ApiResponse<NoopResponse>> checkMobileCode(@Field("mobileCountryCode") String code,
                                                          @Field("mobile") String mobile,
                                                          @Field("mobileCode") String mobileCode);

    /**
     * The email code goes in verify_code, the same field name that deleteVerify uses.
     */
    @FormUrlEncoded
    @POST("kam/user/check/emailVerifyCode")
    Observable<ApiResponse<NoopResponse>> checkEmailCode(@Field("email") String email, @Field("verify_code") String code);
}
