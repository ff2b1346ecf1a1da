/*
 * Stand-in for the native video editor SDK's thumbnail generator (a renderer, served by no
 * registry). No project effect is rendered: a thumbnail is the frame of the track file that plays
 * at the asked time (a decoded image, or the video frame Android's media retriever gives; for a
 * file with no picture, such as the camera stand-in records, a plain picture of its probed size,
 * as the camera's capture is), scaled to the asked size.
 */
package com.kwai.video.editorsdk2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;

import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

public class ThumbnailGenerator {
    private final double scale;
    private final int width;
    private final int height;
    private EditorSdk2.VideoEditorProject project;
    private ExternalFilterRequestListenerV2 externalFilterListener;

    public ThumbnailGenerator(Context context) {
        this(context, 1.0, 0, 0);
    }

    public ThumbnailGenerator(Context context, double scale, int width, int height) {
        this.scale = scale;
        this.width = width;
        this.height = height;
    }

    public void setProject(EditorSdk2.VideoEditorProject project) {
        this.project = project;
    }

    public void setExternalFilterRequestListerV2(ExternalFilterRequestListenerV2 listener) {
        this.externalFilterListener = listener;
    }

    public ThumbnailGeneratorRequestBuilder newRequestBuilder() {
        return new ThumbnailGeneratorRequestBuilder();
    }

    /** The request's frame at the generator's size (its width and height times the scale). */
    public ThumbnailGeneratorResult getThumbnailSync(ThumbnailGeneratorRequestBuilder.Request request) {
        int w = (int) Math.round(width * scale);
        int h = (int) Math.round(height * scale);
        Bitmap bitmap = getThumbnailAtPts(request.positionSec, w, h);
        return new ThumbnailGeneratorResult(bitmap);
    }

    /**
     * The frame shown at pts seconds into the project, scaled to width x height (its own size
     * where those are not positive); null when no frame can be had.
     */
    public Bitmap getThumbnailAtPts(double pts, int width, int height) {
        if (project == null || project.trackAssets == null) {
            return null;
        }
        double start = 0;
        for (EditorSdk2.TrackAsset asset : project.trackAssets) {
            double clipStart = asset.clippedRange != null ? asset.clippedRange.start : 0;
            double duration = asset.clippedRange != null && asset.clippedRange.duration > 0 ? asset.clippedRange.duration
                    : asset.probedAssetFile != null ? asset.probedAssetFile.duration : 0;
            if (pts < start + duration || asset == project.trackAssets[project.trackAssets.length - 1]) {
                Bitmap frame = frameOf(asset.assetPath, clipStart + Math.max(0, pts - start));
                return scaled(frame != null ? frame : plain(asset.probedAssetFile), width, height);
            }
            start += duration;
        }
        return null;
    }

    private static Bitmap frameOf(String path, double timeSec) {
        Bitmap image = BitmapFactory.decodeFile(path);
        if (image != null) {
            return image;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.getFrameAtTime((long) (timeSec * 1_000_000), MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // already released
            }
        }
    }

    /** A plain picture of the file's probed size; null when it has none. */
    private static Bitmap plain(EditorSdk2.ProbedFile probed) {
        EditorSdk2.ProbedStream stream = probed == null || probed.streams == null || probed.streams.length == 0
                ? null : probed.streams[0];
        if (stream == null || stream.width <= 0 || stream.height <= 0) {
            return null;
        }
        Bitmap picture = Bitmap.createBitmap(stream.width, stream.height, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GRAY);
        return picture;
    }

    private static Bitmap scaled(Bitmap frame, int width, int height) {
        if (frame == null || width <= 0 || height <= 0) {
            return frame;
        }
        return Bitmap.createScaledBitmap(frame, width, height, true);
    }

    public void release() {
        project = null;
        externalFilterListener = null;
    }
}
