/*
 * Walks external storage for image, video and MP3 files and keeps what it finds in a disk cache
 * that lasts a long time. scan runs a filtered walk of the storage root, then separate walks of
 * STORAGE_DIRS, then re-checks the paths recorded by addMedia. All of these feed one ScanResult,
 * whose scanFile sorts each file by kind. persistResults merges the previous cache into that
 * result and writes it back. getImages and getVideos read the cache and append the in-memory
 * scannedMedia set, which the methods here touch only while holding that set's lock.
 */
package app.media.scan;

import android.os.Environment;
import android.text.TextUtils;

import com.dalrario.kwik.model.Media;
import com.dalrario.kwik.model.Music;

import app.cache.disk.CacheManager;
import app.core.AppSession;
import app.media.music.LocalMusicUtils;
import app.media.util.MediaSources;
import app.media.util.MediaUtils;
import app.media.util.PermissionHelper2;
import app.util.file.FileNameUtils;
import app.storage.FileTypes;
import app.util2.FileScanner.FileFilter2;
import app.util2.FileScanner;
import app.util2.MediaFolderLoader;
import app.util2.ObjectUtils;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public final class MediaScanner {
    /**
     * Expiry offset for the three cached lists: persistResults keeps them until the current time
     * plus 365 days.
     */
    public static final long CACHE_MAX_AGE_MS = TimeUnit.DAYS.toMillis(365);

    public static final Type VIDEO_LIST_TYPE = new TypeToken<List<Media>>() {
    }.getType();

    /**
     * Images and videos share one element type, List<Media>, so both cache keys deserialize with
     * the same token.
     */
    public static final Type IMAGE_LIST_TYPE = VIDEO_LIST_TYPE;

    public static final Type MUSIC_LIST_TYPE = new TypeToken<List<Music>>() {
    }.getType();

    // Directories scanned separately, mapped to their maximum scan depth (-1 for unlimited)
    public static final Map<String, Integer> STORAGE_DIRS = new HashMap<>();

    /**
     * Matched by string prefix in scan's filter, so a path such as root + "/backupOld" matches the
     * "/backup" entry too; the walks in scanStorageDirs never consult this set.
     */
    public static final Set<String> EXCLUDED_DIRS = new HashSet<>();

    /**
     * Media added through addMedia; each read or write here holds the set's own lock, and the set
     * is merged into both the getters' output and every scan result.
     */
    public static final Set<Media> scannedMedia;

    static {
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        STORAGE_DIRS.put(root + "/UVideo/videos", 1);
        STORAGE_DIRS.put(root + "/UVideo/music", 1);
        STORAGE_DIRS.put(root + "/VStatus/videos", 1);
        STORAGE_DIRS.put(root + "/VStatus/music", 1);
        STORAGE_DIRS.put(root + "/WhatsApp/Media/.Statuses", 1);
        // Unlike the other entries, this one is not under the primary storage root and is walked
        // to full depth.
        STORAGE_DIRS.put("/storage/extSdCard", -1);
        EXCLUDED_DIRS.add(root + "/Android");
        EXCLUDED_DIRS.add(root + "/backup");
        EXCLUDED_DIRS.add(root + "/backups");
        scannedMedia = new HashSet();
    }

    /**
     * Merges the previous cache into the given result, then overwrites the three cache entries
     * with copies of the merged sets, so cached media build up across scans instead of being
     * replaced by the latest one. The result's sets are changed in place, and because the method
     * is synchronized on the class, two calls cannot interleave their read, merge and write steps.
     */
    public static synchronized void persistResults(@androidx.annotation.NonNull ScanResult result) {
        long expireTimeMs = System.currentTimeMillis() + CACHE_MAX_AGE_MS;
        List<Media> cachedImages = (List) CacheManager.get("all_scanned_images", IMAGE_LIST_TYPE);
        List<Media> cachedVideos = (List<Media>) CacheManager.get("all_scanned_videos", VIDEO_LIST_TYPE);
        List<Music> cachedMusics = (List<Music>) CacheManager.get("all_scanned_musics", MUSIC_LIST_TYPE);

        // A cached list is merged only when isEmpty3 reports it non-empty; otherwise that set
        // keeps just this scan's files.
        if (!ObjectUtils.isEmpty3(cachedImages)) {
            result.images.addAll(cachedImages);
        }
        if (!ObjectUtils.isEmpty3(cachedVideos)) {
            result.videos.addAll(cachedVideos);
        }
        if (!ObjectUtils.isEmpty3(cachedMusics)) {
            result.musics.addAll(cachedMusics);
        }
        // The sets are copied into ArrayLists to match the List types the entries are stored
        // under.
        CacheManager.put("all_scanned_images", new ArrayList(result.images), IMAGE_LIST_TYPE, expireTimeMs);
        CacheManager.put("all_scanned_videos", new ArrayList(result.videos), VIDEO_LIST_TYPE, expireTimeMs);
        CacheManager.put("all_scanned_musics", new ArrayList(result.musics), MUSIC_LIST_TYPE, expireTimeMs);
    }

    /**
     * Returns the cached images plus in-memory entries passing isTypeZero, appending to the cached
     * list itself. When the cache returns null and isEmpty3 finds scannedMedia empty, that null
     * reaches toDescriptors unchanged.
     */
    public static List<MediaFolderLoader.MediaEntry> getImages() {
        List<Media> images = (List) CacheManager.get("all_scanned_images", IMAGE_LIST_TYPE);
        // The cache is read outside the lock; only the walk over the shared set needs it.
        synchronized (scannedMedia) {
            if (!ObjectUtils.isEmpty3(scannedMedia)) {
                if (images == null) {
                    images = new ArrayList<>();
                }
                for (Media media : scannedMedia) {
                    if (media.isTypeZero()) {
                        images.add(media);
                    }
                }
            }
        }
        return MediaSources.toDescriptors(images);
    }

    /**
     * Same as getImages, but keeps entries passing isTypeOne, the same test addPendingFiles uses
     * to tell videos from images.
     */
    public static List<MediaFolderLoader.MediaEntry> getVideos() {
        List<Media> videos = (List<Media>) CacheManager.get("all_scanned_videos", VIDEO_LIST_TYPE);
        synchronized (scannedMedia) {
            if (!ObjectUtils.isEmpty3(scannedMedia)) {
                if (videos == null) {
                    videos = new ArrayList<>();
                }
                for (Media media : scannedMedia) {
                    if (media.isTypeOne()) {
                        videos.add(media);
                    }
                }
            }
        }
        return MediaSources.toDescriptors(videos);
    }

    /**
     * Records media found outside a scan: the media joins scannedMedia, and its path is appended
     * to the list AppSession stores, which addPendingFiles scans again later. The whole update
     * holds the set's lock, so concurrent addMedia calls cannot overwrite each other's saved path
     * list.
     */
    public static void addMedia(Media media) {
        synchronized (scannedMedia) {
            scannedMedia.add(media);
            List<String> paths = AppSession.getScannedPaths();
            if (paths == null) {
                paths = new ArrayList<>();
            }
            paths.add(media.path);
            // Every call drops paths whose files no longer exist, including the new one if its
            // file is absent. For example, stored [a, b] with b deleted, plus new c, saves [a, c].
            // A path added twice is kept twice.
            Iterator<String> it = paths.iterator();
            while (it.hasNext()) {
                File file = new File(it.next());
                if (!file.exists()) {
                    it.remove();
                }
            }
            AppSession.saveScannedPaths(paths);
        }
    }

    /**
     * Collects one scan's findings from all walks; scanFile is the action given to each
     * FileScanner.
     */
    public static class ScanResult {
        public Set<Media> images;
        public Set<Music> musics;
        public Set<Media> videos;

        public ScanResult() {
            this.images = new HashSet();
            this.videos = new HashSet();
            this.musics = new HashSet();
        }

        /**
         * Sorts the file by name, testing image, then video, then MP3, and takes the first branch
         * whose name test and size cap both hold. Each set is capped at 6000 entries; once a set
         * is full, further files of that kind are not added to it.
         */
        public void scanFile(File file) {
            Media media;
            String path = file.getAbsolutePath();
            String label = file.getName();
            if (FileTypes.isImage(label) && this.images.size() < 6000) {
                this.images.add(new Media(path, 0L, file.lastModified(), 0));
            } else if (FileTypes.isVideo(label) && this.videos.size() < 6000) {
                // Tries queryVideoMedia first. When that gives nothing or a non-positive duration,
                // a new Media is built with a probed duration, and the file is still dropped if
                // that probe gives no positive duration either.
                media = MediaUtils.queryVideoMedia(path);
                if (media == null || media.duration <= 0) {
                    media = new Media(path, MediaUtils.getVideoDurationMs(path), file.lastModified(), 1);
                }
                if (media.duration > 0) {
                    this.videos.add(media);
                }
            } else if (FileTypes.isMp3(label) && this.musics.size() < 6000) {
                // Looks the track up by path first; otherwise it builds one named after the file
                // without its extension.
                Music music = LocalMusicUtils.findMusicByPath(path);
                if (music == null) {
                    music = LocalMusicUtils.createMusic(null, path, FileNameUtils.getNameWithoutExtension(path), null,
                            null, MediaUtils.getVideoDurationMs(path));
                }
                // Keeps tracks whose duration times 1000 reaches 3000, that is a duration of at
                // least 3: a duration of 2 gives 2000 and is dropped, while 3 gives 3000 and is
                // kept. Tracks with an empty name are dropped too.
                if (music.duration * 1000L >= 3000L && !TextUtils.isEmpty(music.name)) {
                    this.musics.add(music);
                }
            }
        }
    }

    /**
     * Returns without doing anything when storage permission is missing. Otherwise it records the
     * scan time before any walk, then runs the main walk, the extra folders, the pending paths,
     * the timing statistics and finally persistResults.
     */
    public static void scan() {
        if (!PermissionHelper2.hasStoragePermission()) {
            return;
        }
        AppSession.setLastScanTime(System.currentTimeMillis());
        ScanResult result = new ScanResult();
        long startTime = System.currentTimeMillis();
        // Returns true for any path that starts with an EXCLUDED_DIRS entry; it is added after the
        // two hidden-file filters.
        FileFilter2 filter = file -> {
            Iterator it = EXCLUDED_DIRS.iterator();
            while (it.hasNext()) {
                if (file.getAbsolutePath().startsWith((String) it.next())) {
                    return true;
                }
            }
            return false;
        };
        FileScanner.Builder builder = new FileScanner.Builder();
        builder.setRootPath(Environment.getExternalStorageDirectory().getAbsolutePath());
        builder.addFilter(FileFilter2.HIDDEN);
        builder.addFilter(FileFilter2.HIDDEN_CHECK);
        builder.addFilter(filter);
        builder.addAction(result::scanFile);
        builder.build().start();
        // The extra folders are walked on their own, with their own depth limits and without the
        // filters above.
        scanStorageDirs(result);
        addPendingFiles(result);
        long endTime = System.currentTimeMillis();
        long totalTime = AppSession.getAverageScanTime();
        int scanCount = AppSession.getScanCount();
        long scanTime = endTime - startTime;
        // Running mean of scan durations: with a stored average of 300 ms over 2 scans and this
        // scan at 600 ms, the new average is (600 + 300 * 2) / 3 = 400 ms. Long division drops any
        // remainder.
        AppSession.setAverageScanTime((scanTime + (totalTime * scanCount)) / (scanCount + 1));
        AppSession.setScanCount(scanCount + 1);
        persistResults(result);
        String str = "scan finish, take time: " + scanTime + " ms";
    }

    /**
     * Runs scanFile again on each path saved by addMedia whose file still exists, so those files
     * go through the same sorting and 6000 caps. It then adds the whole in-memory set, with no
     * cap: isTypeOne entries go to videos and all others to images.
     */
    public static void addPendingFiles(ScanResult result) {
        List<String> paths = AppSession.getScannedPaths();
        if (ObjectUtils.isEmpty3(paths)) {
            paths = new ArrayList<>();
        }
        for (String path : paths) {
            File file = new File(path);
            if (file.exists()) {
                result.scanFile(file);
            }
        }
        synchronized (scannedMedia) {
            for (Media media : scannedMedia) {
                if (media.isTypeOne()) {
                    result.videos.add(media);
                } else {
                    result.images.add(media);
                }
            }
        }
    }

    /**
     * Walks each STORAGE_DIRS entry with its own depth limit. No filters are added, so neither the
     * hidden-file filters nor EXCLUDED_DIRS apply, and HashMap iteration leaves the walk order
     * unspecified.
     */
    public static void scanStorageDirs(ScanResult result) {
        for (Map.Entry<String, Integer> entry : STORAGE_DIRS.entrySet()) {
            FileScanner.Builder builder = new FileScanner.Builder();
            builder.setRootPath(entry.getKey());
            builder.setMaxDepth(entry.getValue());
            builder.addAction(result::scanFile);
            builder.build().start();
        }
    }
}
