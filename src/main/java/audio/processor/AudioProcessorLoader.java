/*
 * Checks that a caller-supplied version string agrees with the required version on its first two
 * dot-separated fields, then loads the native audio-processing library through an injected loader.
 * Null, empty or mismatched input throws before any load is attempted.
 */
package audio.processor;

public class AudioProcessorLoader {

    private static final String REQUIRED_VERSION = "v2.10.0.4";

    // Loads a native library by name.
    public interface LibraryLoader {
        void loadLibrary(String libraryName);
    }

    /**
     * Example: "v2.10.1" splits to ["v2","10","1"], whose first two fields equal "v2" and "10"
     * from the required version, so loading proceeds; "v2.9.0" fails on the second field, and "v2"
     * has only one field and fails.
     */
    public static void loadAudioLibrary(String audioVersion, LibraryLoader libraryLoader) {
        // Starts as a failure so null, empty or too-short input all reach the throw below.
        boolean wrongVersion = true;
        if (audioVersion != null && !audioVersion.isEmpty()) {
            String[] versionFields = audioVersion.split("\\.");  // Regex for "."
            String[] expectedVersionFields = REQUIRED_VERSION.split("\\.");

            // Only the first two version fields have to match.
            if (versionFields.length >= 2
                    && expectedVersionFields.length >= 2
                    && versionFields[0].equals(expectedVersionFields[0])
                    && versionFields[1].equals(expectedVersionFields[1])) {
                wrongVersion = false;
            }
        }
        if (wrongVersion) {
            throw new RuntimeException("Wrong AudioProcessor version. Contact library's owner. " +
                    "Check if AudioProcessor's commit matches AudioProcessor's. distributed version: " +
                    REQUIRED_VERSION + "+, requested version: " + audioVersion);
        }
        // Reached only after the check passes.
        libraryLoader.loadLibrary("ksaudioprocesslib");
    }
}
