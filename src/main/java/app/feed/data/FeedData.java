package app.feed.data;

/**
 * What a page asks to share: its text, link and template, the picture or video it shares, and
 * the platforms it offers by name (see PlatformIds.idFromName).
 */
public class FeedData {
    public String shareText;
    public String shareUrl;
    public String shareTemplate;
    /** "image" for a picture; anything else shares the video. */
    public String mediaType;
    public String imageUrl;
    public String videoUrl;
    public String[] platformNames = new String[0];
    /** Whether the page names the one platform to share to (the first of platformNames). */
    public boolean hasPlatform;
}
