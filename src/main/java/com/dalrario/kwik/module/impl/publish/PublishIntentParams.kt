/*
 * Bundles what the publish step may receive (editor project bytes, a video file path or draft id,
 * text metadata, cover, music, clip and effect results, pass-through params and picture items) so
 * it can travel in an Intent as a Parcelable. Callers either use the all-defaults primary
 * constructor with named arguments or one of three single-value constructors. writeToParcel and
 * CREATOR.createFromParcel share one fixed field order. Nullable primitives and inline nested
 * objects carry an int presence flag, while objects written with writeParcelable carry their own
 * null marker.
 */
package com.dalrario.kwik.module.impl.publish

import android.os.Parcel
import android.os.Parcelable
import com.dalrario.kwik.model.Music
import com.dalrario.kwik.model.PicItem
import com.dalrario.kwik.model.VideoClipResult
import com.dalrario.kwik.module.impl.publish.passthrough.MoveEffectInfo
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams
import java.io.File

class PublishIntentParams(
        videoEditorProjectBytes: ByteArray? = null,
        title: String? = null,
        description: String? = null,
        category: String? = null,
        videoFilePath: String? = null,
        position: Int? = 0,
        draftId: String? = null,
        coverPath: String? = null,
        music: Music? = null,
        durationMillis: Long? = 0L,
        clipResult: VideoClipResult? = null,
        passThroughParams: PassThroughParams? = null,
        moveEffectInfo: MoveEffectInfo? = null,
        picItems: ArrayList<PicItem>? = null
) : Parcelable {
    /**
     * Each single-value constructor runs the primary constructor with all defaults first, so its
     * own assignment happens after the property initializers and is not overwritten.
     */
    constructor(videoEditorProjectBytes: ByteArray) : this() {
        this.videoEditorProjectBytes = videoEditorProjectBytes
    }

    /**
     * Only the absolute path string is kept, not the File itself.
     */
    constructor(videoFile: File) : this() {
        this.videoFilePath = videoFile.absolutePath
    }

    constructor(draftId: String) : this() {
        this.draftId = draftId
    }

    @JvmField
    var videoEditorProjectBytes: ByteArray? = videoEditorProjectBytes
    @JvmField
    var title: String? = title
    @JvmField
    var description: String? = description
    @JvmField
    var category: String? = category
    @JvmField
    var videoFilePath: String? = videoFilePath
    /**
     * Defaults to 0 rather than null in the primary constructor; null is still allowed and
     * survives parceling through the presence flag.
     */
    @JvmField
    var position: Int? = position
    @JvmField
    var draftId: String? = draftId
    @JvmField
    var coverPath: String? = coverPath
    @JvmField
    var music: Music? = music
    @JvmField
    var durationMillis: Long? = durationMillis
    @JvmField
    var clipResult: VideoClipResult? = clipResult
    @JvmField
    var passThroughParams: PassThroughParams? = passThroughParams
    @JvmField
    var moveEffectInfo: MoveEffectInfo? = moveEffectInfo
    @JvmField
    var picItems: ArrayList<PicItem>? = picItems

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeByteArray accepts null, and createByteArray on the reading side returns null for
        // it.
        parcel.writeByteArray(videoEditorProjectBytes)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(category)
        parcel.writeString(videoFilePath)
        // position 3 writes 1 then 3, while null writes only 0, so the reader must check the flag
        // before reading a value.
        if (position != null) {
            parcel.writeInt(1)
            parcel.writeInt(position!!)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(draftId)
        parcel.writeString(coverPath)
        // writeParcelable stores the class name before the data, which is why the reader passes a
        // class loader; a null value is written as a null marker.
        parcel.writeParcelable(music, flags)
        if (durationMillis != null) {
            parcel.writeInt(1)
            parcel.writeLong(durationMillis!!)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeParcelable(clipResult, flags)
        // The nested params are written inline, so the flag tells the reader whether
        // PassThroughParams.CREATOR should run at all.
        if (passThroughParams != null) {
            parcel.writeInt(1)
            passThroughParams!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeParcelable(moveEffectInfo, flags)
        // Layout is flag 1, size, then each item via writeParcelable; every item must be non-null
        // because the reader asserts it with !!.
        if (picItems != null) {
            parcel.writeInt(1)
            parcel.writeInt(picItems!!.size)
            for (item in picItems!!) {
                parcel.writeParcelable(item, flags)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PublishIntentParams> = object : Parcelable.Creator<PublishIntentParams> {
            // Reads the fields in exactly the order writeToParcel wrote them; reading one out of
            // place shifts every later field.
            override fun createFromParcel(parcel: Parcel): PublishIntentParams {
                val videoEditorProjectBytes = parcel.createByteArray()
                val title = parcel.readString()
                val description = parcel.readString()
                val category = parcel.readString()
                val videoFilePath = parcel.readString()
                val position = if (parcel.readInt() != 0) {
                    parcel.readInt()
                } else {
                    null
                }
                val draftId = parcel.readString()
                val coverPath = parcel.readString()
                val music = parcel.readParcelable<Music>(PublishIntentParams::class.java.classLoader)
                val durationMillis = if (parcel.readInt() != 0) {
                    parcel.readLong()
                } else {
                    null
                }
                val clipResult = parcel.readParcelable<VideoClipResult>(PublishIntentParams::class.java.classLoader)
                val params = if (parcel.readInt() != 0) {
                    PassThroughParams.CREATOR.createFromParcel(parcel)
                } else {
                    null
                }
                val moveEffectInfo = parcel.readParcelable<MoveEffectInfo>(PublishIntentParams::class.java.classLoader)
                var picItems: ArrayList<PicItem>? = null
                if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    picItems = ArrayList(size)
                    for (i in 0 until size) {
                        picItems.add(parcel.readParcelable<PicItem>(PublishIntentParams::class.java.classLoader)!!)
                    }
                }
                // Starts from the all-defaults constructor and overwrites every field, including
                // position and durationMillis, so a null read from the parcel replaces the default
                // 0.
                return PublishIntentParams().apply {
                    this.videoEditorProjectBytes = videoEditorProjectBytes
                    this.title = title
                    this.description = description
                    this.category = category
                    this.videoFilePath = videoFilePath
                    this.position = position
                    this.draftId = draftId
                    this.coverPath = coverPath
                    this.music = music
                    this.durationMillis = durationMillis
                    this.clipResult = clipResult
                    this.passThroughParams = params
                    this.moveEffectInfo = moveEffectInfo
                    this.picItems = picItems
                }
            }

            override fun newArray(size: Int) = arrayOfNulls<PublishIntentParams>(size)
        }
    }
}
