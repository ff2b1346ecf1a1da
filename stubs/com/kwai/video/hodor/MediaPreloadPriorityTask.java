package com.kwai.video.hodor;

import com.kwai.video.cache.AwesomeCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the native preload engine's task for one media URL (outside code that no registry
 * serves): it downloads the URL into the media cache stand-in's file for the cache key. The HTTP
 * DNS address is kept; the download resolves the host itself. The player stand-in (g.o.q.i.o_2)
 * fetches what it plays through one, so a preload and a play of one URL may run at once: each
 * writes a part file of its own.
 */
public class MediaPreloadPriorityTask extends AbstractHodorPreloadTask {
    public final String url;
    public final String cacheKey;
    public final String httpDnsIp;
    public volatile boolean cancelled;

    public MediaPreloadPriorityTask(String url, String cacheKey, String httpDnsIp) {
        this.url = url;
        this.cacheKey = cacheKey;
        this.httpDnsIp = httpDnsIp;
    }

    public static MediaPreloadPriorityTask newTaskWithHttpDns(String url, String cacheKey, String httpDnsIp) {
        return new MediaPreloadPriorityTask(url, cacheKey, httpDnsIp);
    }

    @Override
    public void submit(TaskListener listener) {
        cancelled = false;
        new Thread(() -> {
            boolean complete = download();
            if (!cancelled) {
                listener.onTaskEnd(this, complete);
            }
        }, "hodor-preload").start();
    }

    @Override
    public void cancel() {
        cancelled = true;
    }

    private boolean download() {
        if (AwesomeCache.cacheDir == null || url == null || cacheKey == null) {
            return false;
        }
        File target = AwesomeCache.fileFor(cacheKey);
        if (target.isFile()) {
            return true;
        }
        File part = new File(target.getPath() + "." + System.identityHashCode(this) + ".part");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            byte[] buffer = new byte[8192];
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                for (int n; !cancelled && (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
        } catch (IOException | ClassCastException e) {
            part.delete();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        if (cancelled) {
            part.delete();
            return false;
        }
        return part.renameTo(target);
    }
}
