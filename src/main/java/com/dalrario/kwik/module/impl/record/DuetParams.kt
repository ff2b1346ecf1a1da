/*
 * Carries a duet's layout, offset and video path through a Parcel: writeToParcel writes the two
 * ints and then the string, and CREATOR rebuilds the object with the Parcel constructor, which
 * reads them back in that same order.
 */
package com.dalrario.kwik.module.impl.record

import android.os.Parcel
import android.os.Parcelable

class DuetParams(val layout: Int, val offset: Int, val videoPath: String) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(layout)
        dest.writeInt(offset)
        dest.writeString(videoPath)
    }

    /**
     * The video path read from the parcel must be non-null, or the assertion throws.
     */
    constructor(source: Parcel) : this(
        source.readInt(),
        source.readInt(),
        source.readString()!!
    )

    companion object {
        @JvmField
        val CREATOR = DuetParamsCreator()
    }

    class DuetParamsCreator : Parcelable.Creator<DuetParams> {
        override fun createFromParcel(parcel: Parcel): DuetParams {
            return DuetParams(parcel)
        }

        override fun newArray(size: Int): Array<DuetParams?> {
            return arrayOfNulls(size)
        }
    }
}
