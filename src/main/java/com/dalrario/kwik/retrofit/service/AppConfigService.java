/*
 * Declares Retrofit POST endpoints for hot and cold start configuration, contact listing and
 * upload, mobile codes, phone registration, encryption key stats and account info. Each returns an
 * RxJava Observable of the ApiResponse envelope. getUserContacts repeats the AppApiService
 * declaration of the same path and map parameter.
 */
package com.dalrario.kwik.retrofit.service;

import app.core.base.network.model.EncryptKeyStats;
import app.core.base.network.model.HotStartupConfig;
import app.core.base.network.model.AccountInfo;
import app.core.base.network.model.ActionResult;
import app.core.base.network.model.TabConfig;
import match.result.ApiResponse;

import com.dalrario.kwik.model.response.RegisterUserResponse;
import com.dalrario.kwik.model.response.UsersResponse;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface AppConfigService {
    /**
     * getHotStartupConfig and getColdStartupConfig take the same twelve fields in the same order
     * and differ only in path and payload type, HotStartupConfig versus TabConfig. All twelve are
     * Strings, so the compiler does not catch misordered arguments.
     */
    @FormUrlEncoded
    @POST("go/config/hotStart")
    Observable<ApiResponse<HotStartupConfig>> getHotStartupConfig(@Field("mark") String mark, @Field("manufacturer") String manufacturer, @Field("startup") String startup, @Field("channel") String channel, @Field("original_channel") String originalChannel, @Field("third_platform_tokens") String third_platform_tokens, @Field("enable_push") String enable_push, @Field("signature") String signature, @Field("width") String width, @Field("height") String height, @Field("shumeng_id") String shumengId, @Field("umid") String umid);

    @FormUrlEncoded
    @POST("go/config/coldStart")
    Observable<ApiResponse<TabConfig>> getColdStartupConfig(@Field("mark") String mark, @Field("manufacturer") String manufacturer, @Field("startup") String startup, @Field("channel") String channel, @Field("original_channel") String originalChannel, @Field("third_platform_tokens") String third_platform_tokens, @Field("enable_push") String enable_push, @Field("signature") String signature, @Field("width") String width, @Field("height") String height, @Field("shumeng_id") String shumengId, @Field("umid") String umid);

    @FormUrlEncoded
    @POST("go/user/contact/list")
    Observable<ApiResponse<UsersResponse>> getUserContacts(@FieldMap Map<String, String> params);

    /**
     * This is the only path here under n/ rather than go/, and its hyphenated field name
     * target-uri is sent as written.
     */
    @FormUrlEncoded
    @POST("n/promotion/collect")
    Observable<ApiResponse<ActionResult>> sendFaceBookCollectTargetUri(@Field("target-uri") String targetUri);

    @FormUrlEncoded
    @POST("go/user/requestMobileCode")
    Observable<ApiResponse<ActionResult>> requestMobileCode(@Field("mobileCountryCode") String mobileCountryCode, @Field("mobile") String mobile, @Field("type") int type);

    /**
     * contacts is one pre-serialized string, and auto is sent as true or false.
     */
    @FormUrlEncoded
    @POST("go/contacts/upload")
    Observable<ApiResponse<ActionResult>> uploadContacts(@Field("contacts") String contacts, @Field("auto") boolean isAuto);

    /**
     * Multipart request in which each named part carries one field and bizType is an int part.
     * avatar is a caller-built MultipartBody.Part that must name itself.
     */
    @Multipart
    @POST("go/user/register/mobile")
    Observable<ApiResponse<RegisterUserResponse>> registerByPhone(@Part("userName") String userName, @Part("mobileCountryCode") String mobileCountryCode, @Part("mobile") String mobile, @Part("mobileCode") String mobileCode, @Part("password") String customPassword, @Part("gender") String gender, @Part MultipartBody.Part avatar, @Part("bizType") int bizType);

    /**
     * Both this call and syncUserProfile send an empty POST with no parameters.
     */
    @POST("go/key/refresh/stats")
    Observable<ApiResponse<EncryptKeyStats>> refreshEncryptKey();

    @POST("go/user/accountInfo")
    Observable<ApiResponse<AccountInfo>> syncUserProfile();
}
