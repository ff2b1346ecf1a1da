package network.scheduler;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * The schedulers the app's network clients run on.
 */
public final class RxSchedulers {
    /** The pool network calls run on. */
    public static final Scheduler NETWORKING = Schedulers.io();

    private RxSchedulers() {
    }
}
