/*
 * Gson-mapped, read-only description of an audio source whose JSON keys match the property names;
 * segmentIndex defaults to 0 when built in Kotlin.
 */
package app.translate.audio

import com.google.gson.annotations.SerializedName

class AudioInfo(@SerializedName("path") val path: String, @SerializedName(
    "channelCount") val channelCount: Int, @SerializedName("sampleRate") val sampleRate: Int,
                                          @SerializedName("duration") val duration: Double, @SerializedName(
    "isMP4") val isMP4: Boolean, @SerializedName("segmentIndex") val segmentIndex: Int = 0) {

}
