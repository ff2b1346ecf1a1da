/*
 * Retrofit declarations in which each method is a POST to a relative kam path resolved against the
 * client's base URL. The arguments become form fields, and the result is an RxJava Observable of
 * the decoded body, sent only when subscribed. Every call except logShare wraps its payload in
 * ApiResponse. Several methods share kam/user/modify and differ only in the fields they send.
 * Retrofit leaves out a @Field whose value is null, so partial updates can pass null for fields
 * they do not change.
 */
package com.dalrario.kwik.retrofit.service;

import com.dalrario.kwik.entity.UserSettings;
import com.dalrario.kwik.model.response.RefreshTokenResponse;
import com.dalrario.kwik.model.user.params.UserInfo;

import app.model.response.FriendListResponse;
import app.model.response.CommonPopupConfig;
import app.model.response.HostTagListResponse;
import app.model.response.NoopResponse;
import app.model.response.NoticeCountResponse;
import app.model.response.RecommendUserPageResponse;
import app.model.response.RequestPeriodConfig;
import app.model.response.ResultResponse;
import app.model.response.ShortLink;
import app.model.response.TagPage;
import app.model.response.UserInfoUpdateResponse;
import app.model.response.UserProfileResponse;
import app.model.response.WatermarkResponse;
import match.result.ApiResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface KwaiApiService {

    /**
     * The beFollowId argument is sent as from_id.
     */
    @POST("kam/relation/followAccept")
    @FormUrlEncoded
    Observable<ApiResponse<NoopResponse>> acceptFollow(
            @Field("from_id") String beFollowId);

    /**
     * The openId argument is sent as platform_uid and token as ticket.
     */
    @POST("kam/user/account/bind")
    @FormUrlEncoded
    Observable<ApiResponse<ResultResponse>> bindSocialAccount(
            @Field("platform") String platform, @Field("platform_uid") String openId,
            @Field("ticket") String token, @Field("name") String name,
            @Field("refresh_token") String refreshToken);

    @POST("kam/user/account/unbind")
    @FormUrlEncoded
    Observable<ApiResponse<ResultResponse>> unbindSocialAccount(
            @Field("platform") String platform);

    /**
     * Adding and deleting a block send the same three fields to different paths.
     */
    @POST("kam/user/block/add")
    @FormUrlEncoded
    Observable<ApiResponse<NoopResponse>> blockUserAdd(
            @Field("blocked_uid") String blockedUid, @Field("referer") String referer, @Field("pre_referer") String pre_referer);

    @POST("kam/user/block/delete")
    @FormUrlEncoded
    Observable<ApiResponse<NoopResponse>> blockUserDelete(
            @Field("blocked_uid") String blockedUid, @Field("referer") String referer, @Field("pre_referer") String preReferer);

    /**
     * One of several calls on kam/user/modify; this one sends only user_name.
     */
    @POST("kam/user/modify")
    @FormUrlEncoded
    Observable<ApiResponse<UserInfoUpdateResponse>> changeUserName(@Field("user_name") String userName);

    @POST("kam/user/modify")
    @FormUrlEncoded
    Observable<ApiResponse<UserInfoUpdateResponse>> changeUserSex(@Field("user_sex") String sex);

    /**
     * Sends both name and sex; forceUnique goes out as the text true or false, and a null name or
     * sex is left out of the form.
     */
    @POST("kam/user/modify")
    @FormUrlEncoded
    Observable<ApiResponse<UserInfoUpdateResponse>> changeUserInfo(@Field("user_name") String userName, @Field("user_sex") String sex, @Field("forceUnique") final boolean forceUnique);

    /**
     * Avatar and background changes return UserInfo, while the other modify calls return
     * UserInfoUpdateResponse.
     */
    @POST("kam/user/modify")
    @FormUrlEncoded
    Observable<ApiResponse<UserInfo>> changeUserAvatar(@Field("file") String imagePath);

    @POST("kam/user/modify")
    @FormUrlEncoded
    Observable<ApiResponse<UserInfo>> changeProfileBackground(@Field("bg") String background);

    /**
     * The birthday goes out as the text passed in, under the birthdayTs field.
     */
    @POST("kam/user/modify")
    @FormUrlEncoded
    Observable<ApiResponse<UserInfoUpdateResponse>> changeBirthday(@Field("birthdayTs") String birthday);

    /**
     * Also on kam/user/modify, this call sends link_name and link_url instead of profile fields.
     */
    @POST("kam/user/modify")
    @FormUrlEncoded
    Observable<ApiResponse<UserInfoUpdateResponse>> addLink(@Field("link_name") String linkName, @Field("link_url") String linkUrl);

    /**
     * Uses a separate path from the modify calls; op and data are passed through as given.
     */
    @POST("kam/user/modifyUserText")
    @FormUrlEncoded
    Observable<ApiResponse<UserInfoUpdateResponse>> changeUserData(@Field("op") String op, @Field("data") String data);

    @POST("kam/system/report")
    @FormUrlEncoded
    Observable<ApiResponse<NoopResponse>> dotReport(@Field("value") String value);

    /**
     * This method and the other two without parameters carry no FormUrlEncoded annotation.
     */
    @POST("kam/system/popup")
    Observable<ApiResponse<CommonPopupConfig>> getStartupDialog();

    /**
     * The logVersion argument is sent as logv.
     */
    @POST("kam/clock/r")
    @FormUrlEncoded
    Observable<ApiResponse<NoticeCountResponse>> sendHeartbeat(@Field("visible") String visible, @Field("logv") String logVersion);

    /**
     * The int and boolean arguments are sent as their text forms.
     */
    @POST("kam/user/recommend/list")
    @FormUrlEncoded
    Observable<ApiResponse<RecommendUserPageResponse>> getRecommendUsers(@Field("app_page") int appPage, @Field("user_id") String userId, @Field("need_photo") boolean isNeedShowPhoto);

    @POST("kam/photo/delete")
    @FormUrlEncoded
    Observable<ApiResponse<NoopResponse>> deletePhoto(@Field("user_id") String userId, @Field("photo_id") String photoId);

    /**
     * relation_type and exp_tag are passed through as given.
     */
    @POST("kam/relation/follow")
    @FormUrlEncoded
    Observable<ApiResponse<NoopResponse>> followUser(@Field("to_uid") String toUid, @Field("relation_type") int relationType, @Field("exp_tag") String expTag);

    @POST("kam/user/recommend/delete")
    @FormUrlEncoded
    Observable<ApiResponse<NoopResponse>> removeRecommendUser(@Field("app_page") int appPage, @Field("user_id") String userId, @Field("prsid") String prsid);

    /**
     * The uid argument is sent under the name sid.
     */
    @POST("kam/token/refreshToken")
    @FormUrlEncoded
    Observable<ApiResponse<RefreshTokenResponse>> refreshToken(@Field("passToken") String passToken, @Field("sid") String uid);

    @POST("kam/feedback/negative")
    @FormUrlEncoded
    Observable<ApiResponse<NoopResponse>> feedbackNegative(@Field("photo") String photoId, @Field("llsid") String llsid, @Field("exp_tag") String expTag);

    /**
     * This call has no ApiResponse wrapper, so the converter decodes the body directly as
     * NoopResponse.
     */
    @POST("kam/photo/share")
    @FormUrlEncoded
    Observable<NoopResponse> logShare(@Field("photoId") String photoId, @Field("platform") String platform);

    /**
     * Each map entry becomes a form field; Retrofit rejects null keys or values in a FieldMap.
     */
    @POST("kam/user/logout")
    @FormUrlEncoded
    Observable<ApiResponse<NoopResponse>> logout(@FieldMap Map<String, String> map);

    /**
     * The path comes from the url argument on each call: a relative one is resolved against the
     * base URL, and an absolute one replaces it.
     */
    @POST
    @FormUrlEncoded
    Observable<ApiResponse<RequestPeriodConfig>> requestCollect(@Url String url, @FieldMap Map<String, String> map);

    @POST("kam/user/settings/query")
    Observable<ApiResponse<UserSettings>> getUserSettings();

    /**
     * Sends only languageTag to the settings update path.
     */
    @POST("kam/user/settings/update")
    @FormUrlEncoded
    Observable<ApiResponse<NoopResponse>> updateLanguage(@Field("languageTag") String lang);

    /**
     * action and stars are sent as their integer text.
     */
    @POST("kam/user/rating/guide/feedback")
    @FormUrlEncoded
    Observable<ApiResponse<NoopResponse>> submitRating(@Field("action") int action, @Field("stars") int stars);

    /**
     * The same call adds or cancels a favourite, depending on the isCancel value.
     */
    @POST("kam/favorite/add")
    @FormUrlEncoded
    Observable<ApiResponse<NoopResponse>> changeFavorite(@Field("id") String id, @Field("type") int type, @Field("isCancel") int isCancel, @Field("exp_tag") String expTag);

    @POST("kam/user/profile")
    @FormUrlEncoded
    Observable<ApiResponse<UserProfileResponse>> getUserProfile(@Field("user") String user);

    @POST("kam/notify/delete")
    @FormUrlEncoded
    Observable<ApiResponse<NoopResponse>> deleteNotice(@Field("id") String id);

    /**
     * The is_add flag chooses between adding and cancelling, and the reply is a
     * HostTagListResponse.
     */
    @POST("kam/tag/favorite/addOrCancel")
    @FormUrlEncoded
    Observable<ApiResponse<HostTagListResponse>> addOrRemoveFavoriteTag(@Field("tag_id") String tagId, @Field("tag_type") int tagType, @Field("is_add") boolean isAdd);

    @POST("kam/share/shorten")
    @FormUrlEncoded
    Observable<ApiResponse<ShortLink>> getShortUrl(@Field("link") String shortUrl);

    /**
     * count and pcursor are forwarded as given for paging.
     */
    @POST("kam/tag/search")
    @FormUrlEncoded
    Observable<ApiResponse<TagPage>> searchTag(@Field("keyword") String keyword, @Field("source") String source, @Field("ussid") String ussid, @Field("count") int count, @Field("pcursor") String pcursor);

    /**
     * attitude_type and cancel are sent as integers along with the photo and exp_tag.
     */
    @POST("kam/photo/attitude")
    @FormUrlEncoded
    Observable<ApiResponse<NoopResponse>> votePhoto(@Field("photo_id") String photoId, @Field("attitude_type") int type, @Field("cancel") int cancel, @Field("exp_tag") String expTag);

    /**
     * The result is decoded as WatermarkResponse.
     */
    @POST("kam/config/experiment")
    Observable<ApiResponse<WatermarkResponse>> getExperimentConfig();

    /**
     * The platform token and the pcursor cursor go out as two form fields.
     */
    @POST("kam/user/facebook_kwai_friends")
    @FormUrlEncoded
    Observable<ApiResponse<FriendListResponse>> getFacebookFriends(@Field("fb_platform_token") String fbPlatformToken, @Field("pcursor") String pcursor);
}
