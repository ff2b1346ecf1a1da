/*
 * Groups several Image entries with a long size value. The parcel holds size, then the number of
 * images, then each Image's fields back to back with no separators. The reader relies on that
 * number to know how many images to decode.
 */
package com.dalrario.kwik.model.feed

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Picture(
    @field:SerializedName("size")
    var size: Long = 0,

    @field:SerializedName("pictures")
    var pictures: Array<Image> = emptyArray()
) : Serializable, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(size)
        parcel.writeInt(pictures.size)

        pictures.forEach {
            it.writeToParcel(parcel, 0)
        }
    }

    class PictureCreator : Parcelable.Creator<Picture> {
        override fun createFromParcel(parcel: Parcel): Picture {
            val size = parcel.readLong()

            val i = parcel.readInt()
            // Array(i) calls the initializer once per index, in order, so each call consumes the
            // next Image. For example, i = 2 reads two groups of width, height and url array.
            val images = Array(i) {
                Image.CREATOR.createFromParcel(parcel)
            }

            return Picture(size, images)
        }

        override fun newArray(size: Int): Array<Picture?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Picture> = PictureCreator()
    }
}
