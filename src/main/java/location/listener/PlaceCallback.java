/*
 * Receives each resolved place from LocationTracker, called on an io scheduler thread while the
 * tracker's class-wide lock is held.
 */
package location.listener;

import location.geo.GeocodedPlace;

/**
 * 通知上层地址已可用
 */
public interface PlaceCallback {
    void onPlaceResolved(GeocodedPlace place);
}
