package com.dalrario.kwik.retrofit.service;

import app.core.base.network.model.ActionResult;
import app.core.base.network.model.CollectResult;
import app.core.base.network.model.ExperimentConfig;
import app.core.base.network.model.GlobalResourceConfig;
import app.core.base.network.model.HeartbeatResult;
import app.core.base.network.model.ShortUrl;
import app.core.base.network.model.StartupDialog;
import app.core.http.response.ApiResponse;

import com.dalrario.kwik.entity.UserInfo;
import com.dalrario.kwik.entity.UserSettings;
import com.dalrario.kwik.model.response.MusicsResponse;
import com.dalrario.kwik.model.response.NoticeResponse;
import com.dalrario.kwik.model.response.OfficialMessageResponse;
import com.dalrario.kwik.model.response.RecommendTagResponse;
import com.dalrario.kwik.model.response.RecommendUserResponse;
import com.dalrario.kwik.model.response.RefreshTokenResponse;
import com.dalrario.kwik.model.response.SearchTagResponse;
import com.dalrario.kwik.model.response.StartupResponse;
import com.dalrario.kwik.model.response.UserProfileResponse;
import com.dalrario.kwik.model.response.UsersResponse;

import i.a.k_2;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

/**
 * Every call is a POST. Paths without a leading slash are resolved against the base URL the
 * Retrofit instance was built with.
 */
public interface AppApiService {
    /**
     * No form encoding and no parameters, so the request carries no fields.
     */
    @POST("go/config/experiment")
    k_2<ApiResponse<ExperimentConfig>> getExperimentConfig();

    @FormUrlEncoded
    @POST("go/resource/globalConfig")
    k_2<ApiResponse<GlobalResourceConfig>> updateGlobalResourceConfig(@Field("name") String resourceName);

    /**
     * This posts to modifyUserText, not the shared go/user/modify path used by the methods below.
     */
    @FormUrlEncoded
    @POST("go/user/modifyUserText")
    k_2<ApiResponse<Object>> changeUserData(@Field("op") String op, @Field("data") String data);

    /**
     * Several methods share go/user/modify. Each one sends only the fields it declares, so one
     * call changes one attribute unless changeUserInfo is used.
     */
    @FormUrlEncoded
    @POST("go/user/modify")
    k_2<ApiResponse<Object>> changeUserName(@Field("user_name") String newName);

    @FormUrlEncoded
    @POST("go/user/modify")
    k_2<ApiResponse<Object>> changeUserSex(@Field("user_sex") String newSex);

    @FormUrlEncoded
    @POST("go/user/modify")
    k_2<ApiResponse<Object>> changeBirthday(@Field("birthdayTs") String birthtimestamp);

    /**
     * Multipart variant of the same path. It is the only one of them typed to return a UserInfo
     * payload.
     */
    @Multipart
    @POST("go/user/modify")
    k_2<ApiResponse<UserInfo>> changeUserAvatar(@Part MultipartBody.Part file);

    /**
     * The boolean is written as its string form, "true" or "false".
     */
    @FormUrlEncoded
    @POST("go/user/modify")
    k_2<ApiResponse<Object>> changeUserInfo(@Field("user_name") String newName, @Field("user_sex") String newSex, @Field("forceUnique") boolean unique);

    @FormUrlEncoded
    @POST
    k_2<ApiResponse<CollectResult>> requestCollect(@Url String url, @FieldMap Map<String, String> params);

    /**
     * insertTime is boxed; a null value leaves latest_insert_time out of the form.
     */
    @FormUrlEncoded
    @POST("go/notify/load")
    k_2<ApiResponse<NoticeResponse>> getNotices(@Field("stype") int stype, @Field("page") int page, @Field("pcursor") String pcursor, @Field("latest_insert_time") Long insertTime);

    @FormUrlEncoded
    @POST("go/notify/delete")
    k_2<ApiResponse<ActionResult>> deleteNotice(@Field("id") String id);

    @FormUrlEncoded
    @POST("go/notify/official/load")
    k_2<ApiResponse<OfficialMessageResponse>> getOfficialMessage(@Field("listId") String listId, @Field("pcursor") String pcursor);

    @FormUrlEncoded
    @POST("go/music/search")
    k_2<ApiResponse<MusicsResponse>> searchMusic(@Field("keyword") String keyword, @Field("source") String source, @Field("type") int type, @Field("pcursor") String pcursor);

    @FormUrlEncoded
    @POST("go/tag/search")
    k_2<ApiResponse<SearchTagResponse>> searchTag(@Field("keyword") String keyword, @Field("source") String source, @Field("ussid") String ussid, @Field("count") int count);

    /**
     * cancel is a string field, so the caller decides its exact text.
     */
    @FormUrlEncoded
    @POST("go/photo/like")
    k_2<ApiResponse<ActionResult>> likePhoto(@Field("user_id") String userId, @Field("photo_id") String photoId, @Field("cancel") String cancel, @Field("referer") String referer, @Field("exp_tag") String expTag, @Field("photoinfo") String photoinfo);

    @FormUrlEncoded
    @POST("go/user/rating/guide/feedback")
    k_2<ApiResponse<ActionResult>> submitRating(@Field("action") int action, @Field("stars") int stars);

    @FormUrlEncoded
    @POST("go/photo/delete")
    k_2<ApiResponse<ActionResult>> deletePhoto(@Field("user_id") String userId, @Field("photo_id") String photoId);

    @FormUrlEncoded
    @POST("go/feedback/negative")
    k_2<ApiResponse<ActionResult>> feedbackNegative(@Field("photo") String photoId, @Field("source") int reasonId, @Field("referer") String referer, @Field("expTag") String expTag);

