/*
 * Gson-mapped width, height, x264 preset and x264 parameter strings held under
 * EncodeConfig.mImportParams; absent fields read 0 or null.
 */
package com.dalrario.kwik.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EncodeImportParam implements Serializable {
    public static final long serialVersionUID = 6544359289715720418L;
    @SerializedName("width")
    public int mWidth;

    @SerializedName("height")
    public int mHeight;

    @SerializedName("x264Preset")
    public String mX264Preset;

    @SerializedName("x264Params")
    public String mX264Params;
}
