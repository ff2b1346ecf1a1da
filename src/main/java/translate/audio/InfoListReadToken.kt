/*
 * Gson type token that keeps the generic List<AudioTranslation> type when a cached list is read.
 */
package translate.audio

import app.translate.audio.AudioTranslation
import com.google.gson.reflect.TypeToken

class InfoListReadToken : TypeToken<List<AudioTranslation>>() {
}
