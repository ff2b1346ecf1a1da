/*
 * Renders a cover preview. It picks the thumbnail frame at a fractional progress, makes a drawable
 * copy sized toward the screen, and paints each sticker at its normalized center with rotation and
 * scale. Each sticker bitmap comes from the handler registered for that sticker's type. The cover
 * size from CoverSizeCalculator sets how sticker pixels map onto the template.
 */
package app.edit.draft2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.dalrario.util.model.Size;

import app.common.ui.ScreenSizes;
import app.cover.util.CoverSizeCalculator;
import app.cover.util.CoverThumbnailGenerator;
import app.sticker.editor.filter.StickerHandlerRegistry;
import app.util2.ObjectUtils;
import sticker.model.Sticker;

import java.util.List;

import kotlin.Pair;

public final class StickerRenderer {
    public static Bitmap renderStickers(CoverThumbnailGenerator thumbnailGenerator,
            float progress, List<Sticker<?>> stickers) {
        // progress is a 0..1 fraction of the frame count. For example, 0.5 of 30 frames picks
        // frame 15, which getTimeAt turns into the time that is loaded.
        Bitmap bitmap = thumbnailGenerator.loadThumbnail(
                thumbnailGenerator.getTimeAt(Math.round(progress * thumbnailGenerator.getFrameCount())), true);
        // With no stickers, the thumbnail itself is returned, not a copy.
        if (ObjectUtils.isEmpty(stickers)) {
            return bitmap;
        }

        Bitmap template;

        float bitmapWidth = bitmap.getWidth();
        float bitmapHeight = bitmap.getHeight();
        float screenWidth = ScreenSizes.getRealWidth();
        float screenHeight = ScreenSizes.getRealHeight();
        // A bitmap is upscaled only when it is smaller than the screen in both dimensions, keeping
        // its aspect ratio. For example, 540x960 on a 1080x2400 screen gives scale min(2, 2.5) = 2
        // and a 1080x1920 template.
        if (bitmapWidth < screenWidth && bitmapHeight < screenHeight) {
            float scale = Math.min(screenWidth / bitmap.getWidth(), screenHeight / bitmap.getHeight());
            template = Bitmap.createScaledBitmap(bitmap,
                    (int) (bitmap.getWidth() * scale),
                    (int) (bitmap.getHeight() * scale), true);
        } else {
            // Canvas needs a mutable bitmap, so other thumbnails are copied as mutable ARGB_8888.
            template = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        }

        Size coverSize = CoverSizeCalculator.computeCoverSize(thumbnailGenerator);
        Canvas canvas = new Canvas(template);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG |
                Paint.DITHER_FLAG);

        for (Sticker<?> sticker : stickers) {
            Pair<Bitmap, Boolean> pair = StickerHandlerRegistry.INSTANCE
                    .getHandler(sticker.getType())
                    .renderBitmap(sticker);
            if (pair == null) {
                continue;
            }

            // save and restore keep each sticker's rotation and scale from carrying over to the
            // next sticker.
            canvas.save();
            Bitmap src = pair.getFirst();

            float centerX = template.getWidth() * sticker.getCenterX();
            float centerY = template.getHeight() * sticker.getCenterY();

            canvas.rotate(sticker.getRotate(), centerX, centerY);

            // Stickers are sized against the cover width: a template 1080 wide over a cover 720
            // wide gives 1.5. When the handler's flag is false, the sticker's own scale multiplies
            // in, giving 3 at sticker scale 2.
            float scale = template.getWidth() * 1F / coverSize.width;
            if (!pair.getSecond()) {
                scale *= sticker.getScale();
            }
            canvas.scale(scale, scale, centerX, centerY);

            float left = centerX - src.getWidth() / 2F;
            float top = centerY - src.getHeight() / 2F;
            canvas.drawBitmap(src, left, top, paint);
            canvas.restore();
        }
        return template;
    }
}
