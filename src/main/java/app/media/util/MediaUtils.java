package app.media.util;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.provider.MediaStore;

import com.dalrario.kwik.R;
import com.dalrario.kwik.model.Album;
import com.dalrario.kwik.model.Media;
import com.kwai.video.editorsdk2.ExportEventListener;
import com.kwai.video.editorsdk2.ExportTask;
import com.kwai.video.editorsdk2.EditorSdk2Utils;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import app.common.ui.ResourceUtils;
import app.core.AppDirs;
import app.search.model.Holder;
import app.tab.AppContext;
import app.ui.loading.LoadingTransformer.ProgressEvent;
import app.util.file.FileNameUtils;
import app.util2.BitmapUtils;
import app.util2.Dimension;
import app.util2.MediaInfo;
import io.reactivex.Observable;

/**
 * Media helpers of the picker and the editor: reading a file's size, duration and frame rate,
 * trimming and cropping a video through the editor SDK's export, a video's first frame as a cover,
 * and telling the system's media store about new files.
 *
 * What is read of a file is kept for the edit session (the pages of one edit probe the same files
 * again and again); an edit page that goes resets the session.
 */
public final class MediaUtils {

    private static final Map<String, Probe> session = new HashMap<>();

    private MediaUtils() {}

    /** What is read of one file: its shown size, duration and frame interval. */
    private static final class Probe {
        final long length;
        final long lastModified;
        Dimension displaySize;
        Long durationMs;
        Integer frameIntervalMs;

        Probe(File file) {
            this.length = file.length();
            this.lastModified = file.lastModified();
        }
    }

    /** The session's probe of the file, a new one when the file is new or has changed since. */
    private static Probe probe(String path) {
        File file = new File(path);
        synchronized (session) {
            Probe probe = session.get(path);
            if (probe == null || probe.length != file.length() || probe.lastModified != file.lastModified()) {
                probe = new Probe(file);
                session.put(path, probe);
            }
            return probe;
        }
    }

    /** Sets up the editor SDK that trims and crops export through. */
    public static void init() {
        EditorSdkManager.initEditorSdk();
    }

    /** Forgets what the edit session has read of its files. */
    public static void resetEditSession() {
        synchronized (session) {
            session.clear();
        }
    }

    /** The video's size as it is shown (turned by its rotation); 0 by 0 when it can't be read. */
    public static Dimension probeDisplaySize(String path) {
        Probe probe = probe(path);
        if (probe.displaySize == null) {
            probe.displaySize = MediaInfo.getVideoSize(path);
        }
        return probe.displaySize;
    }

    /** The shown size of an image (by its EXIF orientation) or of a video (by its rotation). */
    public static Dimension probeSizeOriented(String path, boolean isImage) {
        return isImage ? MediaInfo.getImageSize(path) : probeDisplaySize(path);
    }

    /** The video's duration in milliseconds; 0 when it can't be read. */
    public static long getVideoDurationMs(String path) {
        Probe probe = probe(path);
        if (probe.durationMs == null) {
            probe.durationMs = MediaInfo.getVideoDuration(path);
        }
        return probe.durationMs;
    }

    /**
     * Milliseconds between two frames of the video's track, from its frame rate (30 fps gives
     * 33); 0 when the file has no video track or names no frame rate.
     */
    public static int getFrameIntervalMs(String path) {
        Probe probe = probe(path);
        if (probe.frameIntervalMs == null) {
            probe.frameIntervalMs = readFrameIntervalMs(path);
        }
        return probe.frameIntervalMs;
    }

