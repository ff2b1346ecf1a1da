package kuaishou.perf.sdk.upload;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Stand-in for the perf SDK's upload server calls (the server is the SDK maker's; its base URL
 * comes from the app's server setting): a token for a file of a type, then the file with it.
 */
public interface UploadService {
    @FormUrlEncoded
    @POST("file/token")
    Observable<FileUploadResponse> getUploadToken(@Field("fileType") int fileType, @Field("extension") String extension,
            @Field("userId") String userId, @Field("sdkVersion") String sdkVersion);

    @Multipart
    @POST("file/upload")
    Observable<FileUploadResponse> commonFileUpload(@Query("uploadToken") String uploadToken, @Query("sdkVersion") String sdkVersion,
            @Query("userId") String userId, @Query("id") String id, @Part MultipartBody.Part file);
}
