/*
 * Retrofit declarations for a segmented upload. segmentUploadFile posts one multipart file part
 * with extra text parts from the key map, and segmentPublish form-posts arbitrary fields plus a
 * tranId. Both return RxJava Observables wrapping ApiResponse.
 */
package com.dalrario.kwik.publish.upload.api;

import com.dalrario.kwik.publish.upload.model.UploadResponse;

import app.model.response.NoopResponse;
import match.result.ApiResponse;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public interface KwaiSegmentUploadService {
  @FormUrlEncoded
  @POST("o/upload/part/publish")
  Observable<ApiResponse<UploadResponse>> segmentPublish(
      @FieldMap Map<String, String> params, @Field("tranId") String tranId);

  @Multipart
  @POST("o/upload/part/upload")
  Observable<ApiResponse<NoopResponse>> segmentUploadFile
          (@PartMap Map<String, RequestBody> key, @Part MultipartBody.Part file);
}
