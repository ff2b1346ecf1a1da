/*
 * Serves the MeasurementHost API, registered through @InjectModule. createMeasurement builds a
 * GeocodedPlace, which geocodes inside its constructor and so blocks the calling thread. Reset,
 * listener, current-item and refresh calls forward directly to PlayerState's static methods.
 */
package location.geo;

import app.player.state.PlayerState;
import com.app.main.plugin.api.measurement.Measurement;
import com.app.main.plugin.api.measurement.MeasurementHost;
import com.app.main.plugin.api.measurement.MeasurementListener;
import com.xyz.library.inject.module.InjectModule;

@InjectModule(moduleApi = MeasurementHost.class)
public class LocationModuleImpl implements MeasurementHost {
    @Override
    public Measurement createMeasurement(double latitude, double longitude, String name) {
        // The returned object's fields are already filled, or left empty if the lookup failed, by
        // the time this returns.
        return new GeocodedPlace(latitude, longitude, name);
    }

    @Override
    public void reset() {
        // Starts tracking once; a tracker that exists is kept.
        PlayerState.ensurePlayer();
    }

    @Override
    public boolean addListener(MeasurementListener l) {
        // Returns whatever PlayerState reports for the registration, unchanged.
        return PlayerState.addListener(l);
    }

    @Override
    public void removeListener(MeasurementListener l) {
        PlayerState.removeListener(l);
    }

    @Override
    public Measurement getMeasurement() {
        return PlayerState.getCurrentItem();
    }

    @Override
    public void refresh() {
        PlayerState.refreshPlayer();
    }
}
