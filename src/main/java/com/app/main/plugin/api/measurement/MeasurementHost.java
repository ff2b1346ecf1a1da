/*
 * Declares a holder of the current Measurement that creates measurements, keeps registered
 * MeasurementListeners, and can be reset or refreshed.
 */
package com.app.main.plugin.api.measurement;

public interface MeasurementHost {
    Measurement createMeasurement(double width, double height, String unit);

    void reset();

    boolean addListener(MeasurementListener listener);

    void removeListener(MeasurementListener listener);

    Measurement getMeasurement();

    void refresh();
}
