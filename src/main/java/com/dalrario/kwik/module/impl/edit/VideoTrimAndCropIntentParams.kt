/*
 * Extends trim-and-crop data with a scale range and optional pass-through params, for passing
 * through a Parcel. The write order is clip result, crop rectangle, label, min scale, max scale,
 * then a 1/0 marker and the pass-through params inline. The creator's createFromParcel mirrors
 * this order and relies on constructor arguments being evaluated left to right. By default the
 * scale range is 0.01 to 100.
 */
package com.dalrario.kwik.module.impl.edit

import android.graphics.RectF
import android.os.Parcel
import android.os.Parcelable
import com.dalrario.kwik.model.VideoClipResult
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams

public class VideoTrimAndCropIntentParams : Parcelable {

    @JvmField
    public var clipResult: VideoClipResult?

    @JvmField
    public var cropRect: RectF?

    @JvmField
    public var label: String?

    @JvmField
    public var minScale: Float

    @JvmField
    public var maxScale: Float

    @JvmField
    public var passThroughParams: PassThroughParams?

    public constructor(
        clipResult: VideoClipResult? = null,
        cropRect: RectF? = null,
        label: String? = null,
        minScale: Float = 0.01f,
        maxScale: Float = 100f,
        passThroughParams: PassThroughParams? = null
    ) {
        this.clipResult = clipResult
        this.cropRect = cropRect
        this.label = label
        this.minScale = minScale
        this.maxScale = maxScale
        this.passThroughParams = passThroughParams
    }

    /**
     * Repeats the primary constructor's defaults explicitly, so changing a default means updating
     * both places.
     */
    public constructor() : this(null, null, null, 0.01f, 100f, null)

    public override fun describeContents(): Int {
        return 0
    }

    public override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(clipResult, flags)
        parcel.writeParcelable(cropRect, flags)
        parcel.writeString(label)
        // The floats are matched only by position on read, so swapping these two lines would
        // silently swap minScale and maxScale after a round trip.
        parcel.writeFloat(minScale)
        parcel.writeFloat(maxScale)
        // Pass-through params come last, after a 1/0 marker, and are written inline with no class
        // name; the reader calls PassThroughParams.CREATOR only when the marker is nonzero.
        if (passThroughParams != null) {
            parcel.writeInt(1)
            passThroughParams?.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object {

        @JvmField
        public val CREATOR: Parcelable.Creator<VideoTrimAndCropIntentParams> = VideoTrimAndCropIntentParamsCreator()
    }

    class VideoTrimAndCropIntentParamsCreator : Parcelable.Creator<VideoTrimAndCropIntentParams> {

        /**
         * The six arguments are read in writeToParcel's order; any field added there must be added
         * at the same position here.
         */
        public override fun createFromParcel(source: Parcel): VideoTrimAndCropIntentParams {
            return VideoTrimAndCropIntentParams(
                source.readParcelable<VideoClipResult>(VideoTrimAndCropIntentParams::class.java.classLoader),
                source.readParcelable<RectF>(VideoTrimAndCropIntentParams::class.java.classLoader),
                source.readString(),
                source.readFloat(),
                source.readFloat(),
                if (source.readInt() != 0) PassThroughParams.CREATOR.createFromParcel(source) else null
            )
        }

        public override fun newArray(size: Int): Array<VideoTrimAndCropIntentParams?> {
            return arrayOfNulls(size)
        }
    }
}
