/*
 * Declares the Retrofit endpoints the app calls for profile edits, notices, music and tag search,
 * likes, follows, blocks, recommendations, startup config and dialogs, settings, tokens and
 * logging. Each method is one POST, and Retrofit builds the implementation from these annotations.
 * Most methods are form-encoded and return an RxJava Observable of the ApiResponse envelope around
 * a typed payload. Several methods share one path and differ only in which form fields they send,
 * so the request is told apart by the fields present. Two methods take their target through @Url
 * instead of a fixed path.
 */
package com.dalrario.kwik.retrofit.service;

import app.core.base.network.model.ActionResult;
import app.model.response.RequestPeriodConfig;
import app.model.response.WatermarkResponse;
import app.core.base.network.model.GlobalResourceConfig;
import app.model.response.NoticeCountResponse;
import app.model.response.ShortLink;
import base.app.core.data.response.StartupDialogResponse;
import match.result.ApiResponse;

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

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

public interface AppApiService {
    /**
     * Has no parameters and no form encoding, so the POST carries no fields; the payload is parsed
     * as WatermarkResponse.
     */
    @POST("go/config/experiment")
    Observable<ApiResponse<WatermarkResponse>> getExperimentConfig();

    /**
     * Sends the requested resource name as the single name field and returns the matching global
     * resource configuration.
     */
    @FormUrlEncoded
    @POST("go/resource/globalConfig")
    Observable<ApiResponse<GlobalResourceConfig>> updateGlobalResourceConfig(@Field("name") String resourceName);

    /**
     * op and data are passed through as raw strings, with no client-side checks in this
     * declaration.
     */
    @FormUrlEncoded
    @POST("go/user/modifyUserText")
    Observable<ApiResponse<Object>> changeUserData(@Field("op") String op, @Field("data") String data);

    /**
     * changeUserName, changeUserSex, changeBirthday, changeUserAvatar and changeUserInfo all post
     * to go/user/modify, and each sends only its own fields.
     */
    @FormUrlEncoded
    @POST("go/user/modify")
    Observable<ApiResponse<Object>> changeUserName(@Field("user_name") String newName);

    @FormUrlEncoded
    @POST("go/user/modify")
    Observable<ApiResponse<Object>> changeUserSex(@Field("user_sex") String newSex);

    /**
     * The birthday goes as a timestamp string in birthdayTs, so the caller must format it, since
     * no conversion happens here.
     */
    @FormUrlEncoded
    @POST("go/user/modify")
    Observable<ApiResponse<Object>> changeBirthday(@Field("birthdayTs") String birthtimestamp);

    @Multipart
    @POST("go/user/modify")
    Observable<ApiResponse<UserInfo>> changeUserAvatar(@Part MultipartBody.Part file);

    /**
     * Sends name and sex together, plus forceUnique as the text true or false.
     */
    @FormUrlEncoded
    @POST("go/user/modify")
    Observable<ApiResponse<Object>> changeUserInfo(@Field("user_name") String newName, @Field("user_sex") String newSex, @Field("forceUnique") boolean unique);

    /**
     * The target comes from url, resolved against the base URL, and every map entry becomes a form
     * field; a null value in the map makes Retrofit throw instead of sending.
     */
    @FormUrlEncoded
    @POST
    Observable<ApiResponse<RequestPeriodConfig>> requestCollect(@Url String url, @FieldMap Map<String, String> params);

    /**
     * insertTime is a boxed Long, so passing null leaves latest_insert_time out of the form,
     * because Retrofit skips null field values; the same applies to a null pcursor.
     */
    @FormUrlEncoded
    @POST("go/notify/load")
    Observable<ApiResponse<NoticeResponse>> getNotices(@Field("stype") int stype, @Field("page") int page, @Field("pcursor") String pcursor, @Field("latest_insert_time") Long insertTime);

    @FormUrlEncoded
    @POST("go/notify/delete")
    Observable<ApiResponse<ActionResult>> deleteNotice(@Field("id") String id);

