/*
 * Request extra telling CdnLogListener whether media was local, plus optional CDN details.
 */
package feed.player.stat;

import app.media.source.PlaySource;

public class CdnLogBundle {
    public boolean ready;
    public PlaySource cdnInfo;
}
