package g.f0.b;

/**
 * Stand-in for the perf SDK's defaults for the start-up settings an app leaves to it: no extra
 * setting (null), no count (0), off (false) and no value ("").
 */
public final class h_2 {
    private h_2() {
    }

    public static k_2 a(i_2 settings) {
        return null;
    }

    public static int b(i_2 settings) {
        return 0;
    }

    public static String c(i_2 settings) {
        return "";
    }

    public static int d(i_2 settings) {
        return 0;
    }

    public static boolean e(i_2 settings) {
        return false;
    }
}
