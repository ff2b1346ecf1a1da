/*
 * Describes a thumbnail's image URLs, color and cover size, read from JSON through Gson and passed
 * through a Parcel or Java serialization; the parcel read must follow the write order of array,
 * string, width and height.
 */
package com.dalrario.kwik.model.feed

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 缩略图
 */
class Thumbnail(
    /**
     * 缩略图URL
     */
    @SerializedName("url") @JvmField val urls: Array<String> = arrayOf(),

    /**
     * 缩略图颜色
     */
    @SerializedName("color") @JvmField var color: String = "",

    /**
     * 封面宽
     */
    @SerializedName("width") @JvmField var width: Int = 0,

    /**
     * 封面高度
     */
    @SerializedName("height") @JvmField var height: Int = 0,
) : Serializable, Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeStringArray stores the array length before its items, which createStringArray reads
        // back to rebuild an array of the same size.
        parcel.writeStringArray(urls)
        parcel.writeString(color)
        parcel.writeInt(width)
        parcel.writeInt(height)
    }

    companion object CREATOR : Parcelable.Creator<Thumbnail> {
        override fun createFromParcel(source: Parcel): Thumbnail {
            return Thumbnail(
                urls = source.createStringArray()!!,
                color = source.readString()!!,
                width = source.readInt(),
                height = source.readInt(),
            )
        }

        override fun newArray(size: Int): Array<Thumbnail?> {
            return arrayOfNulls(size)
        }
    }
}
