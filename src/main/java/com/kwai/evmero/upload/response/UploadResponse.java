package com.kwai.evmero.upload.response;

import com.google.gson.annotations.SerializedName;
import com.kuaishou.android.vader.config.LogControlConfig;

/**
 * What the log server answers to an upload: whether uploading stays on and how often, the page
 * polling interval (a new cache size) and the log control rules.
 */
public class UploadResponse {
    @SerializedName("cacheSize")
    public long cacheSize;

    @SerializedName("enabled")
    public boolean enabled = true;

    /** Milliseconds between uploads; null keeps the current frequency. */
    @SerializedName("uploadFrequency")
    public Integer uploadFrequency;

    @SerializedName("logControlConfig")
    public LogControlConfig logControlConfig;
}
