package kuaishou.perf.sdk.crash;

/** Stand-in for the perf SDK's crash kinds: a Java crash, a native crash and an ANR. */
public enum CrashType {
    CRASH,
    NATIVE_CRASH,
    ANR
}
