package com.dalrario.kwik.account.api;

import app.core.base.network.model.ActionResult;

import io.reactivex.Observable;

import match.result.ApiResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The account checks of the phone pages: whether a number may be used, and whether the code sent
 * to it is right. Paths are relative to the client's base URL; each is a form-encoded POST.
 */
public interface AccountService {

    @FormUrlEncoded
    @POST("go/user/check/mobile")
    Observable<ApiResponse<ActionResult>> checkMobile(@Field("mobileCountryCode") String countryCode,
                                                      @Field("mobile") String mobile);

    /** bizType is the purpose of the code (login, binding, deleting...), as decimal text. */
    @FormUrlEncoded
    @POST("go/user/check/mobileCode")
    Observable<ApiResponse<ActionResult>> checkMobileCode(@Field("mobileCountryCode") String countryCode,
                                                          @Field("mobile") String mobile,
                                                          @Field("mobileCode") String mobileCode,
                                                          @Field("bizType") String bizType);
}
