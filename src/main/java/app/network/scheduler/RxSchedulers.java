package app.network.scheduler;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The schedulers the app's Rx chains observe and subscribe on.
 */
public final class RxSchedulers {
    /** Runs on the main (UI) thread. */
    public static final Scheduler AppSchedulers = AndroidSchedulers.mainThread();

    /** Runs on the shared pool for disk, network and other blocking work. */
    public static final Scheduler IoScheduler = Schedulers.io();

    private RxSchedulers() {
    }
}
