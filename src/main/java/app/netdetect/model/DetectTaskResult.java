package app.netdetect.model;

import com.google.gson.annotations.SerializedName;

/**
 * What one probe of a detection found: whether it reached its target, how long it took, and a
 * detail (the addresses a lookup gave, the HTTP status, or the error).
 */
public class DetectTaskResult {
    @SerializedName("taskId")
    public String mTaskId;

    @SerializedName("type")
    public String mType;

    @SerializedName("target")
    public String mTarget;

    @SerializedName("success")
    public boolean mSuccess;

    /** The probe's time in milliseconds: the average round trip for a ping; -1 when it failed. */
    @SerializedName("cost")
    public long mCostMs = -1;

    @SerializedName("detail")
    public String mDetail;
}
