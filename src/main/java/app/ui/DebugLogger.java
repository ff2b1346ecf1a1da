package app.ui;

import com.getkeepsafe.relinker.ReLinker;
import com.getkeepsafe.relinker.ReLinkerInstance;

import app.util2.AppContext;

public final class DebugLogger {
    public static void printMessage(String message) {
        ReLinkerInstance obtain = ReLinker.recursively();
        // The lambda prints whatever string it receives to standard output.
        obtain.log(str -> System.out.println(str));
        obtain.loadLibrary(AppContext.getApp(), message);
    }
}
