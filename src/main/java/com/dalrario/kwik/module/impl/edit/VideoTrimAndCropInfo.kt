/*
 * Holds an optional clip result, crop rectangle and label, and moves them through a Parcel.
 * writeToParcel writes the two nested Parcelables and then the label. VideoTrimAndCropInfoCreator
 * reads them back in the same order, and every field may be null.
 */
package com.dalrario.kwik.module.impl.edit

import android.graphics.RectF
import android.os.Parcel
import android.os.Parcelable
import com.dalrario.kwik.model.VideoClipResult

public class VideoTrimAndCropInfo : Parcelable {
    @JvmField
    public var clipResult: VideoClipResult?

    @JvmField
    public var cropRect: RectF?

    @JvmField
    public var label: String?

    public constructor(
        clipResult: VideoClipResult? = null,
        cropRect: RectF? = null,
        label: String? = null
    ) {
        this.clipResult = clipResult
        this.cropRect = cropRect
        this.label = label
    }

    /**
     * No-argument form for Java callers; it gives the same all-null state as the primary
     * constructor's defaults.
     */
    public constructor() : this(null, null, null)

    public override fun describeContents(): Int {
        return 0
    }

    public override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(clipResult, flags)
        // RectF is a framework Parcelable, so it goes through writeParcelable; a null rectangle
        // writes a null marker that readParcelable turns back into null.
        parcel.writeParcelable(cropRect, flags)
        parcel.writeString(label)
    }

    companion object {

        @JvmField
        public val CREATOR: Parcelable.Creator<VideoTrimAndCropInfo> = VideoTrimAndCropInfoCreator()
    }

    class VideoTrimAndCropInfoCreator : Parcelable.Creator<VideoTrimAndCropInfo> {
        /**
         * Reads the clip result, then the rectangle, then the label, in the same sequence
         * writeToParcel used.
         */
        public override fun createFromParcel(source: Parcel): VideoTrimAndCropInfo {
            return VideoTrimAndCropInfo(
                source.readParcelable<VideoClipResult>(VideoTrimAndCropInfo::class.java.classLoader),
                source.readParcelable<RectF>(VideoTrimAndCropInfo::class.java.classLoader),
                source.readString()
            )
        }

        public override fun newArray(size: Int): Array<VideoTrimAndCropInfo?> {
            return arrayOfNulls(size)
        }
    }
}
