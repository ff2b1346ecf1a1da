/*
 * Gson-mapped video and image encoding settings, with defaults that stay in place whenever the
 * JSON omits a field. Fields group into output size and bitrate, lower-level encoder tuning, x264
 * preset and parameter strings, switches for 265, hardware encoding and OpenGL sync, image size
 * limits, an id and optional import overrides. clone gives a shallow copy, so the copy shares the
 * mImportParams object with the original while primitives are copied by value.
 */
package com.dalrario.kwik.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EncodeConfig implements Serializable, Cloneable {
    public static final long serialVersionUID = -3467331090557395647L;

    // 分辨率相关
    @SerializedName("videoBitrate")
    public int mVideoBitrate = 240 * 1000;
    @SerializedName("recordBitrate")
    public int mHardwareRecordBitrate;
    @SerializedName("videoQmin")
    public int mVideoQmin = 10;
    @SerializedName("videoQmax")
    public int mVideoQmax = 30;
    @SerializedName("delay")
    public int mDelay = 50;
    @SerializedName("width")
    public int mWidth = 540;
    @SerializedName("height")
    public int mHeight = 960;

    // 高级编码参数
    @SerializedName("maxQdiff")
    public int mMaxQdiff = 4;
    @SerializedName("meCmp")
    public int mMeCmp = 1;
    @SerializedName("meRange")
    public int mMeRange = 16;
    @SerializedName("scenechangeThreshold")
    public int mScenechangeThreshold = 40;
    @SerializedName("meMethod")
    public int mMeMethod = 7;
    @SerializedName("meSubpelQuality")
    public int mMeSubpelQuality = 5;
    @SerializedName("iQuantFactor")
    public float mIQuantFactor = 0.71f;
    @SerializedName("qcompress")
    public float mQcompress = 0.6f;
    @SerializedName("gopSize")
    public int mGopSize = 40;

    /**
     * The three x264 strings default to empty rather than null.
     */
    @SerializedName("x264Preset")
    public String mX264Preset = "";
    @SerializedName("x264Params")
    public String mX264Params = "";
    @SerializedName("x264ParamsPipeline")
    public String mX264ParamsPipeline = "";

    // 265 默认关闭
    @SerializedName("use265Encode")
    public boolean mUse265Encode = false;
    @SerializedName("hardwareEncode")
    public boolean mHardwareEncode = false;
    @SerializedName("allowHardwareEncodeTest")
    public boolean mAllowHardwareEncodeTest = false;
    @SerializedName("forceDisableOpenglSync")
    public boolean mForceDisableOpenglSync = false;

    @SerializedName("imageMaxWidth")
    public int mImageMaxWidth = 1080;

    @SerializedName("imageMaxHeight")
    public int mImageMaxHeight = 1920;

    @SerializedName("id")
    public long mId;

    @SerializedName("importParams")
    public EncodeImportParam mImportParams;

    @Override
    public EncodeConfig clone() {
        try {
            // Object.clone needs Cloneable, which this class implements, so the catch branch and
            // null return are not expected to run.
            return (EncodeConfig) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }
}
