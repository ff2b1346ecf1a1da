/*
 * Serves as the base Parcelable for media inputs and carries no data of its own. It writes a
 * single int 1, which MediaParamsCreator reads back to build a new empty MediaParams, or null if
 * the int is 0.
 */
package com.dalrario.kwik.module.impl.edit.params

import android.os.Parcel
import android.os.Parcelable

public open class MediaParams : Parcelable {
    public open override fun describeContents(): Int {
        return 0
    }

    /**
     * Subclasses override this with their own layout, so this marker appears only for plain
     * MediaParams instances.
     */
    public open override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    companion object {

        @JvmField
        public val CREATOR: Parcelable.Creator<MediaParams> = MediaParamsCreator()
    }

    class MediaParamsCreator : Parcelable.Creator<MediaParams> {

        /**
         * Any nonzero int yields a fresh empty instance; 0 yields null.
         */
        public override fun createFromParcel(parcel: Parcel): MediaParams? {
            return if (parcel.readInt() != 0) MediaParams() else null
        }

        override fun newArray(size: Int): Array<MediaParams?> {
            return arrayOfNulls(size)
        }
    }
}
