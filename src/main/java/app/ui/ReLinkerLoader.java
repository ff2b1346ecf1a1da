/*
 * Loads a native library through ReLinker with the app's Application, loading its dependencies
 * recursively and printing ReLinker's log lines to standard output.
 */
package app.ui;

import com.getkeepsafe.relinker.ReLinker;
import com.getkeepsafe.relinker.ReLinkerInstance;

import app.util2.AppContext;

public final class ReLinkerLoader {
    public static void loadLibrary(String libraryName) {
        ReLinkerInstance relinker = ReLinker.recursively();
        relinker.log(str -> System.out.println(str));
        relinker.loadLibrary(AppContext.getApp(), libraryName);
    }
}
