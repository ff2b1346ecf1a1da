package com.dalrario.kwik.model;

import com.dalrario.kwik.model.common.Action;

import g.i.e.t.c_2;

import java.io.Serializable;

/**
 * Stored with Java serialization, so every non-transient field, mAction included, must have a
 * Serializable type or writing throws NotSerializableException.
 */
public class FloatingViewConfig implements Serializable {

    @c_2("id")
    public String mId;

    @c_2("open")
    public boolean mOpen;

    @c_2("page")
    public String[] mPage;

    @c_2("width")
    public int mWidth;

    @c_2("height")
    public int mHeight;

    @c_2("gravity")
    public int mGravity;

    @c_2("margins")
    public int[] mMargins;

    @c_2("image_url")
    public String mImageUrl;

    @c_2("startTime")
    public long mStartTime;

    @c_2("endTime")
    public long mEndTime;

    @c_2("activity_name")
    public String mActivityName;

    @c_2("action")
    public Action mAction;

}
