package com.kwai.evmero.session;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * Attributes sent with every log of a session; the user id is refreshed before each report.
 */
public final class GlobalAttr {
    private static final Gson GSON = new Gson();

    @SerializedName("userId")
    public String userId = "";

    /** The JSON form the common package carries. */
    public String toJson() {
        return GSON.toJson(this);
    }
}
