package com.dalrario.kwik.settings.api;

import app.core.base.network.model.ActionResult;
import match.result.ApiResponse;

import com.dalrario.kwik.model.response.BlockUserResponse;
import com.dalrario.kwik.model.response.LoginUserResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface SettingsApiService {
    @FormUrlEncoded
    @POST("go/user/bind/mobile")
    Observable<ApiResponse<ActionResult>> bindPhone(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("go/user/bind/verify")
    Observable<ApiResponse<ActionResult>> bindVerify(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("go/user/block/query")
    Observable<ApiResponse<BlockUserResponse>> blockUserQuery(@Field("pcursor") String pcursor);

    @FormUrlEncoded
    @POST("go/user/settings/changeOption")
    Observable<ApiResponse<ActionResult>> changePrivateOption(@Field("key") String key, @Field("value") String value);

    /**
     * This sends an int value, while changePrivateOption sends a string under the same key and
     * value names.
     */
    @FormUrlEncoded
    @POST("go/user/settings/changeSetting")
    Observable<ApiResponse<ActionResult>> changeUserSettings(@Field("key") String key, @Field("value") int value);

    /**
     * The old and the new number each need their own country code and verify code.
     */
    @FormUrlEncoded
    @POST("go/user/rebind/mobile")
    Observable<ApiResponse<ActionResult>> rebindMobile(@Field("mobileCountryCode") String mobileCountryCode, @Field("mobile") String mobile, @Field("verifyCode") String verifyCode, @Field("newMobileCountryCode") String newMobileCountryCode, @Field("newMobile") String newMobile, @Field("newVerifyCode") String newVerifyCode);

    /**
     * Unlike the other calls, this one has no fixed path; the target comes in as the url argument.
     */
    @GET
    Observable<ApiResponse<ActionResult>> skipTestConfigVerifyCode(@Url String url, @Query("product") String product);

    @FormUrlEncoded
    @POST("go/user/verify/mobile")
    Observable<ApiResponse<ActionResult>> verifyMobile(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("go/user/verifyTrustDevice")
    Observable<ApiResponse<LoginUserResponse>> verifyTrustDevice(@FieldMap Map<String, String> params);
}
