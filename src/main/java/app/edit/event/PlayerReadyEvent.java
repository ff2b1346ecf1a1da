/*
 * Empty event; PreviewPlayerPresenter recomputes the player view size when it arrives.
 */
package app.edit.event;

public final class PlayerReadyEvent {
}
