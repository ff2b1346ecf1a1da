/*
 * Retrofit interface for settings calls sent as form-encoded POSTs. It covers per-photo switches
 * (download, comment, duet and visibility), paging through blocked users, mobile verification,
 * private options and mobile rebinding. Every method returns an RxJava Observable of ApiResponse,
 * and Retrofit sends the request when the Observable is subscribed.
 */
package com.dalrario.kwik.settings.api;

import app.model.response.BlockedUserPage;
import app.model.response.NoopResponse;
import match.result.ApiResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface SettingsHttpService {
    @FormUrlEncoded
    @POST("kam/photo/download/status/update")
    Observable<ApiResponse<NoopResponse>> changeFeedDownloadStatus(@Field("user_id") String userId, @Field("photo_id") String photoId, @Field("status") boolean status);

    @FormUrlEncoded
    @POST("kam/photo/comment/status/update")
    Observable<ApiResponse<NoopResponse>> changeFeedCommentStatus(@Field("user_id") String userId, @Field("photo_id") String photoId, @Field("status") int status);

    @FormUrlEncoded
    @POST("kam/photo/duet/status/update")
    Observable<ApiResponse<NoopResponse>> changeFeedDuetStatus(@Field("user_id") String userId, @Field("photo_id") String photoId, @Field("status") int state);

    @FormUrlEncoded
    @POST("kam/photo/status/update")
    Observable<ApiResponse<NoopResponse>> changeFeedVisibleStatus(@Field("user_id") String userId, @Field("photo_id") String photoId, @Field("status") int state);

    @FormUrlEncoded
    @POST("kam/user/block/query")
    Observable<ApiResponse<BlockedUserPage>> blockUserQuery(@Field("pcursor") String pcursor);

    @FormUrlEncoded
    @POST("kam/user/verify/mobile")
    Observable<ApiResponse<NoopResponse>> verifyMobile(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("kam/user/settings/changeOption")
    Observable<ApiResponse<NoopResponse>> changePrivateOption(@Field("key") String key, @Field("value") String value);

    @FormUrlEncoded
    @POST("kam/user/rebind/mobile")
    Observable<ApiResponse<NoopResponse>> rebindMobile(@Field("mobileCountryCode") String mobileCountryCode, @Field("mobile") String mobile , @Field("verifyCode") String verifyCode, @Field("newMobileCountryCode") String newMobileCountryCode, @Field("newMobile") String newMobile, @Field("newVerifyCode") String newVerifyCode);
}
