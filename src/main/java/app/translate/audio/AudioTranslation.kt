/*
 * Pairs an audio description with its translation result for Gson; the result may be null.
 */
package app.translate.audio

import com.xyz.library.translate.bean.XyzTransResult
import com.google.gson.annotations.SerializedName

class AudioTranslation(@SerializedName("audioInfo") var audioInfo: AudioInfo,
                       @SerializedName("translateResult") var translateResult: XyzTransResult?) {
}
