package com.kwai.video.ksuploaderkit;

/**
 * Stand-in for the native upload kit's network settings (outside code served by no registry): it
 * keeps the upload server the app was given and whether uploads go over https. No upload is sent
 * from this build (see KSFileUploaderKit), so nothing else reads them.
 */
public final class KSUploaderKitNetManager {
    private static volatile String serverHost;
    private static volatile boolean httpsEnabled = true;

    private KSUploaderKitNetManager() {
    }

    /** The upload server host: the first endpoint of an upload token reply. */
    public static void a(String host) {
        serverHost = host;
    }

    /** Whether uploads go over https; debug builds turn it off for their test hosts. */
    public static void b(boolean enabled) {
        httpsEnabled = enabled;
    }
}
