package app.core.common.model;

import com.google.gson.annotations.SerializedName;

/**
 * One message of the official account's list (OfficialMessageResponse): what it says and when it
 * was sent.
 */
public class OfficialMessage {
    @SerializedName("id")
    public String mId;

    @SerializedName("title")
    public String mTitle;

    @SerializedName("content")
    public String mContent;

    @SerializedName("timestamp")
    public long mTimestamp;
}
