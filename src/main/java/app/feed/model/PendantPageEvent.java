/*
 * Mutable holder of one int count, zero until it is assigned.
 */
package app.feed.model;

public class PendantPageEvent {
    public int count;
}