    private static int readFrameIntervalMs(String path) {
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(path);
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("video/") && format.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                    int frameRate = format.getInteger(MediaFormat.KEY_FRAME_RATE);
                    return frameRate > 0 ? Math.round(1000f / frameRate) : 0;
                }
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        } finally {
            extractor.release();
        }
        return 0;
    }

    /**
     * The media store's record of the video at the path (its duration and date), or null when the
     * store has none.
     */
    public static Media queryVideoMedia(String path) {
        ContentResolver resolver = AppContext.get().getContentResolver();
        String[] columns = {MediaStore.Video.Media.DURATION, MediaStore.Video.Media.DATE_MODIFIED};
        try (Cursor cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns,
                MediaStore.Video.Media.DATA + "=?", new String[] {path}, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            // The store keeps the date in seconds, Media in milliseconds.
            return new Media(path, cursor.getLong(0), cursor.getLong(1) * 1000L, 1);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The album of all local media, the one a picker opens on. */
    public static Album getDefaultAlbum() {
        return new Album(ResourceUtils.getString(R.string.all), null, 1);
    }

    /** Tells the media store about a new file, so that galleries show it. */
    public static void scanMedia(String path) {
        MediaScannerConnection.scanFile(AppContext.get(), new String[] {path}, null, null);
    }

    public static void notifyMediaScanner(String path) {
        scanMedia(path);
    }

    /**
     * Writes the video's first frame as a JPEG file (the cover of an upload) and returns its path;
     * an empty path when no frame can be read.
     */
    public static String generateThumbnail(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            Bitmap frame = retriever.getFrameAtTime(0);
            if (frame == null) {
                return "";
            }
            File cover = new File(AppDirs.getFilesSubDir("cover"),
                    FileNameUtils.getNameWithoutExtension(path) + "_" + System.currentTimeMillis() + ".jpg");
            BitmapUtils.saveBitmap(frame, cover.getAbsolutePath(), 90);
            return cover.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return "";
        } finally {
            try {
                retriever.release();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Exports the part of the video from startMs on, durationMs long, to a new file. Emits the
     * export's progress (0 to 100); the last event holds the new file's path.
     */
    public static Observable<ProgressEvent<Holder<String>>> trimVideo(String path, int startMs, int durationMs) {
        return Observable.defer(() -> {
            init();
            EditorSdk2.VideoEditorProject project = EditorSdk2Utils.createProjectWithFile(path);
            project.trackAssets[0].clippedRange = EditorSdk2Utils.createTimeRange(startMs / 1000.0, durationMs / 1000.0);
            return export(project, outputFile("clip", path));
        });
    }

    /**
     * Exports the crop of the video (a rectangle in fractions of the shown video) to a new file and
     * emits its path; the video's own path when the crop is the whole video or there is none.
     */
    public static Observable<String> cropVideo(String path, RectF cropInfo) {
        if (cropInfo == null || (cropInfo.width() == 1f && cropInfo.height() == 1f)) {
            return Observable.just(path);
        }
        return Observable.defer(() -> {
            init();
            EditorSdk2.VideoEditorProject project = EditorSdk2Utils.createProjectWithFile(path);
            applyCrop(project, cropInfo);
            return export(project, outputFile("crop", path));
        }).filter(event -> event.value.value != null).map(event -> event.value.value);
    }

    /**
     * Crops the project's tracks to the rectangle: each track is shown scaled up around the crop's
     * centre into an output of the crop's size, rounded down to even sides.
     */
    private static void applyCrop(EditorSdk2.VideoEditorProject project, RectF crop) {
        int videoWidth = EditorSdk2Utils.getTrackAssetWidth(project.trackAssets[0]);
        int videoHeight = EditorSdk2Utils.getTrackAssetHeight(project.trackAssets[0]);
        float outputWidth = videoWidth * crop.width();
        float outputHeight = videoHeight * crop.height();
        float scale = Math.min(videoWidth / outputWidth, videoHeight / outputHeight);
        EditorSdk2.AssetTransform transform = EditorSdk2Utils.createIdentityTransform();
        // In percent of the output: the crop's centre moved to the output's centre.
        transform.positionX = ((1 - crop.right - crop.left) * videoWidth / outputWidth / 2 + 0.5f) * 100;
        transform.positionY = ((1 - crop.bottom - crop.top) * videoHeight / outputHeight / 2 + 0.5f) * 100;
        transform.scaleX = scale * 100;
        transform.scaleY = scale * 100;
        int width = (int) (outputWidth * scale);
        int height = (int) (outputHeight * scale);
        width -= width % 2;
        height -= height % 2;
        for (EditorSdk2.TrackAsset asset : project.trackAssets) {
            asset.cropOptions = new EditorSdk2.CropOptions();
            asset.cropOptions.transform = transform;
            asset.cropOptions.width = width;
            asset.cropOptions.height = height;
            asset.positioningMethod = 1;
        }
        project.projectOutputWidth = width;
        project.projectOutputHeight = height;
    }

    private static File outputFile(String dir, String source) {
        return new File(AppDirs.getFilesSubDir(dir),
                FileNameUtils.getNameWithoutExtension(source) + "_" + System.currentTimeMillis() + ".mp4");
    }

    /** Runs the project's export to the file; disposing the stream cancels the export. */
    private static Observable<ProgressEvent<Holder<String>>> export(EditorSdk2.VideoEditorProject project, File output) {
        return Observable.create(emitter -> {
            EditorSdk2.ExportOptions options = EditorSdk2Utils.createDefaultExportOptions();
            options.width = EditorSdk2Utils.getComputedWidth(project);
            options.height = EditorSdk2Utils.getComputedHeight(project);
            ExportTask task = new ExportTask(AppContext.get(), project, output.getAbsolutePath(), options);
            ProgressEvent<Holder<String>> event = new ProgressEvent<>(new Holder<>());
            task.setExportEventListener(new ExportEventListener() {
                @Override
                public void onCancelled(ExportTask exportTask) {
                    emitter.onComplete();
                }

                @Override
                public void onError(ExportTask exportTask) {
                    EditorSdk2.EditorSdkError error = exportTask.getError();
                    emitter.tryOnError(new IOException("export failed: " + (error == null ? "" : error.message)));
                }

                @Override
                public void onFinished(ExportTask exportTask, EditorSdk2.RenderRange[] renderRanges) {
                    event.progress = 100;
                    event.value.value = exportTask.getFilePath();
                    emitter.onNext(event);
                    emitter.onComplete();
                }

                @Override
                public void onProgress(ExportTask exportTask, double progress) {
                    event.progress = (int) (progress * 100);
                    emitter.onNext(event);
                }
            });
            emitter.setCancellable(task::release);
            task.run();
        });
    }
}
