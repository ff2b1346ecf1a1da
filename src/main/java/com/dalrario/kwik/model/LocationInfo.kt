/*
 * Holds a named place with an address, a city and float coordinates, mapped from JSON keys by Gson
 * and passed between Android components as a Parcelable. writeToParcel and LocationInfoCreator
 * must keep one field order: id, three strings, then latitude and longitude.
 */
package com.dalrario.kwik.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class LocationInfo(
    @SerializedName("id") var id: String = "", @SerializedName("name") var locationName: String? = "",
    @SerializedName("address") var locationAddress: String? = "",
    @SerializedName("city") var city: String? = "",
    @SerializedName("latitude") var latitude: Float = 0f,
    @SerializedName("longitude") var longitude: Float = 0f
) : Parcelable {

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(id)
    dest.writeString(locationName)
    dest.writeString(locationAddress)
    dest.writeString(city)
    dest.writeFloat(latitude)
    dest.writeFloat(longitude)
  }

  override fun describeContents(): Int = 0

  companion object {

    @JvmField val CREATOR: Parcelable.Creator<LocationInfo> = LocationInfoCreator()
  }

  class LocationInfoCreator : Parcelable.Creator<LocationInfo> {
    /**
     * Reads in write order; id is non-nullable, so a null string read from the parcel becomes "",
     * while the other three strings stay nullable.
     */
    override fun createFromParcel(source: Parcel): LocationInfo = LocationInfo(
        source.readString() ?: "",
        source.readString(),
        source.readString(),
        source.readString(),
        source.readFloat(),
        source.readFloat()
    )

    override fun newArray(size: Int): Array<LocationInfo?> = arrayOfNulls(size)
  }
}
