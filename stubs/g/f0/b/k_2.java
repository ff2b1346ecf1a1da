package g.f0.b;

/** Stand-in for an optional setting the perf SDK may be given at start-up; the app gives none. */
public interface k_2 {
}
