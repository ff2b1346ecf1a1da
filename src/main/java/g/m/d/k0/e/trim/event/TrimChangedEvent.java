/*
 * Empty marker posted on the default EventBus when the trim range changes.
 */
package g.m.d.k0.e.trim.event;

public final class TrimChangedEvent {
}
