/*
 * Debug triggers for failure handling: a NullPointerException, a 20-second sleep that blocks the
 * calling thread, and a native crash.
 */
package app.debug;

import com.kwai.breakpad.NativeCrashHandler;

public class CrashTest {
    public static void throwNpe() {
        String value = null;
        value.toString();
    }

    public static void sleepForAnr() {
        try {
            Thread.sleep(20000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public static void triggerNativeCrash() {
        NativeCrashHandler.doCrash();
    }
}
