/*
 * Extra passport lookups that take their full path from the caller through @Url and send their
 * inputs as query parameters.
 */
package com.dalrario.kwik.login.api;

import match.result.ApiResponse;

import com.dalrario.kwik.login.model.CheckPhoneResponse;
import app.core.base.network.model.ActionResult;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface PassportExtraApi {
    /**
     * The url argument replaces the declared path, and countryCode and phone are appended as query
     * parameters.
     */
    @GET
    Observable<ApiResponse<CheckPhoneResponse>> checkPhoneRegister(@Url String url, @Query("countryCode") String countryCode, @Query("phone") String phone);

    @GET
    Observable<ApiResponse<CheckPhoneResponse>> checkThirdRegister(@Url String url, @Query("appId") String appId, @Query("accessToken") String accessToken, @Query("secret") String secret);

    /**
     * birth is epoch milliseconds, as produced by Calendar.getTimeInMillis() in the birthday
     * screen.
     */
    @GET
    Observable<ApiResponse<ActionResult>> checkAge(@Url String checkAgeUrl, @Query("birth") long milliseconds);
}
