package app.feed.model;

/**
 * Posted once a publish upload has started. Has no fields or methods, so only the type carries
 * meaning.
 */
public final class PublishStartedEvent {
}
