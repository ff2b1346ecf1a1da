package kuaishou.perf.sdk;

import app.perf.PerfConfig;

/**
 * Stand-in for the perf SDK's default initializer: it holds the config the app started the SDK
 * with, which the app's monitors and uploader read back; null until one is handed over.
 */
public class DefaultInitilizer {
    public static PerfConfig b;
}
