/*
 * Holds the settings for one floating view. Gson binds each field to the JSON key in its
 * SerializedName, and the class is a plain data holder with no logic.
 */
package com.dalrario.kwik.model;

import com.dalrario.kwik.model.common.Action;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Uses Java serialization instead of Parcelable, so any non-null Action held in mAction must
 * itself be serializable or writing the object fails.
 */
public class FloatingViewConfig implements Serializable {

    @SerializedName("id")
    public String mId;

    @SerializedName("open")
    public boolean mOpen;

    @SerializedName("page")
    public String[] mPage;

    @SerializedName("width")
    public int mWidth;

    @SerializedName("height")
    public int mHeight;

    @SerializedName("gravity")
    public int mGravity;

    @SerializedName("margins")
    public int[] mMargins;

    @SerializedName("image_url")
    public String mImageUrl;

    @SerializedName("startTime")
    public long mStartTime;

    @SerializedName("endTime")
    public long mEndTime;

    @SerializedName("activity_name")
    public String mActivityName;

    @SerializedName("action")
    public Action mAction;

}
