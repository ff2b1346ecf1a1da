/*
 * Reads the duration and display size of a local media file. getDuration and getMediaSize dispatch
 * on the file type: images go through bitmap bounds plus EXIF orientation, videos through
 * MediaMetadataRetriever metadata, and other types give 0 or a 0×0 size. Failures are logged and
 * mapped to 0 instead of being thrown. Width and height are swapped for a 90 or 270 degree
 * rotation, so sizes describe the picture as shown.
 */
package app.util2;

import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;

import app.storage.FileTypes;

import java.io.IOException;

public final class MediaInfo {

    public static long getDuration(String path) {
        if (FileTypes.isImage(path) || FileTypes.isGif(path)) {
            return 0;
        }
        if (FileTypes.isVideo(path)) {
            return getVideoDuration(path);
        }
        return 0;
    }


    public static int getExifRotation(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            // A missing tag defaults to normal, and flipped or transposed orientations also fall
            // through to 0.
            int orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL
            );
            if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                return 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                return 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                return 270;
            } else {
                return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static Dimension getImageSize(String file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is read, so no pixel memory is allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file, options);
        int rotation = getExifRotation(file);
        // Example: a 4000×3000 photo with rotation 90 reports 3000×4000.
        if (rotation == 90 || rotation == 270) {
            return new Dimension(options.outHeight, options.outWidth);
        }
        return new Dimension(options.outWidth, options.outHeight);
    }

    public static Dimension getMediaSize(String file) {
        if (FileTypes.isImage(file) || FileTypes.isGif(file)) {
            return getImageSize(file);
        }
        if (FileTypes.isVideo(file)) {
            return getVideoSize(file);
        }
        return new Dimension(0, 0);
    }

    public static long getVideoDuration(String file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        long duration;
        try {
            retriever.setDataSource(file);
            // The duration is in milliseconds. A missing key makes parseLong throw, and the result
            // becomes 0.
            duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            duration = 0;
        } finally {
            try {
                // Runs on success and on failure, so the retriever is released either way.
                retriever.release();
            } catch (IOException ignored) {
            }
        }
        return duration;
    }

    public static Dimension getVideoSize(String file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Dimension size;
        try {
            retriever.setDataSource(file);
            int width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            // If any of the three keys is missing, parseInt throws and the whole result falls back
            // to 0×0.
            int rotation = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            if (rotation == 90 || rotation == 270) {
                size = new Dimension(height, width);
            } else {
                size = new Dimension(width, height);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            size = new Dimension(0, 0);
        } finally {
            try {
                retriever.release();
            } catch (IOException ignored) {
            }
        }
        return size;
    }


}
