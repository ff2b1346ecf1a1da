package com.dalrario.kwik.homepage.feed.api;

import b.a.i.f.ApiResponse;

import com.dalrario.kwik.model.response.FeedResponse;
import com.dalrario.kwik.model.response.OperationResponse;

import i.a.Observable;

import p.d0.Field;
import p.d0.FormUrlEncoded;
import p.d0.POST;

public interface HomeApiService {

    /**
     * Same endpoint as getHotTagFeeds, but sends no tab_id.
     */
    @FormUrlEncoded
    @POST("go/feed/hot")
    Observable<ApiResponse<FeedResponse>> getHotFeeds(@Field("coldStart") boolean coldStart,
                                                          @Field("pcursor") String pcursor,
                                                          @Field("source") int source);

    @FormUrlEncoded
    @POST("go/feed/hot")
    Observable<ApiResponse<FeedResponse>> getHotTagFeeds(@Field("coldStart") boolean coldStart,
                                                             @Field("pcursor") String pcursor,
                                                             @Field("source") int source,
                                                             @Field("tab_id") int tabId);
    
    /**
     * Parameter order differs from the hot-feed calls: pcursor comes before coldStart.
     */
    @FormUrlEncoded
    @POST("go/feed/myfollow")
    Observable<ApiResponse<FeedResponse>> getMyFollowPhotos(@Field("pcursor") String pcursor,
                                                            @Field("coldStart") boolean coldStart, @Field("source") int source);

    /**
     * Operation content is requested per tab id.
     */
    @FormUrlEncoded
    @POST("go/feed/operation")
    Observable<ApiResponse<OperationResponse>> getFeedOperation(@Field("tab_id") int tabId);

}
