/*
 * Carries what the MV preview screen needs (pass-through params, an optional source string and an
 * autoplay switch) across an Intent as a Parcelable.
 */
package com.dalrario.kwik.module.impl.mv.preview

import android.os.Parcel
import android.os.Parcelable
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams

class MVPreviewIntentParams(passThroughParams: PassThroughParams, source: String?, autoPlay: Boolean) : Parcelable {
    @JvmField
    var passThroughParams: PassThroughParams = passThroughParams

    @JvmField
    var source: String? = source

    @JvmField
    var autoPlay = autoPlay

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Written inline without a presence flag, so passThroughParams must be non-null; it is
        // followed by source, then autoPlay as 1 or 0.
        this.passThroughParams.writeToParcel(out, 0)
        out.writeString(source)
        out.writeInt(if (autoPlay) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MVPreviewIntentParams> = object : Parcelable.Creator<MVPreviewIntentParams> {
            // Here source is the Parcel, not the field; the arguments are read in the same order
            // writeToParcel wrote them.
            override fun createFromParcel(source: Parcel) = MVPreviewIntentParams(
                    PassThroughParams.CREATOR.createFromParcel(source),
                    source.readString(),
                    source.readInt() != 0)
            override fun newArray(size: Int) = arrayOfNulls<MVPreviewIntentParams>(size)
        }
    }
}
