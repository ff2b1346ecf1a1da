/*
 * Pairs a key with a URL as an immutable value, and the data class gives equality and hashCode
 * over both fields.
 */
package com.dalrario.kwik.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Resource(
        @SerializedName("key")
        val rawKey: String,
        @SerializedName("url")
        val url: String
                   ) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(rawKey)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Resource> {
        override fun createFromParcel(parcel: Parcel): Resource {
            // Both strings are non-null when written, so the !! throws only on a parcel not
            // produced by writeToParcel.
            return Resource(
                    parcel.readString()!!,
                    parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Resource?> {
            return arrayOfNulls(size)
        }
    }
}
