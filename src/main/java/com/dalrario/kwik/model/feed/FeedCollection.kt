/*
 * Describes a feed collection with id, top flag, title, icon, desc, and optional nested action,
 * thumbnail and count. Identity rests on id alone, so two instances with the same id are equal and
 * hash alike even when other fields differ. writeToParcel flattens the fields in a fixed order,
 * writing the boolean as an int and putting a presence flag before each nullable child, and
 * FeedCollectionCreator reads them back in exactly that order.
 */
package com.dalrario.kwik.model.feed

import android.os.Parcel
import android.os.Parcelable
import com.dalrario.kwik.model.common.Action
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Objects

class FeedCollection(
    @field:SerializedName("id")
    @JvmField var id: String = "",

    @field:SerializedName("is_top")
    var isTop: Boolean = false,

    @field:SerializedName("title")
    var title: String = "",

    @field:SerializedName("icon")
    var icon: String = "",

    @field:SerializedName("desc")
    var desc: String = "",

    @field:SerializedName("action")
    var action: Action? = null,

    @field:SerializedName("thumbnail")
    @JvmField var thumbnail: Thumbnail? = null,

    @field:SerializedName("count")
    var count: CollectionCount? = null
) : Serializable, Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is FeedCollection) {
            return false
        }

        // Only id is compared; title, counts and nested objects play no part in equality.
        return this.id == other.id
    }

    override fun hashCode(): Int {
        return Objects.hash(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // True is written as 1 and false as 0, and the creator treats any nonzero value as true.
        parcel.writeInt(if (isTop) 1 else 0)
        parcel.writeString(title)
        parcel.writeString(icon)
        parcel.writeString(desc)

        // A present child is written as 1 followed by its own fields, and a missing one as a lone
        // 0. For example, no action but a thumbnail gives 0, then 1, then the thumbnail's fields.
        action?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: run {
            parcel.writeInt(0)
        }

        thumbnail?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: run {
            parcel.writeInt(0)
        }

        count?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: run {
            parcel.writeInt(0)
        }
    }

    class FeedCollectionCreator : Parcelable.Creator<FeedCollection> {
        override fun createFromParcel(parcel: Parcel): FeedCollection {
            // The four string casts throw if the parcel holds null for id, title, icon or desc.
            return FeedCollection(
                parcel.readString() as String,
                parcel.readInt() != 0,
                parcel.readString() as String,
                parcel.readString() as String,
                parcel.readString() as String,
                if (parcel.readInt() != 0) Action.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) Thumbnail.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) CollectionCount.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<FeedCollection?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FeedCollection> = FeedCollectionCreator()
    }
}
