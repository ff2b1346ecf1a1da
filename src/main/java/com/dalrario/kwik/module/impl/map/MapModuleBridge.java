/*
 * A module bridge contract for location. Listeners are added and removed, updates are started or
 * cancelled, background initialization is requested, and a MapLocation is read. New MapLocation
 * values can be built from latitude, longitude and a place string.
 */
package com.dalrario.kwik.module.impl.map;

import shared.platform.core.module.bridge.ModuleBridge;
import shared.platform.core.module.bridge.location.LocationListener;
import shared.platform.core.module.bridge.location.MapLocation;

public interface MapModuleBridge extends ModuleBridge {

    void addLocationListener(LocationListener listener);

    /**
     * Unlike addLocationListener, this one returns a boolean result.
     */
    boolean removeLocationListener(LocationListener listener);

    void updateLocation();

    void cancelUpdatingLocation();

    void initInBackGround();

    MapLocation getLocation();

    MapLocation newMapLocation(double lat, double lon, String placeString);
}