    @FormUrlEncoded
    @POST("go/notify/official/load")
    Observable<ApiResponse<OfficialMessageResponse>> getOfficialMessage(@Field("listId") String listId, @Field("pcursor") String pcursor);

    /**
     * type is always sent because it is an int, while a null keyword, source or pcursor is left
     * out of the form.
     */
    @FormUrlEncoded
    @POST("go/music/search")
    Observable<ApiResponse<MusicsResponse>> searchMusic(@Field("keyword") String keyword, @Field("source") String source, @Field("type") int type, @Field("pcursor") String pcursor);

    @FormUrlEncoded
    @POST("go/tag/search")
    Observable<ApiResponse<SearchTagResponse>> searchTag(@Field("keyword") String keyword, @Field("source") String source, @Field("ussid") String ussid, @Field("count") int count);

    /**
     * cancel is a String rather than a boolean, so the caller chooses its exact text; all six
     * values are sent as given.
     */
    @FormUrlEncoded
    @POST("go/photo/like")
    Observable<ApiResponse<ActionResult>> likePhoto(@Field("user_id") String userId, @Field("photo_id") String photoId, @Field("cancel") String cancel, @Field("referer") String referer, @Field("exp_tag") String expTag, @Field("photoinfo") String photoinfo);

    @FormUrlEncoded
    @POST("go/user/rating/guide/feedback")
    Observable<ApiResponse<ActionResult>> submitRating(@Field("action") int action, @Field("stars") int stars);

    @FormUrlEncoded
    @POST("go/photo/delete")
    Observable<ApiResponse<ActionResult>> deletePhoto(@Field("user_id") String userId, @Field("photo_id") String photoId);

    /**
     * The photo id goes in the photo field and the int reasonId goes in source, so the Java names
     * differ from the wire names.
     */
    @FormUrlEncoded
    @POST("go/feedback/negative")
    Observable<ApiResponse<ActionResult>> feedbackNegative(@Field("photo") String photoId, @Field("source") int reasonId, @Field("referer") String referer, @Field("expTag") String expTag);

    @FormUrlEncoded
    @POST("go/relation/followAccept")
    Observable<ApiResponse<ActionResult>> acceptFollow(@Field("from_id") String id);

    /**
     * Sends eight form fields, mostly Strings, so swapping two String arguments still compiles but
     * sends each value under the other field's name.
     */
    @FormUrlEncoded
    @POST("go/relation/follow")
    Observable<ApiResponse<ActionResult>> followUser(@Field("touid") String touid, @Field("ussid") String ussid, @Field("ftype") int followType, @Field("act_ref") String actPageReferer, @Field("page_ref") String pageReferer, @Field("referer") String photoReferer, @Field("exp_tag") String expTag, @Field("photoinfo") String photoinfo);

    /**
     * Returns ActionResult directly rather than inside ApiResponse, so the converter parses the
     * body as the bare result.
     */
    @FormUrlEncoded
    @POST("go/photo/share")
    Observable<ActionResult> logShare(@Field("photoId") String photoId, @Field("platform") String sharePlatform);

    /**
     * The second argument, though named pcursor, is sent as the ussid field.
     */
    @FormUrlEncoded
    @POST("go/user/profile")
    Observable<ApiResponse<UserProfileResponse>> getUserProfile(@Field("user") String userId, @Field("ussid") String pcursor);

    /**
     * visible and logv are sent as strings, and each response is parsed as NoticeCountResponse.
     */
    @FormUrlEncoded
    @POST("go/clock/r")
    Observable<ApiResponse<NoticeCountResponse>> sendHeartbeat(@Field("visible") String visible, @Field("logv") String logv);

    /**
     * A single endpoint both adds and cancels a favourite tag, with is_add choosing which; the
     * response is typed as RecommendTagResponse.
     */
    @FormUrlEncoded
    @POST("go/tag/favorite/addOrCancel")
    Observable<ApiResponse<RecommendTagResponse>> addOrRemoveFavoriteTag(@Field("tag_id") String id, @Field("tag_type") int type, @Field("is_add") boolean isAdd);

