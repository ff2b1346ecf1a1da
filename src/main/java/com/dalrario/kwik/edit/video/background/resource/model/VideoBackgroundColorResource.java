/*
 * Holds a video background colour choice that Gson can read and write and that can go through a
 * Parcel. The type is fixed at construction, while color and path stay mutable. Equality and
 * hashing always use the type but use color only when the type is 3, and they never use path, so
 * for other types any two instances with the same type are equal. Parcel order is type, color,
 * path, and the reading constructor must keep it.
 */
package com.dalrario.kwik.edit.video.background.resource.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.log.StackTraceLogger;
import app.util2.HashBuilder;

import com.google.gson.annotations.SerializedName;

public final class VideoBackgroundColorResource implements Parcelable, Cloneable {
    public static final Creator<VideoBackgroundColorResource> CREATOR = new Creator<VideoBackgroundColorResource>() {
        public VideoBackgroundColorResource createFromParcel(Parcel in) {
            return new VideoBackgroundColorResource(in);
        }

        public VideoBackgroundColorResource[] newArray(int size) {
            return new VideoBackgroundColorResource[size];
        }
    };
    @SerializedName("color")
    public int color;
    @SerializedName("path")
    public String path;
    @SerializedName("type")
    public final int type;

    public VideoBackgroundColorResource(int type) {
        this.type = type;
    }

    public VideoBackgroundColorResource(int type, int color) {
        this.type = type;
        this.color = color;
    }

    /**
     * Reads fields in the order writeToParcel writes them; any change to that order must be made
     * in both places.
     */
    public VideoBackgroundColorResource(Parcel in) {
        this.type = in.readInt();
        this.color = in.readInt();
        this.path = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeInt(this.color);
        dest.writeString(this.path);
    }

    /**
     * Object.clone copies fields one by one, so the copy shares the same path String.
     */
    public VideoBackgroundColorResource clone() {
        try {
            return (VideoBackgroundColorResource) super.clone();
        } catch (CloneNotSupportedException e) {
            StackTraceLogger.logStackTrace(e);
            return null;
        }
    }

    public int hashCode() {
        HashBuilder hashBuilder = HashBuilder.create();
        hashBuilder.append(this.type);
        // Hashes color only where equals compares it, so equal objects hash alike: type 1 with
        // color 5 and type 1 with color 9 are equal and share a hash.
        if (this.type == 3) {
            hashBuilder.append(this.color);
        }
        return hashBuilder.toHashCode();
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof VideoBackgroundColorResource)) {
            return false;
        }
        VideoBackgroundColorResource videoBackgroundColor = (VideoBackgroundColorResource) obj;
        if (videoBackgroundColor.type != this.type) {
            return false;
        }
        // Example: type 3 with colors 5 and 9 returns false; type 3 with 5 and 5, or type 2 with 5
        // and 9, returns true.
        if (this.type != 3 || videoBackgroundColor.color == this.color) {
            return true;
        }
        return false;
    }
}
