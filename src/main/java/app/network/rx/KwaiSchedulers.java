package app.network.rx;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The schedulers the app's Rx chains observe on.
 */
public final class KwaiSchedulers {
    /** Runs on the main (UI) thread. */
    public static final Scheduler MAIN = AndroidSchedulers.mainThread();

    private KwaiSchedulers() {
    }
}
