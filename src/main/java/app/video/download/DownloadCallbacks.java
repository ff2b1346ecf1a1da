/*
 * Static hooks for listener start, resume and pause events; every body is empty, so the calls do
 * nothing.
 */
package app.video.download;

/**
 * convenient api for download listener
 */

public final class DownloadCallbacks {

    public static void logStart(DownloadListener listener) {
    }

    public static void logResume(DownloadListener listener) {
    }

    public static void logPause(DownloadListener listener) {
    }
}
