/*
 * An ad entry with a name, a sign string, an icon url and an optional Action. It is parcelled as
 * three strings and a presence flag, followed by the Action's fields when the flag is 1.
 * PhotoAdCreator reads in that order, so the flag must stay after iconUrl.
 */
package com.dalrario.kwik.model.feed

import android.os.Parcel
import android.os.Parcelable
import com.dalrario.kwik.model.common.Action
import com.google.gson.annotations.SerializedName

class PhotoAd(
    @field:SerializedName("name")
    val name: String = "",

    @field:SerializedName("sign")
    val sign: String = "",

    @field:SerializedName("icon")
    val iconUrl: String = "",

    @field:SerializedName("action")
    val action: Action? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(sign)
        parcel.writeString(iconUrl)
        // With an action, the parcel gets 1 and then the Action's url and actionType; without one,
        // it gets just 0.
        action?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: run {
            parcel.writeInt(0)
        }

    }

    class PhotoAdCreator : Parcelable.Creator<PhotoAd> {
        override fun createFromParcel(parcel: Parcel): PhotoAd {
            return PhotoAd(
                parcel.readString() as String,
                parcel.readString() as String,
                parcel.readString() as String,
                if (parcel.readInt() != 0) Action.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<PhotoAd?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PhotoAd> = PhotoAdCreator()
    }
}
