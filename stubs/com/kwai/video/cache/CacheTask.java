package com.kwai.video.cache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Stand-in for the native player's cache export task: it copies a cached file on a thread of its
 * own, or fetches its network source's URL when that is not cached.
 */
public class CacheTask {
    public static final int REASON_NOT_CACHED = 1;
    public static final int REASON_IO = 2;

    public final File source;
    public final File target;
    /** The network source, fetched when nothing is cached; or null. */
    public String url;
    public volatile boolean cancelled;

    public CacheTask(File source, File target) {
        this.source = source;
        this.target = target;
    }

    public void run(final CacheTaskListener listener) {
        new Thread(() -> {
            if ((source == null || !source.isFile()) && url == null) {
                listener.onFailed(REASON_NOT_CACHED);
                return;
            }
            byte[] buffer = new byte[8192];
            try (InputStream in = source != null && source.isFile() ? new FileInputStream(source) : new URL(url).openStream();
                    OutputStream out = new FileOutputStream(target)) {
                for (int n; (n = in.read(buffer)) > 0; ) {
                    if (cancelled) {
                        break;
                    }
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                listener.onFailed(REASON_IO);
                return;
            }
            if (cancelled) {
                target.delete();
                listener.onCancelled();
            } else {
                listener.onSuccessful();
            }
        }, "cache-export").start();
    }

    /** Stops a running copy; the listener hears onCancelled. */
    public void releaseAsync() {
        cancelled = true;
    }

    public interface CacheTaskListener {
        void onCancelled();

        void onFailed(int reason);

        void onSuccessful();
    }
}
