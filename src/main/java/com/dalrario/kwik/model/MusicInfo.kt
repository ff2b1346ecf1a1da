/*
 * Holds a music track's file path, track, lyrics, meta string and clip section, mapped to JSON
 * keys by Gson and passed between components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must stay in the same order: path, music, lyrics behind a presence
 * flag, meta, then clip info behind a presence flag. clone gives a separate holder for the same
 * data.
 */
package com.dalrario.kwik.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 音乐信息
 */
class MusicInfo(
        @SerializedName("musicPath")
        @JvmField var filePath: String? = null,

        /**
         * 音乐
         */
        @SerializedName("music")
        @JvmField var music: Music? = null,

        /**
         * 音乐歌词
         */
        @SerializedName("musicLyrics")
        @JvmField var lyrics: Lyrics? = null,

        /**
         * 音乐信息
         */
        @SerializedName("musicMeta")
        var meta: String? = null,

        /**
         * 剪辑部分
         */
        @SerializedName("clipInfo")
        @JvmField var clipInfo: ClipInfo? = null) : Parcelable, Cloneable {

    /**
     * Object.clone copies field references, so the copy shares the same Music, Lyrics and ClipInfo
     * objects with this one.
     */
    public override fun clone(): MusicInfo {
        return (try {
            super.clone() as MusicInfo
        } catch (e: CloneNotSupportedException) {
            e.printStackTrace()
            null
        }) as MusicInfo
    }

    /**
     * Each nullable nested object is written as 1 followed by its fields, or as a lone 0 when
     * null; createFromParcel reads the flag first to decide whether to parse.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(filePath)
        // writeParcelable also records the class, which readParcelable resolves with the class
        // loader passed in createFromParcel.
        parcel.writeParcelable(music, flags)
        lyrics?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        parcel.writeString(meta)
        clipInfo?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MusicInfo> {
            override fun createFromParcel(parcel: Parcel): MusicInfo {
                return MusicInfo(
                        parcel.readString(),
                        parcel.readParcelable(MusicInfo::class.java.classLoader),
                        if (parcel.readInt() != 0) Lyrics.CREATOR.createFromParcel(parcel) else null,
                        parcel.readString(),
                        if (parcel.readInt() != 0) ClipInfo.CREATOR.createFromParcel(parcel) else null)
            }

            override fun newArray(size: Int): Array<MusicInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
