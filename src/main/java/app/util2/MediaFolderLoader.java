/*
 * Builds lists of local video, image and audio files, or folder summaries of them, as RxJava
 * Observables whose querying runs when they are subscribed. Each load merges entries from the
 * optional pre-scanned suppliers with rows from the internal and external MediaStore tables into
 * one map keyed by lower-cased path, so a later source replaces an earlier entry for the same
 * file. A shared cap of 6000 entries applies per load, and the result is sorted newest first.
 * Candidate paths go through isMatchingMedia, which applies includedDirs, alias roots and the
 * media pattern; audio rows from MediaStore skip it. Folder modes regroup the sorted list by
 * parent directory or alias root and put an all-media entry named rootName first.
 */
package app.util2;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.chat.util.CollectionUtils;
import app.util.file.FileNameUtils;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

public final class MediaFolderLoader {
    public final Context context;
    /**
     * Folders that media must sit in; an empty list turns the folder filter off.
     */
    public final List<String> includedDirs;
    public final Pattern audioPattern;
    public final Pattern imagePattern;
    /**
     * Optional sources of pre-scanned entries, read each time a load runs; a null supplier or an
     * empty result contributes nothing.
     */
    public final ItemSupplier scannedAudio;
    public final ItemSupplier scannedImages;
    public final ItemSupplier scannedVideos;
    /**
     * Name given to the leading all-media entry that buildFolders adds.
     */
    public final String rootName;
    public final Pattern videoPattern;
    /**
     * Chooses the load path in load(); folder modes 3, 4 and 7 also become the type of the folder
     * entries they produce.
     */
    public final int mode;
    public interface ItemSupplier {
        List<MediaEntry> get();
    }
    
    /**
     * One file, or one folder in folder lists. For a folder, path is the lower-cased folder or
     * alias path, artUri is the path of its first grouped file, and count is the number of files
     * grouped into it.
     */
    public static class MediaEntry {
        public int count;
        public String name;
        public String path;
        public long duration;
        public String artUri;
        public long dateModified;
        public int type; //0-video 1-image 2-audio

        public MediaEntry(String name,String path,String artUri,int type){
            this.name = name;
            this.path = path;
            this.artUri = artUri;
            this.type = type;
        }

        public MediaEntry(String path, long duration, long dateModified, int type) {
            this.path = path;
            this.duration = duration;
            this.dateModified = dateModified;
            this.type = type;
        }

        public MediaEntry(String id,String path,String name,String artist,String artUri,long duration, long dateModified, int type) {
            this.path = path;
            this.name = name;
            this.artUri = artUri;
            this.duration = duration;
            this.dateModified = dateModified;
            this.type = type;
        }
    }

    /**
     * Maps a display name to a path prefix, in insertion order; the first prefix that matches a
     * file decides its folder in groupIntoFolder.
     */
    public final Map<String, String> folderAliases = new LinkedHashMap<>();
    /**
     * The alias paths in lower case, so that isMatchingMedia can tell alias roots apart from plain
     * included folders.
     */
    public final Set<String> aliasPaths = new HashSet<>();

    /**
     * Sorts newest first by dateModified and breaks ties by path, ignoring case. Example:
     * (5,"/c"), (9,"/b"), (9,"/A") sort to (9,"/A"), (9,"/b"), (5,"/c").
     */
    public static void sortByDate(List<MediaEntry> list) {
        Collections.sort(list, (t1, t2) -> {
            int result = Long.compare(t2.dateModified, t1.dateModified);
            return result == 0 ? t1.path.compareToIgnoreCase(t2.path) : result;
        });
    }


    public Observable<List<MediaEntry>> load() {
        // Any unknown mode falls back to the plain video list.
        switch (mode) {
            case 0:
                return loadVideos();
            case 1:
                return loadImages();
            case 2:
                return loadAudio();
            case 3:
                return loadVideoFolders();
            case 4:
                return loadImageFolders();
            case 5:
                return loadLatestMedia();
            case 6:
                return loadAll();
            case 7:
                return loadAllFolders();
            default:
                return loadVideos();
        }
    }
    
    /**
     * Appends only the newest entry of the map, if there is one; the map itself is left untouched.
     */
    public final void addFirstFrom(@NonNull Map<String, MediaEntry> map, @NonNull List<MediaEntry> list) {
        List<MediaEntry> folders = new ArrayList<>(map.values());
        sortByDate(folders);
        if (folders.size() > 0) {
            list.add(folders.get(0));
        }
    }


