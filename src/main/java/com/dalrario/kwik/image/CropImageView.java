/*
 * Displays only a region of the loaded image, given as a crop rectangle whose edges are fractions
 * of the image width and height, where 0 to 1 on both axes means the whole image. setCropInfo
 * stores the rectangle and installs a CropTransform on the Drawee hierarchy, which scales that
 * region to cover the view and centers it. When keepAspectRatio is set, updateAspectRatio derives
 * the cropped region's aspect ratio from the final image info and the crop. onMeasure then shrinks
 * one side of the view to match that ratio.
 */
package com.dalrario.kwik.image;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;

import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.imagepipeline.image.ImageInfo;

public class CropImageView extends KwaiImageView {

    public class CropTransform implements ScalingUtils.ScaleType {

        public RectF cropRect;

        /**
         * The view passes its own cropRect, which setCropInfo later updates in place, so an
         * installed transform follows those updates.
         */
        public CropTransform(RectF cropRect) {
            this.cropRect = cropRect;
        }

        @Override
        public Matrix getTransform(Matrix matrix, Rect parentRect,
                                          int childWidth, int childHeight,
                                          float focusX, float focusY) {
            // Gives the crop size in image pixels; for a 1000x800 image and a crop from (0.1, 0.2)
            // to (0.6, 0.7) this is 500 by 400.
            float cropWidth = cropRect.width() * childWidth;
            float cropHeight = cropRect.height() * childHeight;

            float sx = parentRect.width() / cropWidth;
            float sy = parentRect.height() / cropHeight;
            // The larger factor makes the crop cover the view on both axes, and the overflow on
            // the other axis is clipped; a 250x250 view gives sx 0.5 and sy 0.625, so scale is
            // 0.625.
            float scale = Math.max(sx, sy);

            float parentCenterX = parentRect.width() / 2f;
            float parentCenterY = parentRect.height() / 2f;
            // Gives the crop center after scaling; with the numbers above, the center x is 1000 *
            // 0.625 * 0.35 = 218.75.
            float cropCenterXInScaled = childWidth * scale * cropRect.centerX();
            float cropCenterYInScaled = childHeight * scale * cropRect.centerY();

            // Shifts the scaled crop center onto the view center, so in the example tx is left +
            // 125 - 218.75 = left - 93.75.
            float tx = parentRect.left + (parentCenterX - cropCenterXInScaled);
            float ty = parentRect.top + (parentCenterY - cropCenterYInScaled);

            matrix.setScale(scale, scale);
            // Adding 0.5 and casting to int snaps the offset to whole pixels; the cast truncates
            // toward zero, so -93.75 becomes -93.
            matrix.postTranslate((int) (tx + 0.5f), (int) (ty + 0.5f));
            return matrix;
        }
    }

    /**
     * When false, onMeasure uses the parent's specs unchanged and updateAspectRatio does nothing.
     */
    public boolean keepAspectRatio;
    /**
     * Set by the controller listener once the final image arrives; updateAspectRatio does nothing
     * while it is null.
     */
    public ImageInfo imageInfo;
    /**
     * The default crop covers the whole image.
     */
    public RectF cropRect = new RectF(0, 0, 1, 1);

    /**
     * Only the final-image callback acts: it records the image info and recomputes the aspect
     * ratio.
     */
    public ControllerListener<ImageInfo> controllerListener = new ControllerListener<ImageInfo>() {
        @Override
        public void onIntermediateImageSet(String id, ImageInfo imageInfo) {

        }

        @Override
        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
            CropImageView.this.imageInfo = imageInfo;
            updateAspectRatio();
        }

        @Override
        public void onFailure(String id, Throwable throwable) {

        }

        @Override
        public void onRelease(String id) {

        }

        @Override
        public void onSubmit(String id, Object callerContext) {

        }

        @Override
        public void onIntermediateImageFailed(String id, Throwable throwable) {

        }
    };

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getControllerBuilder().setControllerListener(controllerListener);
    }

    /**
     * Uses the ratio of the cropped region, not of the whole image: a 1000x800 image with a crop
     * half as wide and half as tall gives 500 / 400 = 1.25.
     */
    public void updateAspectRatio() {
        if (keepAspectRatio && imageInfo != null) {
            float imageAspectRatio = (imageInfo.getWidth() * cropRect.width())
                    / (imageInfo.getHeight() * cropRect.height());
            setAspectRatio(imageAspectRatio);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float ratio = getAspectRatio();
        // Ratios of zero or below fall back to normal measuring.
        if (keepAspectRatio && ratio > 0) {
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);

            // For a 500x500 spec and a ratio of 1.25, nativeRatio is 1, which is below 1.25, so
            // the height becomes 500 / 1.25 = 400.
            float nativeRatio = (float) widthSize / heightSize;
            if (nativeRatio > ratio) {
                // Wider than the ratio: derive the width from the height.
                widthSize = (int) (heightSize * ratio);
            } else if (nativeRatio < ratio) {
                // Narrower than the ratio: derive the height from the width.
                heightSize = (int) (widthSize / ratio);
            }

            // Both specs are made EXACTLY, so the view takes the adjusted size whatever modes the
            // parent asked for.
            super.onMeasure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setCropInfo(RectF cropRect) {
        // A null crop resets to the whole image; otherwise the values are copied into the existing
        // rectangle rather than keeping the caller's object.
        if (cropRect == null) {
            this.cropRect.set(0, 0, 1, 1);
        } else {
            this.cropRect.set(cropRect);
        }
        updateAspectRatio();

        // A new transform is installed on each call, wrapping the view's own rectangle.
        getHierarchy().setActualImageScaleType(new CropTransform(this.cropRect));
    }
}
