package app.experiment;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.core.ModelPreferenceHelper;
import app.model.response.WatermarkResponse;
import app.net.retrofit.NetworkServices;

import java.util.HashMap;
import java.util.Map;

/**
 * The user's experiment config: loaded from the server, saved where WatermarkHelper reads the
 * switches, and handed to the logs as plain key/value pairs.
 */
public final class ExperimentManager {
    private static final String TAG = "ExperimentManager";

    public static final class InstanceHolder {
        public static final ExperimentManager instance = new ExperimentManager();
    }

    public static ExperimentManager getInstance() {
        return InstanceHolder.instance;
    }

    private final Gson gson = new Gson();

    private ExperimentManager() {
    }

    /**
     * Asks the server for the current config and saves it; a failed request keeps the saved one.
     */
    public void loadConfig2() {
        NetworkServices.getApiService().getExperimentConfig()
                .subscribe(response -> {
                    if (response.mData != null && response.mData.mConfig != null) {
                        ModelPreferenceHelper.saveExperimentConfig(response.mData);
                    }
                }, e -> Log.w(TAG, "experiment config not loaded", e));
    }

    /** The saved config, each value as a string under its config key; empty before any load. */
    public Map<String, String> getConfigMap() {
        Map<String, String> map = new HashMap<>();
        WatermarkResponse.WatermarkSettings settings = ModelPreferenceHelper.getExperimentConfig();
        if (settings == null) {
            return map;
        }
        JsonObject json = gson.toJsonTree(settings).getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
            map.put(entry.getKey(), entry.getValue().getAsString());
        }
        return map;
    }
}
