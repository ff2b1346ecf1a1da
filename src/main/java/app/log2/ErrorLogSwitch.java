/*
 * Single query deciding whether error logging is on for one named switch.
 */
package app.log2;

public interface ErrorLogSwitch {
    public boolean enableErrorLog();
}
