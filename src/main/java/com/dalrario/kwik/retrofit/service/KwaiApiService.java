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
import app.model.response.UserInfo2;
import app.model.response.UserProfileResponse;
import app.model.response.WatermarkResponse;
import match.result.ApiResponse;

import i.a.k_2;

import java.util.Map;

import s.x.c_2;
import s.x.d_2;
import s.x.e_2;
import s.x.n_2;
import s.x.w;

/**
 * Field names in the annotations are what the server receives, so renaming a Java parameter is
 * harmless but changing a string is not.
 */
public interface KwaiApiService {

    @n_2("kam/relation/followAccept")
    @e_2
    k_2<ApiResponse<NoopResponse>> acceptFollow(
            @c_2("from_id") String beFollowId);

    /**
     * openId is sent as platform_uid and token as ticket.
     */
    @n_2("kam/user/account/bind")
    @e_2
    k_2<ApiResponse<ResultResponse>> bindSocialAccount(
            @c_2("platform") String platform, @c_2("platform_uid") String openId,
            @c_2("ticket") String token, @c_2("name") String name,
            @c_2("refresh_token") String refreshToken);

    @n_2("kam/user/account/unbind")
    @e_2
    k_2<ApiResponse<ResultResponse>> unbindSocialAccount(
            @c_2("platform") String platform);

    @n_2("kam/user/block/add")
    @e_2
    k_2<ApiResponse<NoopResponse>> blockUserAdd(
            @c_2("blocked_uid") String blockedUid, @c_2("referer") String referer, @c_2("pre_referer") String pre_referer);

    @n_2("kam/user/block/delete")
    @e_2
    k_2<ApiResponse<NoopResponse>> blockUserDelete(
            @c_2("blocked_uid") String blockedUid, @c_2("referer") String referer, @c_2("pre_referer") String preReferer);

    /**
     * Several methods share kam/user/modify. Each sends only its own fields.
     */
    @n_2("kam/user/modify")
    @e_2
    k_2<ApiResponse<UserInfo2>> changeUserName(@c_2("user_name") String userName);

    @n_2("kam/user/modify")
    @e_2
    k_2<ApiResponse<UserInfo2>> changeUserSex(@c_2("user_sex") String sex);

    /**
     * forceUnique goes out as a boolean field alongside name and sex.
     */
    @n_2("kam/user/modify")
    @e_2
    k_2<ApiResponse<UserInfo2>> changeUserInfo(@c_2("user_name") String userName, @c_2("user_sex") String sex, @c_2("forceUnique") final boolean forceUnique);

    /**
     * Avatar and background changes return UserInfo, while the other modify calls return
     * UserInfo2.
     */
    @n_2("kam/user/modify")
    @e_2
    k_2<ApiResponse<UserInfo>> changeUserAvatar(@c_2("file") String imagePath);

    @n_2("kam/user/modify")
    @e_2
    k_2<ApiResponse<UserInfo>> changeProfileBackground(@c_2("bg") String background);

    @n_2("kam/user/modify")
    @e_2
    k_2<ApiResponse<UserInfo2>> changeBirthday(@c_2("birthdayTs") String birthday);

    @n_2("kam/user/modify")
    @e_2
    k_2<ApiResponse<UserInfo2>> addLink(@c_2("link_name") String linkName, @c_2("link_url") String linkUrl);

    @n_2("kam/user/modifyUserText")
    @e_2
    k_2<ApiResponse<UserInfo2>> changeUserData(@c_2("op") String op, @c_2("data") String data);

    @n_2("kam/system/report")
    @e_2
    k_2<ApiResponse<NoopResponse>> dotReport(@c_2("value") String value);

    /**
     * This method and the other two without parameters carry no e_2 annotation.
     */
    @n_2("kam/system/popup")
    k_2<ApiResponse<CommonPopupConfig>> getStartupDialog();

    @n_2("kam/clock/r")
    @e_2
    k_2<ApiResponse<NoticeCountResponse>> sendHeartbeat(@c_2("visible") String visible, @c_2("logv") String logVersion);

    @n_2("kam/user/recommend/list")
    @e_2
    k_2<ApiResponse<RecommendUserPageResponse>> getRecommendUsers(@c_2("app_page") int appPage, @c_2("user_id") String userId, @c_2("need_photo") boolean isNeedShowPhoto);

