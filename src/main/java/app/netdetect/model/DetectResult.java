package app.netdetect.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A finished detection: the config it ran and each probe's result by task id, in the config's
 * order.
 */
public class DetectResult {
    public final DetectConfig config;
    public final Map<String, DetectTaskResult> taskResults = new LinkedHashMap<>();

    public DetectResult(DetectConfig config) {
        this.config = config;
    }
}
