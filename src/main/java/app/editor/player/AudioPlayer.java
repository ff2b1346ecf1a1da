package app.editor.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import app.log.StackTraceLogger;

/**
 * Plays one audio file once, for the voice filter preview, and tells its listener when the file
 * has played to the end or failed. The voice filter code goes to the native audio engine, which
 * changes the voice; that engine is a stand-in here, so the file plays as it is.
 */
public final class AudioPlayer {

    public interface PlayerListener {
        void onComplete();

        void onError(int error);
    }

    private final Context context;
    private final String path;
    private PlayerListener listener;
    private MediaPlayer mediaPlayer;
    private int filterCode;

    public AudioPlayer(Context context, String path) {
        this.context = context.getApplicationContext();
        this.path = path;
    }

    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    public int getFilterCode() {
        return filterCode;
    }

    /**
     * Starts the file from its beginning with the given voice filter. A file that can't be opened
     * reports an error (MediaPlayer.MEDIA_ERROR_UNKNOWN) to the listener at once.
     */
    public void play(int filterCode) {
        stop();
        this.filterCode = filterCode;
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setOnCompletionListener(mp -> {
            release(mp);
            if (listener != null) {
                listener.onComplete();
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            release(mp);
            if (listener != null) {
                listener.onError(what);
            }
            return true;
        });
        try {
            player.setDataSource(context, Uri.parse(path));
            player.setOnPreparedListener(MediaPlayer::start);
            player.prepareAsync();
        } catch (Exception e) {
            StackTraceLogger.logStackTrace(e);
            release(player);
            if (listener != null) {
                listener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN);
            }
        }
    }

    /**
     * Stops and lets go of the file; nothing is reported to the listener.
     */
    public void stop() {
        MediaPlayer player = mediaPlayer;
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
                // Not started yet: there is nothing to stop.
            }
            release(player);
        }
    }

    private void release(MediaPlayer player) {
        player.release();
        if (mediaPlayer == player) {
            mediaPlayer = null;
        }
    }
}
