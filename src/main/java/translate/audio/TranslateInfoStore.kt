/*
 * Saves and loads an audio file's translation list in CacheManager, keyed by Md5Utils.fileMd5 of
 * that file, with Gson type tokens carrying the generic list type.
 */
package translate.audio

import app.cache.disk.CacheManager
import app.translate.audio.AudioTranslation
import app.util2.Md5Utils
import java.io.File

object TranslateInfoStore {

    fun readInfoList(file: File): List<AudioTranslation> {
        val type = InfoListReadToken().type
        return CacheManager.get(Md5Utils.fileMd5(file), type)
    }

    fun writeInfoList(file: File, infoList: List<AudioTranslation>) {
        val type = InfoListWriteToken().type
        CacheManager.put(Md5Utils.fileMd5(file), infoList, type, -1L)

    }
}
