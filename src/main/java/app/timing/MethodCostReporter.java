/*
 * Collects initialisation costs per stage and module and reports one summed event per stage.
 * record stores costs while enabled. flush sends the totals through the log manager, clears the
 * map and disables recording until enable is called again.
 */
package app.timing;

import app.init.InitModule;
import app.realtimelog.cache.JsonParams;
import app.evmero.log.LogManager;
import app.debug.params.ExposureParams;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 初始化方法实际的耗时统计类
 * flush 之后不再接收耗时，直到再次 enable。
 */
public final class MethodCostReporter {
    public static final long MIN_COST_MS = TimeUnit.MILLISECONDS.toMillis(10);
    public static boolean disabled;

    public static Map<String, Map<String, Long>> costsByScreen = new HashMap<>();

    public static void record(String stage,
                              InitModule module,
                              long costMs) {
        if (disabled) return;

        // Costs under 10 ms are dropped, so a 9 ms module never appears in a total.
        if (costMs < MIN_COST_MS)
            return;

        Map<String, Long> costsByModule = costsByScreen.get(stage);
        if (costsByModule == null) {
            costsByModule = new HashMap<>();
            costsByScreen.put(stage, costsByModule);
        }

        // Keyed by the module's simple class name, so a second cost for the same class and stage
        // replaces the first rather than adding to it.
        costsByModule.put(module.getClass().getSimpleName(), costMs);
    }

    public static void flush() {
        if (disabled) return;

        for (Map.Entry<String, Map<String, Long>> entry : costsByScreen.entrySet()) {
            String name = entry.getKey();
            Map<String, Long> costs = entry.getValue();
            long sum = 0;
            for (Map.Entry<String, Long> costEntry : costs.entrySet()) {
                sum += costEntry.getValue();
            }
            // Example: a stage whose modules cost 20 and 15 ms reports a timeCost of 35 under the
            // stage name.
            reportCost(name, sum);
        }

        costsByScreen.clear();
        disabled = true;
    }

    public static void reportCost(String name, long costMs) {
        JsonParams.Builder params = JsonParams.newBuilder();
        params.put("timeCost", costMs);
        params.put("name", name);
        String extras = params.build().toString();
        ExposureParams.ExposureParamsBuilder event = ExposureParams.defaultBuilder();
        event.setSessionId("INIT_METHOD_COST");
        event.setExtrasJson(extras);
        ExposureParams exposureParams = event.build();
        LogManager.getInstance().addTaskEventLegacy(exposureParams);
    }

    /**
     * Enable cost reporting.
     */
    public static void enable() {
        disabled = false;
    }
}
