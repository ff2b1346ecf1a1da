package app.main.network.scheduler;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The schedulers the app's Rx chains observe on.
 */
public final class RxSchedulers {
    /** Runs on the main (UI) thread. */
    public static final Scheduler AppSchedulers = AndroidSchedulers.mainThread();

    /** Runs on the main (UI) thread. */
    public static final Scheduler MAIN = AppSchedulers;

    private RxSchedulers() {
    }
}