    public final Observable<List<MediaEntry>> loadLatestMedia() {
        // Uses the default patterns and no folder filter, not the configured ones. The scanned
        // list and both MediaStore tables give up to three video candidates. Images are tried only
        // when none of those produced one, so a video wins even when an image is newer. The result
        // holds at most one entry, the newest candidate.
        return Observable.fromCallable(() -> {
            List<MediaEntry> latestMedia = new ArrayList<>();
            Pattern vp = MediaPatterns.getVideoPattern(), ip = MediaPatterns.getImagePattern();
            addFirstFrom(loadScannedVideos(null,vp), latestMedia);
            addFirstFrom(loadVideoItems(null, vp, 6000, true), latestMedia);
            addFirstFrom(loadVideoItems(null, vp, 6000, false), latestMedia);
            if (latestMedia.size() == 0) {
                addFirstFrom(loadScannedImages(null , ip), latestMedia);
                addFirstFrom(loadImageItems(null, ip, 6000, true), latestMedia);
                addFirstFrom(loadImageItems(null, ip, 6000, false), latestMedia);
            }
            sortByDate(latestMedia);
            if (latestMedia.size() > 0) {
                MediaEntry item = latestMedia.get(0);
                latestMedia.clear();
                latestMedia.add(item);
            }
            return latestMedia;
        });
    }

    public final Observable<List<MediaEntry>> loadImageFolders() {
        // Type 4 is stored on every folder entry.
        return loadImages().map(images -> buildFolders(images, 4));
    }


    public final Observable<List<MediaEntry>> loadImages() {
        Pattern ip = imagePattern == null?MediaPatterns.getImagePattern():imagePattern;
        // Loads scanned images first, then internal and then external MediaStore rows. Each pass
        // gets the budget of 6000 minus what the map already holds; for example, 200 scanned
        // images leave room for at most 5800 internal matches. A MediaStore row for a path that is
        // already present replaces the scanned entry, because both use the lower-cased path as
        // key.
        return Observable.fromCallable(() -> loadScannedImages(includedDirs, ip))
                .doOnNext(items -> items.putAll(loadImageItems(includedDirs, ip, 6000 - items.size(), true)))
                .doOnNext(items -> items.putAll(loadImageItems(includedDirs, ip, 6000 - items.size(), false)))
                .<List<MediaEntry>>map(items -> new ArrayList<>(items.values()))
                .doOnNext(MediaFolderLoader::sortByDate);
    }

    public final Observable<List<MediaEntry>> loadAudio() {
        Pattern ap = audioPattern == null? MediaPatterns.getAudioPattern():audioPattern;
        // The two MediaStore passes take no folder list or pattern, so only the scanned audio is
        // filtered by includedDirs and the audio pattern.
        return Observable.fromCallable(() -> loadScannedAudio(includedDirs, ap))
                .doOnNext(items -> items.putAll(loadAudioItems(6000 - items.size(), true)))
                .doOnNext(items -> items.putAll(loadAudioItems(6000 - items.size(), false)))
                .<List<MediaEntry>>map(items -> new ArrayList<>(items.values()))
                .doOnNext(MediaFolderLoader::sortByDate);
    }


    public final Observable<List<MediaEntry>> loadVideoFolders() {
        return loadVideos().map(videos -> buildFolders(videos, 3));
    }


    public final Observable<List<MediaEntry>> loadAllFolders() {
        // Groups videos and images together into folders, with type 7.
        return loadAll().map(media -> buildFolders(media, 7));

    }

    public final Observable<List<MediaEntry>> loadAll() {
        Pattern vp = videoPattern == null ? MediaPatterns.getVideoPattern() : videoPattern;
        Pattern ip = imagePattern == null ? MediaPatterns.getImagePattern() : imagePattern;
        // The 6000 cap is shared: scanned videos and images count first, and each MediaStore pass
        // gets whatever is left. A library full of videos can therefore leave no room for
        // MediaStore images.
        return Observable.fromCallable(() -> loadScannedVideos(includedDirs, vp))
                .doOnNext(media -> media.putAll(loadScannedImages(includedDirs, ip)))
                .doOnNext(media -> media.putAll(loadVideoItems(includedDirs, vp, 6000 - media.size(), true)))
                .doOnNext(media -> media.putAll(loadVideoItems(includedDirs, vp, 6000 - media.size(), false)))
                .doOnNext(media -> media.putAll(loadImageItems(includedDirs, ip, 6000 - media.size(), true)))
                .doOnNext(media -> media.putAll(loadImageItems(includedDirs, ip, 6000 - media.size(), false)))
                .<List<MediaEntry>>map(media -> new ArrayList<>(media.values()))
                .doOnNext(MediaFolderLoader::sortByDate);

    }

