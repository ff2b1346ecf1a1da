package shared.core.network.scheduler;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The schedulers the app's Rx chains observe and subscribe on.
 */
public final class Schedulers {
    /** Runs on the main (UI) thread. */
    public static final Scheduler MAIN = AndroidSchedulers.mainThread();

    private Schedulers() {
    }
}
