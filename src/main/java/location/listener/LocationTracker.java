/*
 * Follows device location from the GPS and network providers and hands each fix, geocoded into a
 * GeocodedPlace on the io scheduler, to one PlaceCallback. init(context) must come first, since
 * every other method goes through locationManager. startUpdates registers both listeners on the
 * main looper and schedules a 20-second fallback that replays the newest last-known location.
 * stopUpdates unregisters and bumps a generation counter so that a pending fallback from an
 * earlier start does nothing. Delivery re-checks the callback and the tracking flag under a lock
 * on the class, so a place reaches the callback only while tracking.
 */
package location.listener;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import location.geo.GeocodedPlace;
import app.network.scheduler.RxSchedulers;

import java.util.concurrent.TimeUnit;

/**
 * 位置获取类
 */
public class LocationTracker {
    /**
     * Supplies the interval in milliseconds passed to requestLocationUpdates. Returning -1
     * registers neither provider, leaving only the delayed last-known fallback.
     */
    public interface IntervalProvider {
        long getInterval();
    }

    public PlaceCallback callback;
    public LocationManager locationManager;

    public LocationUpdateListener gpsListener = new LocationUpdateListener();
    public LocationUpdateListener networkListener = new LocationUpdateListener();
    public IntervalProvider intervalProvider;

    /**
     * Set by startUpdates and cleared by stopUpdates. A place that finishes geocoding after it
     * turns false is dropped.
     */
    public volatile boolean tracking = false;
    /**
     * Each stopUpdates adds one, and a fallback task runs only if the value it captured is
     * unchanged. For example, start captures 0, stop makes it 1, and the task sees 0 != 1 and
     * returns.
     */
    private volatile int generation = 0;

    public LocationTracker() {
        this(null);
    }

    public void init(Context context) {
        locationManager = (LocationManager) context.getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);
        // Asks for GPS assistance data as soon as the manager exists. The boolean result is not
        // used here.
        if (locationManager != null) {
            forceInjection();
        }
    }

    /**
     * Any exception, including the NullPointerException from calling this before init, yields
     * false instead of propagating.
     */
    public boolean isGpsEnabled() {
        try {
            return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isNetworkEnabled() {
        try {
            return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void setCallback(PlaceCallback callback) {
        // Uses the same class-wide lock as the delivery check in onLocationChanged, so swapping
        // the callback never interleaves with a delivery.
        synchronized (LocationTracker.class) {
            this.callback = callback;
        }
    }

    // 请求 GPS 注入辅助数据与时间，第一条失败时不再发送第二条
    public final boolean forceInjection() {
        boolean result = false;
        try {
            // Any exception from either command leaves result false.
            result = locationManager.sendExtraCommand(
                    LocationManager.GPS_PROVIDER, "force_xtra_injection",
                    null)
                    && locationManager.sendExtraCommand(
                    LocationManager.GPS_PROVIDER, "force_time_injection",
                    null);
        } catch (Exception ignore) {
        }
        return result;
    }

    /**
     * Two instances share this path, one per provider, and both resolve and deliver places the
     * same way. Provider enable, disable and status events are ignored.
     */
    public class LocationUpdateListener
            implements LocationListener {

        @Override
        public void onProviderDisabled(String provider) {
            // do nothing
        }

        @Override
        public void onProviderEnabled(String provider) {
            // do nothing
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            // do nothing
        }

        @Override
        public void onLocationChanged(final Location location) {
            // The geocoder lookup blocks, so it runs on the io pool, before the class-wide lock.
            RxSchedulers.IoScheduler.scheduleDirect(() -> {
                // A null location skips geocoding, and the null place then blocks delivery.
                final GeocodedPlace place = location != null ? toPlace(location) : null;
                synchronized (LocationTracker.class) {
                    // tracking is checked after the slow geocode, so a fix that resolves after
                    // stopUpdates is not delivered.
                    if (callback != null && place != null && tracking) {
                        callback.onPlaceResolved(place);
                    }
                }
            });
        }

        public final GeocodedPlace toPlace(Location location) {
            // Geocoding happens here, on an io thread, outside the class-wide lock.
            return new GeocodedPlace(location.getLatitude(), location.getLongitude());
        }

    }

    public LocationTracker(IntervalProvider intervalProvider) {
        // Without a provider the interval defaults to 1000 ms.
        this.intervalProvider = (null == intervalProvider) ? () -> 1000L : intervalProvider;
    }

    /**
     * Synchronized with stopUpdates on this instance. A restart stops first, which bumps
     * generation and so cancels the previous start's fallback.
     */
    public synchronized void startUpdates() {
        if (tracking) {
            stopUpdates();
        }
        tracking = true;
        // try gps updates
        if (-1L != intervalProvider.getInterval() && isGpsEnabled()) {
            // minDistance 0 applies no distance filter, so updates are paced only by the interval.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                    intervalProvider.getInterval(), 0, gpsListener, Looper.getMainLooper());
        }
        // try network updates
        if(-1l != intervalProvider.getInterval() && isNetworkEnabled()) {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                    intervalProvider.getInterval(), 0, networkListener, Looper.getMainLooper());
        }
        // 延迟后用最近一次已知位置回调，两者都有时取较新的一个
        final int gen = generation;
        RxSchedulers.IoScheduler.scheduleDirect(new Runnable() {
            @Override
            public void run() {
                if (gen != generation) {
                    return;
                }
                Location loc = null;
                Location loc1 = null;
                // last known gps
                if (isGpsEnabled()) {
                    loc = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                }
                // last known network
                if (isNetworkEnabled()) {
                    loc1 = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                }
                if (loc != null && loc1 != null) {
                    // Only a strictly newer GPS fix wins, and equal times go to network. For
                    // example, gps time 5000 and network time 5000 go to networkListener.
                    if(loc.getTime() > loc1.getTime()){
                        // Routed through the listener so the fallback gets the same geocoding and
                        // tracking check as live fixes.
                        gpsListener.onLocationChanged(loc);
                    }else {
                        networkListener.onLocationChanged(loc1);
                    }
                    return;
                }
                if (loc != null) {
                    gpsListener.onLocationChanged(loc);
                    return;
                }
                if (loc1 != null) {
                    networkListener.onLocationChanged(loc1);
                }
            }
        }, 20000, TimeUnit.MILLISECONDS);
    }

    /**
     * locationManager is used here without a null check, so init must have run.
     */
    public synchronized void stopUpdates() {
        // always clear updates
        locationManager.removeUpdates(gpsListener);
        locationManager.removeUpdates(networkListener);
        // Invalidates any fallback task still waiting from an earlier startUpdates.
        generation++;
        tracking = false;
    }

}
