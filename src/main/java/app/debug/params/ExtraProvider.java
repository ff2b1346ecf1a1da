/*
 * Supplies extra string key-value fields to report, plus a LocationInfo2 object.
 */
package app.debug.params;

import app.evmero.log.location.LocationInfo2;

import java.util.Map;

/**
 * description: 额外的参数提供者
 */
public interface ExtraProvider {
    Map<String, String> getExtras();

    LocationInfo2 getLogger();
}
