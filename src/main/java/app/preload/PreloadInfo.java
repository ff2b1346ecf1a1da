/*
 * Gson-mapped record of one preload: whether it was filled, its URL, and the preloaded versus
 * downloaded byte counts, stored under snake_case JSON keys.
 */
package app.preload;

import com.google.gson.annotations.SerializedName;

public class PreloadInfo {
    @SerializedName("fill_preload")
    public boolean fillPreload = false;
    @SerializedName("preload_url")
    public String preloadUrl;
    @SerializedName("preload_bytes")
    public long preloadBytes;
    @SerializedName("download_bytes")
    public long downloadBytes;

    public PreloadInfo(boolean fillPreload, String url, long preloadBytes, long downloadBytes) {
        this.fillPreload = fillPreload;
        this.preloadUrl = url;
        this.preloadBytes = preloadBytes;
        this.downloadBytes = downloadBytes;
    }

    /**
     * Leaves every field at its default: false, null and 0.
     */
    public PreloadInfo() {
    }
}
