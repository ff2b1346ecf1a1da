/*
 * Retrofit declarations for the startup configuration, account registration, verification codes,
 * key refresh, deep-link reporting and contact calls. Each method returns an RxJava Observable of
 * an ApiResponse and sends its arguments as form fields, or as multipart parts for the two
 * register calls.
 */
package com.dalrario.kwik.retrofit.service;

import com.dalrario.kwik.model.response.RegisterUserResponse;

import app.model.response.AppConfig;
import app.model.response.HotStartupConfig;
import app.model.response.FriendListResponse;
import app.model.response.NoopResponse;
import match.result.ApiResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * The cold and hot start calls send the same identifying fields. Only the cold start call adds
 * allowLocationPermission and memorySize, and it returns AppConfig instead of HotStartupConfig.
 */
public interface KwaiHttpsService {

    /**
     * width and height travel as text, while memorySize is a long sent in its decimal form.
     */
    @POST("kam/config/coldStart")
    @FormUrlEncoded
    Observable<ApiResponse<AppConfig>> getColdStartupConfig(
            @Field("mark") String mark, @Field("manufacturer") String manufacturer, @Field("startup") String startup, @Field("channel") String channel, @Field("original_channel") String originalChannel, @Field("third_platform_tokens") String thirdPlatformTokens, @Field("enable_push") String enablePush, @Field("signature") String signature, @Field("width") String width, @Field("height") String height, @Field("allowLocationPermission") boolean allowLocationPermission, @Field("shumeng_id") String shumengId, @Field("umid") String umid, @Field("memorySize") long memorySize);

    @POST("kam/config/hotStart")
    @FormUrlEncoded
    Observable<ApiResponse<HotStartupConfig>> getHotStartupConfig(
            @Field("mark") String mark, @Field("manufacturer") String manufacturer, @Field("startup") String startup, @Field("channel") String channel, @Field("original_channel") String originalChannel, @Field("third_platform_tokens") String thirdPlatformTokens, @Field("enable_push") String enablePush, @Field("signature") String signature, @Field("width") String width, @Field("height") String height, @Field("shumeng_id") String shumengId, @Field("umid") String umid);

    /**
     * Each argument becomes its own multipart part; this call uses camelCase part names, while
     * registerByEmail uses user_name and verify_code.
     */
    @Multipart
    @POST("kam/user/register/mobile")
    Observable<ApiResponse<RegisterUserResponse>> registerByPhone(
            @Part("userName") String userName, @Part("mobileCountryCode") String countryCode, @Part("mobile") String phone, @Part("mobileCode") String verifyCode, @Part("password") String password, @Part("gender") String sex, @Part("birthday") long timeRange);

    /**
     * The birthday part comes from the long timeRange argument, as in registerByPhone.
     */
    @Multipart
    @POST("kam/user/register/email")
    Observable<ApiResponse<RegisterUserResponse>> registerByEmail(
            @Part("user_name") String userName, @Part("email") String email, @Part("password") String password, @Part("gender") String sex, @Part("verify_code") String verifyCode, @Part("birthday") long timeRange);


    /**
     * Sends no fields, and the payload is decoded as an untyped Object.
     */
    @POST("kam/key/refresh/stats")
    Observable<ApiResponse<Object>> refreshEncryptKey();

    /**
     * The type integer is sent alongside the email address.
     */
    @POST("kam/user/request/emailVerifyCode")
    @FormUrlEncoded
    Observable<ApiResponse<NoopResponse>> requestEmailCode(@Field("email") String email, @Field("type") int type);

    /**
     * The use_voice flag goes out as the text true or false.
     */
    @POST("kam/user/requestMobileCode")
    @FormUrlEncoded
    Observable<ApiResponse<NoopResponse>> requestMobileCode(
            @Field("mobileCountryCode") String mobileAreaCode, @Field("mobile") String mobile, @Field("type") int type, @Field("use_voice") boolean isUseVoice);

    /**
     * The field name contains a hyphen; form encoding sends it as written.
     */
    @POST("kam/deeplink/collect")
    @FormUrlEncoded
    Observable<ApiResponse<NoopResponse>> sendDeepLinkTargetUri(@Field("target-uri") String uri, @Field("channel") int channel);

    /**
     * All contacts go out as a single string field, with auto as a boolean flag.
     */
    @POST("kam/contacts/upload")
    @FormUrlEncoded
    Observable<ApiResponse<NoopResponse>> uploadContacts(
            @Field("contacts") String contacts, @Field("auto") boolean autoRequest);

    /**
     * Each map entry becomes a form field, and null keys or values are rejected by Retrofit.
     */
    @POST("kam/user/contact/list")
    @FormUrlEncoded
    Observable<ApiResponse<FriendListResponse>> getUserContacts(@FieldMap Map<String,String> map);
}
