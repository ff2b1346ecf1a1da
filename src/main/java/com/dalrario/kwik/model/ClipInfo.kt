/*
 * Holds a clip's duration and start time as ints. clone gives a copy of both, and a Parcel carries
 * them as duration then start time.
 */
package com.dalrario.kwik.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class ClipInfo(
    @SerializedName("duration") @JvmField var duration: Int = 0,
    @SerializedName("startTime") @JvmField var startTime: Int = 0
) : Parcelable, Cloneable {
    /**
     * Uses the field-by-field copy of Object.clone, allowed because the class is Cloneable; if the
     * catch ever ran, the final cast of null would throw.
     */
    public override fun clone(): ClipInfo {
        var result: ClipInfo? = null
        try {
            result = (super.clone() as ClipInfo)
        } catch (e: CloneNotSupportedException) {
            e.printStackTrace()
        }
        return result as ClipInfo
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(duration)
        dest.writeInt(startTime)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ClipInfo> = ClipInfoCreator()
    }

    class ClipInfoCreator : Parcelable.Creator<ClipInfo> {

        override fun createFromParcel(source: Parcel): ClipInfo {
            // Arguments are evaluated left to right, so the first int read becomes duration and
            // the second startTime, matching writeToParcel.
            return ClipInfo(source.readInt(), source.readInt())
        }

        override fun newArray(size: Int): Array<ClipInfo?> {
            return arrayOfNulls(size)
        }

    }
}
