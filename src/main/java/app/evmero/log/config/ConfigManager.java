package app.evmero.log.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.kuaishou.protobuf.log.nano.ClientLog;
import com.kuaishou.protobuf.log.stat.nano.ClientStat;

import app.evmero.log.LogManager;

/**
 * The log control rules the server last sent, kept in preferences. Once saved (or found at
 * start) they count as ready, and the app reports which rules it runs with.
 */
public final class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();
    private static final String PREFS = "EvmeroLogControl";
    private static final String KEY = "config";

    private volatile String config;

    public static ConfigManager get() {
        return INSTANCE;
    }

    /** Whether rules are known, saved now or in an earlier run. */
    public boolean isReady() {
        return !TextUtils.isEmpty(currentConfig());
    }

    public void saveConfig(String serializedConfig) {
        config = serializedConfig;
        SharedPreferences preferences = preferences();
        if (preferences != null) {
            preferences.edit().putString(KEY, serializedConfig).apply();
        }
    }

    /**
     * A report of the saved rules (a custom stat "log_control_config" holding their JSON), or
     * null when none are saved.
     */
    public ClientLog.ReportEvent loadConfig() {
        String saved = currentConfig();
        if (TextUtils.isEmpty(saved)) {
            return null;
        }
        ClientLog.ReportEvent event = LogManager.getInstance().eventBuilder.buildReportEvent();
        event.statPackage = new ClientStat.StatPackage();
        event.statPackage.customStatEvent = new ClientStat.CustomStatEvent();
        event.statPackage.customStatEvent.key = "log_control_config";
        event.statPackage.customStatEvent.value = saved;
        return event;
    }

    private String currentConfig() {
        if (config == null) {
            SharedPreferences preferences = preferences();
            config = preferences == null ? null : preferences.getString(KEY, null);
        }
        return config;
    }

    private static SharedPreferences preferences() {
        Context context = LogManager.getInstance().context;
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
