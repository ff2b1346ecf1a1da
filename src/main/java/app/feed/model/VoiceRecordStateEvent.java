/*
 * Immutable event holding one int value fixed at construction.
 */
package app.feed.model;

public class VoiceRecordStateEvent {
    public final int value;

    public VoiceRecordStateEvent(int value) {
        this.value = value;
    }
}
