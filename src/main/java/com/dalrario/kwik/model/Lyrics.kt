/*
 * Holds a song's lyrics as metadata plus a list of timed LyricsLine entries, loaded from JSON by
 * Gson and sent through Parcels. The line list is encoded as a presence flag, a count, then each
 * line's own parcel record, and LyricsCreator reads back that exact layout by delegating to
 * LyricsLine.CREATOR. clone gives a copy whose list can be changed on its own.
 */
package com.dalrario.kwik.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class Lyrics(
    @SerializedName("artist") @JvmField var artist: String? = null,
    @SerializedName("title") @JvmField var title: String? = null,
    @SerializedName("duration") @JvmField var duration: Int = 0,
    @SerializedName("offset") @JvmField var offset: Int = 0,
    @SerializedName("producer") @JvmField var producer: String? = null,
    @SerializedName("lines") @JvmField var lines: MutableList<LyricsLine>? = null
) : Parcelable, Cloneable {

  /**
   * Copies the scalar fields via Object.clone, then swaps in a fresh ArrayList holding the same
   * LyricsLine objects, so adding or removing lines on the copy leaves this list untouched, though
   * edits to a shared line show in both; a null list here becomes an empty list on the copy.
   */
  public override fun clone(): Lyrics {
    var cloned: Lyrics? = null
    try {
      cloned = super.clone() as Lyrics
      cloned.lines = ArrayList()
      this.lines?.let { cloned.lines?.addAll(it) }
    } catch (e: CloneNotSupportedException) {
      e.printStackTrace()
    }

    return cloned as Lyrics
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(artist)
    dest.writeString(title)
    dest.writeInt(duration)
    dest.writeInt(offset)
    dest.writeString(producer)
    // Example: two lines write 1, 2 and then two LyricsLine records, while null writes a single 0;
    // an empty list writes 1, 0 and comes back as an empty list, not null.
    if (lines != null) {
      dest.writeInt(1)
      dest.writeInt(lines!!.size)
      for (item in lines!!) {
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

    @JvmField val CREATOR: Parcelable.Creator<Lyrics> = LyricsCreator()
  }

  class LyricsCreator : Parcelable.Creator<Lyrics> {
    override fun createFromParcel(source: Parcel): Lyrics {
      val LyricsNew: Lyrics

      val artistNew = source.readString()
      val titleNew = source.readString()
      val durationNew = source.readInt()
      val offsetNew = source.readInt()
      val producerNew = source.readString()
      // The first int is the presence flag; when nonzero the next int is the count, and each loop
      // pass consumes one full LyricsLine record from the same parcel.
      val linesNew: MutableList<LyricsLine>? = if (source.readInt() != 0) {
        var t = source.readInt()
        val list = ArrayList<LyricsLine>(t)
        while (t != 0) {
          list.add(LyricsLine.CREATOR.createFromParcel(source))
          t--
        }
        list
      } else {
        null
      }

      LyricsNew = Lyrics(artistNew, titleNew, durationNew, offsetNew, producerNew, linesNew)
      return LyricsNew
    }

    override fun newArray(size: Int): Array<Lyrics?> {
      return arrayOfNulls(size)
    }
  }
}
