/*
 * Retrofit service declaring the upload and publish endpoints as RxJava Observables of
 * ApiResponse. Form-encoded methods send plain fields such as a type code, caption, cover key,
 * file size or CRC32 checksum. Multipart methods send one file part, sometimes with a cover part,
 * a PartMap of extra text parts or a token string. Retrofit creates the implementation at runtime,
 * and the relative paths resolve against its base URL.
 */
package com.dalrario.kwik.publish.upload.api;

import com.dalrario.kwik.publish.upload.model.CoverUploadResponse;
import com.dalrario.kwik.publish.upload.model.SegmentUploadResponse;
import com.dalrario.kwik.publish.upload.model.UploadResponse;

import app.model.response.NoopResponse;
import g.m.d.y1.b1.model.UploadConfig;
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

public interface KwaiUploadService {

    /**
     * Requests an UploadConfig for the given numeric type.
     */
    @FormUrlEncoded
    @POST("kam/common/upload/start")
    Observable<ApiResponse<UploadConfig>> getUploadToken(@Field("type") int type);

    /**
     * Sends every publish field in one form-encoded body; int flags such as status and
     * deny_comment go as their decimal text.
     */
    @FormUrlEncoded
    @POST("kam/common/upload/finish")
    Observable<ApiResponse<UploadResponse>> publish(
            @Field("type") int type,
            @Field("caption") String caption,
            @Field("status") int status,
            @Field("deny_comment") int denyComment,
            @Field("cover") String coverKey,
            @Field("file_info") String fileInfo,
            @Field("tag") String hashTags,
            @Field("photo_upload_meta") String originalTag,
            @Field("link") String link);

    @Multipart
    @POST("kam/upload/file")
    Observable<ApiResponse<NoopResponse>> commonUpload(
            @Part("uploadToken") String uploadToken,
            @Part MultipartBody.Part file);

    @Multipart
    @POST("kam/upload/cover")
    Observable<ApiResponse<CoverUploadResponse>> uploadCover(@Part MultipartBody.Part file);

    @Multipart
    @POST("kam/upload/video")
    Observable<ApiResponse<UploadResponse>> uploadVideo(
            @PartMap Map<String, RequestBody> key,
            @Part MultipartBody.Part file,
            @Part("tranId") String tranId);

    @Multipart
    @POST("kam/upload/pic")
    Observable<ApiResponse<UploadResponse>> uploadImage
            (@PartMap Map<String, RequestBody> key, @Part MultipartBody.Part file);



    @FormUrlEncoded
    @POST("kam/upload/pic/token")
    Observable<ApiResponse<Object>> imageKey(@Field("count") int count);

    /**
     * Shares its path with uploadImageStatus; this variant adds a second file part for the cover.
     */
    @Multipart
    @POST("kam/status/upload")
    Observable<ApiResponse<UploadResponse>> uploadVideoStatus(
            @PartMap Map<String, RequestBody> key,
            @Part MultipartBody.Part file,
            @Part MultipartBody.Part cover);
    @Multipart
    @POST("kam/status/upload")
    Observable<ApiResponse<UploadResponse>> uploadImageStatus(
              @PartMap Map<String, RequestBody> key,
              @Part MultipartBody.Part file);


    /**
     * Sends the file size and a CRC32 value as form fields and returns a SegmentUploadResponse.
     */
    @FormUrlEncoded
    @POST("o/upload/part/key")
    public abstract Observable<ApiResponse<SegmentUploadResponse>> partKey(@Field("fileSize") long fileSize,@Field("crc32") long crc32);

     /**
      * Has no parameters or encoding annotation, so the POST carries no fields.
      */
     @POST("kam/pipeline/start")
     public abstract Observable<ApiResponse<Object>> pipelineStart();

     @FormUrlEncoded
     @POST("kam/pipeline/publish")
     public abstract Observable<ApiResponse<UploadResponse>> pipelinePublish(
              @FieldMap Map<String, String> params,@Field("storageInfo") String storageInfo,
              @Field("tranId") String tranId);

}
