package app.logproto.client;

/**
 * A video's size, duration in milliseconds and frame rates as a log event reports them.
 */
public final class VideoInfoPackage {
    public long duration;
    public int width;
    public int height;
    public float avgFps;
    public float maxFps;
    public float minFps;
}
