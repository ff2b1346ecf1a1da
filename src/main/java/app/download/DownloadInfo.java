/*
 * Persisted record pairing a download id with its task and an expiry set one day after creation;
 * Gson writes and reads it under the serialized names, and identity is by id alone.
 */
package app.download;

import com.google.gson.annotations.SerializedName;

import java.util.concurrent.TimeUnit;

public class DownloadInfo {

    public static final long expireDuration = TimeUnit.DAYS.toMillis(1);

    @SerializedName("downloadId")
    public int downloadId;

    @SerializedName("downloadTask")
    public DownloadTask downloadTask;

    @SerializedName("expireTime")
    public long expireTime;

    public DownloadInfo(int downloadId, DownloadTask downloadTask) {
        this.downloadId = downloadId;
        this.downloadTask = downloadTask;
        expireTime = System.currentTimeMillis() + expireDuration;
    }

    /**
     * Equality and hash use only downloadId, so contains and indexOf in DownloadInfoController
     * match a record with the same id even when its task differs.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof DownloadInfo)) return false;
        return downloadId == ((DownloadInfo) obj).downloadId;
    }

    @Override
    public int hashCode() {
        return downloadId;
    }
}
