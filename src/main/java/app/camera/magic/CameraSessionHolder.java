/*
 * Holds the current session in static state; the session acts as both the scan-hook listener and
 * the camera host.
 */
package app.camera.magic;

import app.media.scan.ScanHooks;

public class CameraSessionHolder {
    public static SessionInfo session;
    public static boolean initialized;

    public static void ensureInitialized() {
        synchronized (CameraSessionHolder.class) {
            // Only the first call gets past here and registers whatever session is stored with
            // ScanHooks.
            if (initialized) {
                return;
            }
            initialized = true;
        }

        ScanHooks.setListener(session);
    }

    public static SessionInfo getSession() {
        ensureInitialized();
        return session;
    }

    /**
     * Every call pushes the new session to MagicCameraController and ScanHooks, unlike
     * ensureInitialized, which registers only once.
     */
    public static void setSession(SessionInfo s) {
        CameraSessionHolder.session = s;
        MagicCameraController.setEnvironment(session);
        ScanHooks.setListener(session);
    }

    public interface SessionInfo extends ScanHooks.Listener, CameraHost {
    }
}
