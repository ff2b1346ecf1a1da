/*
 * Derives a chain of sizes from capture settings and the camera's supported preview and picture
 * sizes. The constructor clones the settings, transposes them for a front camera and normalizes
 * the aspect ratio, then runs computeSizes. computeSizes picks a preview size, then a target
 * picture size, then a display size and zoom ratio, and finally a crop size and crop scale. Each
 * step reads fields written by the step before it, so the four compute methods must run in that
 * order. Results are exposed through public fields and getters.
 */
package com.kwai.camerasdk.videoCapture.cameras;

import com.kwai.camerasdk.models.AspectRatio;

import app.camera.core.Resolution;
import camera.output.CaptureSettings;
import camera.output.PictureSizeSelector;
import camera.output.PreviewSizeSelector;

public class ResolutionSelector {
    public final Resolution[] supportedSizes;
    public final Resolution[] pictureSizes;
    public CaptureSettings settings;
    public Resolution previewSize;
    public Resolution targetSize;
    public Resolution displaySize;
    public Resolution cropSize;
    public PreviewSizeSelector viewportCalculator;
    public PictureSizeSelector sizeSelector;
    public float zoomRatio = 1.0F;
    public float cropScale = 1.0F;

    public ResolutionSelector(CaptureSettings settings, boolean isFrontCamera, Resolution[] previewSizes, Resolution[] pictureSizes) {
        // adjustedSettings and this.settings are the same clone, so the front-camera transposition
        // is seen by every later step.
        CaptureSettings adjustedSettings = this.settings = settings.clone();
        if(isFrontCamera) {
            adjustedSettings.transposeSizes();
        }

        // Normalization must precede computeSizes because computePreviewSize passes
        // settings.aspectRatio to its selector.
        this.normalizeAspectRatio(this.settings);
        this.supportedSizes = previewSizes;
        this.pictureSizes = pictureSizes;
        this.computeSizes();
    }

    /**
     * Yields 1.0 for 1x1, about 1.333 for 4x3, and about 1.778 for both 16x9 and 9x16 (both map to
     * the landscape value); any other value, including None, yields 0.
     */
    public static double aspectRatioValue(AspectRatio aspectRatio) {
        return AspectRatio.kAspectRatio1x1 == aspectRatio ? (double)1.0F : (AspectRatio.kAspectRatio4x3 == aspectRatio ? (double)4.0F / (double)3.0F : ((AspectRatio.kAspectRatio16x9 == aspectRatio || AspectRatio.kAspectRatio9x16 == aspectRatio) ? (double)16.0F / (double)9.0F : (double)0.0F));
    }

    public static boolean matchesAspectRatio(Resolution size, AspectRatio aspectRatio) {
        // Width over height, e.g. 1920x1080 gives 1.778, within 0.1 of 16x9; 1440x1080 gives 1.333
        // and matches 4x3. None matches any size.
        double sizeAspectRatio = (double)1.0F * (double)size.getWidth() / (double)size.getHeight();
        double aspectRatioVal = aspectRatioValue(aspectRatio);
        if (AspectRatio.kAspectRatioNone == aspectRatio) {
            return true;
        } else {
            double diff = sizeAspectRatio - aspectRatioVal;
            return Math.abs(diff) < 0.1;
        }
    }

    /**
     * computeTargetSize needs previewSize, computeDisplayScale needs previewSize and the
     * viewportCalculator built by computePreviewSize, and computeCropSize needs targetSize,
     * displaySize and sizeSelector.
     */
    public void computeSizes() throws ResolutionSelector.InvalidParametersException {
        this.computePreviewSize();
        this.computeTargetSize();
        this.computeDisplayScale();
        this.computeCropSize();
    }

    public final void computeCropSize() {
        this.cropSize = this.sizeSelector.fitSize(this.targetSize, this.displaySize);
        // A null video size gives 0, which makes the matching scale 1.0, so no cap applies on that
        // axis.
        int width = this.settings.videoSize == null ? 0 : this.settings.videoSize.getWidth();
        int height = this.settings.videoSize == null ? 0 : this.settings.videoSize.getHeight();
        float scaleW = width > 0 ? (float)this.cropSize.getWidth() / (float)width : 1.0F;
        float scaleH = height > 0 ? (float)this.cropSize.getHeight() / (float)height : 1.0F;
        float maxScale = Math.max(scaleW, scaleH);
        // Shrink the crop so that it does not exceed the video size.
        if (maxScale > 1.0F) {
            // Both sides are divided by the larger ratio to keep the crop's proportions and
            // truncated to int. Example: crop 2000x1500 against video 1280x720 gives scales 1.5625
            // and 2.083, so the crop becomes 960x720.
            this.cropSize = new Resolution((int)((float)this.cropSize.getWidth() / maxScale), (int)((float)this.cropSize.getHeight() / maxScale));
        }

        // Computed from the final, possibly shrunk, crop.
        this.cropScale = PictureSizeSelector.getScaleToFill(this.targetSize, this.cropSize);
    }

