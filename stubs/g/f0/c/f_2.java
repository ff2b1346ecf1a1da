package g.f0.c;

import java.io.File;

/**
 * Stand-in for the perf SDK's file settings: c is the folder its heap and thread dumps go under;
 * while the app sets none (null), the heap code uses the application's cache folder.
 */
public final class f_2 {
    private f_2() {
    }

    public static File c;
}
