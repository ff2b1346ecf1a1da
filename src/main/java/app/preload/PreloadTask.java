/*
 * Wraps one media URL in a prioritised preload task. The constructor goes through initFromUrl to
 * prepare, which builds a PreloadSource from the URL list, starts the PreloadManager and creates
 * the task. When the source's best node has a URL, prepare uses that URL and the source's alt URL.
 * getPreloadTask rebuilds the task lazily if it is null, and retryPreload rebuilds it against the
 * best node only when source and manager allow. Tasks sort by ascending order.
 */
package app.preload;

import android.text.TextUtils;

import com.kwai.video.hodor.AbstractHodorPreloadTask;
import com.kwai.video.hodor.MediaPreloadPriorityTask;

import media.player.app.preload.source.PreloadSource;
import media.player.app.preload.util.DnsUtils;
import media.player.app.preload.util.PreloadUtils;

import java.util.ArrayList;
import java.util.List;

public class PreloadTask extends BasePreloadTask implements Comparable<PreloadTask> {
    public PreloadTask(String url, String cacheKey, int order) {
        initFromUrl(url, cacheKey, order, 0);
    }

    @Override
    public AbstractHodorPreloadTask getPreloadTask() {
        if (preloadTask == null) {
            // Without a source alt URL, the key is built from the current url.
            String altUrl = source.getAltUrl() != null ? source.getAltUrl() : PreloadUtils.buildKey(url);
            preloadTask = MediaPreloadPriorityTask
                    .newTaskWithHttpDns(url, altUrl, DnsUtils.getHttpDnsIp(url));
        }

        return preloadTask;
    }

    @Override
    public AbstractHodorPreloadTask retryPreload() {
        source.setUsable(false);
        // All four must hold: source limit above 0, source not busy, running count under the
        // manager maximum, and source ready. Otherwise null is returned and the source stays
        // marked unusable.
        boolean preloadAvailable = source.getLimit() > 0
                && !source.isBusy()
                && runningCount.get() < PreloadManager.getInstance().getMaxConcurrent()
                && source.isReady();
        if (!preloadAvailable) {
            return null;
        }

        // Without a best-node URL, the existing task is returned unchanged.
        if (source.getBestNode() != null && !TextUtils.isEmpty(source.getBestNode().url)) {
            url = source.getBestNode().url;
            String altUrl = source.getAltUrl();
            preloadTask = MediaPreloadPriorityTask
                    .newTaskWithHttpDns(url, altUrl, DnsUtils.getHttpDnsIp(url));
        }

        return preloadTask;
    }

    @Override
    public int compareTo(PreloadTask o) {
        // Lower order sorts first; the sign of the difference decides.
        return this.getOrder() - o.getOrder();
    }

    public final void prepare(List<String> urls, String cacheKey, int order) {
        this.source = new PreloadSource(urls);
        PreloadManager.getInstance().ensureStarted();
        String altUrl;
        this.url = urls.get(0);
        this.order = order;
        this.cacheKey = cacheKey;

        altUrl = PreloadUtils.buildKey(url);
        if (source.getBestNode() != null && !TextUtils.isEmpty(source.getBestNode().url)) {
            url = source.getBestNode().url;
            altUrl = source.getAltUrl();
        }

        this.order = order;
        preloadTask = MediaPreloadPriorityTask
                .newTaskWithHttpDns(url, altUrl, DnsUtils.getHttpDnsIp(url));
    }

    public final void initFromUrl(String _url, String _cacheKey, int _order, int _preloadSize) {
        this.skipped = false;
        this.preloadSize = _preloadSize;
        List<String> urls = new ArrayList<>();
        urls.add(_url);
        this.prepare(urls, _cacheKey, _order);
    }
}
