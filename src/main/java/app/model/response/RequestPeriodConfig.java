package app.model.response;

import com.google.gson.annotations.SerializedName;

public class RequestPeriodConfig {
    /**
     * Milliseconds. A response without this key leaves the value at 0.
     */
    @SerializedName("nextRequestPeriodInMs")
    public long mNextRequestPeriodInMs;
}
