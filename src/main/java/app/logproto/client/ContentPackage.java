package app.logproto.client;

/**
 * The content a log event carries: the music it is about, or the video a preview or trim page shows.
 */
public final class ContentPackage {
    public MusicDetail musicDetail;
    public VideoPreviewPackage videoPreviewPackage;
    public VideoTrimPackage videoTrimPackage;
}
