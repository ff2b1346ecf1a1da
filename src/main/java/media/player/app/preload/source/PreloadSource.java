package media.player.app.preload.source;

import android.text.TextUtils;

import media.player.app.preload.util.PreloadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The CDN nodes (one per URL, in the given order) that one preload may load from. The node in use
 * is the first usable one; a failed node is marked unusable and the next one takes its place. All
 * nodes fill one cache entry, keyed by the first URL.
 */
public class PreloadSource {
    public final List<Node> nodes = new ArrayList<>();
    public final String altUrl;
    public boolean busy;

    public PreloadSource(List<String> urls) {
        for (String url : urls) {
            nodes.add(new Node(url));
        }
        altUrl = urls.isEmpty() ? null : PreloadUtils.buildKey(urls.get(0));
    }

    public String getAltUrl() {
        return altUrl;
    }

    /** Marks the node in use. */
    public void setUsable(boolean usable) {
        Node node = getBestNode();
        if (node != null) {
            node.usable = usable;
        }
    }

    /** The nodes that may still be tried. */
    public int getLimit() {
        int limit = 0;
        for (Node node : nodes) {
            if (node.usable) {
                limit++;
            }
        }
        return limit;
    }

    /** True while the engine loads from this source. */
    public boolean isBusy() {
        return busy;
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    /** True when some node has a URL to load. */
    public boolean isReady() {
        for (Node node : nodes) {
            if (!TextUtils.isEmpty(node.url)) {
                return true;
            }
        }
        return false;
    }

    public Node getBestNode() {
        for (Node node : nodes) {
            if (node.usable) {
                return node;
            }
        }
        return null;
    }

    public static class Node {
        public final String url;
        public boolean usable = true;

        public Node(String url) {
            this.url = url;
        }
    }
}
