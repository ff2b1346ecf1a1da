/*
 * Produces thumbnails of a video editor project at fixed time steps and caches them as JPEG files
 * in the temp directory. setProject derives durationKey from the serialized project and calls
 * refresh, which creates the SDK generator if needed and queues one task per frame on a
 * single-thread executor. Each task calls getThumbnail, which waits while another thread holds the
 * same key, then reads the cached file or renders synchronously and saves it. generatingKeys and
 * cachePaths are shared across threads. release frees the generator and executor and deletes every
 * cached file; a later loadThumbnail recreates the generator and executor through ensureGenerator.
 */
package app.cover.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.protobuf.nano.MessageNano;
import com.kwai.video.editorsdk2.EditorSdk2Utils;
import com.kwai.video.editorsdk2.ThumbnailGenerator;
import com.kwai.video.editorsdk2.ThumbnailGeneratorRequestBuilder;
import com.kwai.video.editorsdk2.ThumbnailGeneratorResult;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import app.tab.AppContext;
import app.core.AppDirs;
import app.editor.FilterChainListener;
import app.log.StackTraceLogger;
import app.net.ping.NamedThreadFactory;
import app.storage.FileUtils;
import app.util2.BitmapUtils;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class CoverThumbnailGenerator {
    public ExecutorService executor;
    public EditorSdk2.VideoEditorProject project;
    public ThumbnailGenerator generator;
    public FilterChainListener generatorListener;
    public double frameInterval;
    /**
     * Keys being rendered right now; a caller asking for a key in this set polls every 50 ms until
     * the key is removed.
     */
    public final Set<String> generatingKeys = Collections.synchronizedSet(new HashSet<>());
    /**
     * Maps a cache key to the JPEG path written for it.
     */
    public final Map<String, String> cachePaths = new ConcurrentHashMap<>();
    /**
     * Absolute hash of the Base64 form of the serialized project, used as a prefix so cache keys
     * from different project contents differ.
     */
    public String durationKey;

    public CoverThumbnailGenerator() {
    }

    public Bitmap getThumbnail(double costTime) {
        return loadThumbnail(costTime, false);
    }

    /**
     * Returns null when the project has no size or duration, when release ran before the lock was
     * taken, or when the SDK reports an error.
     */
    public Bitmap loadThumbnail(double costTime, boolean isHighPriority) {
        Bitmap bitmap = null;
        if (!isProjectValid()) {
            return null;
        }
        ensureGenerator();
        // The key is durationKey followed directly by the time, e.g. "123" and 1.5 give "1231.5".
        String cacheKey = durationKey + costTime;
        // An interrupt during the wait is logged and the loop keeps waiting.
        while (generatingKeys.contains(cacheKey)) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                StackTraceLogger.logStackTrace(e);
            }
        }
        // A recorded path is reused only while its file still exists; otherwise the frame is
        // rendered again.
        if (!TextUtils.isEmpty(cachePaths.get(cacheKey)) && new File(cachePaths.get(cacheKey)).exists()) {
            bitmap = BitmapFactory.decodeFile(cachePaths.get(cacheKey));
        } else {
            // The key is added before rendering so that concurrent callers for the same time wait
            // instead of rendering twice.
            generatingKeys.add(cacheKey);
            ThumbnailGeneratorResult result;
            // Locking on this serializes SDK requests and excludes the synchronized release, so
            // the generator cannot be released in the middle of a request.
            synchronized (this) {
                if (generator == null) {
                    generatingKeys.remove(cacheKey);
                    return null;
                }
                ThumbnailGeneratorRequestBuilder builder = generator.newRequestBuilder();
                builder.setIsHighPriority(isHighPriority)
                        .setPositionByPlaybackPositionSec(costTime)
                        .setProjectRenderFlags(0)
                        .setTolerance(1);
                result = generator.getThumbnailSync(builder.build());
            }

            if (result.hasError()) {
                // release the key so later requests for this time do not wait forever
                generatingKeys.remove(cacheKey);
                return null;
            }
            bitmap = result.getThumbnailBitmap();
            // Example: durationKey "123" and key "1231.5" give "123_1231.5.jpg" in the temp dir.
            String localPath = new File(AppDirs.getTempDir(), durationKey + "_" + cacheKey + ".jpg").getAbsolutePath();
            // An existing file is kept as is; a failed save is only logged, and the path is still
            // recorded, so the existence check above forces a new render next time.
            if (!new File(localPath).exists()) {
                try {
                    BitmapUtils.saveBitmap(bitmap, localPath, 80);
                } catch (IOException e) {
                    StackTraceLogger.logStackTrace(e);
                }
            }
            cachePaths.put(cacheKey, localPath);
            generatingKeys.remove(cacheKey);
        }
        return bitmap;
    }

    /**
     * Clamps the index to the range 0 to frameCount - 1 and multiplies it by the interval.
     * Example: duration 3.2 s and interval 0.5 give 7 frames, so pos 10 returns 6 × 0.5 = 3.0.
     */
    public double getTimeAt(int pos) {
        if (pos <= 0) {
            return 0;
        } else {
            int totalFrameCount = getFrameCount();
            return (pos >= totalFrameCount ? (totalFrameCount - 1) : pos) * getFrameInterval();
        }
    }

    public int getFrameCount() {
        if (project == null) {
            return 0;
        }
        // Rounds up so a partial last step still gets a frame, e.g. 3.2 / 0.5 = 6.4 gives 7.
        return ((int) Math.ceil(EditorSdk2Utils.getComputedDuration(project) / getFrameInterval()));
    }

    public int getHeight() {
        return project == null ? 0 : EditorSdk2Utils.getComputedHeight(project);
    }

    /**
     * Falls back to 0.5 s. Only when a project is set is the default written back into
     * frameInterval.
     */
    public double getFrameInterval() {
        if (project == null) {
            return 0.5;
        }

        if (frameInterval == 0) {
            frameInterval = 0.5;
        }

        return frameInterval;
    }

    public int getWidth() {
        return project == null ? 0 : EditorSdk2Utils.getComputedWidth(project);
    }

    /**
     * Recomputes the cache prefix from the new project, then refresh renders every frame for it.
     */
    public void setProject(@NonNull EditorSdk2.VideoEditorProject project, FilterChainListener listener) {
        if (project == null) {
            return;
        }
        this.project = project;
        generatorListener = listener;
        durationKey = String.valueOf(Math.abs(new org.apache.commons.codec.binary.Base64().encodeAsString(MessageNano.toByteArray(this.project)).hashCode()));
        refresh();
    }

    /**
     * Double-checked creation under the same lock as loadThumbnail and release. The listener is
     * attached before the project is set on a new generator.
     */
    public final void ensureGenerator() {
        if (generator == null) {
            synchronized (this) {
                if (generator == null) {
                    generator = new ThumbnailGenerator(AppContext.getContext(), 0.5,
                            EditorSdk2Utils.getComputedWidth(project),
                            EditorSdk2Utils.getComputedHeight(project));
                    if (generatorListener != null) {
                        generatorListener.attachToThumbnailGenerator(generator);
                    }
                    generator.setProject(project);
                }
            }
        }

        // The executor is recreated after release has nulled or shut it down.
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor(new NamedThreadFactory("PublishCoverGenerator"));
        }
    }

    public final boolean isProjectValid() {
        return project != null
                && EditorSdk2Utils.getComputedDuration(project) != 0
                && EditorSdk2Utils.getComputedHeight(project) != 0
                && EditorSdk2Utils.getComputedWidth(project) != 0;
    }

    /**
     * Tasks run one at a time on the single executor thread. Each bitmap is recycled at once,
     * because the cached file on disk is what later calls reuse.
     */
    public final void generateAll() {
        final int totalFrameCount = getFrameCount();

        for (int index = 0; index < totalFrameCount; index++) {
            final double currentTime = getTimeAt(index);
            executor.submit(() -> {
                Bitmap thumbnail = getThumbnail(currentTime);
                if (thumbnail != null) {
                    thumbnail.recycle();
                }

                String frameDebug = "current = " + currentTime + " total = " + totalFrameCount;
            });
        }
    }

    /**
     * shutdownNow interrupts a running task; its wait loop only logs the interrupt. The cache maps
     * are cleared after their files are deleted.
     */
    public synchronized void release() {
        if (generator != null) {
            generator.release();
            generator = null;
        }

        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }

        for (Map.Entry<String, String> entry : cachePaths.entrySet()) {
            FileUtils.deleteFile(new File(entry.getValue()));
        }
        cachePaths.clear();
        generatingKeys.clear();
    }

    /**
     * A reused generator only gets its project in this call, because ensureGenerator sets it on
     * creation alone. Any exception, such as a null project reaching ensureGenerator, is logged.
     */
    public void refresh() {
        try {
            ensureGenerator();
            generator.setProject(project);
            generateAll();
        } catch (Exception e) {
            StackTraceLogger.logStackTrace(e);
        }
    }
}
