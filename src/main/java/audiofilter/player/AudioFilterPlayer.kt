/*
 * Previews a voice filter by playing the boy sample and then the girl sample through AudioPlayer
 * with the chosen filter code. The object holds one player at a time. Each play call stops the
 * current player before building a new one. Listeners chain the girl clip after the boy clip
 * completes, then stop playback after the girl clip. The init block runs on first use of the
 * object, before any player is made; it sets up the player library and routes Stannis log lines to
 * KwaiLog.
 */
package audiofilter.player

import app.editor.player.AudioPlayer
import app.tab.AppContext
import audiofilter.filters.AudioFilters
import com.kwai.logger.KwaiLog
import com.kwai.video.stannis.Stannis
import com.kwai.video.stannis.observers.StannisLogObserver
import g.m.d.player.PlayerInitializer

object AudioFilterPlayer {

    init {
        PlayerInitializer.init()
        val logParam: Stannis.LogParam = Stannis.LogParam();
        logParam.logLevel = 0;
        logParam.isConsoleEnable = true;
        logParam.isFileEnable = true;
        logParam.logCb = StannisLogForwarder
        Stannis.setLogParam(logParam);
    }

    private object StannisLogForwarder : StannisLogObserver {

        override fun onLog(s: String?) {
            KwaiLog.createInfo("AudioFilterPlayer").info("Stannis", s);
        }

    }

    /**
     * stopPlayback stops this player but does not clear the field, so it still holds the last
     * player after playback ends.
     */
    private var player: AudioPlayer? = null;

    fun selectFilter(filterCode: Int) {
        // Code 0 is the plain filter: nothing to preview
        if (filterCode == 0) {
            stopPlayback();
            return;
        }
        playBoyAudio(filterCode);
    }

    // Plays the boy sample first; the girl sample follows once it completes
    fun playBoyAudio(filterCode: Int) {
        stopPlayback();
        player = AudioPlayer(AppContext.getAppContext(), AudioFilters.getBoyAudioFile().absolutePath).also {
            it.setListener(PlayBoyAudioListener(filterCode));
        };
        player?.play(filterCode);
    }

    private fun playGirlAudio(filterCode: Int) {
        stopPlayback();
        val path = "path = " + AudioFilters.getGirlAudioFile().absolutePath;
        player = AudioPlayer(AppContext.getAppContext(), AudioFilters.getGirlAudioFile().absolutePath).also {
            it.setListener(StopPlaybackListener());
        };
        player?.play(filterCode);
    }

    fun stopPlayback() {
        player?.stop();
    }

    class PlayBoyAudioListener(private val filterIndex: Int) : AudioPlayer.PlayerListener {

        override fun onComplete() {
            // Reuses the same filter code for the girl sample. If the boy clip reports an error
            // instead of completing, the sequence ends there.
            AudioFilterPlayer.playGirlAudio(filterIndex);
        }

        override fun onError(error: Int) {
            val msg = "code = " + error;
        }

    }

    class StopPlaybackListener : AudioPlayer.PlayerListener {

        override fun onComplete() {
            stopPlayback();
        }

        override fun onError(error: Int) {
            val msg = "code = " + error;
        }

    }
}
