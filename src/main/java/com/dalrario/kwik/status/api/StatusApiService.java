/*
 * Declares Retrofit endpoints for status posts. Each one is a form-encoded POST whose reply
 * arrives as an RxJava Observable wrapping an ApiResponse. One call pages the feed with a cursor
 * and count, two look statuses up or check that they exist by MD5 list, and two delete or publish
 * statuses by id list.
 */
package com.dalrario.kwik.status.api;

import app.core.base.network.model.ActionResult;
import base.lib.app.status.response.StatusByMd5Response;
import match.result.ApiResponse;

import com.dalrario.kwik.model.response.FeedResponse;
import com.dalrario.kwik.status.response.CheckExistResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface StatusApiService {

  @POST("go/status/feed")
  @FormUrlEncoded
  Observable<ApiResponse<FeedResponse>> getStatusList(@Field("pcursor") String cursor, @Field("count") int count);

  @POST("go/status/getByMd5")
  @FormUrlEncoded
  Observable<ApiResponse<StatusByMd5Response>> getByMd5(@Field("md5List") List<String> md5List);

  @POST("go/status/exists")
  @FormUrlEncoded
  Observable<ApiResponse<CheckExistResponse>> checkExist(@Field("md5List") List<String> md5List);

  @POST("go/status/delete")
  @FormUrlEncoded
  Observable<ApiResponse<ActionResult>> delete(@Field("statusIdList") List<String> photoIdList);

  @POST("go/status/publish")
  @FormUrlEncoded
  Observable<ApiResponse<ActionResult>> publish(@Field("statusIdList") List<String> statusIdList);

}
