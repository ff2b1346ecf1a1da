/*
 * Collects counts for a photo: comments, views, and two optional Opinion blocks under positive and
 * negative. The parcel layout is commentCount, a flag and Opinion for positive, a flag and Opinion
 * for negative, then viewCount, and PhotoCountCreator must consume it in that order.
 */
package com.dalrario.kwik.model.feed

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PhotoCount(
    @field:SerializedName("comment_count")
    var commentCount: Int = 0,

    @field:SerializedName("positive")
    val positive: Opinion? = null,

    @field:SerializedName("negative")
    val negative: Opinion? = null,

    @field:SerializedName("view_count")
    val viewCount: Int = 0
) : Serializable, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(commentCount)
        // The flags let either Opinion be absent. With only negative present, the order is
        // commentCount, 0, 1, then negative's arrays and count, then viewCount.
        positive?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: run {
            parcel.writeInt(0)
        }

        negative?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: run {
            parcel.writeInt(0)
        }

        parcel.writeInt(viewCount)
    }

    class PhotoCountCreator : Parcelable.Creator<PhotoCount> {
        override fun createFromParcel(parcel: Parcel): PhotoCount {
            return PhotoCount(
                parcel.readInt(),
                if (parcel.readInt() != 0) Opinion.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) Opinion.CREATOR.createFromParcel(parcel) else null,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<PhotoCount?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PhotoCount> = PhotoCountCreator()
    }
}
