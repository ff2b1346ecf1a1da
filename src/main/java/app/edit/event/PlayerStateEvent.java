/*
 * Empty event class with no data; its type alone is the signal.
 */
package app.edit.event;

public class PlayerStateEvent {

}
