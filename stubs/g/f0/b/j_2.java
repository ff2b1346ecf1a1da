package g.f0.b;

/**
 * Stand-in for the perf SDK's entry point (the monitors and their reports are the SDK's own, not
 * rebuilt here): it keeps the start-up settings the app hands it.
 */
public final class j_2 {
    private static final j_2 INSTANCE = new j_2();

    private i_2 settings;

    public static j_2 e() {
        return INSTANCE;
    }

    public void f(i_2 settings) {
        this.settings = settings;
    }
}