    /**
     * The first argument is sent as ownerUid and the second as blockedUid, whatever their Java
     * names say; blockUserDelete binds them the same way.
     */
    @FormUrlEncoded
    @POST("go/user/block/add")
    Observable<ApiResponse<ActionResult>> blockUserAdd(
            @Field("ownerUid") String blockedUser,
            @Field("blockedUid") String blockUser,
            @Field("referer") String referer,
            @Field("pre_referer") String preReferer);

    @FormUrlEncoded
    @POST("go/user/block/delete")
    Observable<ApiResponse<ActionResult>> blockUserDelete(
            @Field("ownerUid") String blockedUser,
            @Field("blockedUid") String blockUser,
            @Field("referer") String referer,
            @Field("pre_referer") String preReferer);

    @FormUrlEncoded
    @POST("go/system/report")
    Observable<ApiResponse<ActionResult>> dotReport(@Field("value") String value);

    /**
     * Posts to a caller-supplied url with one form field, echo, which holds the whole params
     * string.
     */
    @FormUrlEncoded
    @POST
    Observable<ApiResponse<ActionResult>> requestAction(@Url String url, @Field("echo") String params);

    @FormUrlEncoded
    @POST("go/system/startup")
    Observable<ApiResponse<StartupResponse>> getStartupConfig(@Field("gp_referer") String gp_referer, @Field("inject_kwai_force_login") boolean forceLogin);

    @FormUrlEncoded
    @POST("go/user/recommend/list")
    Observable<ApiResponse<RecommendUserResponse>> getRecommendUsers(@Field("app_page") int appPage, @Field("user_id") String userId);

    @FormUrlEncoded
    @POST("go/log/client/recommend/collect")
    Observable<ApiResponse<ActionResult>> logRecommendAction(@Field("data") String data);

    @FormUrlEncoded
    @POST("go/share/shorten")
    Observable<ApiResponse<ShortLink>> getShortUrl(@Field("link") String link);

    /**
     * Takes the same app_page and user_id as getRecommendUsers, plus prsid.
     */
    @FormUrlEncoded
    @POST("go/user/recommend/delete")
    Observable<ApiResponse<ActionResult>> removeRecommendUser(@Field("app_page") int appPage, @Field("user_id") String userId, @Field("prsid") String prsid);

    @FormUrlEncoded
    @POST("go/user/facebook_kwai_friends")
    Observable<ApiResponse<UsersResponse>> getFacebookFriends(@Field("fb_platform_token") String token, @Field("pcursor") String pcursor);

    /** The users among the phone's contacts: the fields are one batch of them (ContactsSyncHelper). */
    @FormUrlEncoded
    @POST("go/user/contact/list")
    Observable<ApiResponse<UsersResponse>> getUserContacts(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("go/user/recommend/stat/new")
    Observable<ApiResponse<ActionResult>> logRecommendStatus(@Field("data") String data);

    @POST("go/user/settings/query")
    Observable<ApiResponse<UserSettings>> getUserSettings();

    /**
     * did, width and height all go as strings, so the caller converts any numbers.
     */
    @FormUrlEncoded
    @POST("go/system/stat")
    Observable<ApiResponse<ActionResult>> getSystemStat(@Field("did") String did, @Field("width") String width, @Field("height") String height);

    /**
     * Exchanges passToken and sid for a RefreshTokenResponse.
     */
    @FormUrlEncoded
    @POST("go/token/refreshToken")
    Observable<ApiResponse<RefreshTokenResponse>> refreshToken(@Field("passToken") String passToken, @Field("sid") String sid);

    @FormUrlEncoded
    @POST("go/user/settings/update")
    Observable<ApiResponse<ActionResult>> updateLanguage(@Field("languageTag") String language);

    /**
     * The dotted field names are sent exactly as written.
     */
    @FormUrlEncoded
    @POST("go/user/logout")
    Observable<ApiResponse<ActionResult>> logout(@Field("zikzak.api_st") String apiSt, @Field("zikzak.api_client_salt") String apiClientSalt);

    @FormUrlEncoded
    @POST("go/system/dialog")
    Observable<ApiResponse<StartupDialogResponse>> getStartupDialog(@Field("source") String source);
}
