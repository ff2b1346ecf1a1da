/*
 * Tag params for a LOCATION tag, holding id, name and follow state, plus the LocationTag, its
 * photo count and its coordinates when built from one. It keeps the base isEmpty, which returns
 * false.
 */
package com.dalrario.kwik.module.impl.tag

import android.os.Parcel
import android.os.Parcelable

import com.dalrario.kwik.model.tag.LocationTag

class LocationTagIntentParams(
  @JvmField var tagId: String = "",
  @JvmField var tagName: String? = "",
  var tagFollowed: Boolean = false
) : TagIntentParams(TagIntentType.LOCATION) {

  var locationTag: LocationTag? = null
  var latitude: Double = 0.0
  var longitude: Double = 0.0

  /**
   * A null tag leaves "" for id and name, false for follow, 0 photos and 0.0 coordinates.
   */
  constructor(tag: LocationTag?) : this(tag?.tagId ?: "", tag?.tagName ?: "", tag?.isTagFollowed ?: false) {
    locationTag = tag
    photoCount = tag?.photoCount ?: 0
    latitude = tag?.latitude ?: 0.0
    longitude = tag?.longitude ?: 0.0
  }

  /**
   * Coordinates, locationTag and photoCount are not written, so after a round trip they are back
   * at 0.0, null and 0.
   */
  override fun writeToParcel(parcel: Parcel, flag: Int) {
    parcel.writeString(tagId)
    parcel.writeString(tagName)
    parcel.writeInt(if (tagFollowed) 1 else 0)
  }

  class LocationTagIntentParamsCreator : Parcelable.Creator<LocationTagIntentParams> {
    override fun createFromParcel(parcel: Parcel): LocationTagIntentParams {
      return LocationTagIntentParams(parcel.readString()!!, parcel.readString(), parcel.readInt() != 0)
    }

    override fun newArray(size: Int): Array<LocationTagIntentParams?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<LocationTagIntentParams> = LocationTagIntentParamsCreator()
  }
}
