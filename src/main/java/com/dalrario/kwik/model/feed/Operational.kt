/*
 * A named entry with an optional Action and an optional lawsPageUrl. It is parcelled as name, then
 * a presence flag followed by the Action's fields when present, then lawsPageUrl.
 */
package com.dalrario.kwik.model.feed

import android.os.Parcel
import android.os.Parcelable
import com.dalrario.kwik.model.common.Action
import com.google.gson.annotations.SerializedName

class Operational constructor(
    @field:SerializedName("name")
    val name: String,

    @field:SerializedName("action")
    val action: Action?,

    @field:SerializedName("lawsPageUrl")
    val lawsPageUrl: String?
) :Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        // A 1 comes before the Action's own fields and a lone 0 marks its absence. This tells the
        // reader whether to call Action.CREATOR before it reads lawsPageUrl.
        action?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        }?:let {
            parcel.writeInt(0)
        }

        parcel.writeString(lawsPageUrl)
    }

    class OperationalCreator : Parcelable.Creator<Operational> {
        override fun createFromParcel(parcel: Parcel): Operational {
            return Operational(
                parcel.readString() as String,
                if (parcel.readInt() != 0) Action.CREATOR.createFromParcel(parcel) else null,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Operational?> {
            return arrayOfNulls(size)
        }
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Operational> = OperationalCreator()
    }
}
