/*
 * Plain mutable description of a media item, forwarded through VideoPlayer.setMediaInfo.
 */
package g.m.d.player;

public final class MediaInfo {

    public String url;
    public String id;
    public String title;
    public long durationMs;
    public String coverUrl;
}
