package com.kwai.video.player.kwai_player;

import com.kwai.video.player.KsMediaPlayer;

/** Stand-in for the native media player; the log levels it is given are kept. */
public class KwaiMediaPlayer extends KsMediaPlayer {
    public static int kwaiLogLevel;
    public static int logLevel;

    public static void native_setKwaiLogLevel(int level) {
        kwaiLogLevel = level;
    }

    public static void native_setLogLevel(int level) {
        logLevel = level;
    }
}
