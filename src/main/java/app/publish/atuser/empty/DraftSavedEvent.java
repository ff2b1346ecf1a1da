/*
 * Empty event type whose instances carry no data, only their type.
 */
package app.publish.atuser.empty;

public final class DraftSavedEvent {
}
