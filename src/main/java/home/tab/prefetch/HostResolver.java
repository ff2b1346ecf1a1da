/*
 * Warms host name resolution for a feed list's leading items by asking the device service to
 * resolve the host of each of their URLs.
 */
package home.tab.prefetch;

import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.Representation;

import app.base.main.feed.util.FeedUtils;
import app.net.retrofit.NetworkServices;
import app.util2.NetworkUtils;
import app.util2.UrlUtils;

import java.util.List;

public final class HostResolver {
    public static boolean resolving;

    public static void resolveHosts(List<Feed> feeds) {
        // Skips the call when a pass is already marked running, when offline, or when the list is
        // null or empty.
        if (resolving) return;
        if (!NetworkUtils.isConnected()) return;
        if (feeds == null || feeds.size() == 0) return;
        String sessionId = "resolveHost:" + feeds.size();
        resolving = true;

        // Only the first eight feeds are visited, but each URL of every representation in them is
        // passed on, repeated hosts included.
        for (int i = 0; i < feeds.size() && i < 8; i++) {
            Feed feed = feeds.get(i);
            List<Representation> representations = FeedUtils.getAllRepresentations(feed);
            for (Representation representation : representations) {
                for (String url : representation.urls) {
                    String host = UrlUtils.extractHost(url);
                    NetworkServices.getDeviceService().resolveHost(host);
                }
            }
        }
        resolving = false;
    }
}