    @FormUrlEncoded
    @POST("go/relation/followAccept")
    k_2<ApiResponse<ActionResult>> acceptFollow(@Field("from_id") String id);

    @FormUrlEncoded
    @POST("go/relation/follow")
    k_2<ApiResponse<ActionResult>> followUser(@Field("touid") String touid, @Field("ussid") String ussid, @Field("ftype") int followType, @Field("act_ref") String actPageReferer, @Field("page_ref") String pageReferer, @Field("referer") String photoReferer, @Field("exp_tag") String expTag, @Field("photoinfo") String photoinfo);

    /**
     * Unlike the other calls, the body is parsed straight into ActionResult without the
     * ApiResponse wrapper.
     */
    @FormUrlEncoded
    @POST("go/photo/share")
    k_2<ActionResult> logShare(@Field("photoId") String photoId, @Field("platform") String sharePlatform);

    /**
     * The second argument is sent as the ussid field, whatever its parameter name suggests.
     */
    @FormUrlEncoded
    @POST("go/user/profile")
    k_2<ApiResponse<UserProfileResponse>> getUserProfile(@Field("user") String userId, @Field("ussid") String pcursor);

    @FormUrlEncoded
    @POST("go/clock/r")
    k_2<ApiResponse<HeartbeatResult>> sendHeartbeat(@Field("visible") String visible, @Field("logv") String logv);

    @FormUrlEncoded
    @POST("go/tag/favorite/addOrCancel")
    k_2<ApiResponse<RecommendTagResponse>> addOrRemoveFavoriteTag(@Field("tag_id") String id, @Field("tag_type") int type, @Field("is_add") boolean isAdd);

    /**
     * The first argument goes into ownerUid and the second into blockedUid. Keep that order when
     * calling, regardless of the parameter names.
     */
    @FormUrlEncoded
    @POST("go/user/block/add")
    k_2<ApiResponse<ActionResult>> blockUserAdd(
            @Field("ownerUid") String blockedUser,
            @Field("blockedUid") String blockUser,
            @Field("referer") String referer,
            @Field("pre_referer") String preReferer);

    /**
     * Same argument-to-field order as blockUserAdd.
     */
    @FormUrlEncoded
    @POST("go/user/block/delete")
    k_2<ApiResponse<ActionResult>> blockUserDelete(
            @Field("ownerUid") String blockedUser,
            @Field("blockedUid") String blockUser,
            @Field("referer") String referer,
            @Field("pre_referer") String preReferer);

    @FormUrlEncoded
    @POST("go/system/report")
    k_2<ApiResponse<ActionResult>> dotReport(@Field("value") String value);

    /**
     * Target URL comes from the caller. Only the echo field is added.
     */
    @FormUrlEncoded
    @POST
    k_2<ApiResponse<ActionResult>> requestAction(@Url String url, @Field("echo") String params);

    @FormUrlEncoded
    @POST("go/system/startup")
    k_2<ApiResponse<StartupResponse>> getStartupConfig(@Field("gp_referer") String gp_referer, @Field("inject_kwai_force_login") boolean forceLogin);

    @FormUrlEncoded
    @POST("go/user/recommend/list")
    k_2<ApiResponse<RecommendUserResponse>> getRecommendUsers(@Field("app_page") int appPage, @Field("user_id") String userId);

    @FormUrlEncoded
    @POST("go/log/client/recommend/collect")
    k_2<ApiResponse<ActionResult>> logRecommendAction(@Field("data") String data);

    @FormUrlEncoded
    @POST("go/share/shorten")
    k_2<ApiResponse<ShortUrl>> getShortUrl(@Field("link") String link);

    @FormUrlEncoded
    @POST("go/user/recommend/delete")
    k_2<ApiResponse<ActionResult>> removeRecommendUser(@Field("app_page") int appPage, @Field("user_id") String userId, @Field("prsid") String prsid);

    @FormUrlEncoded
    @POST("go/user/facebook_kwai_friends")
    k_2<ApiResponse<UsersResponse>> getFacebookFriends(@Field("fb_platform_token") String token, @Field("pcursor") String pcursor);

    @FormUrlEncoded
    @POST("go/user/recommend/stat/new")
    k_2<ApiResponse<ActionResult>> logRecommendStatus(@Field("data") String data);

    /**
     * Sent with no body fields.
     */
    @POST("go/user/settings/query")
    k_2<ApiResponse<UserSettings>> getUserSettings();

    @FormUrlEncoded
    @POST("go/system/stat")
    k_2<ApiResponse<ActionResult>> getSystemStat(@Field("did") String did, @Field("width") String width, @Field("height") String height);

    @FormUrlEncoded
    @POST("go/token/refreshToken")
    k_2<ApiResponse<RefreshTokenResponse>> refreshToken(@Field("passToken") String passToken, @Field("sid") String sid);

    @FormUrlEncoded
    @POST("go/user/settings/update")
    k_2<ApiResponse<ActionResult>> updateLanguage(@Field("languageTag") String language);

    /**
     * The session values are sent as explicit form fields under these dotted names.
     */
    @FormUrlEncoded
    @POST("go/user/logout")
    k_2<ApiResponse<ActionResult>> logout(@Field("zikzak.api_st") String apiSt, @Field("zikzak.api_client_salt") String apiClientSalt);

    @FormUrlEncoded
    @POST("go/system/dialog")
    k_2<ApiResponse<StartupDialog>> getStartupDialog(@Field("source") String source);
}
