/*
 * Retrofit declaration of push and content calls, each a POST returning an RxJava Observable, so
 * no request is sent until the Observable is subscribed. All calls except getPushMessages send
 * form-encoded fields; getPushMessages sends no fields and leaves its response as an untyped
 * Object.
 */
package com.dalrario.kwik.push.core.api;

import shared.core.app.edit.mv.api.model.MvTemplateResponse;
import app.core.base.network.model.ActionResult;
import shared.core.app.notification.push.model.response.BindPushResponse;
import match.result.ApiResponse;

import com.dalrario.kwik.model.response.FeedResponse;

import io.reactivex.Observable;

import retrofit2.http.POST;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;

public interface PushCoreApiService {

    @POST("go/config/mvTemplateWithId")
    @FormUrlEncoded
    Observable<ApiResponse<MvTemplateResponse>> getMVTemplate(
            @Field("templateId") String templateId);

    @POST("go/photo/info")
    @FormUrlEncoded
    Observable<ApiResponse<FeedResponse>> getPhotoInfos(@Field("photoIds") String photoIds);

    @POST("go/push/get")
    Observable<Object> getPushMessages();

    @POST("go/push/bind")
    @FormUrlEncoded
    Observable<ApiResponse<BindPushResponse>> bindPush(
            @Field("provider") String provider, @Field("provider_token") String token,
            @Field("startup_source") String currentPage);

    @POST("go/push/stat/receive")
    @FormUrlEncoded
    Observable<ApiResponse<ActionResult>> logPushReceive(
            @Field("provider") String provider, @Field("message_id") String messageId,
            @Field("server_key") String serverKey, @Field("process_status") String status,
            @Field("startup_source") String currentPage);

    @POST("go/push/stat/click")
    @FormUrlEncoded
    Observable<ApiResponse<ActionResult>> logPushClick(
            @Field("provider") String provider, @Field("message_id") String messageId,
            @Field("server_key") String serverKey);
}
