/*
 * Retrofit interface for home feed endpoints, each a form-encoded POST returning an RxJava
 * Observable of ApiResponse. Two methods share the go/feed/hot path and differ only in whether
 * tab_id is sent. The followed-users feed and the feed operation call each have their own path.
 */
package com.dalrario.kwik.homepage.feed.api;

import match.result.ApiResponse;

import com.dalrario.kwik.model.response.FeedResponse;
import com.dalrario.kwik.model.response.OperationResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface HomeApiService {

    @FormUrlEncoded
    @POST("go/feed/hot")
    Observable<ApiResponse<FeedResponse>> getHotFeeds(@Field("coldStart") boolean coldStart,
                                                          @Field("pcursor") String pcursor,
                                                          @Field("source") int source);

    /**
     * Same endpoint as getHotFeeds with tab_id added; tabId is a primitive int, so it is always
     * sent.
     */
    @FormUrlEncoded
    @POST("go/feed/hot")
    Observable<ApiResponse<FeedResponse>> getHotTagFeeds(@Field("coldStart") boolean coldStart,
                                                             @Field("pcursor") String pcursor,
                                                             @Field("source") int source,
                                                             @Field("tab_id") int tabId);
    
    /**
     * Parameter order differs from the hot-feed calls, with the cursor coming before coldStart.
     */
    @FormUrlEncoded
    @POST("go/feed/myfollow")
    Observable<ApiResponse<FeedResponse>> getMyFollowPhotos(@Field("pcursor") String pcursor,
                                                            @Field("coldStart") boolean coldStart, @Field("source") int source);

    /**
     * Takes only a tab id and returns an OperationResponse rather than a feed.
     */
    @FormUrlEncoded
    @POST("go/feed/operation")
    Observable<ApiResponse<OperationResponse>> getFeedOperation(@Field("tab_id") int tabId);

}
