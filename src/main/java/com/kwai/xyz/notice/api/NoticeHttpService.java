/*
 * A Retrofit interface: each method posts a form-encoded body to a path relative to the client's
 * base url, and its Observable makes the request once subscribed.
 */
package com.kwai.xyz.notice.api;

import app.model.response.DailyRecommendListResponse;
import app.model.response.DailyRecommendSecondListResponse;
import app.model.response.DailyRecommendThirdListResponse;
import app.model.response.NoopResponse;
import match.result.ApiResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The notice pages' requests: comment, activity and follower notices by page cursor, deleting a
 * notice, and accepting a follow request from a notice.
 */
public interface NoticeHttpService {
    /**
     * pcursor is the page cursor; the three list calls take it alike and differ only in path and
     * response type.
     */
    @FormUrlEncoded
    @POST("kam/notify/comment/list")
    Observable<ApiResponse<DailyRecommendListResponse>> getNoticeComment(@Field("pcursor") String pcursor);

    @FormUrlEncoded
    @POST("kam/notify/activity/list")
    Observable<ApiResponse<DailyRecommendSecondListResponse>> getNoticeFeed(@Field("pcursor") String pcursor);

    @FormUrlEncoded
    @POST("kam/notify/follow/list")
    Observable<ApiResponse<DailyRecommendThirdListResponse>> getNoticeFollows(@Field("pcursor") String pcursor);

    @FormUrlEncoded
    @POST("kam/notify/delete")
    Observable<ApiResponse<NoopResponse>> deleteNotice(@Field("id") String id);

    /**
     * The two ids go out as the form fields from_id and notify_id.
     */
    @FormUrlEncoded
    @POST("kam/relation/followAccept")
    Observable<ApiResponse<NoopResponse>> acceptFollow(@Field("from_id") String userId, @Field("notify_id") String noticeId);
}
