/*
 * Keeps the fixed list of voice filters and the locations of the two sample clips used to preview
 * them. Each filter pairs a name string, an icon and a filter code. Lookups search FILTERS by code
 * or by equality. preloadAudio hands FilterAssetCopier to the I/O scheduler, which copies each
 * missing clip from the app assets into the audio filter directory. The File objects returned by
 * the getters only point at real data once that copy has finished.
 */
package audiofilter.filters

import android.app.Application
import app.core.AppDirs
import app.network.scheduler.RxSchedulers
import app.log.StackTraceLogger
import app.tab.AppContext
import app.storage.Streams
import common.tuple.IntTriple
import com.dalrario.kwik.audiofilter.R
import java.io.File
import java.io.FileOutputStream

object AudioFilters {

    // Each entry: name string, icon, filter code; the first entry is the fallback
    private val FILTERS: MutableList<IntTriple> = arrayListOf<IntTriple>(
            IntTriple(R.string.normal, R.drawable.ic_edit_none_24, 0),
            IntTriple(R.string.audio_filter_minions, R.drawable.ic_voice_mininons, 8),
            IntTriple(R.string.audio_filter_robot, R.drawable.ic_voice_robot, 3),
            IntTriple(R.string.audio_filter_loli, R.drawable.ic_voice_lolita, 4),
            IntTriple(R.string.audio_filter_uncle, R.drawable.ic_voice_uncle, 5),
            IntTriple(R.string.audio_filter_sister, R.drawable.ic_voice_female, 13),
            IntTriple(R.string.audio_filter_electronic, R.drawable.ic_voice_electron, 12),
            IntTriple(R.string.audio_filter_echo, R.drawable.ic_voice_echo, 1)
    );

    @JvmStatic
    fun getFilters(): List<IntTriple> {
        return FILTERS
    }

    @JvmStatic
    fun getBoyAudioFile(): File {
        return File(AppDirs.getAudioFilterDir(), "audio_filter_boy.mp3");
    }

    @JvmStatic
    fun getGirlAudioFile(): File {
        return File(AppDirs.getAudioFilterDir(), "audio_filter_girl.mp3");
    }

    @JvmStatic
    fun findByCode(code: Int): IntTriple {
        // find returns the first entry whose third value matches, so code 8 gives the minions
        // entry. An unknown code such as 99 gives the normal entry at index 0, and the result is
        // never null.
        return FILTERS.find { it.third == code } ?: FILTERS[0];
    }

    @JvmStatic
    fun indexOfFilter(filter: IntTriple): Int {
        // Uses the list's equality check, so a triple that matches no entry gives -1.
        return FILTERS.indexOf(filter);
    }

    // Copies the sample audio files from the assets to storage when they are missing
    private object FilterAssetCopier : Runnable {

        override fun run() {
            try {
                val boyAudioFile: File = getBoyAudioFile();
                val girlAudioFile: File = getGirlAudioFile();
                val context: Application = AppContext.getAppContext();
                val assetManager = context.assets;

                // Repeat runs skip the copy because of this exists check, so a clip already on
                // disk is not overwritten.
                if (!boyAudioFile.exists()) {
                    val inputStream = assetManager.open("audio_filter_boy.mp3");
                    try {
                        val out = FileOutputStream(boyAudioFile);
                        try {
                            Streams.copy(inputStream, out);
                        } catch (e: Throwable) {
                            Streams.closeQuietly(out);
                            // Removing the partial file keeps the exists check from treating a
                            // half-written clip as done on the next run.
                            boyAudioFile.delete();
                            // Rethrowing jumps to the outer catch, so a failed boy copy also skips
                            // the girl copy in this run.
                            throw e;
                        } finally {
                            Streams.closeQuietly(out);
                        }
                    } finally {
                        Streams.closeQuietly(inputStream);
                    }
                }

                if (!girlAudioFile.exists()) {
                    val inputStream = assetManager.open("audio_filter_girl.mp3");
                    try {
                        val out = FileOutputStream(girlAudioFile);
                        try {
                            Streams.copy(inputStream, out);
                        } catch (e: Throwable) {
                            Streams.closeQuietly(out);
                            girlAudioFile.delete();
                            throw e;
                        } finally {
                            Streams.closeQuietly(out);
                        }
                    } finally {
                        Streams.closeQuietly(inputStream);
                    }
                }
            } catch (t: Throwable) {
                // Failures end here and are only logged, including a failure to open an asset, so
                // they do not propagate out of run.
                StackTraceLogger.logStackTrace(t)
            }
        }

    }

    @JvmStatic
    fun preloadAudio() {
        RxSchedulers.IoScheduler.scheduleDirect(FilterAssetCopier)
    }

}
