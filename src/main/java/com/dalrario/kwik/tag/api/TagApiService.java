/*
 * Retrofit interface for the tag-related form-encoded POST endpoints. Each method returns an
 * RxJava Observable wrapping a parsed ApiResponse, and a request is made only when that Observable
 * is subscribed to. The music feed and the UGC sound feed share MusicTagResponse and page by the
 * pcursor field.
 */
package com.dalrario.kwik.tag.api;

import app.core.main.publish.tag.TagValidateResult;
import app.core.main.tag.model.MusicDetailResponse;
import match.result.ApiResponse;

import com.dalrario.kwik.model.response.TagRecommendResponse;
import com.dalrario.kwik.tag.model.HashTagResponse;
import com.dalrario.kwik.tag.model.MusicTagResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface TagApiService {
  @POST("go/audio/music/feed")
  @FormUrlEncoded
  Observable<ApiResponse<MusicTagResponse>> getTagMusic(@Field("music_id") String musicId, @Field("sort_type") int sortType, @Field("pcursor") String pcursor, @Field("count") int count);
  
  /**
   * This path starts with "/", so Retrofit resolves it against the host root rather than beneath
   * the base URL's path, unlike the other endpoints here.
   */
  @POST("/rest/go/music/get")
  @FormUrlEncoded
  Observable<ApiResponse<MusicDetailResponse>> getTagMusicByID(@Field("musicId") String musicId);
  
  @POST("go/audio/ugc/feed")
  @FormUrlEncoded
  Observable<ApiResponse<MusicTagResponse>> getUgcMusic(@Field("ugc_photo_id") String ugcPhotoId, @Field("sort_type") int sortType, @Field("pcursor") String pcursor, @Field("count") int count);
  
  @POST("go/tag/operateTrend")
  @FormUrlEncoded
  Observable<ApiResponse<TagRecommendResponse>> getRecommendTags(@Field("count") int count);
  
  @POST("go/feed/tag")
  @FormUrlEncoded
  Observable<ApiResponse<HashTagResponse>> getHashTag(@Field("pcursor") String pcursor, @Field("tagId") String tagId, @Field("tagName") String tagName, @Field("tabId") int tabId, @Field("tabSource") String tabSource, @Field("count") String count);
  
  @POST("go/tag/validate ")
  @FormUrlEncoded
  Observable<ApiResponse<TagValidateResult>> validateTag(@Field("tag") String tag);
}
