/*
 * Event whose disabled flag turns the input bar's picture button on or off.
 */
package message.detail.event;

public class InputStateEvent {
    public boolean disabled;
}
