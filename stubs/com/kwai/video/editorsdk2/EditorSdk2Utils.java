/*
 * Stand-in for the native video editor SDK's helpers (a renderer, served by no registry). Projects
 * and assets are built as the plain model messages: a file is probed with Android's media
 * retriever (or, for an image, its bitmap bounds; for an MP4 file with no samples, such as the
 * camera stand-in records, its headers), and the computed size and duration are worked
 * out from the tracks. Nothing is decoded or rendered.
 */
package com.kwai.video.editorsdk2;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import com.kwai.ksvideorendersdk.EditorSDKSoLoader;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Static helpers that fill the editor's model objects field by field and probe files for them:
 * probing tries image bounds first, then the media retriever, and walks the MP4 boxes only when
 * both duration and width came back zero. loadProject probes only assets that have no probe result
 * yet, then stores width, height and duration, where a track rotated by 90 or 270 degrees has its
 * width and height swapped.
 */
public final class EditorSdk2Utils {
    private static EditorSdk2.ResourcePathConfig resourcePathConfig = new EditorSdk2.ResourcePathConfig();
    private static final EditorSdk2.AndroidDecoderConfig DECODER_CONFIG = new EditorSdk2.AndroidDecoderConfig();

    private EditorSdk2Utils() {
    }

    /** Keeps the resource paths; no native library is loaded in this build. */
    public static void initJni(Context context, EditorSDKSoLoader.Handler loader, EditorSdk2.ResourcePathConfig config, boolean debug) {
        resourcePathConfig = config != null ? config : new EditorSdk2.ResourcePathConfig();
    }

    public static EditorSdk2.ResourcePathConfig getResourcePathConfig() {
        return resourcePathConfig;
    }

    public static EditorSdk2.AndroidDecoderConfig getAndroidDecoderConfig() {
        return DECODER_CONFIG;
    }

    public static long getRandomID() {
        return ThreadLocalRandom.current().nextLong(1, Long.MAX_VALUE);
    }

    public static EditorSdk2.TimeRange createTimeRange(double start, double duration) {
        EditorSdk2.TimeRange range = new EditorSdk2.TimeRange();
        range.start = start;
        range.duration = duration;
        return range;
    }

    public static EditorSdk2.Rational createRational(long num, long den) {
        EditorSdk2.Rational rational = new EditorSdk2.Rational();
        rational.num = num;
        rational.den = den;
        return rational;
    }

    public static EditorSdk2.Color createRGBAColor(float red, float green, float blue, float alpha) {
        EditorSdk2.Color color = new EditorSdk2.Color();
        color.red = red;
        color.green = green;
        color.blue = blue;
        color.alpha = alpha;
        return color;
    }

    /** Centred, full scale, opaque, unrotated; positions, scales and opacity are percentages. */
    public static EditorSdk2.AssetTransform createIdentityTransform() {
        EditorSdk2.AssetTransform transform = new EditorSdk2.AssetTransform();
        transform.positionX = 50;
        transform.positionY = 50;
        transform.scaleX = 100;
        transform.scaleY = 100;
        transform.opacity = 100;
        return transform;
    }

    public static EditorSdk2.ColorFilterParam createColorFilterParam(int type, double intensity, String[] resourceFiles) {
        EditorSdk2.ColorFilterParam param = new EditorSdk2.ColorFilterParam();
        param.type = type;
        param.intensity = intensity;
        param.resourceFiles = resourceFiles;
        return param;
    }

    public static EditorSdk2.AudioFilterParam createAudioFilterParam(int audioChangeType, int reverbLevel, boolean enableDenoise) {
        EditorSdk2.AudioFilterParam param = new EditorSdk2.AudioFilterParam();
        param.audioChangeType = audioChangeType;
        param.reverbLevel = reverbLevel;
        param.isEnableDenoise = enableDenoise;
        return param;
    }

    public static EditorSdk2.ExportOptions createDefaultExportOptions() {
        return new EditorSdk2.ExportOptions();
    }

