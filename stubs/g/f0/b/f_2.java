package g.f0.b;

/** Stand-in for the perf SDK's holder of optional start-up hooks. */
public final class f_2 {
    private f_2() {
    }

    /** A hook an app may hand the SDK at start-up; the app here hands none. */
    public interface b_2 {
    }
}
