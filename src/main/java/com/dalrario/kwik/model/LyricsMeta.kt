/*
 * Describes one timing span inside a lyric line: an optional starting index into the text plus
 * start and duration ints. The nullable index is written as a 0/1 flag followed by the value only
 * when present, so each parcel record is three or four ints long.
 */
package com.dalrario.kwik.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class LyricsMeta(
    @SerializedName("startTextIndex") @JvmField var startTextIndex: Int? = null,
    @SerializedName("start") @JvmField var start: Int = 0,
    @SerializedName("duration") @JvmField var duration: Int = 0
) : Parcelable {

  /**
   * Sets only the text index; start and duration keep their default of 0.
   */
  constructor(startIndex: Int) : this() {
    startTextIndex = startIndex
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(if (startTextIndex != null) 1 else 0)
    if (startTextIndex != null) {
      dest.writeInt(startTextIndex!!)
    }
    dest.writeInt(start)
    dest.writeInt(duration)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object {

    @JvmField val CREATOR: Parcelable.Creator<LyricsMeta> = LyricsMetaCreator()
  }

  class LyricsMetaCreator : Parcelable.Creator<LyricsMeta> {
    override fun createFromParcel(source: Parcel): LyricsMeta {
      val LyricsMetaNew: LyricsMeta

      // A zero flag means no index int was written, so the next int read is already start.
      val startTextIndexNew: Int? = if (source.readInt() != 0) {
        source.readInt()
      } else {
        null
      }
      val startNew = source.readInt()
      val durationNew = source.readInt()

      LyricsMetaNew =
          LyricsMeta(startTextIndex = startTextIndexNew, start = startNew, duration = durationNew)
      return LyricsMetaNew
    }

    override fun newArray(size: Int): Array<LyricsMeta?> {
      return arrayOfNulls(size)
    }
  }
}
