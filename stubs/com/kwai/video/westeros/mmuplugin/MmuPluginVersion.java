package com.kwai.video.westeros.mmuplugin;

/**
 * Stand-in for the version query of the video effect engine's MmuPlugin (native engine, not served
 * by any registry). Effect downloads send it so the server picks effects the plugin can run; the
 * stand-in names its own interface version.
 */
public final class MmuPluginVersion {

    private static final String MAIN_VERSION = "1";

    private MmuPluginVersion() {
    }

    public static String getMainVersion() {
        return MAIN_VERSION;
    }
}
