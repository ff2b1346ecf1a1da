package app.translate.audio

import com.google.gson.annotations.SerializedName as c_2

class AudioInfo(@c_2("path") val path: String, @c_2(
    "channelCount") val channelCount: Int, @c_2("sampleRate") val sampleRate: Int,
                                          @c_2("duration") val duration: Double, @c_2(
    "isMP4") val isMP4: Boolean, @c_2("segmentIndex") val segmentIndex: Int = 0) {

}
