/*
 * Plain data for one upload, with each field bound to a JSON key by @SerializedName.
 * WifiRetryUploadManager stores it inside each RetryTask and reads mFilePath to filter and log
 * retries.
 */
package app.publish.upload;

import com.google.gson.annotations.SerializedName;

public final class UploadRequest {
    @SerializedName("filepath")
    public String mFilePath;
    @SerializedName("caption")
    public String mCaption;
    @SerializedName("allowComment")
    public int mAllowComment;
    @SerializedName("coverFilePath")
    public String mCoverFilePath;
    /**
     * Holds the tag list as an already serialized JSON string, stored under "upTagList".
     */
    @SerializedName("upTagList")
    public String mTagListJson;
    @SerializedName("status")
    public int mStatus;
    @SerializedName("linkName")
    public String linkName;
    @SerializedName("link")
    public String link;
    @SerializedName("saveAlbum")
    public boolean mSaveAlbum;
    @SerializedName("draftId")
    public String draftId;
    @SerializedName("photoMeta")
    public String photoMeta;
}
