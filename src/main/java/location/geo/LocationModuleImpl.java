package location.geo;

import app.main.feature.location.helper.LocationHelper;
import com.app.main.plugin.api.measurement.Measurement;
import com.app.main.plugin.api.measurement.MeasurementHost;
import com.app.main.plugin.api.measurement.MeasurementListener;
import com.xyz.library.inject.module.InjectModule;

/**
 * Registers this class as the MeasurementHost implementation for injection.
 */
@InjectModule(moduleApi = MeasurementHost.class)
public class LocationModuleImpl implements MeasurementHost {
    @Override
    public Measurement createMeasurement(double latitude, double longitude, String name) {
        // name is used as locality; a non-empty name is kept over the geocoded one. Construction
        // geocodes on the calling thread.
        return new GeocodedPlace(latitude, longitude, name);
    }

    @Override
    public void reset() {
        LocationHelper.reset();
    }

    @Override
    public boolean addWatcher(MeasurementListener l) {
        // Passes LocationHelper's result through unchanged.
        return LocationHelper.addListener(l);
    }

    @Override
    public void removeWatcher(MeasurementListener l) {
        LocationHelper.removeListener(l);
    }

    @Override
    public Measurement getMeasurement() {
        return LocationHelper.getCurrent();
    }

    @Override
    public void refresh() {
        LocationHelper.refresh();
    }
}
