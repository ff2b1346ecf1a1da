/*
 * Wraps the pass-through params needed to open the MV library screen so they can travel in an
 * Intent.
 */
package com.dalrario.kwik.module.impl.mv.library

import android.os.Parcel
import android.os.Parcelable
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams

class MVLibraryIntentParams(passThroughParams: PassThroughParams) : Parcelable {
    @JvmField
    var passThroughParams: PassThroughParams = passThroughParams

    override fun describeContents() = 0

    /**
     * No presence flag is written, so passThroughParams must be non-null; the reader parses it
     * straight through PassThroughParams.CREATOR.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        this.passThroughParams.writeToParcel(out, 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MVLibraryIntentParams> = object : Parcelable.Creator<MVLibraryIntentParams> {
            override fun createFromParcel(source: Parcel) = MVLibraryIntentParams(PassThroughParams.CREATOR.createFromParcel(source))

            override fun newArray(size: Int) = arrayOfNulls<MVLibraryIntentParams>(size)
        }
    }
}
