/*
 * Describes a media item by path, duration, creation time and an integer type, readable from JSON
 * via Gson and sendable through Parcels. Identity is the path ignoring case, which equals and
 * hashCode both use, while natural ordering goes by createTime. Each nullable number is parcelled
 * as a 0/1 flag then the value, and MediaCreator reads the flags in the same order.
 */
package com.dalrario.kwik.model

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class Media(
    @SerializedName("path") @JvmField val path: String?, @SerializedName("duration") @JvmField val duration: Long?,
    @SerializedName("createTime") @JvmField val createTime: Long?,
    @SerializedName("mediaType") var type: Int?
) : Comparable<Media>, Parcelable {

  /**
   * Orders newest first by createTime, counting null as 0. Example: this at 200 and other at 100
   * gives l = 100 < 200, so the result is -1 and this sorts ahead.
   */
  override fun compareTo(media: Media): Int {
    return (media.createTime ?: 0L).let { l -> (this.createTime ?: 0L).let { if (l < it) -1 else if (l == it) 0 else 1 } }
  }

  /**
   * A null type returns false rather than failing.
   */
  fun isTypeZero(): Boolean {
    return type != null && type == 0
  }

  fun isTypeOne(): Boolean {
    return type != null && type == 1
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || other !is Media) return false

    // Both paths are lowercased with the default locale so paths differing only in case compare
    // equal; hashCode lowercases the same way to stay consistent with this.
    val path = path?.lowercase(Locale.getDefault())
    val otherPath = other.path?.lowercase(Locale.getDefault())

    return TextUtils.equals(path, otherPath)
  }

  override fun hashCode(): Int {
    return path?.lowercase(Locale.getDefault())?.hashCode() ?: 0
  }

  override fun toString(): String {
    val sb = StringBuilder()
    sb.append("{").append("path=").append(this.path).append(", ")
    val mSimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    // A null createTime prints as the epoch start, formatted in the default time zone.
    sb.append("modify=").append(mSimpleDateFormat.format(Date(this.createTime ?: 0))).append("}")
    return sb.toString()
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(path)
    if (duration != null) {
      dest.writeInt(1)
      dest.writeLong(duration)
    } else {
      dest.writeInt(0)
    }
    if (createTime != null) {
      dest.writeInt(1)
      dest.writeLong(createTime)
    } else {
      dest.writeInt(0)
    }
    if (type != null) {
      dest.writeInt(1)
      dest.writeInt(type!!)
    } else {
      dest.writeInt(0)
    }
  }

  companion object {

    @JvmField val CREATOR: Parcelable.Creator<Media> = MediaCreator()
  }

  class MediaCreator : Parcelable.Creator<Media> {
    override fun createFromParcel(source: Parcel): Media {
      // Kotlin evaluates the arguments left to right, so each flag is read just before its value,
      // matching writeToParcel.
      return Media(
          source.readString(),
          if (source.readInt() != 0) source.readLong() else null,
          if (source.readInt() != 0) source.readLong() else null,
          if (source.readInt() != 0) source.readInt() else null
      )
    }

    override fun newArray(size: Int): Array<Media?> = arrayOfNulls(size)

  }
}
