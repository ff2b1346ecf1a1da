/*
 * Bundles the arguments for a record screen (an optional PassThroughParams plus draft id,
 * description, width and height) and moves them through a Parcel. writeToParcel puts a presence
 * flag before the nested params, then the strings and ints, and RecordIntentParamsCreator reads
 * the same fields in that order, so a change to one side needs the same change to the other.
 */
package com.dalrario.kwik.module.impl.record

import android.os.Parcel
import android.os.Parcelable

import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams

class RecordIntentParams(
    @JvmField var passThroughParams: PassThroughParams? = null,
    var draftId: String? = null,
    var description: String? = null,
    @JvmField var width: Int = 0,
    @JvmField var height: Int = 0
) : Parcelable {

    /**
     * Leaves draftId, description, width and height at their defaults of null, null, 0 and 0.
     */
    constructor(passThroughParams: PassThroughParams?) : this() {
      this.passThroughParams = passThroughParams
    }

    /**
     * Only the draft id is set. Every other field keeps its default.
     */
    constructor(draftId: String?) : this() {
      this.draftId = draftId
      this.passThroughParams = null
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(p: Parcel, flag: Int) {
      // Writes 1 and then the nested params, or only 0, so the reader knows whether nested params
      // follow.
      if (passThroughParams != null) {
        p.writeInt(1)
        passThroughParams!!.writeToParcel(p, 0)
      } else {
        p.writeInt(0)
      }
      p.writeString(this.draftId)
      p.writeString(this.description)
      p.writeInt(this.width)
      p.writeInt(this.height)
    }

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<RecordIntentParams> = RecordIntentParamsCreator()
    }

    class RecordIntentParamsCreator : Parcelable.Creator<RecordIntentParams> {
        override fun createFromParcel(p: Parcel): RecordIntentParams {
            // A non-zero flag means nested params come next; the four reads after it follow the
            // write order.
            return RecordIntentParams(if (p.readInt() != 0) PassThroughParams.CREATOR.createFromParcel(p) as PassThroughParams else null,
                p.readString(),
                p.readString(),
                p.readInt(),
                p.readInt())
        }

        override fun newArray(size: Int): Array<RecordIntentParams?> {
            return arrayOfNulls(size)
        }
    }
}
