package app.core.feature.web.bridge.model.result;

import com.google.gson.annotations.SerializedName;

/** A "download" event to the page: its request id, status and percent done. */
public class JsDownloadProgress {
    @SerializedName("reqId")
    private String mReqId;
    @SerializedName("status")
    private int mStatus;
    @SerializedName("progress")
    private int mProgress;

    public void setReqId(String reqId) {
        mReqId = reqId;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    public void setProgress(int progress) {
        mProgress = progress;
    }
}
