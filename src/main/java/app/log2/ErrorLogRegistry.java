/*
 * Registry of error-log switches by name; an unknown name gets a DefaultErrorLogSwitch, so it
 * reads as enabled.
 */
package app.log2;

import java.util.concurrent.ConcurrentHashMap;

public class ErrorLogRegistry {

    public static ConcurrentHashMap<String, ErrorLogSwitch> switches = new ConcurrentHashMap<String, ErrorLogSwitch>();

    public static boolean isErrorLogEnabled(String name) {
        ErrorLogSwitch logSwitch = getSwitch(name);
        if (logSwitch != null) {
            return logSwitch.enableErrorLog();
        }
        return false;
    }

    public static ErrorLogSwitch getSwitch(String name) {
        if (!switches.containsKey(name)) {
            ErrorLogSwitch logSwitch = new DefaultErrorLogSwitch(name);
            // If two threads race here, putIfAbsent keeps the first switch and both get that one
            // back; a null name throws NullPointerException from ConcurrentHashMap.
            switches.putIfAbsent(name, logSwitch);
        }
        return switches.get(name);
    }


}
