/*
 * Callback through which a changed Measurement is delivered to a listener.
 */
package com.app.main.plugin.api.measurement;

public interface MeasurementListener {
    void onMeasurementChanged(Measurement measurement);
}
