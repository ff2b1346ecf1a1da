/*
 * Pairs a name with an optional Action and also carries an icon URL; both strings are parcelled
 * before the int marker that says whether an Action record follows.
 */
package com.dalrario.kwik.model.user.params

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.dalrario.kwik.model.common.Action

class IconEntry(
        @SerializedName(value = "name")
        val name: String? = "",
        @SerializedName(value = "icon_url")
        val iconUrl: String? = "",
        @SerializedName(value = "action")
        val action: Action? = Action()
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(this.name)
        parcel.writeString(this.iconUrl)
        // The early return keeps a 0 marker from being written after the Action record.
        if (this.action != null) {
            parcel.writeInt(1)
            this.action.writeToParcel(parcel, 0)
            return
        }
        parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<IconEntry> {
        override fun createFromParcel(parcel: Parcel): IconEntry {
            // Reads name, then iconUrl, then the marker, matching the write order; a 0 marker
            // gives a null action.
            return IconEntry(parcel.readString(), parcel.readString(), if (parcel.readInt() != 0) Action.CREATOR.createFromParcel(parcel) else null)
        }

        override fun newArray(i: Int): Array<IconEntry?> {
            return arrayOfNulls(i)
        }
    }


}
