package g.f0.c;

/** Stand-in for the perf SDK's text helpers: a fresh builder for a report's text. */
public final class l_2 {
    private l_2() {
    }

    public static StringBuilder c() {
        return new StringBuilder();
    }
}
