/*
 * Holds one mosaic region as centre and size ratios plus a start and end time, and moves it
 * between Gson JSON fields, Android Parcels and copies. Identity rests on id alone: equals and
 * hashCode both use only id, so two actions with the same id count as one entry whatever their
 * geometry or times. The Parcel writer and ParcelCreator must keep the same field order.
 */
package com.dalrario.kwik.mosaic

import android.os.Parcel
import android.os.Parcelable
import app.log.StackTraceLogger
import app.util2.HashBuilder
import com.google.gson.annotations.SerializedName

/**
 * id defaults to the creation time in milliseconds, so two actions built in the same millisecond
 * without an explicit id compare equal.
 */
class MosaicAction(
        @JvmField
        @SerializedName("id")
        val id: Long = System.currentTimeMillis(),
        @JvmField
        @SerializedName("centerX")
        var centerXRatio: Float = 0F,
        @JvmField
        @SerializedName("centerY")
        var centerYRatio: Float = 0F,
        //宽
        @JvmField
        @SerializedName("mosaicWidth")
        var mosaicWidthRatio: Float = 0F,
        //高
        @JvmField
        @SerializedName("mosaicHeight")
        var mosaicHeightRatio: Float = 0F,

        @JvmField
        @SerializedName("startTime")
        var startTime: Double = 0.0,
        @JvmField
        @SerializedName("endTime")
        var endTime: Double = 0.0

) : Parcelable, Cloneable {

    /**
     * super.clone copies every field, and all fields are primitives, so the copy shares no mutable
     * state with the original. On CloneNotSupportedException the error is logged and then a
     * TypeCastException is thrown.
     */
    public override fun clone(): MosaicAction {
        return try {
            super.clone() as MosaicAction
        } catch (e: CloneNotSupportedException) {
            StackTraceLogger.logStackTrace(e)
            null
        } ?: throw TypeCastException("null cannot be cast to non-null type com.dalrario.kwik.mosaic.MosaicAction")
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }

        if (other !is MosaicAction) {
            return false
        }

        if (other.id != id) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        val builder = HashBuilder.create()
        builder.append(id)
        return builder.hash()
    }

    /**
     * Prints only the four geometry ratios; id and the time range are left out.
     */
    override fun toString() =
            "centerX = $centerXRatio centerY = $centerYRatio width = $mosaicWidthRatio height = $mosaicHeightRatio"

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Fields are written in constructor parameter order because createFromParcel reads them
        // back by position, so adding or reordering a field must change both places.
        parcel.writeLong(id)
        parcel.writeFloat(centerXRatio)
        parcel.writeFloat(centerYRatio)
        parcel.writeFloat(mosaicWidthRatio)
        parcel.writeFloat(mosaicHeightRatio)
        parcel.writeDouble(startTime)
        parcel.writeDouble(endTime)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MosaicAction> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<MosaicAction> {
        override fun createFromParcel(source: Parcel) =
                MosaicAction(
                        source.readLong(),
                        source.readFloat(),
                        source.readFloat(),
                        source.readFloat(),
                        source.readFloat(),
                        source.readDouble(),
                        source.readDouble()
                )

        override fun newArray(size: Int): Array<MosaicAction?> {
            return arrayOfNulls(size)
        }

    }

}
