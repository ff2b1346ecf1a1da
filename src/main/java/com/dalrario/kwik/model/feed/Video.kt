/*
 * Carries a video's width, height, duration, byte size and its array of AdaptationSet entries,
 * filled from JSON by Gson and passed through a Parcel or Java serialization. The parcel holds the
 * four scalars, then a count, then each AdaptationSet written by its own writeToParcel, and
 * createFromParcel reads them back in that order.
 */
package com.dalrario.kwik.model.feed

import android.os.Parcel
import android.os.Parcelable
import com.dalrario.kwik.model.AdaptationSet
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Video(
    /**
     * 视频宽
     */
    @JvmField @SerializedName("width") var width: Int = 0,

    /**
     * 视频高
     */
    @JvmField @SerializedName("height") var height: Int = 0,

    /**
     * 视频时长
     */
    @SerializedName("duration") var duration: Long = 0L,

    /**
     * 视频文件大小
     */
    @SerializedName("size") var size: Long = 0L,

    /**
     * 视频的所支持的分辨率相关信息
     */
    @SerializedName("adaptation_set") var adaptationSet: Array<AdaptationSet> = arrayOf(),
) : Serializable, Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeLong(duration)
        parcel.writeLong(size)
        // This local size is the element count. It shadows the size property, which was already
        // written as a long above.
        val size = adaptationSet.size
        parcel.writeInt(size)
        for (i in 0..<size) {
            adaptationSet[i].writeToParcel(parcel, 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<Video> {
        override fun createFromParcel(source: Parcel): Video {
            return Video(
                width = source.readInt(),
                height = source.readInt(),
                duration = source.readLong(),
                size = source.readLong(),
                adaptationSet = run {
                    val size = source.readInt()
                    // Reads exactly the written count of entries, each through
                    // AdaptationSet.CREATOR, so an empty array writes 0 and reads back empty.
                    Array(size) { AdaptationSet.CREATOR.createFromParcel(source) }
                },
            )
        }

        override fun newArray(size: Int): Array<Video?> {
            return arrayOfNulls(size)
        }
    }
}
