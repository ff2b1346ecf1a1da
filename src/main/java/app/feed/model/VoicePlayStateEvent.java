/*
 * Immutable event holding one int value fixed at construction.
 */
package app.feed.model;

public class VoicePlayStateEvent {
    public final int value;

    public VoicePlayStateEvent(int value) {
        this.value = value;
    }
}
