/*
 * Holds a link's name, URL and laws page URL, mapped from JSON keys and parcelled as three
 * nullable strings in that order, which UserLinkCreator reads back positionally.
 */
package com.dalrario.kwik.model.user.params

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class UserLink(

    @SerializedName("name")
    val name: String? = "",

    @SerializedName("url")
    val url: String? = "",

    @SerializedName("lawsPageUrl")
    val lawsPageUrl: String? = ""

) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(url)
        dest.writeString(lawsPageUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserLink> = UserLinkCreator()
    }
}
