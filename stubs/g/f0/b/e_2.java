package g.f0.b;

import io.reactivex.Scheduler;
import okhttp3.Interceptor;

/**
 * Stand-in for the perf SDK's upload server settings: the scheduler its calls run on, the base
 * URL (d()) and an extra interceptor (m(), null for none). j_2.b builds a service from them.
 */
public abstract class e_2 {
    public final Scheduler scheduler;

    public e_2(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    public abstract String d();

    public abstract Interceptor m();
}
