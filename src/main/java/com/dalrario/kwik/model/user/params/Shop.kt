/*
 * Holds a shop name and its optional Action, read from the JSON key "action", and parcels the name
 * followed by an int marker and, when the marker is 1, the Action's fields.
 */
package com.dalrario.kwik.model.user.params

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.dalrario.kwik.model.common.Action

class Shop(
        @SerializedName(value = "name")
        val name: String? = "",
        @SerializedName(value = "action")
        val shopAction: Action? = Action()
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(name)
        // Returning after the Action record keeps the 0 marker for the null case from being
        // appended.
        if (this.shopAction != null) {
            parcel.writeInt(1)
            this.shopAction.writeToParcel(parcel, 0)
            return
        }
        parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Shop> {
        override fun createFromParcel(parcel: Parcel): Shop {
            return Shop(parcel.readString(), if (parcel.readInt() != 0) Action.CREATOR.createFromParcel(parcel) else null)
        }

        override fun newArray(i: Int): Array<Shop?> {
            return arrayOfNulls(i)
        }
    }

}
