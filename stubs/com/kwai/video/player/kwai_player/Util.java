package com.kwai.video.player.kwai_player;

import android.media.MediaPlayer;

/** Stand-in for the native player's helpers. */
public final class Util {
    /**
     * An unknown error or a dead player ends playback; other codes are warnings.
     */
    public static boolean isCriticalErrorInMediaPlayer(int what, int extra) {
        return what == MediaPlayer.MEDIA_ERROR_UNKNOWN || what == MediaPlayer.MEDIA_ERROR_SERVER_DIED;
    }
}
