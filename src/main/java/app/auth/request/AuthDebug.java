/*
 * Holds a debug switch read once at class load: true when the OPEN_AUTH_DEBUG tag is loggable at
 * VERBOSE.
 */
package app.auth.request;

import android.util.Log;

public class AuthDebug {
    public static boolean enabled = Log.isLoggable("OPEN_AUTH_DEBUG", Log.VERBOSE);

    public static void log(String msg) {
        msg = "" + msg;
    }
}
