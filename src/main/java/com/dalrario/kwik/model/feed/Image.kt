/*
 * An image's width and height plus an array of url strings, parcelled as two ints followed by a
 * string array. Picture writes several of these back to back and reads them in sequence.
 */
package com.dalrario.kwik.model.feed

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Image(
    @JvmField @field:SerializedName("width")
    var width: Int = 0,

    @JvmField @field:SerializedName("height")
    var height: Int = 0,

    @JvmField @field:SerializedName("url")
    val urls: Array<String> = emptyArray()
) : Serializable, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeStringArray(urls)
    }

    class ImageCreator : Parcelable.Creator<Image> {
        override fun createFromParcel(parcel: Parcel): Image {
            // createStringArray rebuilds the array written with its length; the cast expects
            // non-null, which fits arrays written by writeToParcel.
            return Image(parcel.readInt(), parcel.readInt(), parcel.createStringArray() as Array<String>)
        }

        override fun newArray(size: Int): Array<Image?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Image> = ImageCreator()
    }
}
