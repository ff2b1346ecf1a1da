/*
 * Stores JSON values, each with an optional expiry time, in one process-wide DiskLruCache held in
 * static fields. initialize must run on the main process first, because get, contains, getFile,
 * put and close all block in awaitInitialized until notifyInitialized is called. put wraps the
 * value's Gson JSON in a CacheEntry and stores that entry as JSON in value 0. get decodes both
 * layers and drops expired results. initialize also queues CleanupTask when the directory holds
 * more than the cache accounts for.
 */
package app.cache.disk;

import android.text.TextUtils;

import app.util2.ObjectUtils;
import app.util2.ProcessUtil;
import app.util2.ThreadPools;
import app.util2.WeakTask;
import app.storage.FileUtils;
import app.storage.StorageSpace;
import app.storage.Streams;

import com.jakewharton.disklrucache.DiskLruCache;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.lang.reflect.Type;

public final class CacheManager {

    public static final Object lock = new Object();

    /**
     * Volatile so awaitInitialized can skip the lock once it is set; it is written only by
     * notifyInitialized.
     */
    public static volatile boolean initialized;

    public static DiskLruCache cache;

    public static CacheConfig config;

    public static void initialize(CacheConfig cfg) {
        // On other processes the waiters are still released before the throw, so threads blocked
        // in awaitInitialized wake up.
        if (!ProcessUtil.isMainProcess()) {
            notifyInitialized();
            throw new UnsupportedOperationException("only can be used on the main process");
        }

        config = cfg;

        // Calling initialize again closes the previous cache first; a failed close is printed and
        // ignored.
        if (cache != null) {
            try {
                cache.close();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            cache = null;
        }

        try {
            final File directory = cfg.directory;
            final long freeSpace = StorageSpace.getAvailableSpace(directory.getAbsolutePath());
            // For example, 5 MB free plus 3 MB used gives 8 MB, which is raised to the 20 MB
            // floor, while 100 MB free plus 10 MB used gives 110 MB, which is cut to 80 MB.
            final long fileSize = FileUtils.getSize(directory);
            // free space plus current usage, clamped to 20..80 MB
            cache = DiskLruCache.open(directory, 1, 1,
                    Math.max(Math.min(freeSpace + fileSize, 80 * 1024 * 1024), 20 * 1024 * 1024));

            // schedule cleanup of stray files in the cache directory
            final long used = cache.size();
            // The cleanup scan runs only when the directory is larger than cache.size(), on the io
            // executor.
            if (used < fileSize) {
                ThreadPools.ioExecutor.submit(new CleanupTask(cache));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This runs even when opening the cache threw, so waiting callers are not left blocked.
        notifyInitialized();
    }

    public static void close() {
        awaitInitialized();

        try {
            cache.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void notifyInitialized() {
        initialized = true;
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    /**
     * The flag is rechecked in a loop under the lock to survive spurious wakeups. An interrupt is
     * printed and the method returns even if initialization has not happened.
     */
    public static void awaitInitialized() {
        if (!initialized) {
            try {
                synchronized (lock) {
                    while (!initialized) {
                        lock.wait();
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Deletes files in the cache directory that the cache has no entry for.
     */
    public static class CleanupTask extends WeakTask<DiskLruCache> {

        public CleanupTask(DiskLruCache referent) {
            super(referent);
        }

        @Override
        public void doWork() {
            final DiskLruCache dlc = getReferent();
            // The referent can be gone or closed by the time the io executor runs this task.
            if (dlc == null || dlc.isClosed()) {
                return;
            }

            final File dir = dlc.getDirectory();
            final long size = FileUtils.getSize(dir);
            final long maxSize = dlc.getMaxSize();

            if (maxSize < size) {
                final File[] files = dir.listFiles();
                if (ObjectUtils.isEmpty3(files)) {
                    return;
                }
                final int length = files.length;
                for (int index = 0; index < length; index++) {
                    try {
                        if (dlc.isClosed()) {
                            break;
                        }
                        final File file = files[index];
                        if (file == null) {
                            continue;
                        }
                        if (file.isDirectory()) {
                            // Any subdirectory is deleted as a whole.
                            FileUtils.delete(file);
                        } else {
                            String name = file.getName();
                            if (TextUtils.isEmpty(name)) {
                                continue;
                            }

                            // Reduces a file name to its entry key. For example, abc.0.tmp loses
                            // .tmp to give abc.0, then the all-digit suffix .0 is dropped to give
                            // abc. A bare .tmp name is left as is.
                            if (name.endsWith(".tmp")) {
                                if (name.length() > 4) {
                                    name = name.substring(0, name.length() - 4);
                                }
                            }
                            final int dot = name.lastIndexOf('.');
                            // dot > 0 keeps names that start with a dot intact, and the end check
                            // requires a non-empty suffix.
                            if (dot > 0 && dot < name.length() - 1
                                    && TextUtils.isDigitsOnly(name.substring(dot + 1))) {
                                name = name.substring(0, dot);
                            }

                            DiskLruCache.Snapshot sp = null;

                            // Files whose names contain journal are never looked up or deleted;
                            // any other file is deleted when the cache has no entry for its key.
                            if (!name.contains("journal")) {
                                sp = dlc.get(name);
                                if (sp == null) {
                                    file.delete();
                                }
                            }

                            if (sp != null) {
                                sp.close();
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Returns null when the key is absent, the stored text is empty, the entry has expired or
     * decoding fails.
     */
    public static <T> T get(String key, Type classOfT) {
        awaitInitialized();

        DiskLruCache.Snapshot sp = null;
        try {
            sp = cache.get(key);
            if (sp == null) {
                return null;
            } else {
                String raw = sp.getString(0);
                final String log = key + "(Snapshot) = " + raw;
                if (TextUtils.isEmpty(raw)) {
                    return null;
                }

                CacheEntry entry = config.gson.fromJson(raw, CacheEntry.class);
                final String log2 = key + "(CacheEntry) = " + entry.mJson;
                // An mExpireDate of zero or less means no expiry; otherwise it is an
                // epoch-millisecond deadline. For example, 1000 with a current time of 1500
                // returns null. Expired entries are not removed from disk.
                if (entry.mExpireDate > 0 ? (System.currentTimeMillis() > entry.mExpireDate) : false) {
                    return null;
                }
                return config.gson.fromJson(entry.mJson, classOfT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            Streams.closeQuietly(sp);
        }
        return null;
    }

    /**
     * Returns true for any existing entry, even one whose expiry has passed, because the entry is
     * never decoded.
     */
    public static boolean contains(String key) {
        awaitInitialized();

        DiskLruCache.Snapshot sp = null;
        try {
            sp = cache.get(key);
            return sp != null;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            Streams.closeQuietly(sp);
        }
        return false;
    }

    public static File getFile(@androidx.annotation.NonNull String key) {
        awaitInitialized();

        DiskLruCache.Snapshot sp;
        try {
            sp = cache.get(key);
        } catch (Throwable e) {
            e.printStackTrace();
            return new File(config.directory, key);
        }
        // Without an entry, or when the lookup fails, this returns a path under the configured
        // directory named after the key, and that file need not exist.
        if (sp == null) {
            return new File(config.directory, key);
        }
        // The cache keeps value 0 of an entry in the file named key.0 in its directory.
        sp.close();
        return new File(cache.getDirectory(), key + ".0");
    }

    /**
     * expires is an absolute time in milliseconds, compared to System.currentTimeMillis in get;
     * pass zero or less for no expiry.
     */
    public static void put(String key, Object value, Type classOfT, long expires) {
        awaitInitialized();

        DiskLruCache.Editor edt = null;
        try {
            edt = cache.edit(key);

            String json = config.gson.toJson(value, classOfT);
            String debug = key + "=" + json;
            CacheEntry entry = new CacheEntry(json, expires);
            String oldJson = config.gson.toJson(entry, CacheEntry.class);

            // Value 0 holds the whole CacheEntry JSON, so the value's own JSON is stored as an
            // escaped string inside it.
            edt.set(0, oldJson);
            edt.commit();
        } catch (Exception e) {
            e.printStackTrace();
            // A failed write is aborted rather than committed, leaving any earlier value of the
            // key in place.
            if (edt != null) {
                try {
                    edt.abort();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * The SerializedName keys, not the field names, define the stored JSON. Renaming the fields is
     * harmless, but changing these keys breaks reading of entries already on disk.
     */
    public static class CacheEntry {

        @SerializedName("json")
        public final String mJson;

        @SerializedName("expireDate")
        public final long mExpireDate;

        public CacheEntry(String json, long expireDate) {
            mJson = json;
            mExpireDate = expireDate;
        }
    }

    /**
     * The directory is where initialize opens the cache and where getFile falls back, and the same
     * Gson both writes and reads every entry.
     */
    public static class CacheConfig {
        public final File directory;
        public final Gson gson;

        public CacheConfig(File directory, Gson gson) {
            this.directory = directory;
            this.gson = gson;
        }
    }
}
