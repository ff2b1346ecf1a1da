package com.app.main.player.view.event;

/**
 * Tells the player views whether playback has reached its end (true) or is playing again (false).
 */
public class PlayEndEvent {
    public final boolean isPlayEnd;

    public PlayEndEvent(boolean isPlayEnd) {
        this.isPlayEnd = isPlayEnd;
    }
}
