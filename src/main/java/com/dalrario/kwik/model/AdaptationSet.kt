/*
 * Holds a duration and a list of Representation entries, and is both Serializable and Parcelable.
 * writeToParcel flattens it as the duration, the list length, then each representation in list
 * order. The nested creator reads the same sequence back, so the two must change together.
 */
package com.dalrario.kwik.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

class AdaptationSet(
    @SerializedName("duration") @JvmField var duration: Int = 0,
    @SerializedName("representation") @JvmField var representation: List<Representation> = listOf()
) : Serializable, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Layout is duration, count, then count representation records; any other order breaks the
     * reader.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(duration)
        dest.writeInt(representation.size)
        representation.forEach {
            it.writeToParcel(dest, 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdaptationSet> = AdaptationSetCreator()
    }

    class AdaptationSetCreator : Parcelable.Creator<AdaptationSet> {

        override fun createFromParcel(source: Parcel): AdaptationSet {
            val duration = source.readInt()

            val size = source.readInt()
            val representation = ArrayList<Representation>(size)
            var num = size
            // Counts down from the stored length; e.g. a length of 3 reads three records and a
            // length of 0 reads none.
            while (num != 0) {
                representation.add(Representation.CREATOR.createFromParcel(source))
                num--
            }
            return AdaptationSet(duration, representation)
        }

        override fun newArray(size: Int): Array<AdaptationSet?> {
            return arrayOfNulls(size)
        }

    }
}
