package app.netmonitor.core.aegon;

/**
 * Which requests the network monitor records from the Aegon engine: URLs matching an include
 * pattern and no exclude pattern, while it is enabled.
 */
public final class AegonConfig {
    public static volatile String[] includePatterns = new String[0];
    public static volatile String[] excludePatterns = new String[0];
    public static volatile boolean enabled;

    public static void setIncludePatterns(String[] patterns) {
        includePatterns = patterns;
    }

    public static void setExcludePatterns(String[] patterns) {
        excludePatterns = patterns;
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }
}
