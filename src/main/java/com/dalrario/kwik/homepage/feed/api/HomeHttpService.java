/*
 * Declares the Retrofit calls the home feed makes: the common feed list, a hot city lookup,
 * recommended feeds and photos from followed users. Each argument is sent as one form field under
 * the name in its annotation.
 */
package com.dalrario.kwik.homepage.feed.api;

import app.model.response.PassBackFeedPage;
import match.result.ApiResponse;
import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit definitions for the home feed endpoints. Each one sends a form-encoded POST and wraps
 * its ApiResponse in an Observable.
 */
public abstract interface HomeHttpService
{
  /**
   * Retrofit leaves out a field whose value is null, so a null pcursor sends no pcursor field at
   * all.
   */
  @FormUrlEncoded
  @POST("kam/common/feed/list")
  public abstract Observable<ApiResponse<PassBackFeedPage>> getFeedPageFeeds(@Field("pcursor") String pcursor, @Field("count") int count, @Field("app_request_id") int appRequestId);
  
  @FormUrlEncoded
  @POST("kam/feed/hotcity")
  public abstract Observable<ApiResponse<Object>> getHotCity(@Field("currentCity") String currentCity, @Field("allowLocated") boolean allowLocated);
  
  /**
   * Both getHotTagFeeds overloads post to the same path. This one also sends source_id, which the
   * other overload does not send at all.
   */
  @FormUrlEncoded
  @POST("kam/feed/reco")
  public abstract Observable<ApiResponse<PassBackFeedPage>> getHotTagFeeds(@Field("cold_start") boolean coldStart, @Field("pcursor") String pcursor, @Field("source") int source, @Field("tab_id") int tabId, @Field("source_id") String sourceId, @Field("feed_first_request") boolean feedFirstRequest, @Field("slide_first_request") boolean slideFirstRequest);
  
  /**
   * Sends the same fields as the overload above, without source_id.
   */
  @FormUrlEncoded
  @POST("kam/feed/reco")
  public abstract Observable<ApiResponse<PassBackFeedPage>> getHotTagFeeds(@Field("cold_start") boolean coldStart, @Field("pcursor") String pcursor, @Field("source") int source, @Field("tab_id") int tabId, @Field("feed_first_request") boolean feedFirstRequest, @Field("slide_first_request") boolean slideFirstRequest);
  
  @FormUrlEncoded
  @POST("kam/feed/following")
  public abstract Observable<ApiResponse<PassBackFeedPage>> getMyFollowPhotos(@Field("pcursor") String pcursor, @Field("cold_start") boolean coldStart, @Field("source") int source);
}
