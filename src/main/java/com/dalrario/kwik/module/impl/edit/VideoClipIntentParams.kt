/*
 * Carries a VideoParams plus optional pass-through parameters, a clip result and two flags across
 * an Android Parcel. writeToParcel and VideoClipIntentParamsCreator.createFromParcel must use the
 * same field order. The video params are written inline, then a 1/0 marker with the pass-through
 * params inline, then the clip result as a nested Parcelable, then enabled and reversed as ints.
 * CREATOR is the entry point the Parcelable framework uses to rebuild instances.
 */
package com.dalrario.kwik.module.impl.edit

import android.os.Parcel
import android.os.Parcelable
import com.dalrario.kwik.model.VideoClipResult
import com.dalrario.kwik.module.impl.edit.params.VideoParams
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams

public class VideoClipIntentParams : Parcelable {

    @JvmField
    public val videoParams: VideoParams

    @JvmField
    public var passThroughParams: PassThroughParams?

    /** 裁剪片段 */
    @JvmField
    public var clipResult: VideoClipResult?

    @JvmField
    public var enabled: Boolean

    @JvmField
    public var reversed: Boolean

    /**
     * Only videoParams is required: the other fields default to null, enabled to true and reversed
     * to false.
     */
    public constructor(
        videoParams: VideoParams,
        passThroughParams: PassThroughParams? = null,
        clipResult: VideoClipResult? = null,
        enabled: Boolean = true,
        reversed: Boolean = false
    ) {
        this.videoParams = videoParams
        this.passThroughParams = passThroughParams
        this.clipResult = clipResult
        this.enabled = enabled
        this.reversed = reversed
    }

    /**
     * Single-argument form for Java callers, which cannot use the default arguments of the primary
     * constructor.
     */
    public constructor(videoParam: VideoParams) : this(videoParams = videoParam)

    public override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Written inline with no class name, so the reader must call VideoParams.CREATOR directly
        // rather than readParcelable.
        videoParams.writeToParcel(dest, 0)
        // The marker 1 precedes inline pass-through data and 0 stands for null; createFromParcel
        // reads this int first to decide whether to parse anything.
        if (passThroughParams != null) {
            dest.writeInt(1)
            passThroughParams?.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        // writeParcelable records the class name and handles null itself, so no separate marker is
        // needed here.
        dest.writeParcelable(clipResult, flags)
        // Booleans travel as 1/0 ints, and the reader treats any nonzero int as true.
        dest.writeInt(if (enabled) 1 else 0)
        dest.writeInt(if (reversed) 1 else 0)
    }

    companion object {

        @JvmField
        public val CREATOR: Parcelable.Creator<VideoClipIntentParams> = VideoClipIntentParamsCreator()
    } // the order should be the same in writeToParcel(Parcel, int) and as your add/remove/modify members

    class VideoClipIntentParamsCreator : Parcelable.Creator<VideoClipIntentParams> {

        /**
         * Kotlin evaluates constructor arguments left to right, so the argument order below is the
         * read order and must match writeToParcel exactly.
         */
        override fun createFromParcel(source: Parcel): VideoClipIntentParams {
            return VideoClipIntentParams(
                VideoParams.CREATOR.createFromParcel(source),
                if (source.readInt() != 0) PassThroughParams.CREATOR.createFromParcel(source) else null,
                source.readParcelable<VideoClipResult>(VideoClipIntentParams::class.java.classLoader),
                source.readInt() != 0,
                source.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<VideoClipIntentParams?> {
            return arrayOfNulls(size)
        }
    }
}
