package com.kwai.video.stannis.observers;

/**
 * Stand-in for the Stannis audio engine's log callback: gets each line the engine logs.
 */
public interface StannisLogObserver {
    void onLog(String line);
}
