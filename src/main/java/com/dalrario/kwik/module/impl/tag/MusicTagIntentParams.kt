/*
 * Tag params for a MUSIC tag, wrapping a Music and its id; the base photoCount comes from the
 * Music, or 0 without one.
 */
package com.dalrario.kwik.module.impl.tag

import android.os.Parcel
import android.os.Parcelable

import com.dalrario.kwik.model.Music

class MusicTagIntentParams(
    id: String?,
    magic: Music?
) : TagIntentParams(TagIntentType.MUSIC, magic?.photoCount ?: 0) {

  constructor() : this("", null)

  constructor(magic: Music?) : this(magic?.id ?: "", magic)

  /**
   * True when musicId is null or empty, as it is after the no-arg constructor or a null Music.
   */
  override fun isEmpty(): Boolean = musicId.isNullOrEmpty()

  var musicId: String? = id
  var music: Music? = magic

  /**
   * Type and photoCount are not written; on read, the constructor restores them as MUSIC and from
   * the restored Music.
   */
  override fun writeToParcel(p: Parcel, flags: Int) {
    p.writeString(musicId)
    p.writeParcelable(music, flags)
  }

  class MusicTagIntentParamsCreator : Parcelable.Creator<MusicTagIntentParams> {
    override fun createFromParcel(p: Parcel): MusicTagIntentParams {
      return MusicTagIntentParams(
          p.readString(),
          p.readParcelable<Music>(MusicTagIntentParams::class.java.classLoader)
      )
    }

    override fun newArray(size: Int): Array<MusicTagIntentParams?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<MusicTagIntentParams> = MusicTagIntentParamsCreator()
  }
}
