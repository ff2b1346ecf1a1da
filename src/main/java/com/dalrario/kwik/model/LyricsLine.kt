/*
 * Holds one timed lyric line: a start value, an optional singer, the text and an optional list of
 * LyricsMeta spans, filled by Gson and carried through Parcels. Its meta list uses the same flag,
 * count and items layout as the line list in Lyrics, and LyricsLineCreator rebuilds it through
 * LyricsMeta.CREATOR, so a LyricsLine record can sit inside a Lyrics parcel.
 */
package com.dalrario.kwik.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class LyricsLine(
    @SerializedName("start") @JvmField var start: Int = 0,
    @SerializedName("singer") @JvmField var singer: String? = null,
    @SerializedName("text") @JvmField var text: String? = "",
    @SerializedName("meta") @JvmField var meta: MutableList<LyricsMeta>? = null
) : Parcelable, Cloneable {

  /**
   * Shares the LyricsMeta objects but not the list: the copy gets a new ArrayList, empty when this
   * meta is null, so list edits on either side stay separate.
   */
  public override fun clone(): LyricsLine {
    var cloned: LyricsLine? = null
    try {
      cloned = super.clone() as LyricsLine
      cloned.meta = ArrayList()
      this.meta?.let { cloned.meta?.addAll(it) }
    } catch (e: CloneNotSupportedException) {
      e.printStackTrace()
    }

    return cloned as LyricsLine
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(start)
    dest.writeString(singer)
    dest.writeString(text)
    // Writes flag 1 and the size before the items, or just 0 for null; LyricsLineCreator depends
    // on this order to know how many LyricsMeta records follow.
    if (meta != null) {
      dest.writeInt(1)
      dest.writeInt(meta!!.size)
      for (item in meta!!) {
        item.writeToParcel(dest, 0)
      }
    } else {
      dest.writeInt(0)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object {

    @JvmField val CREATOR: Parcelable.Creator<LyricsLine> = LyricsLineCreator()
  }

  class LyricsLineCreator : Parcelable.Creator<LyricsLine> {
    override fun createFromParcel(source: Parcel): LyricsLine {
      val lyricsLineNew: LyricsLine

      val startNew = source.readInt()
      val singerNew = source.readString()
      val textNew = source.readString()
      val metaNew: MutableList<LyricsMeta>? = if (source.readInt() != 0) {
        var t = source.readInt()
        val list = ArrayList<LyricsMeta>(t)
        while (t != 0) {
          list.add(LyricsMeta.CREATOR.createFromParcel(source))
          t--
        }
        list
      } else {
        null
      }

      lyricsLineNew = LyricsLine(startNew, singerNew, textNew, metaNew)

      return lyricsLineNew
    }

    override fun newArray(size: Int): Array<LyricsLine?> {
      return arrayOfNulls(size)
    }
  }
}
