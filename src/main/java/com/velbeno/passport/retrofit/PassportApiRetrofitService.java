/*
 * Retrofit declarations for the account endpoints: login, tokens, profile, phone and SNS binding,
 * and SMS codes. Each method takes the full endpoint as @Url, so no fixed path is set here, and
 * returns an RxJava Observable of ApiResponse whose request runs when subscribed. POST methods
 * send form fields, GET methods send query parameters, and sid is sent with every call except
 * sendSmsCode.
 */
package com.velbeno.passport.retrofit;

import lib.middleware.network.annotation.TokenRequest;
import match.result.ApiResponse;

import com.kwai.middleware.login.model.BindResponse;
import com.kwai.middleware.login.model.EmptyResponse;
import com.kwai.middleware.login.model.LoginInfo;
import com.kwai.middleware.login.model.TokenInfo;
import com.kwai.middleware.login.model.UploadToken;
import com.velbeno.passport.model.BoundPhoneResponse;
import com.velbeno.passport.model.UserProfileResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface PassportApiRetrofitService {

    @POST
    @FormUrlEncoded
    Observable<ApiResponse<UserProfileResponse>> updateUserProfile(@Url String url,
                                                           @Field("sid") String sid, @Field("uploadToken") String uploadToken,
                                                           @Field("nickName") String nickName, @Field("gender") String gender,
                                                           @Field("constellation") String constellation, @Field("signature") String signature,
                                                           @Field("birth") String birth, @Field("locale") String locale,
                                                           @Field("introduction") String introduction, @Field("userDefineId") String userDefineId,
                                                           @Field("extraMap") String extraMap);

    /**
     * These three methods carry the TokenRequest marker, which takes effect only through code that
     * reads that annotation; requestToken and visitorLogin share one signature and differ only by
     * the URL passed.
     */
    @TokenRequest
    @POST
    @FormUrlEncoded
    Observable<ApiResponse<String>> requestToken(@Url String url,
                                         @Field("sid") String sid);

    @TokenRequest
    @POST
    @FormUrlEncoded
    Observable<ApiResponse<String>> visitorLogin(@Url String url,
                                         @Field("sid") String sid);

    @TokenRequest
    @POST
    @FormUrlEncoded
    Observable<ApiResponse<LoginInfo>> requestLoginToken(@Url String url,
                                                 @Field("sid") String sid);

    /**
     * sid goes in the query string here; a null sid is left out of the URL.
     */
    @GET
    Observable<ApiResponse<UploadToken>> getUploadToken(@Url String url, @Query("sid") String sid);

    /**
     * The result type is Object, so callers must inspect the returned structure themselves; size
     * is an int and always sent.
     */
    @GET
    Observable<ApiResponse<Object>> batchGetUploadToken(@Url String url, @Query("sid") String sid, @Query("size") int size);

    /**
     * type is a primitive int and always sent, while a null token or code is dropped from the
     * form.
     */
    @POST
    @FormUrlEncoded
    Observable<ApiResponse<TokenInfo>> mobileQuickLogin(@Url String url,
                                                @Field("sid") String sid, @Field("appId") String appId,
                                                @Field("type") int type, @Field("token") String token, @Field("code") String code);

    @GET
    Observable<ApiResponse<UserProfileResponse>> getUserProfile(
            @Url String url, @Query("sid") String sid);

    /**
     * extraMap, as in the other login and profile calls, is passed as one pre-serialized string
     * field.
     */
    @POST
    @FormUrlEncoded
    Observable<ApiResponse<LoginInfo>> loginByPhone(@Url String url,
                                            @Field("sid") String sid, @Field("countryCode") String countryCode,
                                            @Field("phone") String phone, @Field("smsCode") String smsCode,
                                            @Field("extraMap") String extraMap);

    /**
     * loginBySnsToken and loginBySnsCode differ only in sending accessToken or code with the
     * appId.
     */
    @POST
    @FormUrlEncoded
    Observable<ApiResponse<LoginInfo>> loginBySnsToken(@Url String url,
                                               @Field("sid") String sid, @Field("appId") String appId,
                                               @Field("accessToken") String accessToken, @Field("extraMap") String extraMap);

    @POST
    @FormUrlEncoded
    Observable<ApiResponse<LoginInfo>> loginBySnsCode(@Url String url,
                                              @Field("sid") String sid, @Field("appId") String appId,
                                              @Field("code") String code, @Field("extraMap") String extraMap);

    @POST
    @FormUrlEncoded
    Observable<ApiResponse<BindResponse>> bindPhone(@Url String url,
                                            @Field("sid") String sid, @Field("countryCode") String countryCode,
                                            @Field("phone") String phone, @Field("smsCode") String smsCode);

    /**
     * Same fields as bindPhone plus originCode.
     */
    @POST
    @FormUrlEncoded
    Observable<ApiResponse<BindResponse>> bindNewPhone(@Url String url,
                                               @Field("sid") String sid, @Field("countryCode") String countryCode,
                                               @Field("phone") String phone, @Field("smsCode") String smsCode,
                                               @Field("originCode") String originCode);

    /**
     * Takes exactly the fields of bindPhone; only the URL passed decides which endpoint runs.
     */
    @POST
    @FormUrlEncoded
    Observable<ApiResponse<BindResponse>> forceBindPhone(@Url String url,
                                                 @Field("sid") String sid, @Field("countryCode") String countryCode,
                                                 @Field("phone") String phone, @Field("smsCode") String smsCode);

    @POST
    @FormUrlEncoded
    Observable<ApiResponse<BindResponse>> bindSnsToken(@Url String url,
                                               @Field("sid") String sid, @Field("appId") String appId,
                                               @Field("accessToken") String accessToken);

    @POST
    @FormUrlEncoded
    Observable<ApiResponse<BindResponse>> bindSnsCode(@Url String url,
                                              @Field("sid") String sid, @Field("appId") String appId,
                                              @Field("code") String code);

    /**
     * The one call without sid: the phone is named by countryCode and phone instead.
     */
    @POST
    @FormUrlEncoded
    Observable<ApiResponse<EmptyResponse>> sendSmsCode(@Url String url,
                                               @Field("type") int type, @Field("countryCode") String countryCode,
                                               @Field("phone") String phone);

    /**
     * sendSmsCodeByUser and verifySmsCodeByUser name the account by sid instead of a phone number;
     * verification adds smsCode.
     */
    @POST
    @FormUrlEncoded
    Observable<ApiResponse<EmptyResponse>> sendSmsCodeByUser(@Url String url,
                                                     @Field("type") int type, @Field("sid") String sid);

    @POST
    @FormUrlEncoded
    Observable<ApiResponse<EmptyResponse>> verifySmsCodeByUser(@Url String url,
                                                       @Field("type") int type, @Field("sid") String sid,
                                                       @Field("smsCode") String smsCode);

    /**
     * A POST with no fields beyond sid, replying with the country code and phone held in
     * BoundPhoneResponse.
     */
    @POST
    @FormUrlEncoded
    Observable<ApiResponse<BoundPhoneResponse>> getBoundPhone(@Url String url,
                                                      @Field("sid") String sid);

    /**
     * type is a String here, unlike the int type of the SMS calls, and both this and snsBindList
     * reply with an untyped Object.
     */
    @POST
    @FormUrlEncoded
    Observable<ApiResponse<Object>> unbindSns(@Url String url,
                                      @Field("sid") String sid, @Field("type") String type);

    @POST
    @FormUrlEncoded
    Observable<ApiResponse<Object>> snsBindList(@Url String url,
                                        @Field("sid") String sid);

    /**
     * Takes only sid and smsCode, no phone fields, and replies with a BindResponse.
     */
    @POST
    @FormUrlEncoded
    Observable<ApiResponse<BindResponse>> verifyOriginPhone(@Url String url,
                                                    @Field("sid") String sid, @Field("smsCode") String smsCode);
}
