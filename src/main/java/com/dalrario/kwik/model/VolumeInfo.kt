/*
 * Carries the music and voice volume factors, readable from JSON and passed as a Parcelable; both
 * default to 0f.
 */
package com.dalrario.kwik.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class VolumeInfo(
        /**
         * 音乐音量大小调节参数
         */
        @SerializedName("musicVolume")
        @JvmField var musicVolume: Float = 0f,
        /**
         * 人声音量大小调节参数
         */
        @SerializedName("voiceVolume")
        @JvmField var voiceVolume: Float = 0f) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Music is written before voice, and createFromParcel reads them in the same order;
        // swapping one side would swap the two volumes.
        parcel.writeFloat(musicVolume)
        parcel.writeFloat(voiceVolume)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VolumeInfo> {
        override fun createFromParcel(parcel: Parcel): VolumeInfo {
            return VolumeInfo(
                    parcel.readFloat(),
                    parcel.readFloat())
        }

        override fun newArray(size: Int): Array<VolumeInfo?> {
            return arrayOfNulls(size)
        }
    }
}
