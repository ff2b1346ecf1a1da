package app.nativelib.loader;

/**
 * Stand-in for the native library bundle loader (outside code, not served by any registry): the
 * real one unpacks the bundle built under the given id and loads its libraries through the
 * callback. This build ships no native bundle, so there is nothing to load.
 */
public final class NativeLibraryInitializer {
    /** Loads one library of the bundle. */
    public interface NativeLoadCallback {
        void loadLibrary(String library);
    }

    private static String bundleId;

    private NativeLibraryInitializer() {
    }

    public static synchronized void initialize(String id, NativeLoadCallback callback) {
        bundleId = id;
    }
}
