/*
 * Adds to StateListener a count that implementers report.
 */
package app.realtimelog.cache;

public interface CountingStateListener extends StateListener {
    int getCount();
}
