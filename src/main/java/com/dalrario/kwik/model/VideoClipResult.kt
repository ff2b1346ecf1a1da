/*
 * Records a clip's start and end times, thumbnail scroll position and output path, and derives
 * duration from the two bounds. copyFrom lets a caller overwrite an existing instance in place, so
 * every holder of that reference sees the new values. The parcel layout follows constructor order.
 */
package com.dalrario.kwik.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 视频剪辑结果
 */
class VideoClipResult(
        /**
         * 裁剪起始时间
         */
        @SerializedName("startTime")
        @JvmField var clipStartTime: Int = 0,
        /**
         * 裁剪结束时间
         */
        @SerializedName("endTime")
        @JvmField var clipEndTime: Int = 0,
        /**
         * 缩略图滚动条x坐标位置
         */
        @SerializedName("thumbScrollX")
        @JvmField var thumbScrollX: Float = 0f,
        /**
         * 裁剪文件路径
         */
        @SerializedName("clipFilePath")
        @JvmField var clipFilePath: String? = null) : Parcelable {

    /**
     * Computed on each read: start 1000 and end 4000 give 3000, and the result is negative if end
     * is before start.
     */
    val duration: Int
        get() = clipEndTime - clipStartTime

    fun copyFrom(result: VideoClipResult) {
        clipStartTime = result.clipStartTime
        clipEndTime = result.clipEndTime
        thumbScrollX = result.thumbScrollX
        clipFilePath = result.clipFilePath
    }

    /**
     * Prints only the bounds, for example [1000, 4000].
     */
    override fun toString() = "[$clipStartTime, $clipEndTime]"
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(clipStartTime)
        parcel.writeInt(clipEndTime)
        parcel.writeFloat(thumbScrollX)
        parcel.writeString(clipFilePath)
    }

    companion object CREATOR : Parcelable.Creator<VideoClipResult> {
        override fun createFromParcel(parcel: Parcel) = VideoClipResult(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readFloat(),
                parcel.readString())
        override fun newArray(size: Int): Array<VideoClipResult?> {
            return arrayOfNulls(size)
        }
    }
}
