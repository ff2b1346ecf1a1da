/*
 * Immutable event holding one int value fixed at construction.
 */
package app.feed.model;

public class StartupStageEvent {
    public final int value;

    public StartupStageEvent(int value) {
        this.value = value;
    }
}
