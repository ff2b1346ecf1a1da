/*
 * Holds an immutable width and height pair for a video background ratio that Gson can read and
 * write and that can go through a Parcel. Equality and hashing use both raw values, and the pair
 * is never reduced, so 16x9 and 32x18 count as different, and so do 16x9 and 9x16. Parcel order is
 * width then height.
 */
package com.dalrario.kwik.edit.video.background.resource.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.log.StackTraceLogger;
import app.util2.HashBuilder;

import com.google.gson.annotations.SerializedName;

public final class VideoBackgroundRatioResource implements Parcelable, Cloneable {
    public static final Creator<VideoBackgroundRatioResource> CREATOR = new Creator<VideoBackgroundRatioResource>() {
        public VideoBackgroundRatioResource createFromParcel(Parcel in) {
            return new VideoBackgroundRatioResource(in);
        }

        public VideoBackgroundRatioResource[] newArray(int size) {
            return new VideoBackgroundRatioResource[size];
        }
    };
    @SerializedName("height")
    public final int height;
    @SerializedName("width")
    public final int width;

    public VideoBackgroundRatioResource(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Reads in the same order as writeToParcel: width first, then height.
     */
    public VideoBackgroundRatioResource(Parcel in) {
        this.width = in.readInt();
        this.height = in.readInt();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.width);
        dest.writeInt(this.height);
    }

    /**
     * Both fields are final primitives, so the shallow copy from Object.clone is a full
     * independent copy.
     */
    public VideoBackgroundRatioResource clone() {
        try {
            return (VideoBackgroundRatioResource) super.clone();
        } catch (CloneNotSupportedException e) {
            StackTraceLogger.logStackTrace(e);
            return null;
        }
    }

    public int hashCode() {
        HashBuilder hashBuilder = HashBuilder.create();
        hashBuilder.append(this.width);
        hashBuilder.append(this.height);
        return hashBuilder.toHashCode();
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof VideoBackgroundRatioResource)) {
            return false;
        }
        VideoBackgroundRatioResource ratio = (VideoBackgroundRatioResource) obj;
        // Example: 16x9 equals another 16x9 but not 9x16 or 32x18.
        if (ratio.width == this.width && ratio.height == this.height) {
            return true;
        }
        return false;
    }
}
