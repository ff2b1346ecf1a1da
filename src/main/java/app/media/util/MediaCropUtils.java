package app.media.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.dalrario.kwik.model.PickedMedia;
import com.dalrario.kwik.module.impl.talrolia.CropOption;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import app.core.AppDirs;
import app.util2.Dimension;
import app.util2.MediaInfo;
import io.reactivex.Observable;

/**
 * Crops of picked media. A crop is a rectangle in fractions of the shown media (after its
 * rotation), from 0 to 1 on each side.
 */
public final class MediaCropUtils {

    private MediaCropUtils() {}

    /**
     * The crop a picked media starts with: the largest centred rectangle whose ratio (width over
     * height, in pixels) lies between the media's min and max aspect ratio. A 1000x500 image with
     * both at 1 gives (0.25, 0, 0.75, 1). The whole media when its own ratio fits or its size can't
     * be read.
     */
    public static RectF getDefaultCropInfo(PickedMedia media) {
        Dimension size = media.isVideo
                ? MediaInfo.getVideoSize(media.path) : MediaInfo.getImageSize(media.path);
        RectF crop = new RectF(0, 0, 1, 1);
        if (size.width <= 0 || size.height <= 0) {
            return crop;
        }
        float ratio = (float) size.width / size.height;
        if (ratio > media.maxAspectRatio) {
            float width = media.maxAspectRatio / ratio;
            crop.left = (1 - width) / 2;
            crop.right = crop.left + width;
        } else if (ratio < media.minAspectRatio) {
            float height = ratio / media.minAspectRatio;
            crop.top = (1 - height) / 2;
            crop.bottom = crop.top + height;
        }
        return crop;
    }

    /**
     * Writes the image's crop (its cropInfo, the whole image when it has none) to a new JPEG file
     * and emits its path. The file is no larger than the option's offsetX by offsetY, keeping the
     * crop's ratio, where both are set.
     */
    public static Observable<String> cropImage(PickedMedia media, CropOption option) {
        return Observable.fromCallable(() -> writeCrop(media, option));
    }

    private static String writeCrop(PickedMedia media, CropOption option) throws IOException {
        Dimension size = MediaInfo.getImageSize(media.path);
        if (size.width <= 0 || size.height <= 0) {
            throw new IOException("not an image: " + media.path);
        }
        RectF crop = media.cropInfo != null ? media.cropInfo : new RectF(0, 0, 1, 1);
        float cropWidth = crop.width() * size.width;
        float cropHeight = crop.height() * size.height;
        float scale = 1f;
        if (option.offsetX > 0 && option.offsetY > 0) {
            scale = Math.min(1f, Math.min(option.offsetX / cropWidth, option.offsetY / cropHeight));
        }
        // Decodes at the smallest power-of-two reduction that still gives the output size.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (scale * options.inSampleSize * 2 <= 1f) {
            options.inSampleSize *= 2;
        }
        Bitmap source = BitmapFactory.decodeFile(media.path, options);
        if (source == null) {
            throw new IOException("can't decode " + media.path);
        }
        Matrix rotation = new Matrix();
        rotation.setRotate(MediaInfo.getExifRotation(media.path));
        Bitmap shown = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                rotation, true);
        int left = Math.round(crop.left * shown.getWidth());
        int top = Math.round(crop.top * shown.getHeight());
        int width = Math.max(1, Math.min(shown.getWidth() - left, Math.round(crop.width() * shown.getWidth())));
        int height = Math.max(1, Math.min(shown.getHeight() - top, Math.round(crop.height() * shown.getHeight())));
        Matrix resize = new Matrix();
        float sampled = scale * options.inSampleSize;
        resize.setScale(sampled, sampled);
        Bitmap cropped = Bitmap.createBitmap(shown, left, top, width, height, resize, true);

        File out = new File(AppDirs.getFilesSubDir("crop"), "crop_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream stream = new FileOutputStream(out)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 95, stream);
        }
        return out.getPath();
    }
}
