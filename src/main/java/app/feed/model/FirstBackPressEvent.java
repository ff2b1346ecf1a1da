package app.feed.model;

/**
 * Posted by BackExitGuard on the first back press. Has no fields or methods, so only the type
 * carries meaning.
 */
public final class FirstBackPressEvent {
}
