package app.core.im.upload.util;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import app.chat.util.Dimension;

/**
 * Reads a video file's size in pixels from its metadata.
 */
public final class TextLine {
    private TextLine() {
    }

    /** The video's width and height, or null when the file has none to read. */
    public static Dimension getDimension(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            if (width == null || height == null) {
                return null;
            }
            return new Dimension(Integer.parseInt(width), Integer.parseInt(height));
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
