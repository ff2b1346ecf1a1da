/*
 * Pairs a display name with an optional Action and writes both to a Parcel, using an int marker to
 * say whether an Action record follows the name.
 */
package com.dalrario.kwik.model.user.params

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.dalrario.kwik.model.common.Action

class Entry(
        @SerializedName(value = "name")
        val name: String? = "",
        @SerializedName(value = "action")
        val action: Action? = Action()
) : Parcelable {


    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(this.name)
        // Writes 1 and then the Action's own fields, and returns early so the 0 marker below is
        // never also written.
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

    companion object CREATOR : Parcelable.Creator<Entry> {
        override fun createFromParcel(parcel: Parcel): Entry {
            // A 0 marker yields a null action rather than the constructor's default Action().
            return Entry(parcel.readString(), if (parcel.readInt() != 0) Action.CREATOR.createFromParcel(parcel) else null)
        }

        override fun newArray(i: Int): Array<Entry?> {
            return arrayOfNulls(i)
        }
    }


}
