/*
 * Describes one chosen media file, image or video, with the aspect-ratio limits it is cropped
 * within and the results of editing: an exported path, a crop rectangle and a trim result.
 * Instances are built from a path, from a Media item or from a Parcel. Two instances are equal
 * whenever their paths match, so hash-based collections treat the same file picked twice as one
 * entry.
 */
package com.dalrario.kwik.model;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class PickedMedia implements Parcelable {
    public PickedMedia() {
    }

    public PickedMedia(String path, boolean isVideo, float minRatio, float maxRatio) {
        this.path = path;
        this.isVideo = isVideo;
        this.minAspectRatio = minRatio;
        this.maxAspectRatio = maxRatio;
    }

    /**
     * Copies path, duration and the video flag from the Media item, and the given ratio limits
     * replace the field defaults of 0.01 and 100.
     */
    public PickedMedia(@NonNull Media item, float minRatio, float maxRatio) {
        path = item.path;
        duration = item.duration;
        isVideo = item.isTypeOne();
        minAspectRatio = minRatio;
        maxAspectRatio = maxRatio;
    }

    /**
     * Leaves the ratio limits at their field defaults, 0.01 and 100.
     */
    public PickedMedia(@NonNull Media item) {
        path = item.path;
        duration = item.duration;
        isVideo = item.isTypeOne();
    }

    /**
     * Identity is the path alone, so crop, trim and ratio settings are ignored. TextUtils.equals
     * also treats two null paths as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PickedMedia)) return false;
        PickedMedia that = (PickedMedia) o;
        return TextUtils.equals(path, that.path);
    }

    @Override
    public int hashCode() {
        // Hashes only the path, which keeps hashCode consistent with equals.
        return Objects.hash(path);
    }

    @Override
    @NonNull
    public String toString() {
        return path;
    }

    /**
     * 最小宽高比
     */
    @SerializedName("minAspectRatio")
    public float minAspectRatio = 0.01f;

    /**
     * 最大宽高比
     */
    @SerializedName("maxAspectRatio")
    public float maxAspectRatio = 100f;

    /**
     * 媒体文件时长
     */
    @SerializedName("duration")
    public long duration;

    /**
     * 是否为视频
     */
    @SerializedName("isVideo")
    public boolean isVideo;

    /**
     * 媒体路径
     */
    @NonNull
    @SerializedName("path")
    public String path;

    /**
     * 媒体导出路径
     */
    @SerializedName("croppedPath")
    public String croppedPath;

    /**
     * 裁剪参数
     */
    @SerializedName("cropInfo")
    public RectF cropInfo;

    /**
     * 剪切参数
     */
    @SerializedName(value = "trimInfo")
    public VideoClipResult trimInfo;

    /**
     * Reads in the same order writeToParcel writes: the two ratio floats, duration, the video
     * byte, path, crop rectangle, trim result and finally the exported path.
     */
    public PickedMedia(Parcel source) {
        minAspectRatio = source.readFloat();
        maxAspectRatio = source.readFloat();
        duration = source.readLong();
        isVideo = source.readByte() != 0;
        path = source.readString();
        cropInfo = source.readParcelable(RectF.class.getClassLoader());
        trimInfo = source.readParcelable(VideoClipResult.class.getClassLoader());
        croppedPath = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(minAspectRatio);
        dest.writeFloat(maxAspectRatio);
        dest.writeLong(duration);
        dest.writeByte(isVideo ? (byte) 1 : 0);
        dest.writeString(path);
        dest.writeParcelable(cropInfo, flags);
        dest.writeParcelable(trimInfo, flags);
        dest.writeString(croppedPath);
    }

    public static final Parcelable.Creator<PickedMedia> CREATOR =
            new Parcelable.Creator<PickedMedia>() {
                @Override
                public PickedMedia createFromParcel(Parcel source) {
                    return new PickedMedia(source);
                }

                @Override
                public PickedMedia[] newArray(int size) {
                    return new PickedMedia[size];
                }
            };
}
