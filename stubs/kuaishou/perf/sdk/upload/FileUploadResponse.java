package kuaishou.perf.sdk.upload;

import com.google.gson.annotations.SerializedName;

/**
 * Stand-in for the perf SDK's upload server answer: the token a file upload is sent with (the
 * token request answers it; the upload itself answers the same shape).
 */
public class FileUploadResponse {
    @SerializedName("uploadToken")
    public String mUploadToken;
}
