/*
 * Carries a link's URL, display text and integer width and height, mapped from JSON by Gson and
 * passed through Parcels as two strings followed by two ints in that fixed order.
 */
package com.dalrario.kwik.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class MessageLinkInfo(
    @SerializedName("url") var url: String = "", @SerializedName("text") var text: String = "",
    @SerializedName("width") var width: Int = 0,
    @SerializedName("height") var height: Int = 0
) : Parcelable {

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(url)
    dest.writeString(text)
    dest.writeInt(width)
    dest.writeInt(height)
  }

  override fun describeContents(): Int = 0

  companion object {

    @JvmField val CREATOR: Parcelable.Creator<MessageLinkInfo> = MessageLinkInfoCreator()
  }


  class MessageLinkInfoCreator : Parcelable.Creator<MessageLinkInfo> {
    /**
     * Both string fields are non-nullable, so a null read from the parcel falls back to "".
     */
    override fun createFromParcel(source: Parcel): MessageLinkInfo = MessageLinkInfo(
        source.readString() ?: "",
        source.readString() ?: "",
        source.readInt(),
        source.readInt()
    )

    override fun newArray(size: Int): Array<MessageLinkInfo?> = arrayOfNulls(size)
  }

}
