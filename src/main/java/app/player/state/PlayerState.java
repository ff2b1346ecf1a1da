/*
 * Keeps process-wide state for a LocationTracker and the last GeocodedPlace it resolved, and
 * passes changes on to the registered MeasurementListeners. initPlayer or refreshPlayer attaches
 * playbackListener and starts updates on the IO executor. When a valid place arrives, the listener
 * stops the tracker and compares the place's width and height with the current item, which is
 * loaded once from the saved measurement. If they differ, it stores the place, saves it on the
 * HTTP executor, then notifies listeners on the UI thread. The class monitor guards
 * playbackController and currentItem in releasePlayer, getCurrentItem, setCurrentItem,
 * refreshPlayer and ensurePlayer.
 */
package app.player.state;

import android.text.TextUtils;

import com.xyz.library.inject.module.ModuleManager;

import app.core.AppSession;
import com.app.main.plugin.api.measurement.Measurement;
import com.app.main.plugin.api.measurement.MeasurementHost;
import com.app.main.plugin.api.measurement.MeasurementListener;
import location.geo.GeocodedPlace;
import location.listener.LocationTracker;
import location.listener.PlaceCallback;
import app.tab.AppContext;
import app.log.StackTraceLogger;
import app.util2.ThreadPools;
import app.util2.ThreadUtils;
import app.net.ping.SafeRunnable;

import java.util.ArrayList;

public final class PlayerState {

    public static LocationTracker playbackController;
    public static GeocodedPlace currentItem;
    public static ArrayList<MeasurementListener> listeners = new ArrayList<>();
    public static boolean initialized;

    public static LocationTracker getPlaybackController() {
        return playbackController;
    }

    public static ArrayList getListeners() {
        return listeners;
    }

    public static boolean addListener(MeasurementListener listener) {
        return listeners.add(listener);
    }

    public static boolean removeListener(MeasurementListener listener) {
        return listeners.remove(listener);
    }

    /**
     * Clearing the callback before stopping keeps further places from reaching playbackListener;
     * any Throwable is logged instead of thrown.
     */
    public static void releasePlayer() {
        try {
            synchronized (PlayerState.class) {
                if (playbackController != null) {
                    playbackController.setCallback(null);
                    playbackController.stopUpdates();
                }
            }
        } catch (Throwable ex) {
            StackTraceLogger.logStackTrace(ex);
        }
    }

    /**
     * Rebuilds a Measurement from the saved width, height and unit through the MeasurementHost
     * module; returns null when nothing was saved or any step throws.
     */
    public static Measurement loadCurrentInfo() {
        Measurement info = null;
        try {
            Measurement msrmnt = AppSession.getSavedMeasurement();
            if (null != msrmnt) {
                MeasurementHost measurementHost = ModuleManager.getModule(MeasurementHost.class);
                info = measurementHost.createMeasurement(msrmnt.getWidth(), msrmnt.getHeight(), msrmnt.getUnit());
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }

        return info;
    }

    public static GeocodedPlace getCurrentItem() {
        synchronized (PlayerState.class) {
            // initialized is set even when loading returned null, so the saved measurement is read
            // at most once; later calls return whatever setCurrentItem stored.
            if (!initialized) {
                currentItem = (GeocodedPlace) loadCurrentInfo();
            }

            initialized = true;
        }
        return currentItem;
    }

    public static void setCurrentItem(GeocodedPlace currentItem) {
        synchronized (PlayerState.class) {
            PlayerState.currentItem = currentItem;
        }
    }

    /**
     * Returns early when a controller exists, so repeated calls don't create a second tracker;
     * init and setCallback run on the calling thread before startUpdates is queued on the IO
     * executor.
     */
    public static void initPlayer() {
        if (playbackController != null) {
            return;
        }
        playbackController = new LocationTracker();
        playbackController.init(AppContext.get());
        playbackController.setCallback(playbackListener);

        ThreadPools.ioExecutor.submit(new Runnable() {
            @Override
            public void run() {
                getPlaybackController().startUpdates();
            }
        });


    }

    public static void refreshPlayer() {
        try {
            synchronized (PlayerState.class) {
                if (playbackController == null) {
                    initPlayer();
                } else {
                    // Reattaches playbackListener, since releasePlayer clears the callback, and
                    // restarts updates on the existing controller.
                    playbackController.setCallback(playbackListener);

                    ThreadPools.ioExecutor.submit(new Runnable() {
                        @Override
                        public void run() {
                            getPlaybackController().startUpdates();
                        }
                    });
                }
            }
        } catch (Throwable ex) {
            StackTraceLogger.logStackTrace(ex);
            ex.printStackTrace();
        }
    }

    public static void ensurePlayer() {
        synchronized (PlayerState.class) {
            initPlayer();
        }
    }

    public static PlaceCallback playbackListener = new PlaceCallback() {
        @Override
        public void onPlaceResolved(final GeocodedPlace place) {
            if (null != place && !place.isInvalid()) {

                // Updates stop as soon as one valid place is received; refreshPlayer is what
                // starts them again.
                releasePlayer();

                Measurement item = getCurrentItem();
                // A place counts as new when there is no current item or its width or height
                // differs. For example, current 100x200 and place 100x250 gives new_item true,
                // while an equal size with a different unit gives false.
                boolean new_item = (item == null || (place.getWidth() != item.getWidth() || place.getHeight() != item.getHeight()));
                if (!new_item) {
                    return;
                }

                setCurrentItem(place);

                ThreadPools.httpExecutor.submit(new Runnable() {
                    @Override
                    public void run() {
                        AppSession.saveMeasurement(place);

                        // This reads the unit of the place being saved, not the current item.
                        if (TextUtils.isEmpty(place.getUnit())) {
                            // validateName is only tried for places with an empty unit; a failure
                            // is logged and does not stop the listener notification that follows.
                            try {
                                place.validateName();
                            } catch (Exception ex) {
                                StackTraceLogger.logStackTrace(ex);
                            }
                        }
                        // Listeners hear about the place only after saveMeasurement has returned,
                        // and on the UI thread, not the HTTP executor.
                        ThreadUtils.runOnUiThread(new SafeRunnable() {
                            @Override
                            public void doWork() {
                                ArrayList<MeasurementListener> listeners = getListeners();
                                for (MeasurementListener listener : listeners) {
                                    listener.onMeasurementChanged(place);
                                }
                            }
                        });
                    }
                });
            }
        }
    };

}
