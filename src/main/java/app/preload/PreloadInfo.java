package app.preload;

import g.i.e.t.c_2;

/**
 * Byte counts for one preload. The no-arg constructor leaves preloadUrl null, both counts zero and
 * fillPreload false.
 */
public class PreloadInfo {
    @c_2("fill_preload")
    public boolean fillPreload = false;
    @c_2("preload_url")
    public String preloadUrl;
    @c_2("preload_bytes")
    public long preloadBytes;
    @c_2("download_bytes")
    public long downloadBytes;

    public PreloadInfo(boolean fillPreload, String url, long preloadBytes, long downloadBytes) {
        this.fillPreload = fillPreload;
        this.preloadUrl = url;
        this.preloadBytes = preloadBytes;
        this.downloadBytes = downloadBytes;
    }

    public PreloadInfo() {
    }
}
