/*
 * A MediaParams subclass describing video input: paths, looping, title, music, subtitle, an audio
 * filter and whether audio is present. writeToParcel writes these in declaration order, with
 * booleans as 1/0 ints, music as a nested Parcelable and the audio filter inline after a 1/0
 * marker. VideoParamsCreator reads the same order back. VideoClipIntentParams writes instances
 * inline and reads them through CREATOR directly, so this layout must stand on its own.
 */
package com.dalrario.kwik.module.impl.edit.params

import android.os.Parcel
import android.os.Parcelable
import com.dalrario.kwik.model.AudioFilterInfo
import com.dalrario.kwik.model.MusicInfo

public class VideoParams public constructor(videoPaths: Array<String>?,
                          looping: Boolean = false,
                          title: String? = null,
                          music: MusicInfo? = null,
                          subtitle: String? = null,
                          audioFilter: AudioFilterInfo? = null,
                          hasAudio: Boolean = true) : MediaParams() {

    @JvmField
    public val videoPaths: Array<String>?

    @JvmField
    public var looping: Boolean

    @JvmField
    public var title: String?

    @JvmField
    public var music: MusicInfo?

    @JvmField
    public var subtitle: String?

    @JvmField
    public var audioFilter: AudioFilterInfo?

    @JvmField
    public var hasAudio: Boolean

    init {
        this.videoPaths = videoPaths
        this.looping = looping
        this.title = title
        this.music = music
        this.subtitle = subtitle
        this.audioFilter = audioFilter
        this.hasAudio = hasAudio
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null path array is written as length -1 and comes back as null from createStringArray.
        dest.writeStringArray(videoPaths)
        dest.writeInt(if (looping) 1 else 0)
        dest.writeString(title)
        // Music goes through writeParcelable, which records the class name and handles null
        // without a separate marker.
        dest.writeParcelable(music, flags)
        dest.writeString(subtitle)
        // The audio filter is written inline with no class name, so the reader needs the 1/0
        // marker to know whether to call AudioFilterInfo.CREATOR.
        if (audioFilter != null) {
            dest.writeInt(1)
            audioFilter!!.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        // hasAudio is stored explicitly, so a round trip keeps false even though the constructor
        // default is true.
        dest.writeInt(if (hasAudio) 1 else 0)
    }

    companion object {

        @JvmField
        public val CREATOR: Parcelable.Creator<VideoParams> = VideoParamsCreator()
    } // the order should be the same in writeToParcel(Parcel, int) and as your add/remove/modify members

    class VideoParamsCreator : Parcelable.Creator<VideoParams> {

        /**
         * Arguments are evaluated left to right, giving the read order paths, looping, title,
         * music, subtitle, audio filter, hasAudio; it must match writeToParcel.
         */
        override fun createFromParcel(source: Parcel): VideoParams {
            return VideoParams(
                source.createStringArray(),
                source.readInt() != 0,
                source.readString(),
                source.readParcelable<MusicInfo>(VideoParams::class.java.classLoader),
                source.readString(),
                if (source.readInt() != 0) AudioFilterInfo.CREATOR.createFromParcel(
                    source
                ) else null,
                source.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<VideoParams?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Java-friendly form taking only the paths, with every other field at its default.
     */
    public constructor(videoPath: Array<String>) : this(videoPaths = videoPath)
}
