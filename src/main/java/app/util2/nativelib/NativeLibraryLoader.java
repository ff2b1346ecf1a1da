package app.util2.nativelib;

/**
 * Loads the app's native libraries by name, each at most once per process.
 */
public final class NativeLibraryLoader {
    private static final java.util.Set<String> loaded = new java.util.HashSet<>();

    private NativeLibraryLoader() {
    }

    public static synchronized void loadLibrary(String library) {
        if (loaded.contains(library)) {
            return;
        }
        System.loadLibrary(library);
        loaded.add(library);
    }
}
