package app.feed.model;

/**
 * Tells the hot feed that the viewer's votes were reset, so its cards drop them. Only the type
 * carries meaning.
 */
public class AttitudeResetEvent {
}
