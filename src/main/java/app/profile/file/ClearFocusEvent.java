package app.profile.file;

/**
 * Posted on the event bus when the profile editor opens another input (a link dialog), so the
 * field that has the focus gives it up.
 */
public final class ClearFocusEvent {
}
