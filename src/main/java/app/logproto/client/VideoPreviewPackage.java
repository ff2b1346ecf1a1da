package app.logproto.client;

/**
 * The video a preview page shows.
 */
public final class VideoPreviewPackage {
    public VideoInfoPackage videoInfo;
}
