package app.logproto.client;

/**
 * The content a log event carries; here the music it is about.
 */
public final class ContentPackage {
    public MusicDetail musicDetail;
}