    public final Observable<List<MediaEntry>> loadVideos() {
        Pattern pattern = videoPattern == null ? MediaPatterns.getVideoPattern() : videoPattern;
        // Uses the same merge as loadImages: scanned entries, then internal and external
        // MediaStore rows, capped at 6000 and sorted newest first.
        return Observable.fromCallable(() -> loadScannedVideos(includedDirs, pattern))
                .doOnNext(videos -> videos.putAll(loadVideoItems(includedDirs, pattern, 6000 - videos.size(), true)))
                .doOnNext(videos -> videos.putAll(loadVideoItems(includedDirs, pattern, 6000 - videos.size(), false)))
                .<List<MediaEntry>>map(videos -> new ArrayList<>(videos.values()))
                .doOnNext(MediaFolderLoader::sortByDate);
    }

    /**
     * Adds one file to its folder entry in map, creating the entry on first sight with this file's
     * path as artUri. Because callers pass lists sorted newest first, that file is the newest in
     * its folder. Files whose parent directory does not exist are skipped here but are still
     * counted in the all entry of buildFolders.
     */
    public final void groupIntoFolder(@NonNull MediaEntry item, Map<String, MediaEntry> map, int mediaType) {
        File file = new File(item.path);
        File folder = file.getParentFile();
        if (folder == null || !folder.exists()) return;
        Map.Entry<String, String> found = null;
        // Runs a case-insensitive prefix test against each non-empty alias path, in insertion
        // order. The first hit makes the alias name and path the folder's identity, so files in
        // subfolders of an alias root collapse into one folder.
        for (Map.Entry<String, String> i : folderAliases.entrySet()) {
            if (TextUtils.isEmpty(i.getValue())) {
                continue;
            }
            if (item.path.toLowerCase().startsWith(i.getValue().toLowerCase())) {
                found = i;
                break;
            }
        }
        String name, path;
        if (null == found) {
            name = folder.getName();
            path = folder.getAbsolutePath().toLowerCase();

        } else {
            name = found.getKey();
            path = found.getValue().toLowerCase();
        }

        // Keys are lower-cased, so paths that differ only in case share one folder entry.
        MediaEntry data = map.get(path);
        if (null == data) {
            data = new MediaEntry(name, path, file.getAbsolutePath(), mediaType);
            map.put(path, data);
        }
        data.count++;
    }

    /**
     * Result order is the all entry first, then folders whose path equals an alias path in alias
     * order, then the rest by name ignoring case.
     */
    public List<MediaEntry> buildFolders(List<MediaEntry> medias, int mediaType) {
        Map<String, MediaEntry> map = new HashMap<>();
        for (MediaEntry item : medias) {
            groupIntoFolder(item, map, mediaType);
        }
        List<MediaEntry> folders = new ArrayList<>(map.values());
        Collections.sort(folders, (t1, t2) -> t1.name.compareToIgnoreCase(t2.name));
        // adding counts the folders already moved to the front. Each match is removed and
        // reinserted at that index, which keeps the list size unchanged. Example: with aliases A
        // then B, the sorted list [x, B, y, A] becomes [A, x, B, y] and then [A, B, x, y].
        int adding = 0;
        for (String i : folderAliases.values()) {
            int size = folders.size();
            for (int j = 0; j < size; j++) {
                MediaEntry item = folders.get(j);
                if (TextUtils.equals(i.toLowerCase(), item.path.toLowerCase())) {
                    folders.remove(j);
                    folders.add(adding, item);
                    adding++;
                }
            }
        }
        // The count is medias.size(), so files skipped by groupIntoFolder still count here. The
        // cover is the first input entry, which is the newest for the sorted lists the load
        // methods pass in.
        if (!CollectionUtils.isEmptyCollection(medias)) {
            MediaEntry all = new MediaEntry(rootName, null, medias.get(0).path, mediaType);
            all.count = medias.size();
            folders.add(0, all);
        }
        return folders;
    }

