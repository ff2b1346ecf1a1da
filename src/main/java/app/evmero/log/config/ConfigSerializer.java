package app.evmero.log.config;

import com.google.gson.Gson;
import com.kuaishou.android.vader.config.LogControlConfig;

/**
 * The JSON form of the log control rules, as they are saved and handed to the log service.
 */
public enum ConfigSerializer {
    INSTANCE;

    private final Gson gson = new Gson();

    public String toJson(LogControlConfig config) {
        return gson.toJson(config);
    }

    public LogControlConfig fromJson(String json) {
        return gson.fromJson(json, LogControlConfig.class);
    }
}
