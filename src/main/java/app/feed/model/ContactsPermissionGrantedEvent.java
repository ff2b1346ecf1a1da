/*
 * Empty marker class; it carries no state at all.
 */
package app.feed.model;

public class ContactsPermissionGrantedEvent {
}
