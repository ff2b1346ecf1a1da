/*
 * Draft carries a nullable id and an integer media type. Gson maps them to the "id" and
 * "media_type" keys, and Parcelable lets a Draft pass through intents and bundles.
 */
package com.dalrario.kwik.draft.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Draft(@field:SerializedName("id") @JvmField val id: String?, @field:SerializedName("media_type") @JvmField val mediaType: Int): Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Fields are written id first, then mediaType, and createFromParcel reads them in that
        // same order, so the two must change together.
        dest.writeString(id)
        dest.writeInt(mediaType)
    }

    class Creator: Parcelable.Creator<Draft> {
        override fun createFromParcel(source: Parcel): Draft {
            return Draft(source.readString(), source.readInt())
        }

        override fun newArray(size: Int): Array<Draft?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Draft> = Draft.Creator()
    }
}
