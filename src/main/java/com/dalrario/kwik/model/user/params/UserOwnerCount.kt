/*
 * Holds six counters named fan, useful, follow and the three photo counts, mapped from JSON and
 * parcelled as six ints.
 */
package com.dalrario.kwik.model.user.params

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class UserOwnerCount(

    @SerializedName("fan")
    var fan: Int = 0,

    @SerializedName("useful")
    var useful: Int = 0,

    @SerializedName("follow")
    var follow: Int = 0,

    @SerializedName("photo_public")
    var publicPhoto: Int = 0,

    @SerializedName("photo_private")
    var privatePhoto: Int = 0,

    @SerializedName("photo")
    var photo: Int = 0

) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Field order here is the whole format. Because every value is an Int, swapping two writes, or
     * two reads in UserOwnerCountCreator, would silently swap the counts rather than fail.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(fan)
        dest.writeInt(useful)
        dest.writeInt(follow)
        dest.writeInt(publicPhoto)
        dest.writeInt(privatePhoto)
        dest.writeInt(photo)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserOwnerCount?> = UserOwnerCountCreator()
    }
}
