/*
 * Retrofit interface declaring upload endpoints relative to the client's base URL. Image and video
 * each have an apply_*_upload call and a publish_* call, and each of these POSTs a caller-built
 * JSON RequestBody. getResumeInfo is a GET that takes the token as a query parameter. Every call
 * returns the raw ResponseBody without parsing it.
 */
package com.kwai.video.ksuploaderkit;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface KSUploaderKitApiService {
  // get image upload token
  @Headers({"Content-Type: application/json"})
  @POST("api/upload/apply_image_upload")
  Call<ResponseBody> getImageUploadToken(@Body RequestBody body);

  @Headers({"Content-Type: application/json"})
  @POST("api/upload/publish_image")
  Call<ResponseBody> publishImage(@Body RequestBody body);

  // get video upload token
  @Headers({"Content-Type: application/json"})
  @POST("api/upload/apply_video_upload")
  Call<ResponseBody> getVideoUploadToken(@Body RequestBody body);

  @Headers({"Content-Type: application/json"})
  @POST("api/upload/publish_video")
  Call<ResponseBody> publishVideo(@Body RequestBody body);

  /**
   * This is the only endpoint with a query parameter. Retrofit URL-encodes the token into
   * upload_token.
   */
  @Headers({"Content-Type: application/json"})
  @GET("api/upload/resume")
  Call<ResponseBody> getResumeInfo(@Query("upload_token") String uploadToken);
}