    @n_2("kam/photo/delete")
    @e_2
    k_2<ApiResponse<NoopResponse>> deletePhoto(@c_2("user_id") String userId, @c_2("photo_id") String photoId);

    @n_2("kam/relation/follow")
    @e_2
    k_2<ApiResponse<NoopResponse>> followUser(@c_2("to_uid") String toUid, @c_2("relation_type") int relationType, @c_2("exp_tag") String expTag);

    @n_2("kam/user/recommend/delete")
    @e_2
    k_2<ApiResponse<NoopResponse>> removeRecommendUser(@c_2("app_page") int appPage, @c_2("user_id") String userId, @c_2("prsid") String prsid);

    /**
     * The uid argument is sent under the name sid.
     */
    @n_2("kam/token/refreshToken")
    @e_2
    k_2<ApiResponse<RefreshTokenResponse>> refreshToken(@c_2("passToken") String passToken, @c_2("sid") String uid);

    @n_2("kam/feedback/negative")
    @e_2
    k_2<ApiResponse<NoopResponse>> feedbackNegative(@c_2("photo") String photoId, @c_2("llsid") String llsid, @c_2("exp_tag") String expTag);

    /**
     * This is the only response here not wrapped in ApiResponse.
     */
    @n_2("kam/photo/share")
    @e_2
    k_2<NoopResponse> logShare(@c_2("photoId") String photoId, @c_2("platform") String platform);

    /**
     * The caller builds the whole field set. Nothing is added here.
     */
    @n_2("kam/user/logout")
    @e_2
    k_2<ApiResponse<NoopResponse>> logout(@d_2 Map<String, String> map);

    /**
     * No path is given in the annotation. The url argument is marked with its own annotation
     * instead.
     */
    @n_2
    @e_2
    k_2<ApiResponse<RequestPeriodConfig>> requestCollect(@w String url, @d_2 Map<String, String> map);

    @n_2("kam/user/settings/query")
    k_2<ApiResponse<UserSettings>> getUserSettings();

    @n_2("kam/user/settings/update")
    @e_2
    k_2<ApiResponse<NoopResponse>> updateLanguage(@c_2("languageTag") String lang);

    @n_2("kam/user/rating/guide/feedback")
    @e_2
    k_2<ApiResponse<NoopResponse>> submitRating(@c_2("action") int action, @c_2("stars") int stars);

    @n_2("kam/favorite/add")
    @e_2
    k_2<ApiResponse<NoopResponse>> changeFavorite(@c_2("id") String id, @c_2("type") int type, @c_2("isCancel") int isCancel, @c_2("exp_tag") String expTag);

    @n_2("kam/user/profile")
    @e_2
    k_2<ApiResponse<UserProfileResponse>> getUserProfile(@c_2("user") String user);

    @n_2("kam/notify/delete")
    @e_2
    k_2<ApiResponse<NoopResponse>> deleteNotice(@c_2("id") String id);

    @n_2("kam/tag/favorite/addOrCancel")
    @e_2
    k_2<ApiResponse<HostTagListResponse>> addOrRemoveFavoriteTag(@c_2("tag_id") String tagId, @c_2("tag_type") int tagType, @c_2("is_add") boolean isAdd);

    /**
     * The argument named shortUrl is sent as the link to shorten.
     */
    @n_2("kam/share/shorten")
    @e_2
    k_2<ApiResponse<ShortLink>> getShortUrl(@c_2("link") String shortUrl);

    @n_2("kam/tag/search")
    @e_2
    k_2<ApiResponse<TagPage>> searchTag(@c_2("keyword") String keyword, @c_2("source") String source, @c_2("ussid") String ussid, @c_2("count") int count, @c_2("pcursor") String pcursor);

    @n_2("kam/photo/attitude")
    @e_2
    k_2<ApiResponse<NoopResponse>> votePhoto(@c_2("photo_id") String photoId, @c_2("attitude_type") int type, @c_2("cancel") int cancel, @c_2("exp_tag") String expTag);

    @n_2("kam/config/experiment")
    k_2<ApiResponse<WatermarkResponse>> getExperimentConfig();

    @n_2("kam/user/facebook_kwai_friends")
    @e_2
    k_2<ApiResponse<FriendListResponse>> getFacebookFriends(@c_2("fb_platform_token") String fbPlatformToken, @c_2("pcursor") String pcursor);
}