    /**
     * The projection is the row id and the file path column.
     */
    public final Cursor queryImages(boolean isInternal) {
        Uri uri = isInternal ? MediaStore.Images.Media.INTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        return queryMedia(uri, new String[]{
                MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA
        });
    }

    /**
     * returned from media db
     *
     * @param includes image path includes (e.g. folder names)
     * @return NonNull map
     */
    @NonNull
    public Map<String, MediaEntry> loadImageItems(List<String> includes, @NonNull Pattern patternIncludes, int count, boolean isInternal) {
        // Internal rows need no permission check; for external rows the method returns an empty
        // map without storage permission. count is the number of matching rows still accepted, and
        // the loop stops once it reaches zero or below. Each kept image gets duration 0, type 1
        // and the file's own modification time.
        Map<String, MediaEntry> images = new HashMap<>();
        if (!isInternal && !hasStoragePermission())
            return images;
        Cursor cursor = queryImages(isInternal);
        String path;
        long dateModified;
        if (null != cursor) {
            try {
                int index;
                while (cursor.moveToNext()) {
                    if (count <= 0) break;
                    index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    // As for videos, only the map key is lower-cased; the file is read at its path.
                    path = cursor.getString(index);
                    if (isMatchingMedia(includes, patternIncludes, path)) {
                        dateModified = new File(path).lastModified();
                        images.put(path.toLowerCase(), new MediaEntry(path, 0L, dateModified, 1));
                        --count;
                    }
                }
            } finally {
                cursor.close();
            }
        }
        return images;
    }

    public final Cursor queryMedia(Uri uri, String[] columns) {
        // There is no selection or sort order, so every row of the table comes back in provider
        // order. A failing query is logged and gives null, and callers close the cursor.
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = cr.query(uri,
                    columns,
                    null,
                    null,
                    null);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return cursor;
    }

    public final Cursor queryAudio(boolean isInternal) {
        Uri uri = isInternal ? MediaStore.Audio.Media.INTERNAL_CONTENT_URI : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        return queryMedia(uri, new String[]{
                MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.TITLE,MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.ALBUM_ID,MediaStore.Audio.Media.DURATION
        });
    }

