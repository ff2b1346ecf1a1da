/*
 * Describes one representation's average and peak bitrate, dimensions, preload size, watermark
 * flag and URL list. It can be read from JSON by Gson and moved by Java serialization or as a
 * Parcelable. The parcel holds seven values in constructor order, so writeToParcel and
 * createFromParcel must change together.
 */
package com.dalrario.kwik.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Representation(
        @SerializedName("avgBitrate")
        @JvmField var avgBitrate: Int = 0,
        @SerializedName("maxBitrate")
        @JvmField var maxBitrate: Int = 0,
        @SerializedName("height")
        @JvmField var height: Int = 0,
        @SerializedName("width")
        @JvmField var width: Int = 0,
        @SerializedName("preloadSize")
        @JvmField var preloadSize: Long = 0,
        @SerializedName("withWatermark")
        @JvmField var withWatermark: Boolean = false,
        @SerializedName("url")
        @JvmField var urls: List<String> = emptyList()
) : Serializable, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(avgBitrate)
        parcel.writeInt(maxBitrate)
        parcel.writeInt(height)
        parcel.writeInt(width)
        parcel.writeLong(preloadSize)
        // The flag is stored as 1 or 0, and createFromParcel treats any non-zero value as true.
        parcel.writeInt(if (withWatermark) 1 else 0)
        // urls is never null, so createStringArrayList gets a list back and the !! holds for
        // parcels written here; an empty list comes back empty.
        parcel.writeStringList(urls)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Representation> {
        override fun createFromParcel(parcel: Parcel): Representation {
            return Representation(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readLong(),
                    parcel.readInt() != 0,
                    parcel.createStringArrayList()!!)
        }

        override fun newArray(size: Int): Array<Representation?> {
            return arrayOfNulls(size)
        }
    }


}
