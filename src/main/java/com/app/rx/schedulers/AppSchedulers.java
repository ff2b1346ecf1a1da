package com.app.rx.schedulers;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The schedulers the app's Rx chains observe and subscribe on.
 */
public final class AppSchedulers {
    /** Runs on the main (UI) thread. */
    public static final Scheduler MAIN_THREAD = AndroidSchedulers.mainThread();

    private AppSchedulers() {
    }
}
