/*
 * A hashtag with an id, name and url that Gson fills and that travels as a Parcelable; as a data
 * class, its equality and copy come from those three values.
 */
package com.dalrario.kwik.model.feed

import android.os.Parcel
import android.os.Parcelable
import app.feed.article.Toggleable
import com.google.gson.annotations.SerializedName

data class ArticleHashTag constructor(
    @field:SerializedName("id")
    val id: Long,

    @field:SerializedName("name")
    val name: String,

    @field:SerializedName("url")
    val url: String
) : Toggleable(), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only the three constructor values are written, in the order the creator reads them.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeString(url)
    }

    class ArticleHashTagCreator : Parcelable.Creator<ArticleHashTag> {
        override fun createFromParcel(parcel: Parcel): ArticleHashTag? {
            // Each readString is cast to String, so a null at either position makes this throw
            // instead of building a tag.
            return ArticleHashTag(parcel.readLong(), parcel.readString() as String, parcel.readString() as String)
        }

        override fun newArray(size: Int): Array<ArticleHashTag?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ArticleHashTag> = ArticleHashTagCreator()
    }
}
