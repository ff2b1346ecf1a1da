/*
 * Wraps a single post count and moves it through a Parcel as one int, written by writeToParcel and
 * read back by CollectionCountCreator.
 */
package com.dalrario.kwik.model.feed

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CollectionCount(
    @field:SerializedName("post")
    var post: Int = 0
) : Serializable, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(post)
    }

    class CollectionCountCreator : Parcelable.Creator<CollectionCount> {
        override fun createFromParcel(parcel: Parcel): CollectionCount {
            // Reads the one int that writeToParcel wrote, so the whole parcel layout is that
            // single value.
            return CollectionCount(parcel.readInt())
        }

        override fun newArray(size: Int): Array<CollectionCount?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CollectionCount> = CollectionCountCreator()
    }
}
