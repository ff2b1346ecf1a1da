package g.o.q.i.s;

/** Stand-in for the native video player's log setup: the stand-in player writes to the logger set here. */
public final class c_2 {
    public static a logger;

    public static void i(a newLogger) {
        logger = newLogger;
    }
}
