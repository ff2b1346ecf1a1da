/*
 * Marker type for sessions, with no members to implement.
 */
package app.image.api;

public interface Session {
}