    public final void computeDisplayScale() {
        // A thumbnail size with both sides positive replaces the preview-stage calculator with one
        // built without an aspect ratio; otherwise the calculator from computePreviewSize is
        // reused.
        if (this.settings.thumbnailSize != null && this.settings.thumbnailSize.getWidth() > 0 && this.settings.thumbnailSize.getHeight() > 0) {
            this.viewportCalculator = new PreviewSizeSelector(this.settings.thumbnailSize.getWidth(), this.settings.thumbnailSize.getHeight(), this.settings.frameRate, this.settings.quality, this.settings.mirrored);
        }

        this.zoomRatio = this.viewportCalculator.computeScale(this.previewSize);
        this.displaySize = this.viewportCalculator.adjustSizeToFit(this.previewSize);
    }

    public final void computeTargetSize() {
        int w = this.settings.videoSize == null ? 0 : this.settings.videoSize.getWidth();
        int h = this.settings.videoSize == null ? 0 : this.settings.videoSize.getHeight();
        // A null video size is passed as 0x0.
        this.sizeSelector = new PictureSizeSelector(this.previewSize.getWidth(), this.previewSize.getHeight(), w, h);
        this.targetSize = this.sizeSelector.selectSize(this.pictureSizes);
    }

    public final void computePreviewSize() {
        this.viewportCalculator = new PreviewSizeSelector(this.settings.pictureSize.getWidth(), this.settings.pictureSize.getHeight(), this.settings.frameRate, this.settings.quality, this.settings.mirrored, this.settings.aspectRatio);
        // An explicitly requested preview size wins if the camera supports it.
        if (!this.settings.previewSize.equals(Resolution.ZERO)) {
            Resolution[] sizes = this.supportedSizes;
            int count = sizes.length;

            for(int index = 0; index < count; ++index) {
                Resolution previewSize = sizes[index];
                // The first exact match in the supported list returns early and skips the
                // selector.
                if (previewSize.equals(this.settings.previewSize)) {
                    this.previewSize = previewSize;
                    return;
                }
            }
        }

        // Reached when no size was requested or the requested one is not supported.
        this.previewSize = this.viewportCalculator.select(this.supportedSizes);
    }

    public Resolution getCropSize() {
        return this.cropSize;
    }

    public Resolution getDisplaySize() {
        return this.displaySize;
    }

    public float getCropScale() {
        return this.cropScale;
    }

    public Resolution getTargetSize() {
        return this.targetSize;
    }

    public float getZoomRatio() {
        return this.zoomRatio;
    }

    public Resolution getPreviewSize() {
        return this.previewSize;
    }

    /**
     * Mutates the given settings in place: null becomes None, and None becomes 4x3 when the
     * picture size is within 0.1 of 1:1 or 4:3. Example: 1024x1024 becomes 4x3, while 1200x1000
     * (1.2, off by 0.2 and 0.133) and 1920x1080 stay None.
     */
    public final void normalizeAspectRatio(CaptureSettings settings) {
        if (settings.aspectRatio == null) {
            settings.aspectRatio = AspectRatio.kAspectRatioNone;
        }

        // Square and 4:3 picture sizes default to a 4:3 aspect ratio.
        if (settings.aspectRatio == AspectRatio.kAspectRatioNone) {
            if (matchesAspectRatio(settings.pictureSize, AspectRatio.kAspectRatio1x1) || matchesAspectRatio(settings.pictureSize, AspectRatio.kAspectRatio4x3)) {
                settings.aspectRatio = AspectRatio.kAspectRatio4x3;
            }
        }

    }

    /**
     * Unchecked, so computeSizes and the constructor can throw it without callers declaring it.
     */
    public static class InvalidParametersException extends RuntimeException {
    }
}
