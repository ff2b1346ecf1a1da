package app.net.util;

import java.io.Closeable;
import java.io.InputStream;

/**
 * Closes what may be null, ignoring the failure of a close; used where the result of the work
 * done is already decided.
 */
public final class CloseUtils {

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
            // The stream is being dropped either way.
        }
    }

    public static void closeStreamQuietly(InputStream stream) {
        closeQuietly(stream);
    }
}
