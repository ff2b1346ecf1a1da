/*
 * Models a location topic with its address, coordinates, counts and follow flag, filled from JSON
 * by Gson and passed between components through a Parcel. writeToParcel and createFromParcel share
 * a fixed field order of six strings, two doubles and three ints, and any change to one must be
 * mirrored in the other.
 */
package com.dalrario.kwik.model.tag

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 地点话题
 */
class LocationTag(
    @SerializedName("id") @JvmField var tagId: String = "",
    @SerializedName("name") @JvmField var tagName: String? = "",
    @SerializedName("address") var address: String = "",
    @SerializedName("city") var city: String = "",
    @SerializedName("pic_url") var bannerUrl: String = "",
    @SerializedName("pic_attribute") var picAttribute: String = "",
    @SerializedName("latitude") var latitude: Double = 0.0,
    @SerializedName("longitude") var longitude: Double = 0.0,
    @SerializedName("photo_count") @JvmField var photoCount: Int = 0,
    @SerializedName("view_count") var viewCount: Int = 0,
    @SerializedName("favorite") var isTagFollowed: Boolean = false,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(tagId)
        // tagName is the only nullable field, so it may be written as null and is read back
        // without the non-null assertion.
        parcel.writeString(tagName)
        parcel.writeString(address)
        parcel.writeString(city)
        parcel.writeString(bannerUrl)
        parcel.writeString(picAttribute)
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
        parcel.writeInt(photoCount)
        parcel.writeInt(viewCount)
        // The follow flag travels as 1 or 0; on reading, any value other than 0 becomes true.
        parcel.writeInt(if (isTagFollowed) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<LocationTag> {
        override fun createFromParcel(source: Parcel): LocationTag {
            // The other five strings use !!, which throws if the parcel held null in their slots;
            // writeToParcel cannot produce that, since those properties are non-null.
            val obj = LocationTag(
                tagId = source.readString()!!,
                tagName = source.readString(),
                address = source.readString()!!,
                city = source.readString()!!,
                bannerUrl = source.readString()!!,
                picAttribute = source.readString()!!,
                latitude = source.readDouble(),
                longitude = source.readDouble(),
                photoCount = source.readInt(),
                viewCount = source.readInt(),
                isTagFollowed = if (source.readInt() == 0) false else true,
            )
            return obj
        }

        override fun newArray(size: Int): Array<LocationTag?> {
            return arrayOfNulls(size)
        }

    }


}
