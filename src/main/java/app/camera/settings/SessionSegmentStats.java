package app.camera.settings;

/**
 * Statistics of one recorded segment, as the camera pipeline reports them to its stats listener.
 * The app takes the report and reads nothing from it, so it carries no fields here.
 */
public final class SessionSegmentStats {
}
