package app.evmero.log.config;

import android.content.Context;
import android.content.SharedPreferences;

import app.evmero.log.LogManager;

/**
 * Whether logs are uploaded and how often (the heartbeat interval), as the log server last said.
 * Kept in preferences, so a restart keeps the server's choice; until the server has answered,
 * uploading is on every ten seconds.
 */
public final class UploadSettings {
    public static final int DEFAULT_FREQUENCY_MS = 10_000;
    private static final String PREFS = "EvmeroUploadSettings";

    private static volatile boolean enabled = true;
    private static volatile int frequency = DEFAULT_FREQUENCY_MS;

    private UploadSettings() {
    }

    /** Reads the saved settings. */
    public static void init() {
        SharedPreferences preferences = preferences();
        if (preferences != null) {
            enabled = preferences.getBoolean("enabled", true);
            frequency = preferences.getInt("frequency", DEFAULT_FREQUENCY_MS);
        }
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static int getFrequency() {
        return frequency;
    }

    /** Takes the server's answer; a frequency of zero or less keeps the current one. */
    public static void update(boolean uploadEnabled, int uploadFrequency) {
        enabled = uploadEnabled;
        if (uploadFrequency > 0) {
            frequency = uploadFrequency;
        }
        SharedPreferences preferences = preferences();
        if (preferences != null) {
            preferences.edit().putBoolean("enabled", enabled).putInt("frequency", frequency).apply();
        }
    }

    private static SharedPreferences preferences() {
        Context context = LogManager.getInstance().context;
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
