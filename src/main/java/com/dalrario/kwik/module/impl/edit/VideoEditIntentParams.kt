/*
 * Bundles either media params or a draft id with optional pass-through params and a clip result,
 * so they can be sent through a Parcel. The two secondary constructors each pick one source: media
 * params with an empty draft id, or a draft id with null media params. writeToParcel and the
 * creator's createFromParcel share one field order. That order is media params as a nested
 * Parcelable, a 1/0 marker with inline pass-through params, the clip result, then the draft id
 * string.
 */
package com.dalrario.kwik.module.impl.edit

import android.os.Parcel
import android.os.Parcelable
import com.dalrario.kwik.model.VideoClipResult
import com.dalrario.kwik.module.impl.edit.params.MediaParams
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams

public class VideoEditIntentParams : Parcelable {

    /** 输入的媒体参数 (如果有草稿 id, 则为空) */
    @JvmField
    public var mediaParams: MediaParams?

    @JvmField
    public var passThroughParams: PassThroughParams?

    /** 裁剪片段 */
    @JvmField
    public var clipResult: VideoClipResult?

    /** 草稿 id (如果没有草稿 id, 则为空字符串) */
    @JvmField
    public var draftId: String?

    public constructor(
        mediaParams: MediaParams?,
        passThroughParams: PassThroughParams?,
        clipResult: VideoClipResult? = null,
        draftId: String?
    ) {
        this.mediaParams = mediaParams
        this.passThroughParams = passThroughParams
        this.clipResult = clipResult
        this.draftId = draftId
    }

    /**
     * Media-based input: draftId becomes the empty string, not null, and clipResult stays null.
     */
    public constructor(
        mediaParam: MediaParams,
        passThroughParam: PassThroughParams
    ) : this(mediaParam, passThroughParam, draftId = "")

    /**
     * Draft-based input: mediaParams is null, so readers must check draftId to know which source
     * applies.
     */
    public constructor(
        draftId: String,
        passThroughParam: PassThroughParams
    ) : this(null, passThroughParam, draftId = draftId)

    public override fun describeContents(): Int {
        return 0
    }

    public override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeParcelable stores the runtime class name, so a subclass instance such as
        // VideoParams or ImageParams comes back from readParcelable as that subclass, through its
        // own CREATOR.
        parcel.writeParcelable(mediaParams, flags)
        if (passThroughParams != null) {
            parcel.writeInt(1)
            passThroughParams?.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeParcelable(clipResult, flags)
        // writeString keeps null and empty distinct, so the empty draft id from the media
        // constructor returns as empty, not null.
        parcel.writeString(draftId)
    }

    companion object {

        @JvmField
        public val CREATOR: Parcelable.Creator<VideoEditIntentParams> = VideoEditIntentParamsCreator()
    } // the order should be the same in writeToParcel(Parcel, int) and as your add/remove/modify members

    class VideoEditIntentParamsCreator : Parcelable.Creator<VideoEditIntentParams> {

        /**
         * Arguments are evaluated left to right, which makes this the read sequence; it must stay
         * in step with writeToParcel.
         */
        public override fun createFromParcel(parcel: Parcel): VideoEditIntentParams {
            return VideoEditIntentParams(
                parcel.readParcelable<MediaParams>(VideoEditIntentParams::class.java.classLoader),
                if (parcel.readInt() != 0) PassThroughParams.CREATOR.createFromParcel(parcel) else null,
                parcel.readParcelable<VideoClipResult>(VideoEditIntentParams::class.java.classLoader),
                parcel.readString()
            )
        }

        public override fun newArray(size: Int): Array<VideoEditIntentParams?> {
            return arrayOfNulls(size)
        }
    }
}
