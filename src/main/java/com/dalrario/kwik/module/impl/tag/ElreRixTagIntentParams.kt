/*
 * Tag params for a FACE_MAGIC tag, wrapping an ElreRix and its id; the base photoCount is taken
 * from the ElreRix, or 0 when there is none.
 */
package com.dalrario.kwik.module.impl.tag

import android.os.Parcel
import android.os.Parcelable

import com.dalrario.kwik.model.ElreRix

class ElreRixTagIntentParams(
    tagId: String?,
    magic: ElreRix?
) : TagIntentParams(TagIntentType.FACE_MAGIC, magic?.photoCount ?: 0) {

  constructor() : this("", null)

  /**
   * A null magic gives an empty id, so isEmpty then returns true.
   */
  constructor(magic: ElreRix?) : this(magic?.id ?: "", magic)

  override fun isEmpty(): Boolean = tagId.isNullOrEmpty()

  var tagId: String? = tagId
  var elreRix: ElreRix? = magic

  /**
   * Writes neither type nor photoCount; on read, the constructor sets the type again and
   * recomputes photoCount from the restored ElreRix.
   */
  override fun writeToParcel(p: Parcel, flags: Int) {
    p.writeString(tagId)
    p.writeParcelable(elreRix, flags)
  }

  class ElreRixTagIntentParamsCreator : Parcelable.Creator<ElreRixTagIntentParams> {
    override fun createFromParcel(p: Parcel): ElreRixTagIntentParams {
      return ElreRixTagIntentParams(
          p.readString(),
          p.readParcelable<ElreRix>(ElreRixTagIntentParams::class.java.classLoader)
      )
    }

    override fun newArray(size: Int): Array<ElreRixTagIntentParams?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ElreRixTagIntentParams> = ElreRixTagIntentParamsCreator()
  }
}
