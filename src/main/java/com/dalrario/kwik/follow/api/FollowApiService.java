/*
 * Retrofit interface for relation and tag calls, each a form-encoded POST returning an RxJava
 * Observable of ApiResponse. followUser posts the target uid plus session and referral fields.
 * getFollowUsers pages by page number or cursor, and uses boxed Integer and Long so a null leaves
 * that field out of the form. getFavoriteTagList pages the followed tags by cursor and limit.
 */
package com.dalrario.kwik.follow.api;

import app.core.base.network.model.ActionResult;
import match.result.ApiResponse;

import com.dalrario.kwik.model.response.FavoriteTagsResponse;
import com.dalrario.kwik.model.response.UsersResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface FollowApiService {

  /**
   * 关注用户
   *
   * @return 用户请求返回结果
   */
  @FormUrlEncoded
  @POST("go/relation/follow")
  Observable<ApiResponse<ActionResult>> followUser(@Field("touid") String touid,
      @Field("ussid") String ussid,@Field("ftype") int ftype,
      @Field("act_ref") String actRef, @Field("page_ref") String pageRef,@Field("referer") String referer);

  /**
   * 获取关注用户请求
   *
   * @return 关注用户结果
   */
  @FormUrlEncoded
  @POST("go/relation/fol")
  Observable<ApiResponse<UsersResponse>> getFollowUsers(@Field("touid") String touid,
      @Field("ftype") int ftype,
      @Field("page") Integer page, @Field("pcursor") String pcursor,
      @Field("latest_insert_time") Long latestInsertTime);

  /**
   * 获取关注Tag列表
   */
  @FormUrlEncoded
  @POST("go/tag/favorite/list")
  Observable<ApiResponse<FavoriteTagsResponse>> getFavoriteTagList(
      @Field("pcursor") String pcursor, @Field("limit") int limit);
}