    @NonNull
    public Map<String, MediaEntry> loadAudioItems(int count, boolean isInternal){
        // Storage permission is checked for the internal table as well as the external one.
        Map<String, MediaEntry> items = new HashMap<>();
        if (!hasStoragePermission())
            return items;
        Cursor cursor = queryAudio(isInternal);
        String path, name, artUrl, artist, id;
        long albumId, duration, date;
        if (null != cursor) {
            try {
                int index;
                while (cursor.moveToNext()) {
                    if (count <= 0) break;
                    index = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
                    path = cursor.getString(index);
                    File file = new File(path);
                    // Skips rows whose file is gone and anything under /system/media/audio.
                    if (!file.exists() || path.toLowerCase().startsWith("/system/media/audio")) {
                        continue;
                    }
                    index = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
                    duration = cursor.getLong(index);
                    // Tracks shorter than 3000 ms are dropped and do not use up count.
                    if (duration < 3000) continue;
                    index = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
                    name = cursor.getString(index);
                    if(TextUtils.isEmpty(name)){
                        // Falls back to the file name without its extension; rows that still have
                        // no name are skipped.
                        name = FileNameUtils.getNameWithoutExtension(path);
                    }
                    if(TextUtils.isEmpty(name)) continue;
                    index = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
                    id = cursor.getString(index);
                    index = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);
                    artist = cursor.getString(index);
                    index = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
                    albumId = cursor.getLong(index);
                    // A negative album id leads to a per-track art URI built from the row id, so
                    // id 42 gives .../media/42/albumart. Otherwise album 7 gives .../albumart/7.
                    // With neither, artUrl is null.
                    if (albumId < 0) {
                        if (!TextUtils.isEmpty(id))
                            artUrl = "content://media/external/audio/media/" + id + "/albumart";
                        else artUrl = null;
                    } else {
                        artUrl = "content://media/external/audio/albumart/" + albumId;
                    }
                    date = file.lastModified();
                    items.put(path.toLowerCase(), new MediaEntry(id, path, name, artist, artUrl, duration, date, 2));
                    --count;
                }
            } finally {
                cursor.close();
            }
        }
        return items;
    }


    /**
     * scanned images
     *
     * @param includes folders to include, or null for all
     * @param patternIncludes image pattern
     * @return images
     */
    @NonNull
    public Map<String, MediaEntry> loadScannedImages(List<String> includes, @NonNull Pattern patternIncludes) {
        // Entries come back as the supplier's own objects keyed by lower-cased path, so of two
        // entries whose paths differ only in case, the later one is kept.
        List<MediaEntry> images = scannedImages != null ? scannedImages.get() : null;
        Map<String, MediaEntry> results = new HashMap<>();
        if (CollectionUtils.isEmptyCollection(images)) return results;
        for (MediaEntry entry : images) {
            if (isMatchingMedia(includes, patternIncludes, entry.path))
                results.put(entry.path.toLowerCase(), entry);
        }
        return results;
    }

    public Map<String, MediaEntry> loadScannedAudio(List<String> includes, Pattern audioPattern) {
        // Filters the audio supplier the same way loadScannedImages filters images, and always
        // returns a map.
        List<MediaEntry> scannedAudio = this.scannedAudio != null ? this.scannedAudio.get() : null;
        Map<String,MediaEntry> results = new HashMap<>();
        if(CollectionUtils.isEmptyCollection(scannedAudio)) return results;
        for(MediaEntry entry : scannedAudio){
            if(isMatchingMedia(includes,audioPattern,entry.path))
                results.put(entry.path.toLowerCase(),entry);
        }
        return results;
    }

    /**
     * scanned videos
     *
     * @param includes folders to include, or null for all
     * @param patternIncludes video pattern
     * @return videos
     */
    @NonNull
    public Map<String, MediaEntry> loadScannedVideos(List<String> includes, @NonNull Pattern patternIncludes) {
        // Filters the scanned videos the same way loadScannedImages filters images; the elapsed
        // time around the loop is measured.
        long t = SystemClock.elapsedRealtime();
        Map<String, MediaEntry> results = new HashMap<>();
        List<MediaEntry> videos = scannedVideos != null ? scannedVideos.get() : null;
        if (CollectionUtils.isEmptyCollection(videos)) return results;
        for (MediaEntry entry : videos) {
            if (isMatchingMedia(includes, patternIncludes, entry.path))
                results.put(entry.path.toLowerCase(), entry);
        }
        long take = SystemClock.elapsedRealtime() - t;
        String message = "getScannedVideos take " + take + " ms";
        return results;
    }

    public final Cursor queryVideos(boolean isInternal) {
        // The projection is path, title, artist and duration.
        Uri uri = isInternal ? MediaStore.Video.Media.INTERNAL_CONTENT_URI : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        return queryMedia(uri, new String[]{
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.TITLE, MediaStore.Video.Media.ARTIST, MediaStore.Video.Media.DURATION
        });
    }

    /**
     * returned from media db
     *
     * @param includes video path includes (e.g. folder names)
     * @return NonNull map
     */
    @NonNull
    public Map<String, MediaEntry> loadVideoItems(List<String> includes, @NonNull Pattern patternIncludes, int count, boolean isInternal) {
        // Permission and count rules match loadImageItems. A row is kept only when its duration is
        // positive, and only kept rows lower count. The title falls back to the file name without
        // its extension.
        long time = SystemClock.elapsedRealtime();
        Map<String, MediaEntry> videos = new HashMap<>();
        if (!isInternal && !hasStoragePermission())
            return videos;
        Cursor cursor = queryVideos(isInternal);
        String path, name, artist;
        long dateModified, duration;
        if (null != cursor) {
            try {
                int index;
                while (cursor.moveToNext()) {
                    if (count <= 0) break;
                    index = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
                    path = cursor.getString(index);
                    if (isMatchingMedia(includes, patternIncludes, path)) {
                        File file = new File(path);
                        dateModified = file.lastModified();
                        index = cursor.getColumnIndex(MediaStore.Video.Media.DURATION);
                        duration = cursor.getLong(index);
                        index = cursor.getColumnIndex(MediaStore.Video.Media.TITLE);
                        name = cursor.getString(index);
                        if (TextUtils.isEmpty(name)) name = FileNameUtils.getNameWithoutExtension(path);
                        index = cursor.getColumnIndex(MediaStore.Video.Media.ARTIST);
                        artist = cursor.getString(index);
                        if (duration > 0) {
                            videos.put(path.toLowerCase(), new MediaEntry("", path, name, artist, "", duration, dateModified, 0));
                            --count;
                        }
                    }
                }
            } finally {
                cursor.close();
            }
        }
        long take = SystemClock.elapsedRealtime() - time;
        String message = "getVideosFromDB(" + (isInternal ? "internal" : "external") + ") take " + take + " ms";
        return videos;
    }

    public final boolean hasStoragePermission() {
        // Below API 23 permissions are granted at install, so this returns true. From API 23 on,
        // both read and write storage permissions must be granted.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || (context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }

    public final boolean isMatchingMedia(List<String> includes, @NonNull Pattern pattern, @NonNull String path) {
        // Nothing under /system matches, and neither do missing or zero-byte files.
        if (TextUtils.isEmpty(path) || path.startsWith("/system"))
            return false;
        File file = new File(path);
        if (!file.exists() || file.length() == 0) return false;
        // includes
        if (!CollectionUtils.isEmptyCollection(includes)) {
            // When includes is non-empty, a file matches if its parent directory equals an
            // included folder (ignoring case), or if the included folder is an alias path and the
            // file lies anywhere below it. Example: includes ["/m/dcim"] accepts /m/dcim/a.jpg but
            // rejects /m/dcim/cam/a.jpg unless "/m/dcim" is an alias path.
            boolean valid = false;
            String parent = new File(path).getParent();
            for (String folder : includes) {
                if ((aliasPaths.contains(folder.toLowerCase()) && path.toLowerCase().startsWith(folder.toLowerCase()))
                        || TextUtils.equals(folder.toLowerCase(), parent.toLowerCase())) {
                    valid = true;
                    break;
                }
            }
            if (!valid) return false;
        }
        // matches() requires the whole path to fit the pattern, not just a part of it.
        return pattern.matcher(path).matches();
    }


    public MediaFolderLoader(MediaLoaderBuilder builder) {
        this.context = builder.context;
        this.includedDirs = builder.includedDirs;
        this.videoPattern = builder.videoPattern;
        this.imagePattern = builder.imagePattern;
        this.audioPattern = builder.audioPattern;
        this.rootName = builder.rootName;
        this.scannedVideos = builder.scannedVideos;
        this.scannedImages = builder.scannedImages;
        this.scannedAudio = builder.scannedAudio;
        // Aliases keep the builder's order, and their lower-cased values fill aliasPaths.
        this.folderAliases.putAll(builder.folderAliases);
        for (String value : this.folderAliases.values())
            aliasPaths.add(value.toLowerCase());
        this.mode = builder.mode;
    }


    /**
     * Fields start empty or null. A null pattern means the default from MediaPatterns, null
     * suppliers mean no scanned entries, and mode 0 loads videos.
     */
    public static class MediaLoaderBuilder {
        public int mode;
        public List<String> includedDirs = new ArrayList<>();
        public String rootName;
        public Context context;
        public Pattern videoPattern;
        public ItemSupplier scannedVideos;
        public Pattern imagePattern;
        public ItemSupplier scannedImages;
        public Pattern audioPattern;
        public ItemSupplier scannedAudio;
        public Map<String, String> folderAliases = new LinkedHashMap<>();

        /**
         * Empty or null folders are ignored.
         */
        public MediaLoaderBuilder addIncludedDir(String folder) {
            if (!TextUtils.isEmpty(folder))
                includedDirs.add(folder);
            return this;
        }

        public MediaFolderLoader build() {
            return new MediaFolderLoader(this);
        }

        public MediaLoaderBuilder setScannedImages(ItemSupplier supplier) {
            this.scannedImages = supplier;
            return this;
        }

        public MediaLoaderBuilder setScannedVideos(ItemSupplier supplier) {
            this.scannedVideos = supplier;
            return this;
        }

        public MediaLoaderBuilder setContext(@NonNull Context context) {
            this.context = context;
            return this;
        }

        public MediaLoaderBuilder setRootName(String rootName) {
            this.rootName = rootName;
            return this;
        }

        public MediaLoaderBuilder setImagePattern(@NonNull Pattern pattern) {
            imagePattern = pattern;
            return this;
        }

        public MediaLoaderBuilder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        /**
         * Merges into the existing aliases; a null map is ignored.
         */
        public MediaLoaderBuilder putFolderAliases(Map<String, String> map) {
            if (null != map)
                folderAliases.putAll(map);
            return this;
        }

        public MediaLoaderBuilder setVideoPattern(@NonNull Pattern pattern) {
            videoPattern = pattern;
            return this;
        }
    }
}
