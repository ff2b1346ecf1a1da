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

import i.a.k_2;

import p.d0.c_2;
import p.d0.e_2;
import p.d0.f_2;
import p.d0.n_2;
import p.d0.s;
import p.d0.w;

public interface PassportApiRetrofitService {

    @n_2
    @e_2
    k_2<ApiResponse<UserProfileResponse>> updateUserProfile(@w String url,
                                                           @c_2("sid") String sid, @c_2("uploadToken") String uploadToken,
                                                           @c_2("nickName") String nickName, @c_2("gender") String gender,
                                                           @c_2("constellation") String constellation, @c_2("signature") String signature,
                                                           @c_2("birth") String birth, @c_2("locale") String locale,
                                                           @c_2("introduction") String introduction, @c_2("userDefineId") String userDefineId,
                                                           @c_2("extraMap") String extraMap);

    @TokenRequest
    @n_2
    @e_2
    k_2<ApiResponse<String>> requestToken(@w String url,
                                         @c_2("sid") String sid);

    @TokenRequest
    @n_2
    @e_2
    k_2<ApiResponse<String>> visitorLogin(@w String url,
                                         @c_2("sid") String sid);

    @TokenRequest
    @n_2
    @e_2
    k_2<ApiResponse<LoginInfo>> requestLoginToken(@w String url,
                                                 @c_2("sid") String sid);

    @f_2
    k_2<ApiResponse<UploadToken>> getUploadToken(@w String url, @s("sid") String sid);

    @f_2
    k_2<ApiResponse<Object>> batchGetUploadToken(@w String url, @s("sid") String sid, @s("size") int size);

    @n_2
    @e_2
    k_2<ApiResponse<TokenInfo>> mobileQuickLogin(@w String url,
                                                @c_2("sid") String sid, @c_2("appId") String appId,
                                                @c_2("type") int type, @c_2("token") String token, @c_2("code") String code);

    @f_2
    k_2<ApiResponse<UserProfileResponse>> getUserProfile(
            @w String url, @s("sid") String sid);

    @n_2
    @e_2
    k_2<ApiResponse<LoginInfo>> loginByPhone(@w String url,
                                            @c_2("sid") String sid, @c_2("countryCode") String countryCode,
                                            @c_2("phone") String phone, @c_2("smsCode") String smsCode,
                                            @c_2("extraMap") String extraMap);

    @n_2
    @e_2
    k_2<ApiResponse<LoginInfo>> loginBySnsToken(@w String url,
                                               @c_2("sid") String sid, @c_2("appId") String appId,
                                               @c_2("accessToken") String accessToken, @c_2("extraMap") String extraMap);

    @n_2
    @e_2
    k_2<ApiResponse<LoginInfo>> loginBySnsCode(@w String url,
                                              @c_2("sid") String sid, @c_2("appId") String appId,
                                              @c_2("code") String code, @c_2("extraMap") String extraMap);

    @n_2
    @e_2
    k_2<ApiResponse<BindResponse>> bindPhone(@w String url,
                                            @c_2("sid") String sid, @c_2("countryCode") String countryCode,
                                            @c_2("phone") String phone, @c_2("smsCode") String smsCode);

    @n_2
    @e_2
    k_2<ApiResponse<BindResponse>> bindNewPhone(@w String url,
                                               @c_2("sid") String sid, @c_2("countryCode") String countryCode,
                                               @c_2("phone") String phone, @c_2("smsCode") String smsCode,
                                               @c_2("originCode") String originCode);

    @n_2
    @e_2
    k_2<ApiResponse<BindResponse>> forceBindPhone(@w String url,
                                                 @c_2("sid") String sid, @c_2("countryCode") String countryCode,
                                                 @c_2("phone") String phone, @c_2("smsCode") String smsCode);

    @n_2
    @e_2
    k_2<ApiResponse<BindResponse>> bindSnsToken(@w String url,
                                               @c_2("sid") String sid, @c_2("appId") String appId,
                                               @c_2("accessToken") String accessToken);

    @n_2
    @e_2
    k_2<ApiResponse<BindResponse>> bindSnsCode(@w String url,
                                              @c_2("sid") String sid, @c_2("appId") String appId,
                                              @c_2("code") String code);

    @n_2
    @e_2
    k_2<ApiResponse<EmptyResponse>> sendSmsCode(@w String url,
                                               @c_2("type") int type, @c_2("countryCode") String countryCode,
                                               @c_2("phone") String phone);

    @n_2
    @e_2
    k_2<ApiResponse<EmptyResponse>> sendSmsCodeByUser(@w String url,
                                                     @c_2("type") int type, @c_2("sid") String sid);

    @n_2
    @e_2
    k_2<ApiResponse<EmptyResponse>> verifySmsCodeByUser(@w String url,
                                                       @c_2("type") int type, @c_2("sid") String sid,
                                                       @c_2("smsCode") String smsCode);

    @n_2
    @e_2
    k_2<ApiResponse<BoundPhoneResponse>> getBoundPhone(@w String url,
                                                      @c_2("sid") String sid);

    @n_2
    @e_2
    k_2<ApiResponse<Object>> unbindSns(@w String url,
                                      @c_2("sid") String sid, @c_2("type") String type);

    @n_2
    @e_2
    k_2<ApiResponse<Object>> snsBindList(@w String url,
                                        @c_2("sid") String sid);

    @n_2
    @e_2
    k_2<ApiResponse<BindResponse>> verifyOriginPhone(@w String url,
                                                    @c_2("sid") String sid, @c_2("smsCode") String smsCode);
}
