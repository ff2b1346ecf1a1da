package com.dalrario.kwik.retrofit.service;

import com.dalrario.kwik.model.response.RegisterUserResponse;

import app.model.response.AppConfig;
import app.model.response.AppConfig2;
import app.model.response.FriendListResponse;
import app.model.response.NoopResponse;
import match.result.ApiResponse;

import i.a.k_2;

import java.util.Map;

import s.x.c_2;
import s.x.d_2;
import s.x.e_2;
import s.x.n_2;
import s.x.p_2;

/**
 * The cold and hot start calls send the same identifying fields. Only the cold start call adds
 * allowLocationPermission and memorySize, and it returns AppConfig instead of AppConfig2.
 */
public interface KwaiHttpsService {

    @n_2("kam/config/coldStart")
    @e_2
    k_2<ApiResponse<AppConfig>> getColdStartupConfig(
            @c_2("mark") String mark, @c_2("manufacturer") String manufacturer, @c_2("startup") String startup, @c_2("channel") String channel, @c_2("original_channel") String originalChannel, @c_2("third_platform_tokens") String thirdPlatformTokens, @c_2("enable_push") String enablePush, @c_2("signature") String signature, @c_2("width") String width, @c_2("height") String height, @c_2("allowLocationPermission") boolean allowLocationPermission, @c_2("shumeng_id") String shumengId, @c_2("umid") String umid, @c_2("memorySize") long memorySize);

    @n_2("kam/config/hotStart")
    @e_2
    k_2<ApiResponse<AppConfig2>> getHotStartupConfig(
            @c_2("mark") String mark, @c_2("manufacturer") String manufacturer, @c_2("startup") String startup, @c_2("channel") String channel, @c_2("original_channel") String originalChannel, @c_2("third_platform_tokens") String thirdPlatformTokens, @c_2("enable_push") String enablePush, @c_2("signature") String signature, @c_2("width") String width, @c_2("height") String height, @c_2("shumeng_id") String shumengId, @c_2("umid") String umid);

    /**
     * Field names must match exactly. Phone registration uses camelCase (userName, mobileCode),
     * while email registration uses user_name and verify_code.
     */
    @s.x.k_2
    @n_2("kam/user/register/mobile")
    k_2<ApiResponse<RegisterUserResponse>> registerByPhone(
            @p_2("userName") String userName, @p_2("mobileCountryCode") String countryCode, @p_2("mobile") String phone, @p_2("mobileCode") String verifyCode, @p_2("password") String password, @p_2("gender") String sex, @p_2("birthday") long timeRange);

    @s.x.k_2
    @n_2("kam/user/register/email")
    k_2<ApiResponse<RegisterUserResponse>> registerByEmail(
            @p_2("user_name") String userName, @p_2("email") String email, @p_2("password") String password, @p_2("gender") String sex, @p_2("verify_code") String verifyCode, @p_2("birthday") long timeRange);


    /**
     * Typed as Object, so callers get no structured result.
     */
    @n_2("kam/key/refresh/stats")
    k_2<ApiResponse<Object>> refreshEncryptKey();

    @n_2("kam/user/request/emailVerifyCode")
    @e_2
    k_2<ApiResponse<NoopResponse>> requestEmailCode(@c_2("email") String email, @c_2("type") int type);

    @n_2("kam/user/requestMobileCode")
    @e_2
    k_2<ApiResponse<NoopResponse>> requestMobileCode(
            @c_2("mobileCountryCode") String mobileAreaCode, @c_2("mobile") String mobile, @c_2("type") int type, @c_2("use_voice") boolean isUseVoice);

    /**
     * The field name contains a hyphen, target-uri, which the server expects verbatim.
     */
    @n_2("kam/deeplink/collect")
    @e_2
    k_2<ApiResponse<NoopResponse>> sendDeepLinkTargetUri(@c_2("target-uri") String uri, @c_2("channel") int channel);

    @n_2("kam/contacts/upload")
    @e_2
    k_2<ApiResponse<NoopResponse>> uploadContacts(
            @c_2("contacts") String contacts, @c_2("auto") boolean autoRequest);

    @n_2("kam/user/contact/list")
    @e_2
    k_2<ApiResponse<FriendListResponse>> getUserContacts(@d_2 Map<String,String> map);
}