    /** Probes the file: its streams' sizes and rotation, and its duration in seconds. */
    static EditorSdk2.ProbedFile probe(String path) throws IOException {
        if (path == null || !new File(path).isFile()) {
            throw new IOException("cannot open " + path);
        }
        EditorSdk2.ProbedFile probed = new EditorSdk2.ProbedFile();
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth > 0 && bounds.outHeight > 0) {
            probed.streams = new EditorSdk2.ProbedStream[] {stream(bounds.outWidth, bounds.outHeight, 0)};
            return probed;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            probed.duration = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000.0;
            int width = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int height = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            int rotation = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            probed.streams = new EditorSdk2.ProbedStream[] {stream(width, height, rotation)};
            if (probed.duration == 0 && width == 0) {
                readMp4Headers(path, probed);
            }
        } catch (RuntimeException e) {
            throw new IOException("cannot probe " + path, e);
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // already released
            }
        }
        return probed;
    }

    /**
     * Where the platform's retriever reads nothing (a file with no samples), the MP4 movie
     * header's duration and the first track header's size.
     */
    private static void readMp4Headers(String path, EditorSdk2.ProbedFile probed) throws IOException {
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(path)))) {
            long end = new File(path).length();
            long at = 0;
            while (at + 8 <= end) {
                long size = in.readInt() & 0xffffffffL;
                String type = readType(in);
                if (size < 8) {
                    return;
                }
                if (type.equals("moov") || type.equals("trak")) {
                    at += 8;
                    continue;
                }
                at += size;
                int version = in.readInt() >>> 24;
                int skipped = 4;
                if (type.equals("mvhd")) {
                    skipped += in.skipBytes(version == 1 ? 16 : 8);
                    long scale = in.readInt() & 0xffffffffL;
                    long duration = version == 1 ? in.readLong() : in.readInt() & 0xffffffffL;
                    skipped += version == 1 ? 12 : 8;
                    probed.duration = scale > 0 ? (double) duration / scale : 0;
                } else if (type.equals("tkhd") && probed.streams[0].width == 0) {
                    skipped += in.skipBytes((version == 1 ? 32 : 20) + 52);
                    probed.streams = new EditorSdk2.ProbedStream[] {stream(in.readInt() >>> 16, in.readInt() >>> 16, 0)};
                    skipped += 8;
                }
                in.skipBytes((int) (size - 8 - skipped));
            }
        }
    }

    private static String readType(DataInputStream in) throws IOException {
        byte[] type = new byte[4];
        in.readFully(type);
        return new String(type, StandardCharsets.ISO_8859_1);
    }

    private static int parse(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static EditorSdk2.ProbedStream stream(int width, int height, int rotation) {
        EditorSdk2.ProbedStream stream = new EditorSdk2.ProbedStream();
        stream.width = width;
        stream.height = height;
        stream.rotation = rotation;
        return stream;
    }

    public static EditorSdk2.TrackAsset openTrackAsset(String path, EditorSdk2.TimeRange clippedRange, EditorSdk2.InputFileOptions options)
            throws IOException, EditorSdk2InternalErrorException {
        EditorSdk2.TrackAsset asset = new EditorSdk2.TrackAsset();
        asset.assetId = getRandomID();
        asset.assetPath = path;
        asset.volume = 1.0;
        asset.probedAssetFile = probe(path);
        asset.clippedRange = clippedRange;
        return asset;
    }

    public static EditorSdk2.AudioAsset openAudioAsset(String path, float volume, boolean isRepeat)
            throws IOException, EditorSdk2InternalErrorException {
        EditorSdk2.AudioAsset asset = new EditorSdk2.AudioAsset();
        asset.assetId = getRandomID();
        asset.assetPath = path;
        asset.volume = volume;
        asset.isRepeat = isRepeat;
        asset.probedAssetFile = probe(path);
        return asset;
    }

    public static EditorSdk2.AnimatedSubAsset openAnimatedSubAsset(String path) throws IOException, EditorSdk2InternalErrorException {
        EditorSdk2.AnimatedSubAsset asset = new EditorSdk2.AnimatedSubAsset();
        asset.assetId = getRandomID();
        asset.assetPath = path;
        asset.probedAssetFile = probe(path);
        return asset;
    }

    public static EditorSdk2.VideoEditorProject createProjectWithFile(String path) throws IOException, EditorSdk2InternalErrorException {
        return createProjectWithFileArray(new String[] {path});
    }

    public static EditorSdk2.VideoEditorProject createProjectWithFileArray(String[] paths) throws IOException, EditorSdk2InternalErrorException {
        EditorSdk2.VideoEditorProject project = new EditorSdk2.VideoEditorProject();
        project.trackAssets = new EditorSdk2.TrackAsset[paths.length];
        for (int i = 0; i < paths.length; i++) {
            project.trackAssets[i] = openTrackAsset(paths[i], null, null);
        }
        return project;
    }

    /**
     * Probes the assets that have not been probed yet and keeps the computed size and duration in
     * the project's private data (which marks it loaded); returns the same project.
     */
    public static EditorSdk2.VideoEditorProject loadProject(EditorSdk2.VideoEditorProject project) throws IOException, EditorSdk2InternalErrorException {
        if (project.trackAssets != null) {
            for (EditorSdk2.TrackAsset asset : project.trackAssets) {
                if (asset.probedAssetFile == null) {
                    asset.probedAssetFile = probe(asset.assetPath);
                }
            }
        }
        if (project.audioAssets != null) {
            for (EditorSdk2.AudioAsset asset : project.audioAssets) {
                if (asset.probedAssetFile == null) {
                    asset.probedAssetFile = probe(asset.assetPath);
                }
            }
        }
        EditorSdk2.PrivateData data = new EditorSdk2.PrivateData();
        data.computedDuration = getComputedDuration(project);
        data.computedWidth = getComputedWidth(project);
        data.computedHeight = getComputedHeight(project);
        project.privateData = data;
        return project;
    }

    private static boolean isRotated(EditorSdk2.ProbedStream stream) {
        return stream.rotation % 180 != 0;
    }

    private static EditorSdk2.ProbedStream firstStream(EditorSdk2.ProbedFile probed) {
        return probed == null || probed.streams == null || probed.streams.length == 0 ? null : probed.streams[0];
    }

    public static int getTrackAssetWidth(EditorSdk2.TrackAsset asset) {
        EditorSdk2.ProbedStream stream = firstStream(asset.probedAssetFile);
        return stream == null ? 0 : isRotated(stream) ? stream.height : stream.width;
    }

    public static int getTrackAssetHeight(EditorSdk2.TrackAsset asset) {
        EditorSdk2.ProbedStream stream = firstStream(asset.probedAssetFile);
        return stream == null ? 0 : isRotated(stream) ? stream.width : stream.height;
    }

    public static int getAnimatedSubAssetWidth(EditorSdk2.AnimatedSubAsset asset) {
        EditorSdk2.ProbedStream stream = firstStream(asset.probedAssetFile);
        return stream == null ? 0 : stream.width;
    }

    public static int getAnimatedSubAssetHeight(EditorSdk2.AnimatedSubAsset asset) {
        EditorSdk2.ProbedStream stream = firstStream(asset.probedAssetFile);
        return stream == null ? 0 : stream.height;
    }

    /**
     * The output width the project sets, else the largest track width (height turned by the
     * rotation), or 0 without tracks.
     */
    public static int getComputedWidth(EditorSdk2.VideoEditorProject project) {
        if (project != null && project.projectOutputWidth > 0) {
            return project.projectOutputWidth;
        }
        int width = 0;
        if (project != null && project.trackAssets != null) {
            for (EditorSdk2.TrackAsset asset : project.trackAssets) {
                width = Math.max(width, getTrackAssetWidth(asset));
            }
        }
        return width;
    }

    public static int getComputedHeight(EditorSdk2.VideoEditorProject project) {
        if (project != null && project.projectOutputHeight > 0) {
            return project.projectOutputHeight;
        }
        int height = 0;
        if (project != null && project.trackAssets != null) {
            for (EditorSdk2.TrackAsset asset : project.trackAssets) {
                height = Math.max(height, getTrackAssetHeight(asset));
            }
        }
        return height;
    }

    /** The tracks play one after another: the sum of their clipped (or probed) durations. */
    public static double getComputedDuration(EditorSdk2.VideoEditorProject project) {
        double duration = 0;
        if (project != null && project.trackAssets != null) {
            for (EditorSdk2.TrackAsset asset : project.trackAssets) {
                if (asset.clippedRange != null && asset.clippedRange.duration > 0) {
                    duration += asset.clippedRange.duration;
                } else if (asset.probedAssetFile != null) {
                    duration += asset.probedAssetFile.duration;
                }
            }
        }
        return duration;
    }
}
