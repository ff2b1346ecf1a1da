package app.translate.audio

import com.xyz.library.translate.bean.XyzTransResult
import com.google.gson.annotations.SerializedName as c_2

class AudioTranslation(@c_2("audioInfo") var audioInfo: AudioInfo,
                       @c_2("translateResult") var translateResult: XyzTransResult?) {
}
