/*
 * Map module bridge that forwards location work to the static LocationManager: background
 * initialization, starting and cancelling updates, and reading the current location. Listener
 * registration goes directly to LocationManager's shared locationListeners collection. The only
 * object it builds itself is a MapLocationImpl made from latitude, longitude and description.
 */
package com.dalrario.kwik.googlemap;

import b.a.a.h0.MapLocationImpl;
import b.a.a.h0.c.LocationManager;
import b.a.a.t0.b.h.LocationListener;
import b.a.a.t0.b.h.MapLocation;

import com.dalrario.kwik.module.impl.map.MapModuleBridge;

public class GoogleMapModuleBridgeImpl implements MapModuleBridge {
  @Override
  public boolean isAvailable() {
    return true;
  }

  @Override
  public void initInBackGround() {
    LocationManager.initInBackGround();
  }

  @Override
  public void addLocationListener(LocationListener listener) {
    // Adds straight to the shared collection, so whether duplicates are kept depends on that
    // collection's type.
    LocationManager.locationListeners.add(listener);
  }

  @Override
  public boolean removeLocationListener(LocationListener listener) {
    // Returns the collection's remove result, which is true only when the listener was present.
    return LocationManager.locationListeners.remove(listener);
  }

  @Override
  public MapLocation getLocation() {
    return LocationManager.getLocation();
  }

  @Override
  public void updateLocation(){
    LocationManager.updateLocation();
  }

  @Override
  public void cancelUpdatingLocation(){
    LocationManager.cancelUpdatingLocation();
  }

  @Override
  public MapLocation newMapLocation(final double latitude, final double longitude, final String locationDesc) {
    return new MapLocationImpl(latitude,longitude,locationDesc);
  }
}
