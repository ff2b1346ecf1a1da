package app.logproto.client;

/**
 * What a trim did to a video: whether it was cut or transcoded, and the video before and after.
 */
public final class VideoTrimPackage {
    public boolean isTrimmed;
    public boolean isTranscoded;
    public VideoInfoPackage originInfo;
    public VideoInfoPackage trimmedInfo;
}
